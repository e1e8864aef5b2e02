/*
 * Shows the signed-in user's devices, keeping only those whose model contains "VC", and lets a tap
 * on a row's status icon switch a device open or closed through the server. onViewCreated sets up
 * the list, pull-to-refresh and status layout, shows the loading view and calls requestDeviceData.
 * Pull-to-refresh and the empty and error retry clicks call that same method. Both server calls
 * send the JSESSIONID saved in Prefs. When a command succeeds, the matching rows are updated in
 * the adapter's own data rather than by reloading the list.
 */
package com.ixdevo.control.project.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.SendCmdInfo;
import com.dalralor.base.http.model.device.DeviceInfo;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.http.request.SendDeviceCMDRequest;
import com.dalralor.base.project.statuslayout.OnStatusChildClickListener;
import com.dalralor.base.project.statuslayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceControlFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    private RecyclerView mRecyclerView;
    /**
     * Holds the filtered device list. After a command succeeds, it is also where each row's
     * opening value is changed, through parseStatus.
     */
    private DeviceControlAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Switches between the loading, error and content views wrapped around mRefreshLayout.
     * requestDeviceData's callbacks use it, so it must be built before any request starts.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_control_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // The order matters: mAdapter and statusLayoutManager must exist before requestDeviceData,
        // because its callbacks use both.
        initList();

        initRefresh();

        initStatusLayoutManager();

        statusLayoutManager.showLoadingLayout();

        requestDeviceData();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Both click listeners go to this fragment. Only the status icon's child click
        // (item_status_iv) sends a command; a plain row click is only logged.
        mAdapter = new DeviceControlAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestDeviceData();
            }
        });
    }

    /**
     * 初始化加载布局管理
     */
    private void initStatusLayoutManager() {
        // The status views wrap the refresh layout. The empty and error retry buttons both show
        // loading again and repeat the same list request.
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        requestDeviceData();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                        requestDeviceData();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                }).build();
    }

    private void requestDeviceData() {
        // The session id is read again on every request, so a newly saved JSESSIONID is used
        // without rebuilding the fragment. The default is an empty string.
        String jsessionId = Prefs.with(getActivity()).read("JSESSIONID", "");
        BaseRequest baseRequest = new BaseRequest(jsessionId);
        ApiClient.getHttpClient().getDeviceList(baseRequest, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The content view is shown before parsing starts. If parsing fails, the catch
                // below passes the failure to onError, which switches to the error view and shows
                // a toast.
                statusLayoutManager.showSuccessLayout();
                try {
                    LogUtils.i("获取硬件列表成功列表成功");
                    LogUtils.json(response);
                    List<DeviceInfo> device_list = JsonHelper.fromJson(response, new TypeToken<List<DeviceInfo>>() {
                    }.getType());
                    mAdapter.setNewData(setting_data(device_list));
                } catch (Exception e) {
                    LogUtils.e(getString(R.string.request_data_error));
                    onError(new HttpError(getString(R.string.request_data_error)));
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                if (getActivity() == null) {
                    return; // left before the answer arrived
                }
                statusLayoutManager.showErrorLayout();
                LogUtils.e("获取硬件列表成功列表失败：" + error.toString());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-down indicator; for loads started from onViewCreated or a retry
                // click, no refresh gesture is running.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 过滤数据
     */
    private List<DeviceInfo> setting_data(List<DeviceInfo> data) {
        // Builds a new list with only the devices whose model contains "VC", keeping the server's
        // order. For example, models "VC-2" and "TH-1" leave just "VC-2".
        List<DeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).model.contains("VC")) {
                list.add(data.get(i));
            }
        }
        return list;
    }


    /**
     * 请求发送指令
     */
    private void requestSendCMD(String sn, int opening) {
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        // The wait dialog is closed in onFinish.
        WaitDialog.show((AppCompatActivity) getActivity(), "");
        String jsessionId = Prefs.with(getActivity()).read("JSESSIONID", "");
        LogUtils.i("获取请求发送指令的数据为：" + sn + "," + opening);
        SendCmdInfo cmdInfo = new SendCmdInfo();
        SendDeviceCMDRequest request = new SendDeviceCMDRequest(jsessionId, sn, opening, cmdInfo);
        ApiClient.getHttpClient().sendCMD(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    LogUtils.i("发送指令成功：" + response);
                    // The local opening value changes only after the server has accepted the
                    // command, so the row shows the requested state without fetching the list
                    // again. Any exception here is logged and otherwise ignored.
                    parseStatus(sn, opening);
                } catch (Exception e) {
                    LogUtils.e("发送指令异常：" + e.toString());
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                if (getActivity() == null) {
                    return; // left before the answer arrived
                }
                LogUtils.e("发送指令异常：" + error.toString());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                WaitDialog.dismiss();
            }
        });

    }

    /**
     * Sets opening to the sent value on every row whose sn matches, so duplicate serial numbers
     * all change. It then passes the same list back to setNewData so the rows are redrawn.
     */
    private void parseStatus(String sn, int opening) {
        List<DeviceInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).sn.equals(sn)) {
                data.get(i).opening = String.valueOf(opening);
            }
        }
        mAdapter.setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i("获取点击的数据为：" + (mAdapter.getData().get(position)).toString());
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_status_iv:
                DeviceInfo info_data = (DeviceInfo) adapter.getData().get(position);
                LogUtils.i("获取列表子点击数据为：" + position + "," + info_data.sn + "," + info_data.opening);
                // Toggles the opening value: "0" sends 1, and any other non-empty value, such as
                // "1" or "2", sends 0. A null or empty value also sends 1.
                if (!TextUtils.isEmpty(info_data.opening)) {
                    if (info_data.opening.equals("0")) {
                        //1开，
                        requestSendCMD(info_data.sn, 1);
                    } else {
                        requestSendCMD(info_data.sn, 0);
                    }
                } else {
                    requestSendCMD(info_data.sn, 1);
                }
                break;
        }
    }
}
