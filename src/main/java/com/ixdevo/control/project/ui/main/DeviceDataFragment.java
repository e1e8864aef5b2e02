/*
 * Shows a list of devices grouped by kind, with each device carrying its current sensor reading.
 * onViewCreated sets up the list, pull-to-refresh and the status layout, then calls
 * requestDeviceData to fetch the device list. A non-empty list goes to requestSenSorBL. Its parsed
 * readings are stored in sensorBL, and then generateDeviceDataGroup sorts the devices into groups,
 * copies matching readings into each device and hands the groups to the adapter. Pull-to-refresh
 * and the retry taps on the empty or error layout all start again from requestDeviceData.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.liqi.nohttputils.RxNoHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.adapter.DeviceDataExpandableItemAdapter;
import com.ixdevo.control.project.models.DeviceGroup;
import com.ixdevo.control.project.models.DeviceGroupItem;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.device.DeviceInfo;
import com.dalralor.base.http.model.sensor.SensorBL;
import com.dalralor.base.http.model.sensor.SensorBLInfo;
import com.dalralor.base.http.model.sensor.SensorBaseInfo;
import com.dalralor.base.http.model.sensor.SensorInfo;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.project.statuslayout.OnStatusChildClickListener;
import com.dalralor.base.project.statuslayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备数据页
 */

public class DeviceDataFragment extends Fragment implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayoutManager statusLayoutManager;

    /**
     * Written only by requestSenSor, and only when its response has a true success flag, a body
     * and data; generateDeviceDataGroup merely logs it.
     */
    private SensorInfo sensorInfo;
    /**
     * Null until the first requestSenSorBL response that has a true success flag and data, and
     * replaced by each later one.
     */
    private SensorBL sensorBL;


    private DeviceDataExpandableItemAdapter mAdapter;
    /**
     * Session id sent with every request; initData reads it once, defaulting to the empty string
     * when nothing is stored.
     */
    String session_id;


    /**
     * Serial numbers loaded from resources in initData. generateDeviceDataGroup reads indexes 0 to
     * 2 of deviceWdSn and deviceQYSn, so those resource arrays need at least three entries.
     */
    private String[] deviceWdSn;
    private String[] deviceQYSn;
    private String[] deviceBLSn;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_data_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // initData must run before the first request because requestDeviceData sends session_id.
        // The status manager wraps mRefreshLayout, so it can only be built after the view lookup
        // above and before showLoadingLayout is called.
        initData();
        initList();
        initRefresh();
        initStatusLayoutManager();
        statusLayoutManager.showLoadingLayout();
        requestDeviceData();
    }

    //初始化数据
    private void initData() {
         session_id = Prefs.with(getActivity()).read("JSESSIONID","");

        deviceWdSn = getResources().getStringArray(R.array.device_wd_sn);
        deviceQYSn = getResources().getStringArray(R.array.device_qy_sn);
        deviceBLSn = getResources().getStringArray(R.array.device_wd_sn);
    }

    //初始化列表
    private void initList() {
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration mDividerItemDecoration =
                new DividerItemDecoration(getActivity(),
                        DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        //初始化adapter
        mAdapter = new DeviceDataExpandableItemAdapter(null);
        // The adapter starts with null data, and rows appear only when generateDeviceDataGroup
        // calls setNewData. Only row clicks are registered here; no child-click listener is set on
        // the adapter in this code.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    //初始化刷新
    private void initRefresh() {
        // A pull re-runs the whole request chain without switching to the loading layout; the
        // device-list callback's onFinish stops the refresh animation.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestDeviceData();
            }
        });
    }

    //初始化状态切换
    private void initStatusLayoutManager() {
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {

                    @Override
                    public void onEmptyChildClick(View view) {
                        // Both the empty and error retry taps switch to the loading layout and
                        // then repeat the device-list request, the same way the first load does.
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

    //请求设备数据
    private void requestDeviceData(){
        // A new request is built on each call with the session_id read in initData.
        BaseRequest request = new BaseRequest(session_id);
        ApiClient.getHttpClient().getDeviceList(request, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The success layout is shown as soon as a response arrives. It is then replaced
                // by the empty layout for a null or empty list, or by the error layout if parsing
                // throws. A non-empty list keeps the success layout while the reading request
                // runs, but the rows stay unchanged until that request succeeds.
                statusLayoutManager.showSuccessLayout();
                try {
                    LogUtils.i("获取硬件列表成功列表成功");
                    LogUtils.json(result);
                    List<DeviceInfo> data_list = JsonHelper.fromJson(result, new TypeToken<List<DeviceInfo>>() {
                    }.getType());
                    // Example: a parsed list of three devices is passed on to requestSenSorBL,
                    // while "[]", or a body that parses to null, shows the empty layout instead.
                    if (data_list != null && data_list.size()>0){
                        requestSenSorBL(data_list);
                    }else{
                        statusLayoutManager.showEmptyLayout();
                    }
                }catch (Exception e){
                    LogUtils.e(getString(R.string.request_data_error));
                    // A parse failure is routed through onError, so the user also gets the toast,
                    // and then the error layout is shown again.
                    onError(new HttpError(getString(R.string.request_data_error)));
                    statusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // When the fragment is no longer attached, this returns before the layout change
                // and the toast, since the toast needs the activity as its context.
                if (getActivity() == null) {
                    return; // left before the answer arrived
                }
                statusLayoutManager.showErrorLayout();
                LogUtils.e("获取硬件列表成功列表失败："+error.toString());
                Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation once the device-list request finishes; the
                // reading request's onFinish leaves it alone.
                mRefreshLayout.finishRefresh();
            }
        });
    }



    //按照类型将数据生成DeviceGroupItem
    private List<DeviceGroupItem> generateDeviceListByGroupType(List<DeviceInfo> data_list){
        List<DeviceGroupItem> mDeviceList = new ArrayList<>();

        // Each device's group type comes from substrings of its model, tested in order: WD, then
        // QY or ZK, then BL, with the first match winning. So a model containing both WD and BL
        // becomes type 0. A null model throws here, and the caller's catch in requestSenSorBL
        // turns that into the error layout.
        for (int i=0;i<data_list.size();i++){
            if(data_list.get(i).model.contains("WD")){
                DeviceGroupItem mDeviceGroupItem = new DeviceGroupItem();
                mDeviceGroupItem.setDeviceGroupType(0);
                mDeviceGroupItem.setDeviceInfo(data_list.get(i));
                mDeviceList.add(mDeviceGroupItem);
            }else if(data_list.get(i).model.contains("QY") || data_list.get(i).model.contains("ZK")){
                DeviceGroupItem mDeviceGroupItem = new DeviceGroupItem();
                mDeviceGroupItem.setDeviceGroupType(1);
                mDeviceGroupItem.setDeviceInfo(data_list.get(i));
                mDeviceList.add(mDeviceGroupItem);
            }else if(data_list.get(i).model.contains("BL")){
                DeviceGroupItem mDeviceGroupItem = new DeviceGroupItem();
                mDeviceGroupItem.setDeviceGroupType(2);
                mDeviceGroupItem.setDeviceInfo(data_list.get(i));
                mDeviceList.add(mDeviceGroupItem);
            }else if(!data_list.get(i).model.contains("VC")){
                DeviceGroupItem mDeviceGroupItem = new DeviceGroupItem();
                mDeviceGroupItem.setDeviceGroupType(3);
                mDeviceGroupItem.setDeviceInfo(data_list.get(i));
                mDeviceList.add(mDeviceGroupItem);
            }
        }

        return mDeviceList;
    }


    //请求传感器数据
    private void requestSenSor(){
        BaseRequest request = new BaseRequest(session_id);
        // Failures of this request are only logged; neither the status layout nor the list
        // changes.
        ApiClient.getHttpClient().getSensorList(request, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtils.i("获取传感器实时数据成功："+result);
                    SensorBaseInfo info = JsonHelper.fromJson(result, new TypeToken<SensorBaseInfo>() {
                    }.getType());
                    // A false flag or a missing body or data leaves sensorInfo at its previous
                    // value.
                    if (info.success && info.body != null && info.body.data != null) {
                        sensorInfo = info.body.data;
                    }
                } catch (Exception e) {
                    LogUtils.e("获取传感器实时数据成功之后失败："+e.toString());
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                LogUtils.e("获取传感器实时数据失败："+error.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //请求比例阀传感器数据
    private void requestSenSorBL(final List<DeviceInfo> data_list){
        BaseRequest request = new BaseRequest(session_id);
        ApiClient.getHttpClient().getPollSensorBLList(request, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtils.i("获取比例阀传感器实时数据成功：");
                    LogUtils.json(result);
                    SensorBLInfo info = JsonHelper.fromJson(result, new TypeToken<SensorBLInfo>() {
                    }.getType());
                    // The groups are rebuilt only when this call succeeds with data. On failure,
                    // parse errors or a false success flag, the error layout is shown.
                    // sensorBL is set first because generateDeviceDataGroup reads it.
                    if (info.success && info.data != null) {
                        sensorBL = info.data;
                        generateDeviceDataGroup(data_list);//最终的计算
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                } catch (Exception e) {
                    LogUtils.e("获取比例阀传感器实时数据成功之后失败："+e.toString());
                    // Exceptions thrown inside generateDeviceDataGroup, such as a null serial or
                    // model, also land here and show the error layout.
                    statusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // No toast here, unlike the device-list error; the user sees only the error
                // layout.
                statusLayoutManager.showErrorLayout();
                LogUtils.e("获取比例阀传感器实时数据失败："+error.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    //按照类型生成最终数据
    private void generateDeviceDataGroup(List<DeviceInfo> data_list) {
        LogUtils.i("获取实时设备数据：");
        LogUtils.i(sensorInfo);
        LogUtils.i(sensorBL);
        //通过设备列表生成
        List<DeviceGroupItem> mDeviceList = generateDeviceListByGroupType(data_list);

        //设备数据分组
        List<MultiItemEntity> mDeviceDataGroup = new ArrayList<>();
        // Group order and titles come from this string array, and each index becomes that group's
        // type. Indexes 0 to 3 get their own icons and any further index reuses the other-device
        // icon. Devices join a group only when the types are equal, so if the array has fewer than
        // four entries, devices with higher types appear in no group.
        String[] deviceGroup = getResources().getStringArray(R.array.device_data_group);
        for (int i = 0; i < deviceGroup.length; i++) {
            DeviceGroup mDeviceGroup = new DeviceGroup();
            mDeviceGroup.setDeviceGroupType(i);
            mDeviceGroup.setTitle(deviceGroup[i]);
            if(i == 0){
                mDeviceGroup.setDeviceGroupImg(R.drawable.icon_wd);
            }else if(i == 1){
                mDeviceGroup.setDeviceGroupImg(R.drawable.icon_zk_qy);
            }else if(i == 2){
                mDeviceGroup.setDeviceGroupImg(R.drawable.icon_bl);
            }else if(i == 3){
                mDeviceGroup.setDeviceGroupImg(R.drawable.icon_other_device);
            }else{
                mDeviceGroup.setDeviceGroupImg(R.drawable.icon_other_device);
            }
            // Scans every device for each group. Each device whose type matches is added to the
            // group, whether or not its serial matched a reading below.
            for (int m = 0; m < mDeviceList.size(); m++) {
                if (mDeviceList.get(m).getDeviceGroupType() == mDeviceGroup.getDeviceGroupType()) {
                    //对其数据进行赋值--获取分组的sn，判断value,需要添加的参数全在这里操作
                    if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceWdSn[0])) {//如果是空，设置为0
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.temperature1) ? "0" : sensorBL.temperature1;
                    } else if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceWdSn[1])) {
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.temperature2) ? "0" : sensorBL.temperature2;
                    } else if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceWdSn[2])) {
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.temperature3) ? "0" : sensorBL.temperature3;
                    }else if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceQYSn[0])) {
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.pressure1) ? "0" : sensorBL.pressure1;
                    } else if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceQYSn[1])) {
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.pressure2) ? "0" : sensorBL.pressure2;
                    }else if (mDeviceList.get(m).getDeviceInfo().sn.equals(deviceQYSn[2])) {
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.pressure3) ? "0" : sensorBL.pressure3;
                    }else if (mDeviceList.get(m).getDeviceInfo().sn.equals("5CCF7FD6E502")){
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.electricValves1) ? "0" : sensorBL.electricValves1;
                    }else if (mDeviceList.get(m).getDeviceInfo().sn.equals("5CCF7FD6E501")){
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.electricValves2) ? "0" : sensorBL.electricValves2;
                    }else if (mDeviceList.get(m).getDeviceInfo().sn.equals("5CCF7FD6E503")){
                        mDeviceList.get(m).getDeviceInfo().poll_data = TextUtils.isEmpty(sensorBL.electricValves3) ? "0" : sensorBL.electricValves3;
                    }

                    mDeviceGroup.addSubItem(mDeviceList.get(m));
                }
            }

            mDeviceDataGroup.add(mDeviceGroup);
        }
        LogUtils.i(mDeviceDataGroup);
        // setNewData replaces the whole list, so each refresh rebuilds the rows instead of
        // appending to them.
        mAdapter.setNewData(mDeviceDataGroup);
        String username = Prefs.with(getActivity()).read("username");
        // The stored username picks which top-level entry expandAll opens: position 3 for that one
        // account and position 2 for every other user. While earlier groups are collapsed, these
        // positions are the fourth and third groups.
        if (username.equals("sys12345678")){
            mAdapter.expandAll(3, true);
        }else{
            mAdapter.expandAll(2, true);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the poll registered under this key when the fragment is destroyed.
        RxNoHttpUtils.cancelPoll("getPollSensorBLList");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's flattened data, which mixes group headers and device
        // rows, so the cast expects a device row. That row's DeviceInfo, including the poll_data
        // filled in above, is passed to the detail screen.
        DeviceGroupItem mGroupItem = (DeviceGroupItem) mAdapter.getData().get(position);
        LogUtils.i("获取点击的数据为：");
        LogUtils.i(mGroupItem);
        DeviceDetailActivity.launch(getActivity(),mGroupItem.getDeviceInfo());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only logs the position; this method is not wired to any action.
        LogUtils.i("获取子点击的数据为："+position);

    }
}
