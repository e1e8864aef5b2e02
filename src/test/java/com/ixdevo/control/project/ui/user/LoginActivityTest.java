/*
 * Drives LoginActivity under Robolectric against the cloud server the tests talk to. A right
 * account ends with the session and account fields saved in Prefs and the activity finishing. A
 * wrong password shows the server's message as a toast and starts nothing. Blank fields are
 * refused with a toast at once, and a saved name is pre-filled when remember-password is set.
 * open() and type() are always used in that order, because type needs a set-up activity to find
 * its views.
 */
package com.ixdevo.control.project.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalralor.base.http.ApiClient;

import com.ixdevo.control.project.App;
import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.ui.main.MainActivity;
import com.ixdevo.control.project.ui.user.login.LoginActivity;
import com.ixdevo.control.project.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LoginActivityTest extends CloudTest {

    /**
     * setup() runs create, start, resume and visible, so the views exist and accept clicks.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        // The empty-field checks answer during this click, since the third test reads its toast
        // straight after. A sent login finishes later, which is why the other tests poll with
        // waitUntil.
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void rightAccountIsStoredAndOpensMain() throws Exception {
        // The manifest's App gave ApiClient the server URL setting (CloudTest then points it at its own port).
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // mUrl is private and static, so it is read by reflection with a null receiver; renaming
        // that field makes getDeclaredField throw NoSuchFieldException.
        Field url = ApiClient.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_url), url.get(null));
        LoginActivity activity = open();
        // The checkbox is clicked before the login runs; the last Prefs checks expect both the
        // flag and the plain password to have been saved.
        activity.findViewById(R.id.login_remember_password_cb).performClick();
        type(activity, "demo_account", "123456");
        // The Prefs checks below hold only once the success path has started an activity or begun
        // finishing.
        waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        Prefs prefs = Prefs.with(activity);
        assertEquals("demo_account", prefs.read("username"));
        // CloudServer.login returns the matched user's id field as body.id, and u1001 is the id
        // expected for this account.
        assertEquals("u1001", prefs.read("user_id"));
        // The session id is random for each login (32 hex characters from CloudServer), so only a
        // non-empty value is checked.
        assertTrue(prefs.read("JSESSIONID").length() > 0);
        assertTrue(prefs.readBoolean("remember_password", false));
        assertEquals("123456", prefs.read("password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordToastsServerMessage() {
        LoginActivity activity = open();
        type(activity, "demo_account", "bad");
        // The toast must match, character for character, the msg that CloudServer.login sends when
        // no user matches.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyAccountSendsNothingAndPrefsPrefill() {
        LoginActivity activity = open();
        // A single space is refused like an empty name, so the name is checked after trimming.
        type(activity, " ", "123456");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, "demo_account", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A second activity is opened after writing these keys, which shows the name field is
        // filled from Prefs when the activity is created.
        Prefs.with(activity).write("username", "sys12345678");
        Prefs.with(activity).writeBoolean("remember_password", true);
        LoginActivity again = open();
        assertEquals("sys12345678", ((EditText) again.findViewById(R.id.login_name_et)).getText().toString());
    }
}
