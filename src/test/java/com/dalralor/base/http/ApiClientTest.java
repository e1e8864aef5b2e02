/*
 * Checks that ApiClient calls made against the server started by CloudTest reach their
 * HttpCallback in order: onSuccess or onError first, then onFinish. Recorder turns each callback
 * into a short string, so a whole run can be compared as one list. call keeps driving the main
 * looper until onFinish has been recorded. The three tests cover a password change followed by two
 * logins, a request sent to a closed port, and two polls, one of which is cancelled before it
 * answers.
 */
package com.dalralor.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalralor.base.http.error.HttpError;
import com.dalralor.base.http.request.BaseRequest;
import com.dalralor.base.http.request.UserChangePasswordRequest;
import com.dalralor.base.http.request.UserLoginRequest;
import com.google.gson.JsonParser;
import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.utils.Prefs;
import com.liqi.nohttputils.RxNoHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ApiClientTest extends CloudTest {

    private static ApiClient api() {
        return ApiClient.getHttpClient();
    }

    /** Records the callbacks in the order they arrive. */
    private static class Recorder extends HttpCallback<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            // Records the body's success field as JSON text, so it reads true or false. The result
            // has to be a JSON object, or parsing throws.
            calls.add("success " + JsonParser.parseString(result).getAsJsonObject().get("success"));
        }

        @Override
        public void onError(HttpError error) {
            // Records only whether there is a message, not its text.
            calls.add("error " + !error.getMessage().isEmpty());
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    /** Makes one call and runs the main looper until its onFinish. */
    private static Recorder call(Consumer<Recorder> request) {
        Recorder r = new Recorder();
        request.accept(r);
        // waitUntil fails the test if onFinish has not come within ten seconds.
        waitUntil(() -> r.calls.contains("finish"));
        return r;
    }

    @Test
    public void changePasswordReachesServerThenSuccessAndFinish() {
        // The passwords travel as MD5s: the server only accepts the old one's hash and stores the new one's.
        assertEquals("[success true, finish]", call(r -> api().userChangePassword(
                new UserChangePasswordRequest("demo_account", "123456", "654321"), r)).calls.toString());
        // After the change the new password logs in. The old one is refused, but that refusal
        // still arrives through onSuccess with success false, not through onError.
        assertEquals("[success true, finish]",
                call(r -> api().userLogin(new UserLoginRequest("demo_account", "654321"), r)).calls.toString());
        assertEquals("[success false, finish]",
                call(r -> api().userLogin(new UserLoginRequest("demo_account", "123456"), r)).calls.toString());
    }

    @Test
    public void refusedRequestReachesErrorThenFinish() throws Exception {
        int closed;
        // Binding to port 0 takes a free port and closing the socket releases it, so a connection
        // to that port is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        api().setBaseUrl("http://127.0.0.1:" + closed + "/");
        assertEquals("[error true, finish]",
                call(r -> api().getMessageList(new BaseRequest("x"), r)).calls.toString());
    }

    @Test
    public void pollAnswersAfterInitialDelayAndStopsWhenCancelled() throws Exception {
        signIn("demo_account", "123456");
        // signIn stored the session id in Prefs. Reading it back here gives the polls a valid
        // session.
        BaseRequest request = new BaseRequest(Prefs.with(RuntimeEnvironment.getApplication()).read("JSESSIONID"));
        Recorder poll = new Recorder(), cancelled = new Recorder();
        long start = System.nanoTime();
        api().getPollSensorList(request, "t3poll", poll);
        api().getPollSensorBLList(request, cancelled);
        RxNoHttpUtils.cancelPoll("getPollSensorBLList");
        waitUntil(() -> poll.calls.contains("finish"));
        // Cancelling stops further answers, so this poll cannot add to its recorder after the
        // first finish.
        RxNoHttpUtils.cancelPoll("t3poll");
        assertTrue((System.nanoTime() - start) / 1000000 >= 1000);
        assertEquals("[success true, finish]", poll.calls.toString()); // the session reached the server

        // Sleeps until 1.5 s after start, which is past the point where the cancelled poll's first
        // answer would have come. The looper is then drained, so a late callback would already
        // show in the recorder.
        Thread.sleep(Math.max(0, 1500 - (System.nanoTime() - start) / 1000000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", cancelled.calls.toString());
    }
}
