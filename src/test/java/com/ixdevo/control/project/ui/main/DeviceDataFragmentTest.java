/*
 * Checks the device data list. Readings come from a poll whose first answer arrives about a second
 * after the device list, and they are grouped under group rows that fold and open. The first test
 * counts rows as groups open and fold, then opens DeviceDetailActivity with the tapped device as a
 * parcelable extra. The second checks that removing the fragment stops the poll, and that a failed
 * device list after leaving shows no toast.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.base.http.model.device.DeviceInfo;
import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DeviceDataFragmentTest extends CloudTest {

    private static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void groupsReadingsFoldAndOpenDetail() {
        signIn("demo_account", "123456");
        Fragment fragment = new DeviceDataFragment();
        RecyclerView list = list(host(fragment));
        waitUntil(() -> list.getAdapter().getItemCount() > 0); // first poll answer after 1 s
        // 温度设备, 压力设备, 比例阀 (expanded: its three rows, each with its own opening), 其他设备
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("比例阀", text(list, 2, R.id.item_group_title_tv));
        assertEquals("开度：35.0%", text(list, 3, R.id.item_status_tv));
        assertEquals("开度：60.5%", text(list, 4, R.id.item_status_tv));
        assertEquals("其他设备", text(list, 6, R.id.item_group_title_tv));

        row(list, 0).performClick(); // opens 温度设备
        // Opening the first group adds its three rows: 7 + 3 = 10. They sit at rows 1 to 3, which
        // moves the third group header from row 2 to row 5.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("温度(1号罐温度计)", text(list, 1, R.id.item_title_tv));
        assertEquals("温度：56.3 ℃", text(list, 1, R.id.item_status_tv));
        assertEquals("温度：72.1 ℃", text(list, 3, R.id.item_status_tv));
        row(list, 5).performClick(); // folds 比例阀
        // Folding that group removes its three rows: 10 - 3 = 7, which puts the last group header
        // back at row 6.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("其他设备", text(list, 6, R.id.item_group_title_tv));

        // Row 1 is the first device in the temperature group. The extra carries its serial number
        // and its latest polled reading.
        row(list, 1).performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), intent.getComponent().getClassName());
        DeviceInfo info = intent.getParcelableExtra("ext_data0");
        assertEquals("5CCF7FD6E511", info.sn);
        assertEquals("56.3", info.poll_data);
    }

    @Test
    public void destroyCancelsPoll() {
        signIn("demo_account", "123456");
        Fragment fragment = new DeviceDataFragment();
        list(host(fragment)); // device list answered: the poll is set, first answer due after 1 s
        // The fragment is removed before the first poll answer is due.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The log is cleared so only lines written after removal count. After waiting two seconds,
        // no poll answer with the temperature1 reading may have been logged.
        ShadowLog.clear();
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.contains("temperature1")));

        // Leaving before a failed device list request answers: no toast, and nothing breaks.
        server.stop();
        leaveBeforeAnswer(new DeviceDataFragment());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
