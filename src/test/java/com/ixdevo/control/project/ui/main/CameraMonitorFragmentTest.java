package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.Prefs;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CameraMonitorFragmentTest extends CloudTest {

    /** The camera list as the given user sees it. */
    public static AppCompatActivity host(String username) {
        Prefs.with(RuntimeEnvironment.getApplication()).write("username", username);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CameraMonitorFragment()).commitNow();
        return a;
    }

    /** Waits for the channel rows and lays them out. */
    public static RecyclerView channels(AppCompatActivity a) {
        waitUntil(() -> a.findViewById(R.id.recycler_view) != null);
        RecyclerView r = a.findViewById(R.id.recycler_view);
        r.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    public static View row(RecyclerView r, int i) {
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void demoAccountGetsTokenThenShowsChannelsWithState() {
        AppCompatActivity a = host("demo_account");
        RecyclerView r = channels(a);
        assertNotNull(Business.getInstance().getToken());
        String[][] want = {{"1号罐区", "在线"}, {"泵房", "离线"}, {"大门", "升级中"}};
        assertEquals(3, r.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(R.string.camera_monitor_sn_title, want[i][0]), text(row(r, i), R.id.item_title_tv));
            assertEquals(want[i][1], text(row(r, i), R.id.item_status_info));
        }
        row(r, 0).findViewById(R.id.item_real_preview).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ch-0001", started.getStringExtra("UUID"));
    }

    @Test
    public void otherUserSeesEmptyAndRefusedListShowsError() {
        AppCompatActivity a = host("sys12345678");
        assertEquals("暂无摄像头设备", text(a.findViewById(R.id.status_empty_layout), R.id.status_empty_text));
        assertNull(Business.getInstance().getToken());

        Business.getInstance().setToken("bad");
        AppCompatActivity b = host("demo_account");
        waitUntil(() -> b.findViewById(R.id.status_error_layout) != null);
        assertEquals("token无效", ShadowToast.getTextOfLatestToast());
    }
}
