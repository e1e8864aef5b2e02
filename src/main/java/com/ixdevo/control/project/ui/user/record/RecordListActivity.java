/*
 * Looks up a camera channel by the UUID passed to launch and queries how many recordings it has
 * for the current day. onCreate resolves the channel through Business.getInstance().getChannel and
 * closes with a toast if it is missing. Otherwise initData builds the day's start and end strings
 * and shows a loading state, and requestRecordNum asks Business for the count, which arrives as a
 * Handler message. The status layout's empty and error views both re-run the same query with the
 * shared startTime and endTime fields.
 */
package com.ixdevo.control.project.ui.user.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelInfo;
import com.dalralor.base.project.statuslayout.OnStatusChildClickListener;
import com.dalralor.base.project.statuslayout.StatusLayoutManager;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordListActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener {

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayoutManager statusLayoutManager;

    private String uuid;
    private ChannelInfo channelInfo;

    String startTime;
    String endTime;

    /**
     * The "UUID" extra key must match the one read back in onCreate.
     */
    public static void launch(Context context, String uuid) {
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("UUID", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        //注册titleBar
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        uuid = getIntent().getStringExtra("UUID");
        LogUtils.i("获取跳转实时预览的UUID为：" + uuid);
        channelInfo = Business.getInstance().getChannel(uuid);
        // The return after finish is needed because finish does not end onCreate; without it,
        // initData and the query would run for a missing channel.
        if (channelInfo == null) {
            toast("设备不存在");
            finish();
            return;
        }
        initData();
        requestRecordNum();
    }

    private void initData() {
        // The day string gets " 00:00:00" and " 23:59:59" appended, so the range covers the whole
        // day to the second. The fixed locale keeps the output independent of the device locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        startTime = df.format(new Date()) + " 00:00:00";
        endTime = df.format(new Date()) + " 23:59:59";
        // This must run before requestRecordNum, because the query callback and the retry
        // listeners all use statusLayoutManager.
        initStatusLayoutManager();
        statusLayoutManager.showLoadingLayout();

    }

    private void initStatusLayoutManager() {
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        // Retries reuse startTime and endTime from initData, so they query the
                        // same day computed when the screen opened.
                        statusLayoutManager.showLoadingLayout();
                        requestRecordNum();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        requestRecordNum();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .setDefaultEmptyText(R.string.record_list_query_empty_msg)
                .setDefaultErrorText(R.string.record_list_query_failed_msg)
                .build();
    }

    /**
     * 查询录像数量
     */
    @SuppressLint("HandlerLeak")
    private void requestRecordNum() {
        // A Handler built with no Looper binds to the current thread's looper. Every caller here
        // runs on the UI thread, so handleMessage can update the status layout directly.
        Business.getInstance().queryRecordNum(uuid, startTime, endTime, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                LogUtils.i("获取录像数量：");
                LogUtils.i(msg);
                // A msg.what of 0 is treated as success and any other value as failure; on
                // success, arg1 is read as the recording count.
                if (msg.what != 0) {
                    // 加载失败，显示错误界面
                    statusLayoutManager.showErrorLayout();
                    return;
                }
                if (msg.arg1 > 0) {
                    // TODO 有录像数据时，显示录像数据界面
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // 无录像数据时，显示空白界面
                    statusLayoutManager.showEmptyLayout();
                }
            }
        });
    }


    @Override
    public void onClicked(View v, int action, String title) {
        if (action == 1) {
            finish();
        } else if (action == 2) {
            finish();
        }
    }

    /**
     * Short toast helper used for the missing-channel message before finishing.
     */
    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
