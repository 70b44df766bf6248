// Stand-in for the game-security natives of librhcore (the native library cannot be had): a
// Robolectric shadow of kr.ixralio.stovesdk.GameSecrity's native side. It runs no checks and
// reports no verdict: it keeps what the Java side hands it (the activity, pause state, touches,
// gyroscope readings, the member number) and answers a query with those facts as its security data.
package rhcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import kr.ixralio.stovesdk.GameSecrity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(GameSecrity.class)
public class ShadowGameSecrity {
    private static Activity activity;
    private static boolean paused;
    private static int touches;
    private static int gyroscopeReadings;
    private static float[] lastGyroscope;
    private static String memberNumber;
    private static String cs;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * A new process: nothing started, nothing recorded. Robolectric does not reset shadows given in
     * robolectric.properties, so a test that starts GameSecrity calls this first.
     */
    @Resetter
    public static void reset() {
        activity = null;
        paused = false;
        touches = 0;
        gyroscopeReadings = 0;
        lastGyroscope = null;
        memberNumber = null;
        cs = null;
        ReflectionHelpers.setStaticField(GameSecrity.class, "sActivity", null);
        ReflectionHelpers.setStaticField(GameSecrity.class, "sSensorListener", null);
        ReflectionHelpers.setStaticField(GameSecrity.class, "sSensorRunning", false);
    }

    @Implementation
    protected static void nativeStart(Activity a) {
        activity = a;
    }

    @Implementation
    protected static void nativePause() {
        paused = true;
    }

    @Implementation
    protected static void nativeResume() {
        paused = false;
    }

    @Implementation
    protected static void nativeOnTouch(int action, float x, float y) {
        touches++;
    }

    @Implementation
    protected static void nativeOnGyroscope(float x, float y, float z) {
        gyroscopeReadings++;
        lastGyroscope = new float[] {x, y, z};
    }

    @Implementation
    protected static void nativeSetUserInfo(String number) {
        memberNumber = number;
    }

    /** Answers on the main thread, as the protection answers after its work. */
    @Implementation
    protected static void nativeQueryCS(GameSecrity.QueryCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                cs = new JSONObject()
                        .put("member_number", memberNumber == null ? JSONObject.NULL : memberNumber)
                        .put("touches", touches)
                        .put("gyroscope_readings", gyroscopeReadings)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onResult(cs);
        });
    }

    @Implementation
    protected static Object nativeGCS() {
        return cs;
    }

    public static Activity startedActivity() {
        return activity;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int touches() {
        return touches;
    }

    public static int gyroscopeReadings() {
        return gyroscopeReadings;
    }

    public static float[] lastGyroscope() {
        return lastGyroscope;
    }

    public static String memberNumber() {
        return memberNumber;
    }
}
