package com.ixdevo.control.project;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.base.http.ApiClient;
import com.dalralor.base.http.HttpCallback;
import com.dalralor.base.http.request.UserLoginRequest;
import com.google.gson.JsonParser;
import com.ixdevo.control.project.utils.Prefs;
import com.ixdevo.control.project.utils.camera.lechange.business.Business;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/** Starts the stand-in server on a free loopback port and points the app's clients at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTest {

    protected CloudServer server;
    protected String url;

    @Before
    public void startServer() throws Exception {
        server = new CloudServer(0);
        server.start();
        url = "http://127.0.0.1:" + server.getPort() + "/";
        ApiClient.getHttpClient().setBaseUrl(url);
        Business.getInstance().init(url);
        Business.getInstance().setToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers come from background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hosts the fragment in an AppCompatActivity and returns its view. */
    public static View host(Fragment fragment) {
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** Hosts the fragment and removes it at once, then lets the answer to its first request arrive. */
    public static void leaveBeforeAnswer(Fragment fragment) {
        host(fragment);
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the status layout gives way to the list (it stands in the list's place meanwhile). */
    public static RecyclerView list(View view) {
        waitUntil(() -> view.findViewById(R.id.recycler_view) != null);
        return view.findViewById(R.id.recycler_view);
    }

    /** Lays the list out and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Logs in against the server and stores the session as LoginActivity does. */
    protected void signIn(String username, String password) {
        String[] answer = new String[1];
        ApiClient.getHttpClient().userLogin(new UserLoginRequest(username, password), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }
        });
        waitUntil(() -> answer[0] != null);
        Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());
        prefs.write("username", username);
        prefs.write("JSESSIONID", JsonParser.parseString(answer[0]).getAsJsonObject()
                .getAsJsonObject("body").get("JSESSIONID").getAsString());
        prefs.write("user_id", JsonParser.parseString(answer[0]).getAsJsonObject()
                .getAsJsonObject("body").get("id").getAsString());
    }
}
