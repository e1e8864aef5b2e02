/*
 * Lists the signed-in user's messages in a RecyclerView. onCreate wires the title bar, builds a
 * StatusLayoutManager over the refresh layout and shows its empty image. It then attaches a
 * BaseQuickAdapter that binds each MessageInfo's title and content into item_message and calls
 * requestGetMessage. That request sends the stored JSESSIONID and parses the reply as a JSON array
 * of MessageInfo. A non-empty list goes to the adapter and reveals the content; otherwise the
 * empty placeholder stays. The adapter is created before the request because the callback writes
 * into it, and errors are only logged.
 */
package com.ixdevo.control.project.ui.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.message.MessageInfo;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.project.statuslayout.OnStatusChildClickListener;
import com.dalralor.base.project.statuslayout.StatusLayoutManager;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.util.List;

public class MessageActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener {

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayoutManager statusLayoutManager;
    private BaseQuickAdapter<MessageInfo, BaseViewHolder> mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        //注册titleBar
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The builder wraps mRefreshLayout, so this must follow its findViewById. Showing the
        // empty layout next means the screen starts on the empty image until data arrives.
        initStatusLayoutManager();
        statusLayoutManager.showEmptyLayout();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MessageInfo, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageInfo item) {
                // Both text views are filled on every bind, so a recycled row never keeps text
                // from an earlier message.
                helper.setText(R.id.item_title_tv, item.title);
                helper.setText(R.id.item_content_tv, item.content);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        requestGetMessage();
    }

    /**
     * All three child-click callbacks are empty, so tapping the empty or error view does not
     * retry. The empty text is set to "" so only the image shows.
     */
    private void initStatusLayoutManager() {
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onCustomerChildClick(View view) {}

                    @Override
                    public void onEmptyChildClick(View view) {}

                    @Override
                    public void onErrorChildClick(View view) {}
                })
                .setDefaultEmptyImg(R.drawable.img_message_empty)
                .setDefaultEmptyText("")
                .build();
    }

    private void requestGetMessage() {
        WaitDialog.show(this, R.string.processing);
        // When no session was saved at login, the "" default is what gets sent.
        String sessionId = Prefs.with(this).read("JSESSIONID","");
        BaseRequest request = new BaseRequest(sessionId);
        ApiClient.getHttpClient().getMessageList(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtils.i("消息请求成功");
                    LogUtils.json(result);
                    // The anonymous TypeToken subclass keeps the List<MessageInfo> element type at
                    // runtime. A body that is not a JSON array throws into the catch.
                    List<MessageInfo> infoList = JsonHelper.fromJson(result, new TypeToken<List<MessageInfo>>(){}.getType());
                    // A null result and a zero-size list both end on the empty layout; for
                    // example, a body of "[]" yields an empty list and the placeholder.
                    if (infoList != null && infoList.size() > 0) {
                        mAdapter.setNewData(infoList);
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }
                } catch (Exception e) {
                    // This reuses onError, which here only logs, so the screen stays on whichever
                    // status layout was last shown.
                    onError(new HttpError(getString(R.string.request_data_error)));
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // This only logs; no toast or error layout is shown to the user.
                LogUtils.e("消息获取失败："+error.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                WaitDialog.dismiss();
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
}
