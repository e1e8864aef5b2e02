/*
 * Opens DeviceDetailActivity with a hand-built DeviceInfo extra and checks the name, the formatted
 * reading and the history chart loaded from the server. The chart follows the model: WD gets three
 * temperature lines, QY and ZK get three pressure lines, and the BL model gets no chart and sends
 * no request. lines waits for the chart data, checks that every line has five points and returns
 * the line labels in order.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.dalralor.base.http.model.device.DeviceInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailActivityTest extends CloudTest {

    private DeviceDetailActivity open(String name, String model, String reading) {
        DeviceInfo info = new DeviceInfo();
        info.name = name;
        info.model = model;
        info.poll_data = reading;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
        intent.putExtra("ext_data0", info);
        // Same extra key that DeviceDataFragment uses when it opens this screen.
        return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
    }

    private static String centerBottom(DeviceDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.stv_center_bottom_text)).getText().toString();
    }

    /** Waits for the chart's lines and returns their names. */
    private static List<String> lines(DeviceDetailActivity activity) {
        LineChart chart = activity.findViewById(R.id.line_chart);
        // The data is set only once the server answers, so the test waits instead of reading the
        // chart at once.
        waitUntil(() -> chart.getData() != null);
        List<String> names = new ArrayList<>();
        for (LineDataSet set : chart.getData().getDataSets()) {
            names.add(set.getLabel());
            assertEquals(5, set.getValues().size());
        }
        return names;
    }

    private static float value(DeviceDetailActivity activity, int line, int point) {
        return ((LineChart) activity.findViewById(R.id.line_chart)).getData().getDataSets().get(line)
                .getValues().get(point).getY();
    }

    @Test
    public void temperatureDeviceShowsReadingAndThreeTemperatureLines() {
        signIn("demo_account", "123456");
        DeviceDetailActivity activity = open("1号罐温度计", "WD-01", "56.3");
        assertEquals("1号罐温度计", centerBottom(activity, R.id.device_name_tv));
        assertEquals("温度：56.3 ℃", centerBottom(activity, R.id.device_data_tv));
        assertEquals(List.of("1号罐温度", "2号罐温度", "加热炉温度"), lines(activity));
        // First point of the first line and last point of the third line, compared within 1e-4.
        assertEquals(52.1f, value(activity, 0, 0), 1e-4);
        assertEquals(73.0f, value(activity, 2, 4), 1e-4);
    }

    @Test
    public void pressureForQyAndZkNoChartForOtherModels() {
        signIn("demo_account", "123456");
        DeviceDetailActivity other = open("比例阀", "BL-01", null);
        // No dialog of any kind was shown, so no request was waited on. A null reading is
        // accepted.
        assertNull(ShadowDialog.getLatestDialog()); // no request, so no wait dialog
        assertNull(((LineChart) other.findViewById(R.id.line_chart)).getData());

        List<String> pressures = List.of("1号罐压力", "2号罐压力", "管道压力");
        DeviceDetailActivity qy = open("1号罐压力表", "QY-01", "0.42");
        assertEquals(pressures, lines(qy));
        // Point index 2 of the first pressure line.
        assertEquals(0.42f, value(qy, 0, 2), 1e-4);
        // The ZK model gets the same three pressure labels as QY.
        assertEquals(pressures, lines(open("管道真空表", "ZK-01", "-0.08")));
    }
}
