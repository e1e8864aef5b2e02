/*
 * Checks the camera list fragment against the test server. The demo account gets a token and sees
 * three channels with their states, and a tap on preview starts CameraPreviewActivity with the
 * channel id. Another user sees the empty state and gets no token. A rejected token shows the
 * error layout and the server's message as a toast, and leaving before the refusal arrives shows
 * nothing more. CameraPreviewActivityTest reuses cameras to load the channels first.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.Prefs;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CameraMonitorFragmentTest extends CloudTest {

    /** The camera list as the given user sees it. */
    public static CameraMonitorFragment cameras(String username) {
        // The user name is stored before the fragment is hosted, because the list it loads depends
        // on which user is set.
        Prefs.with(RuntimeEnvironment.getApplication()).write("username", username);
        CameraMonitorFragment fragment = new CameraMonitorFragment();
        host(fragment);
        return fragment;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void demoAccountGetsTokenThenShowsChannelsWithState() {
        CameraMonitorFragment a = cameras("demo_account");
        RecyclerView r = list(a.getView());
        // CloudTest sets the token to null before each test, so a non-null token here means the
        // fragment fetched one.
        assertNotNull(Business.getInstance().getToken());
        String[][] want = {{"1号罐区", "在线"}, {"泵房", "离线"}, {"大门", "升级中"}};
        assertEquals(3, r.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each title is the camera_monitor_sn_title format string filled with the channel
            // name. row lays the list out again on every call.
            assertEquals(a.getString(R.string.camera_monitor_sn_title, want[i][0]), text(row(r, i), R.id.item_title_tv));
            assertEquals(want[i][1], text(row(r, i), R.id.item_status_info));
        }
        row(r, 0).findViewById(R.id.item_real_preview).performClick();
        Intent started = shadowOf(a.requireActivity()).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The channel id goes to the preview under the extra key UUID.
        assertEquals("ch-0001", started.getStringExtra("UUID"));
    }

    @Test
    public void otherUserSeesEmptyAndRefusedListShowsError() {
        View a = cameras("sys12345678").getView();
        assertEquals("暂无摄像头设备", text(a.findViewById(R.id.status_empty_layout), R.id.status_empty_text));
        assertNull(Business.getInstance().getToken());

        // A token that is already set is sent as it is, so the server refuses the list request.
        Business.getInstance().setToken("bad");
        View b = cameras("demo_account").getView();
        waitUntil(() -> b.findViewById(R.id.status_error_layout) != null);
        assertEquals("token无效", ShadowToast.getTextOfLatestToast());
        // Leaving before the refusal arrives: nothing more is shown, and nothing breaks.
        leaveBeforeAnswer(new CameraMonitorFragment());
        // Still one toast: the refusal for the removed fragment added none. That last fragment
        // also used the stored demo user and the bad token.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
