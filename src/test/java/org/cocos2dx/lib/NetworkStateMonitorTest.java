/*
 * Sets per-type and active network info on the shadow ConnectivityManager, sends a connectivity
 * broadcast and records the state strings that NetworkStateMonitor passes to its listener. The
 * checks cover repeats being dropped, the active network deciding the state, and silence after
 * unregisterReceiver.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S9: connectivity broadcasts become the monitor's state, and each change reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity =
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class));

    /**
     * Both the detailed state and the state follow the connected flag, and the network is always
     * marked available with subtype 0.
     */
    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
            connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            type, 0, true,
            connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Sets wifi and mobile info, then the active network, then broadcasts and idles the main
     * looper so the receiver has run before the call returns.
     */
    private void network(boolean wifi, boolean mobile, NetworkInfo active) {
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        connectivity.setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheListener() {
        List<String> states = new ArrayList<>();
        NetworkStateMonitor monitor = new NetworkStateMonitor(app, states::add);

        network(true, false, info(ConnectivityManager.TYPE_WIFI, true));
        network(true, false, info(ConnectivityManager.TYPE_WIFI, true)); // no change, not repeated
        network(false, true, info(ConnectivityManager.TYPE_MOBILE, true));
        // Mobile still reports connected, but no connected active network means "none".
        network(false, true, null);
        monitor.unregisterReceiver();
        // After unregistering, this wifi broadcast is not heard, so the list ends with "none".
        network(true, false, info(ConnectivityManager.TYPE_WIFI, true));

        assertEquals(Arrays.asList("wifi", "mobile", "none"), states);
    }
}
