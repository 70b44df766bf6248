// Stand-in for the Quago SDK (served by no registry), under the name the code calls: c(activity,
// settings) sets it up, a() starts it, h(key, value) and i(userId) tag the session. It sends
// nothing: it keeps what it was asked so a test can read it.
package ya;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    public static volatile b_2 settings;
    public static volatile boolean started;
    public static final Map<String, String> keyValues = new ConcurrentHashMap<>();
    public static volatile String userId;

    private a_2() {
    }

    public static void c(Activity activity, b_2 settings) {
        a_2.settings = settings;
    }

    public static void a() {
        started = settings != null;
    }

    public static void h(String key, String value) {
        keyValues.put(key, value);
    }

    public static void i(String userId) {
        a_2.userId = userId;
    }
}
