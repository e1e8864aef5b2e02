/*
 * Checks MainActivity's tabs for each user and the ways to leave it. The demo account gets three
 * tabs and can open UserActivity from the title bar. A first back only shows a toast, and a logout
 * broadcast finishes the activity. The other user gets two tabs, starting with a different one,
 * and two backs in a row finish the activity.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.user.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends CloudTest {

    private MainActivity open(String user, String password) {
        // signIn writes the user name and the session to Prefs before the activity is built.
        signIn(user, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static TabLayout tabs(MainActivity activity) {
        return activity.findViewById(R.id.tab_layout);
    }

    @Test
    public void ordinaryUserHasThreeTabsOpensUserAndLogOutFinishes() {
        MainActivity activity = open("demo_account", "123456");
        assertEquals(3, tabs(activity).getTabCount());
        assertEquals("阀门控制", tabs(activity).getTabAt(0).getText());
        activity.findViewById(R.id.ctb_right).performClick();
        assertEquals(UserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The broadcast goes out with this action string, and idle delivers it on the main looper
        // before finishing is checked.
        activity.sendBroadcast(new Intent("com.dalralor.project.LOGIN_OUT_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemUserHasTwoTabsAndBackTwiceLeaves() {
        MainActivity activity = open("sys12345678", "12345678");
        assertEquals(2, tabs(activity).getTabCount());
        assertEquals("设备数据", tabs(activity).getTabAt(0).getText());
        activity.onBackPressed();
        // A second back right after the first one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
