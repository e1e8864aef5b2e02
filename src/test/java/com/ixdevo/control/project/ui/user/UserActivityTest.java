/*
 * Runs the personal centre and the pages it links to under Robolectric, signing in first wherever
 * a page needs a session. It checks several things: the profile text loaded after opening, that
 * each row starts its page, and that logout clears the session, broadcasts a logout action and
 * returns to login. It also checks that messages are listed or replaced by an empty layout, that
 * the cache is cleared only after the dialog's OK, and that feedback and help close on their back
 * view. Dialogs are found through Robolectric's latest-dialog record, so each must be read right
 * after the click that shows it.
 */
package com.ixdevo.control.project.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.user.about.AboutActivity;
import com.ixdevo.control.project.ui.user.feedback.FeedBackActivity;
import com.ixdevo.control.project.ui.user.help.HelpActivity;
import com.ixdevo.control.project.ui.user.login.LoginActivity;
import com.ixdevo.control.project.ui.user.message.MessageActivity;
import com.ixdevo.control.project.utils.Prefs;
import com.liqi.nohttputils.RxNoHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** Personal centre and the pages it opens: messages, settings, about, feedback, help. */
public class UserActivityTest extends CloudTest {

    /**
     * row is the id of a compound row and part the id of a text slot inside it, such as
     * stv_left_top_text.
     */
    private static String text(View parent, int row, int part) {
        return ((TextView) parent.findViewById(row).findViewById(part)).getText().toString();
    }

    /**
     * Gives the most recently shown AlertDialog, so calling it before the wanted dialog appears
     * returns an older one or null.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void profileRowsAndExit() {
        signIn("demo_account", "123456");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The profile is loaded after the page opens, so the name is polled first and the company
        // is read only after it has arrived.
        waitUntil(() -> "演示用户".equals(text(root, R.id.user_info_tv, R.id.stv_left_top_text)));
        assertEquals("示范水务有限公司", text(root, R.id.user_info_tv, R.id.stv_left_bottom_text));

        int[] rows = {R.id.user_message_tv, R.id.user_feedback_tv, R.id.user_about_tv, R.id.user_help_tv,
                R.id.user_setting_tv};
        Class<?>[] pages = {MessageActivity.class, FeedBackActivity.class, AboutActivity.class, HelpActivity.class,
                SettingActivity.class};
        // rows and pages are parallel arrays, so entry i of each must match.
        // getNextStartedActivity consumes the Intent it returns, so each click is checked against
        // its own start.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.user_exit_tv).performClick();
        // Logout runs only after the confirm dialog's positive button. Idling the main looper then
        // runs the work posted there before Prefs are read.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Both session values are expected to be empty strings afterwards, not absent.
        assertEquals("", Prefs.with(activity).read("JSESSIONID"));
        assertEquals("", Prefs.with(activity).read("user_id"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The logout broadcast is matched by its action alone, among every intent the application
        // sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dalralor.project.LOGIN_OUT_ACTION".equals(i.getAction())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesListedOrEmpty() {
        signIn("demo_account", "123456");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // CloudServer returns the signed-in user's messages array, and demo_account is expected to
        // have exactly two entries.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        assertEquals("阀门状态提醒", ((TextView) row.findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("2号阀门已连续开启超过 24 小时，请确认运行状态。",
                ((TextView) row.findViewById(R.id.item_content_tv)).getText().toString());
        assertNull(activity.findViewById(R.id.status_empty_layout));
        assertNotNull(activity.findViewById(R.id.refresh_layout));

        // The second account expects no messages; CloudServer answers an empty array for a user
        // without a messages field.
        signIn("sys12345678", "12345678");
        MessageActivity none = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The loading dialog is captured right after setup and the test waits for it to close,
        // because the empty layout replaces refresh_layout only once the load is done.
        AlertDialog wait = latestDialog();
        waitUntil(() -> !wait.isShowing());
        assertNotNull(none.findViewById(R.id.status_empty_layout));
        assertNull(none.findViewById(R.id.refresh_layout));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settingsClearCacheAndShare() throws Exception {
        signIn("demo_account", "123456"); // leaves an answer in the HTTP cache
        // CACHE is a private static field read by reflection; the unchecked cast assumes a map
        // with String keys and values.
        Field cache = RxNoHttpUtils.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.user_cache_tv).performClick();
        assertFalse(((Map<String, String>) cache.get(null)).isEmpty()); // nothing cleared before OK
        // No toast yet either, because the click only opens the confirm dialog.
        assertNull(ShadowToast.getTextOfLatestToast());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the clearing and the toast posted to the main looper after OK.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(((Map<String, String>) cache.get(null)).isEmpty());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.user_share_tv).performClick();
        // The share dialog's items are compared in order as one joined string.
        assertEquals("[邮件, QQ, 微信, 微博]", Arrays.toString(shadowOf(latestDialog()).getItems()));
    }

    @Test
    public void aboutFeedbackHelp() {
        // About is opened without signing in, and its version and update texts are checked
        // straight after setup.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("当前版本：1.0", text(root, R.id.about_app_info_tv, R.id.stv_center_bottom_text));
        assertEquals("已是最新版本", text(root, R.id.about_check_update_tv, R.id.stv_right_text));
        about.findViewById(R.id.about_check_update_tv).performClick();
        // The update-check click is idled through, but no result of it is asserted.
        shadowOf(about.getMainLooper()).idle();

        for (Class<? extends Activity> page : Arrays.asList(FeedBackActivity.class, HelpActivity.class)) {
            // Each page is built with an empty Intent and closed through its ctb_back view;
            // finishing is the only thing checked.
            Activity activity = Robolectric.buildActivity(page, new Intent()).setup().get();
            activity.findViewById(R.id.ctb_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
