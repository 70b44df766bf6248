package kr.ixralio.stovesdk;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.fenvozo.security.RHContinuousSensorListener;

import web.apache.sax.DialogActivity;

/**
 * Game security. start hands the activity to the protection in librhcore; while the game is in
 * front, touches and gyroscope readings go to it as well. When a check fails, the native side
 * calls showAlert, which opens the protection's alert. Until start, every call does nothing and
 * queryCS answers at once with no data.
 */
public class GameSecrity {
    /**
     * Told when the security data asked for by queryCS is ready; the data is then read with GCS.
     */
    public interface QueryCallback {
        void onResult(Object result);
    }

    static {
        System.loadLibrary("rhcore");
    }

    private static Activity sActivity;
    private static RHContinuousSensorListener sSensorListener;
    private static boolean sSensorRunning;

    /**
     * Starts the protection once per process and begins forwarding gyroscope readings.
     */
    public static synchronized void start(Activity activity) {
        if (sActivity != null) {
            return;
        }
        sActivity = activity;
        sSensorListener = new RHContinuousSensorListener(activity, GameSecrity::nativeOnGyroscope);
        nativeStart(activity);
        startSensor();
    }

    public static synchronized void pause() {
        if (sActivity == null) {
            return;
        }
        if (sSensorRunning) {
            sSensorListener.stop();
            sSensorRunning = false;
        }
        nativePause();
    }

    public static synchronized void resume() {
        if (sActivity == null) {
            return;
        }
        nativeResume();
        startSensor();
    }

    private static void startSensor() {
        if (!sSensorRunning) {
            sSensorListener.start();
            sSensorRunning = true;
        }
    }

    /**
     * Passes a touch on; the event itself is left to the activity's normal dispatch.
     */
    public static void dispatchTouchEvent(MotionEvent event) {
        if (sActivity == null || event == null) {
            return;
        }
        nativeOnTouch(event.getActionMasked(), event.getX(), event.getY());
    }

    public static void setUserInfo(String memberNumber) {
        if (sActivity == null) {
            return;
        }
        nativeSetUserInfo(memberNumber);
    }

    /**
     * Asks the protection for its security data. The callback is told once, on the main thread
     * when the protection runs, at once with null when it does not.
     */
    public static void queryCS(QueryCallback callback) {
        if (sActivity == null) {
            callback.onResult(null);
            return;
        }
        nativeQueryCS(callback);
    }

    /**
     * The security data of the last query, or null before any answer or without the protection.
     */
    public static Object GCS() {
        if (sActivity == null) {
            return null;
        }
        return nativeGCS();
    }

    /**
     * Called by the native side when a check fails; msg is "code/details" as DialogActivity reads
     * it.
     */
    @Keep
    static void showAlert(String msg) {
        Activity activity = sActivity;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("msg", msg);
        activity.startActivity(intent);
    }

    private static native void nativeStart(Activity activity);
    private static native void nativePause();
    private static native void nativeResume();
    private static native void nativeOnTouch(int action, float x, float y);
    private static native void nativeOnGyroscope(float x, float y, float z);
    private static native void nativeSetUserInfo(String memberNumber);
    private static native void nativeQueryCS(QueryCallback callback);
    private static native Object nativeGCS();
}
