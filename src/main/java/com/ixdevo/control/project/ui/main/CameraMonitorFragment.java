/*
 * Shows the camera channels of the signed-in account in a pull-to-refresh list wrapped by a status
 * layout that switches between loading, empty, error and content views. Loading starts only for
 * the one account name checked in onViewCreated and in the status retry handlers; other users see
 * the empty view. Each request first makes sure the camera service holds a token, logging in with
 * a fixed account when it is empty, then fetches the channel list and hands it to the adapter.
 * Both steps reply through main-thread Handlers. Row buttons open live preview or the recording
 * list for the channel's UUID.
 */
package com.ixdevo.control.project.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.user.record.RecordListActivity;
import com.ixdevo.control.project.utils.Prefs;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelInfo;
import com.dalralor.base.project.statuslayout.OnStatusChildClickListener;
import com.dalralor.base.project.statuslayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CameraMonitorFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "CameraMonitorFragment";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CameraMonitorAdapter mAdapter;
    /**
     * A new list is built from each successful reply and becomes the adapter's data.
     */
    private List<ChannelInfo> mChannelInfoList;

    private StatusLayoutManager statusLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_monitor_list, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initList();
        initRefresh();

        //状态布局管理器使用
        setupStatusLayoutManager();

        // Runs after setupStatusLayoutManager because both branches use it. The preference
        // defaults to an empty string, so with no stored name the empty view is shown; the name
        // match ignores case.
        String username = Prefs.with(getActivity()).read("username", "");
        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase("demo_account")) {
            statusLayoutManager.showLoadingLayout();
            requestCameraData();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void initList() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CameraMonitorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The fragment receives only the child clicks the adapter registers, which happens for
        // online rows alone.
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initRefresh() {

        // A pull refresh skips the user check and requests directly; the reply handlers call
        // finishRefresh to stop the spinner.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                requestCameraData();
            }
        });
    }

    /**
     * 状态布局的管理器初始化
     */
    private void setupStatusLayoutManager() {
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setDefaultEmptyText(getString(R.string.camera_monitor_no_devices))
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        String username = Prefs.with(getActivity()).read("username", "");
                        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase("demo_account")) {
                            statusLayoutManager.showLoadingLayout();
                            requestCameraData();
                        } else {
                            statusLayoutManager.showEmptyLayout();
                        }
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        String username = Prefs.with(getActivity()).read("username", "");
                        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase("demo_account")) {
                            statusLayoutManager.showLoadingLayout();
                            requestCameraData();
                        } else {
                            statusLayoutManager.showEmptyLayout();
                        }
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                }).build();
    }

    /**
     * Single entry point for loading; the token step decides whether a login comes first.
     */
    private void requestCameraData() {
        getToken();
    }

    @SuppressLint("HandlerLeak")
    private void getToken() {
        // The token is kept on the shared Business instance, so after one login later requests go
        // straight to the channel list.
        if (TextUtils.isEmpty(Business.getInstance().getToken())) {
            LogUtils.i("摄像头token为空，执行获取token值");
            // The Handler is created on the main thread, so its reply runs there and may touch
            // views. A what of 0 means success, with the token String in obj.
            Business.getInstance().userlogin("13800000000", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtils.i("获取绑定设备返回信息" + msg.what);
                    if (msg.what == 0) {
                        String userToken = (String) msg.obj;
                        LogUtils.i("userToken received");
                        Business.getInstance().setToken(userToken);
                        getUserMonitorList();
                    } else {
                        // A failed login shows the empty view rather than the error view, and ends
                        // the refresh.
                        statusLayoutManager.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }
                }
            });
        } else {
            getUserMonitorList();
        }
    }

    @SuppressLint("HandlerLeak")
    private void getUserMonitorList() {
        Business.getInstance().getChannelList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply can arrive after the fragment has left its activity. The views and the
                // Toast context are then unusable, so the answer is dropped.
                if (getActivity() == null) {
                    return; // left before the answer arrived
                }
                // Called before branching so the spinner stops on success, empty and error alike.
                mRefreshLayout.finishRefresh();
                Business.RetObject retObj = (Business.RetObject) msg.obj;
                // Success needs both what 0 and a response. Anything else shows the error view and
                // toasts the result object's message.
                if (msg.what == 0 && retObj.resp != null) {
                    // A fresh list per reply, so a refresh replaces earlier results instead of
                    // appending to them.
                    mChannelInfoList = new ArrayList<>();
                    mChannelInfoList.addAll((List<ChannelInfo>) retObj.resp);
                    if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                        for (int i = 0; i < mChannelInfoList.size(); i++) {
                            LogUtils.i("摄像头信息");
                            LogUtils.json(mChannelInfoList.get(i).toString());
                        }

                        // The content view is shown before the adapter's data is replaced; an
                        // empty response instead gets the empty view and a toast.
                        statusLayoutManager.showSuccessLayout();
                        mAdapter.setNewData(mChannelInfoList);
                    } else {
                        statusLayoutManager.showEmptyLayout();
                        Toast.makeText(getActivity(), R.string.camera_monitor_no_devices, Toast.LENGTH_LONG).show();
                    }
                } else {
                    statusLayoutManager.showErrorLayout();
                    Toast.makeText(getActivity(), retObj.mMsg, Toast.LENGTH_LONG).show();
                    LogUtils.e(retObj.mMsg);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The position comes from the adapter, so the channel is read from its current data rather
        // than from mChannelInfoList.
        ChannelInfo item = (ChannelInfo) adapter.getData().get(position);
        if (id == R.id.item_real_preview) {
            LogUtils.i("获取实时预览的UUID为：" + item.getUuid());
            CameraPreviewActivity.launch(getActivity(), item.getUuid());
        } else if (id == R.id.item_local_video) {
            // Clicks on any other child id are ignored.
            RecordListActivity.launch(getActivity(), item.getUuid());
        }
    }

}
