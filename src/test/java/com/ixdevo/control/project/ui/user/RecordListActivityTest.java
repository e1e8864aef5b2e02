/*
 * Checks the record list page that a camera row's local-video button opens. With the day's count
 * it shows the empty state, and once the camera token is rejected it shows the error state. The
 * row comes from CameraMonitorFragmentTest.cameras, and the started Intent is reused to build both
 * record pages.
 */
package com.ixdevo.control.project.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.main.CameraMonitorFragment;
import com.ixdevo.control.project.ui.user.record.RecordListActivity;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixdevo.control.project.ui.main.CameraMonitorFragmentTest.cameras;

public class RecordListActivityTest extends CloudTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysCountShowsEmptyAndRefusalShowsError() {
        CameraMonitorFragment cameras = cameras("demo_account");
        row(list(cameras.getView()), 0).findViewById(R.id.item_local_video).performClick();
        Intent intent = shadowOf(cameras.requireActivity()).getNextStartedActivity();
        // The channel id travels as the UUID extra, so both pages below query the same channel.
        assertEquals("ch-0001", intent.getStringExtra("UUID"));

        RecordListActivity a = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        // The empty layout is absent until the count query returns, so its appearance is the wait
        // condition.
        waitUntil(() -> a.findViewById(R.id.status_empty_layout) != null);
        assertEquals("今日暂无录像", text(a, R.id.status_empty_text));

        // This replaces the shared Business singleton's token with one the server never issued.
        // CloudServer answers code -1 for an unknown token, so the second page must show the error
        // layout.
        Business.getInstance().setToken("bad");
        RecordListActivity b = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        waitUntil(() -> b.findViewById(R.id.status_error_layout) != null);
        assertEquals("录像查询失败，点击重试", text(b, R.id.status_error_text));
    }
}
