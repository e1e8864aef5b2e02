/*
 * Checks the valve switch list against the test server. The signed-in demo account sees three
 * valves with their open or closed icons, a tap flips a switch once the server answers, and a
 * freshly hosted list shows the changed states. A stale session id in Prefs leads to the error
 * layout, and a tap on it or a pull-to-refresh retries with the session read again. The test ends
 * by removing fragments while their requests are still failing.
 */
package com.ixdevo.control.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevo.control.project.CloudTest;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class DeviceControlFragmentTest extends CloudTest {

    /**
     * row lays the list out before the view holder is read, and the icon is compared by its
     * R.drawable id.
     */
    private static int icon(RecyclerView list, int i) {
        ImageView iv = row(list, i).findViewById(R.id.item_status_iv);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsValvesAndSwitchingIsKeptByServer() {
        signIn("demo_account", "123456");
        RecyclerView list = list(host(new DeviceControlFragment()));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(R.drawable.icon_switch_close, icon(list, 0));
        assertEquals(R.drawable.icon_switch_open, icon(list, 1));
        assertEquals(R.drawable.icon_switch_close, icon(list, 2));
        row(list, 0).findViewById(R.id.item_status_iv).performClick();
        // The icon only changes when the answer arrives, so the test waits for it.
        waitUntil(() -> icon(list, 0) == R.drawable.icon_switch_open);
        row(list, 1).findViewById(R.id.item_status_iv).performClick();
        waitUntil(() -> icon(list, 1) == R.drawable.icon_switch_close);

        // A new fragment loads the list again, so these states come from the server: the first
        // valve is now open and the second closed.
        RecyclerView reloaded = list(host(new DeviceControlFragment()));
        assertEquals(R.drawable.icon_switch_open, icon(reloaded, 0));
        assertEquals(R.drawable.icon_switch_close, icon(reloaded, 1));
    }

    @Test
    public void staleSessionShowsErrorAndTapOrPullRetries() throws Exception {
        signIn("demo_account", "123456");
        Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());
        String good = prefs.read("JSESSIONID");
        prefs.write("JSESSIONID", "stale");
        View view = host(new DeviceControlFragment());
        waitUntil(() -> view.findViewById(R.id.status_error_layout) != null);
        // The good session is restored before the tap, so the retry succeeds. list then waits
        // until the list replaces the status layout.
        prefs.write("JSESSIONID", good);
        view.findViewById(R.id.status_error_layout).performClick();
        assertEquals(3, list(view).getAdapter().getItemCount());

        // Pull to refresh asks again, with the session read anew.
        prefs.write("JSESSIONID", "stale");
        // The refresh listener is read from SwipeRefreshLayout's private field mListener by
        // reflection, so a refresh can be fired without a swipe gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(view.findViewById(R.id.refresh_layout))).onRefresh();
        waitUntil(() -> view.findViewById(R.id.status_error_layout) != null);

        // Leaving before a failed answer arrives, to a switch command or to the list: nothing breaks.
        prefs.write("JSESSIONID", good);
        DeviceControlFragment left = new DeviceControlFragment();
        RecyclerView rows = list(host(left));
        // With the server stopped, the switch command fails. The fragment is removed before that
        // failure arrives. The test passes if nothing throws.
        server.stop();
        row(rows, 0).findViewById(R.id.item_status_iv).performClick();
        left.getParentFragmentManager().beginTransaction().remove(left).commitNow();
        leaveBeforeAnswer(new DeviceControlFragment());
    }
}
