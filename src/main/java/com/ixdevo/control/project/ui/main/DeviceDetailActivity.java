/*
 * Shows one device's name, its parsed status text and a history line chart. launch puts the
 * DeviceInfo into the intent under "ext_data0", and onCreate binds the views and then calls
 * initData, which reads it back, fills the two text views and sets deviceType from substrings of
 * the model before sending the chart request. The request callback parses the JSON into
 * DeviceChartInfo and passes it to setDeviceChart. setDeviceChart turns either the temperature
 * lists or the pressure lists into line series paired with timeList, then hands them, with names
 * and resource colours, to LineChartHelper. deviceType is the state shared between initData and
 * setDeviceChart, so it must be set before the request is sent.
 */
package com.ixdevo.control.project.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.models.DeviceChartInfo;
import com.ixdevo.control.project.utils.DataUtils;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.LineChartHelper;
import com.ixdevo.control.project.utils.Prefs;
import com.ixdevo.control.project.utils.TestLineData;
import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.model.device.DeviceInfo;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.project.textview.SuperTextView;
import com.dalralor.base.project.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设备详情页面
 */
public class DeviceDetailActivity extends AppCompatActivity implements CommonTitleBar.OnTitleBarListener {


    private CommonTitleBar commonTitleBar;
    LineDataSet dataSets;
    /**
     * Holds the last parsed chart response; it is assigned in onSuccess just before the chart is
     * drawn from it.
     */
    DeviceChartInfo deviceChartInfo;
    private SuperTextView device_name_tv;
    private SuperTextView device_data_tv;
    private LineChart line_chart;
    /**
     * Read from the launch intent; if the extra is absent this stays null and the page shows
     * neither text nor chart.
     */
    private DeviceInfo deviceInfo;

    /**
     * 1代表电热类;2代表燃气类
     */
    private int deviceType=0;

    public static void launch(Context context, DeviceInfo model) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ext_data0", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_detail);
        device_name_tv = findViewById(R.id.device_name_tv);
        device_data_tv = findViewById(R.id.device_data_tv);
        commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setListener(this);
        line_chart = findViewById(R.id.line_chart);
        // This text stays visible until series are drawn, and also for models that never send a
        // chart request.
        line_chart.setNoDataText(getString(R.string.chart_no_data));

        // Runs after all views are bound, because initData writes into them at once.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        deviceInfo = getIntent().getParcelableExtra("ext_data0");
        if (deviceInfo != null) {
            LogUtils.i("设备信息："+deviceInfo);
            //名称与数据
            device_name_tv.setCenterBottomString(deviceInfo.name);
            // The status line is built by DataUtils from the model and the polled data together.
            device_data_tv.setCenterBottomString(DataUtils.parse_device_status_info(this, deviceInfo.model, deviceInfo.poll_data));

            //设置图表
            if(deviceInfo.model.contains("WD")){//电热
                deviceType=1;
                requestDeviceChart();
            }else if(deviceInfo.model.contains("QY")){//燃气
                deviceType=2;
                requestDeviceChart();
            }else if(deviceInfo.model.contains("ZK")){//三机一体
                deviceType=2;
                requestDeviceChart();
            }
        }
    }

    /**
     * 请求设备温度或密度等信息
     */
    private void requestDeviceChart() {
        // The dialog shown here is dismissed in the callback's onFinish.
        WaitDialog.show(this, R.string.processing);

        // Uses the stored session id, or an empty string if none was saved.
        String jsessionid = Prefs.with(this).read("JSESSIONID", "");
        BaseRequest request = new BaseRequest(jsessionid);
        ApiClient.getHttpClient().getDeviceChart(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtils.i("请求设备图表信息成功");
                    LogUtils.json(result);

                    // Parsing and drawing both run inside the try block. Any exception from either
                    // step, including one from building the series or parsing colours, is routed
                    // to onError and shown as a request_data_error toast.
                    deviceChartInfo = JsonHelper.fromJson(result, new TypeToken<DeviceChartInfo>() {}.getType());
                    setDeviceChart(deviceChartInfo);
                } catch (Exception e) {
                    onError(new HttpError(getString(R.string.request_data_error)));
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                LogUtils.e("请求设备图表信息失败："+error.toString());

                Toast.makeText(DeviceDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * 根据不同设备设置图表样式
     */
    private void setDeviceChart(DeviceChartInfo deviceChartInfo) {
        // A null result draws nothing and leaves the no-data text in place.
        if(deviceChartInfo!=null){
            List<TestLineData> testLineDataList;
            // Series and names are collected in matching order. A name is added whenever its value
            // list is non-empty, but its series is added only when timeList is also non-empty.
            List<List<TestLineData>> chartLineDataList=new ArrayList<>();
            List<String> tempNameList=new ArrayList<>();

            if(deviceType==1){//电热类
                if(deviceChartInfo.temperatureList1!=null&&deviceChartInfo.temperatureList1.size()>0){
                    LogUtils.i("温度值1数量："+deviceChartInfo.temperatureList1.size());

                    tempNameList.add("1号罐温度");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        // The loop length comes from timeList, and the i-th value is paired with
                        // the i-th time entry. For example, times ["10:00","10:05"] with values
                        // ["21.5","22.0"] give the two points (21.5, "10:00") and (22.0, "10:05").
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.temperatureList1.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }
                if(deviceChartInfo.temperatureList2!=null&&deviceChartInfo.temperatureList2.size()>0){
                    LogUtils.i("温度值2数量："+deviceChartInfo.temperatureList2.size());

                    tempNameList.add("2号罐温度");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.temperatureList2.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }
                if(deviceChartInfo.temperatureList3!=null&&deviceChartInfo.temperatureList3.size()>0){
                    LogUtils.i("温度值3数量："+deviceChartInfo.temperatureList3.size());

                    tempNameList.add("加热炉温度");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.temperatureList3.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }
            }else if(deviceType==2){//燃气类
                if(deviceChartInfo.pressureList1!=null&&deviceChartInfo.pressureList1.size()>0){
                    LogUtils.i("压力值1数量："+deviceChartInfo.pressureList1.size());

                    tempNameList.add("1号罐压力");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.pressureList1.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }

                if(deviceChartInfo.pressureList2!=null&&deviceChartInfo.pressureList2.size()>0){
                    LogUtils.i("压力值2数量："+deviceChartInfo.pressureList2.size());

                    tempNameList.add("2号罐压力");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.pressureList2.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }

                if(deviceChartInfo.pressureList3!=null&&deviceChartInfo.pressureList3.size()>0){
                    LogUtils.i("压力值3数量："+deviceChartInfo.pressureList3.size());

                    tempNameList.add("管道压力");
                    if(deviceChartInfo.timeList!=null&&deviceChartInfo.timeList.size()>0){
                        testLineDataList=new ArrayList<>();
                        for(int i=0;i<deviceChartInfo.timeList.size();i++){
                            TestLineData testLineData=new TestLineData(Double.valueOf(deviceChartInfo.pressureList3.get(i)), deviceChartInfo.timeList.get(i));
                            testLineDataList.add(testLineData);
                        }
                        chartLineDataList.add(testLineDataList);
                    }
                }
            }


            // The helper receives timeList alongside the series built above.
            LineChartHelper lineChartHelper=new LineChartHelper(line_chart, deviceChartInfo.timeList);
            // Each entry of chart_colors must be a colour string that Color.parseColor accepts. A
            // malformed entry throws an exception, which the try block in onSuccess catches.
            String[] chartColors=getResources().getStringArray(R.array.chart_colors);
            List<Integer> colorList=new ArrayList<>();
            for(String color:chartColors){
                colorList.add(Color.parseColor(color));
            }
            lineChartHelper.showMultipleLineChart(chartLineDataList, tempNameList, colorList, 5);

        }
    }


    @Override
    public void onClicked(View v, int action, String extra) {
        // Title-bar actions 1 and 2 both close the page, and any other action is ignored.
        if (action == 1) {
            finish();
        } else if(action==2){
            finish();
        }
    }
}
