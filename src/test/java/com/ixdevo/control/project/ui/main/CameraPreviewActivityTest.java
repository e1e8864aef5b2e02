/*
 * Drives CameraPreviewActivity on a live channel: menu layout, switching to HD, sound, snapshot
 * and recording, pan/tilt commands sent to the server, and turning to full screen and back. Before
 * each test, knowChannels loads the demo account's camera list so the channels are known when a
 * preview opens by its UUID extra. Helpers open the activity and drain the main looper, read which
 * drawable resource an ImageView shows, and check that every menu button is fully on screen.
 * Gestures on the play window are simulated by calling the activity's listener field directly.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener.Direction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CameraPreviewActivityTest extends CloudTest {

    @Before
    public void knowChannels() {
        // Waits until the list view replaces the status layout, so the channel list has been
        // answered.
        list(CameraMonitorFragmentTest.cameras("demo_account").getView());
    }

    private static ActivityController<CameraPreviewActivity> open(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity.class).putExtra("UUID", uuid);
        // setup takes the activity through create, start, resume and visible. idle then runs the
        // work posted on the main looper, such as starting play.
        ActivityController<CameraPreviewActivity> c = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup();
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(CameraPreviewActivity a, int id) {
        // getCreatedFromResId gives the R.drawable id the drawable was inflated from, so icons can
        // be compared by resource id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(CameraPreviewActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The menu lies over the video, each button whole and of its normal size. */
    private static void menuShown(CameraPreviewActivity a) {
        idle();
        for (int id : new int[]{R.id.live_mode, R.id.live_ptz, R.id.live_sound, R.id.live_scale}) {
            View button = a.findViewById(id);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part of the button is on screen.
            assertTrue(button.getGlobalVisibleRect(shown));
            // 36 dp converted with the display density, for example 72 px at density 2, allowing
            // half a pixel either way. A smaller visible height would mean the button is clipped.
            assertEquals(36 * a.getResources().getDisplayMetrics().density, shown.height(), 0.5f);
            assertEquals(button.getWidth(), shown.width());
        }
    }

    @Test
    public void playStartsWithSoundAndModeSnapshotRecordSoundWork() {
        CameraPreviewActivity a = open("ch-0001").get();
        menuShown(a);
        View load = a.findViewById(R.id.live_play_load);
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(R.drawable.lc_live_btn_sound_on, icon(a, R.id.live_sound));
        // HD: the stream stops (sound off, loading shown) and begins again
        click(a, R.id.live_mode);
        // The icon changes at once, while restarting the stream waits for the next idle.
        assertEquals(R.drawable.lc_live_btn_hd, icon(a, R.id.live_mode));
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(R.drawable.lc_live_btn_sound_off, icon(a, R.id.live_sound));
        idle();
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(R.drawable.lc_live_btn_sound_on, icon(a, R.id.live_sound));
        // Two taps in a row switch the sound off and back on.
        click(a, R.id.live_sound);
        assertEquals(R.drawable.lc_live_btn_sound_off, icon(a, R.id.live_sound));
        click(a, R.id.live_sound);
        assertEquals(R.drawable.lc_live_btn_sound_on, icon(a, R.id.live_sound));

        // The snapshot and the recording go to the folder checked below, and each toast confirms
        // one step.
        click(a, R.id.live_screenshot);
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
        click(a, R.id.live_record);
        assertEquals("开始录像", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lc_live_btn_record_click, icon(a, R.id.live_record));
        click(a, R.id.live_record);
        assertEquals("录像已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lc_live_btn_record_nor, icon(a, R.id.live_record));
        // The same folder MediaPlayHelper.getCaptureAndVideoPath builds: DCIM plus camera.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera");
        int jpg = 0, mp4 = 0;
        for (File f : dir.listFiles()) {
            // The names start with the channel name and an underscore, matching the name_timestamp
            // pattern. Empty files fail the check.
            assertTrue(f.getName().startsWith("1号罐区_") && f.length() > 0);
            jpg += f.getName().endsWith(".jpg") ? 1 : 0;
            mp4 += f.getName().endsWith(".mp4") ? 1 : 0;
        }
        // Exactly one .jpg and one .mp4: one snapshot and one recording.
        assertEquals(1, jpg);
        assertEquals(1, mp4);
    }

    @Test
    public void panTiltSlipIsSentAndFullScreenGoesBack() {
        ActivityController<CameraPreviewActivity> c = open("ch-0001");
        CameraPreviewActivity a = c.get();
        // Pan/tilt mode has to be on before the slip gesture.
        click(a, R.id.live_ptz);
        assertEquals(R.drawable.lc_live_btn_ptz_on, icon(a, R.id.live_ptz));
        // A left slip sends a pan/tilt command. Its outcome only shows up in the log, so the test
        // waits for the success line.
        a.listener.onSlipBegin(0, Direction.Left, 0, 0);
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("control result: true")));

        click(a, R.id.live_scale);
        // Tapping scale only requests landscape. Robolectric does not rotate by itself, so the
        // qualifiers are set and the configuration change is delivered by hand.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.GONE, a.findViewById(R.id.title_bar).getVisibility());
        // The FLAG_FULLSCREEN bit is set, the same flag MediaPlayHelper.setFullScreen adds.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        menuShown(a);
        // A double tap hides the menu, and a second one shows it again.
        a.listener.onWindowDBClick(0, 0, 0);
        assertEquals(View.GONE, a.findViewById(R.id.live_menu).getVisibility());
        a.listener.onWindowDBClick(0, 0, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_menu).getVisibility());
        // Sound still toggles in full screen.
        click(a, R.id.live_sound);
        assertEquals(R.drawable.lc_live_btn_sound_off, icon(a, R.id.live_sound));
        click(a, R.id.live_scale);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
        // Back in portrait, the title bar returns and the full-screen bit is cleared.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // in full screen, back only turns to portrait
        click(a, R.id.live_scale);
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // In landscape, back only requests portrait, and the activity stays open.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        // Once portrait is applied, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // the cloud refuses pan/tilt for an offline channel; its message is shown
        CameraPreviewActivity off = open("ch-0002").get();
        click(off, R.id.live_ptz);
        off.listener.onSlipBegin(0, Direction.Left, 0, 0);
        // The refusal arrives from a background thread, so the test polls the looper until the
        // server's message shows as a toast.
        waitUntil(() -> "设备离线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
