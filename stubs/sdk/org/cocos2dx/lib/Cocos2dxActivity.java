/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxActivity. The engine (its native
 * library and the Java library that comes with it) is served by no registry and is not rebuilt
 * here, so this class gives only the members the app calls on it, with plain behaviour: the
 * engine's environment as an in-memory map, one "GL" thread for runOnGLThread, the view that holds
 * the engine's edit box, the patch-download hooks the engine raises when its patch state
 * changes (PatchDownloadStatus.set), the network state monitor whose reports the engine hears
 * and the LayoutWatcher pop-up whose keyboard height and rotation it hears (sEngineHears; the
 * console prints them).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class Cocos2dxActivity extends ComponentActivity {
    private static final String TAG = "Cocos2dxActivity";

    private static Context sContext;
    // Starts empty: a key the engine has not set, such as the packenv.ini keys, gives the
    // caller's default.
    private static final Map<String, String> sEnv = new ConcurrentHashMap<>();
    // The engine runs its GL work on one thread of its own; callers post replies there from the
    // UI thread.
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile long sAskGeneration;
    private static volatile long sErrorGeneration;
    /** Told what the engine hears from its Java side; logged unless the console prints it. */
    public static volatile Consumer<String> sEngineHears = message -> Log.d(TAG, message);

    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private NetworkStateMonitor mNetworkStateMonitor;
    private LayoutWatcher mLayoutWatcher;

    public static Context getContext() {
        return sContext;
    }

    public static String getenv(String key, String defaultValue) {
        String value = sEnv.get(key);
        return value != null ? value : defaultValue;
    }

    /** A null value removes the key. */
    public static void setenv(String key, String value) {
        if (value == null) sEnv.remove(key);
        else sEnv.put(key, value);
    }

    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public int getCurrentDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sContext = this;
        super.onCreate(savedInstanceState);

        FrameLayout frame = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        frame.addView(mGLSurfaceView);
        ResizeLayout keyboardView = (ResizeLayout) Cocos2dxIMEDispatcher.getKeyboardEditView(this);
        mGLSurfaceView.setCocos2dxEditText((Cocos2dxEditBox) keyboardView.getChildAt(0));
        frame.addView(keyboardView);
        setContentView(frame);

        mNetworkStateMonitor = new NetworkStateMonitor(this,
            state -> sEngineHears.accept("network state: " + state));
        mLayoutWatcher = new LayoutWatcher(this)
            .setHeightListener(height -> sEngineHears.accept("keyboard height: " + height))
            .setRotationListener(rotation -> sEngineHears.accept("rotation: " + rotation));
    }

    @Override
    protected void onDestroy() {
        mNetworkStateMonitor.unregisterReceiver();
        mLayoutWatcher.dismiss();
        super.onDestroy();
    }

    // Patch download: the engine raises these hooks on the UI thread when its patch state changes.
    protected void onPatchDownloadStarted() {
    }

    protected void onPatchDownloadAsk() {
    }

    protected void onPatchDownloadError() {
    }

    /** Delivers the current approval request to the activity again. */
    public static void notifyPendingPatchDownloadAsk() {
        raise(Cocos2dxActivity::onPatchDownloadAsk);
    }

    public static void notifyPendingPatchDownloadError() {
        raise(Cocos2dxActivity::onPatchDownloadError);
    }

    /** Counts the approval requests the engine has raised; each new one is a new generation. */
    public static long patchDownloadAskGeneration() {
        return sAskGeneration;
    }

    public static long patchDownloadErrorGeneration() {
        return sErrorGeneration;
    }

    static void onPatchDownloadStatusChanged(PatchDownloadStatus old, PatchDownloadStatus now) {
        if (now.isWaitingForApproval() && !old.isWaitingForApproval()) {
            sAskGeneration++;
            notifyPendingPatchDownloadAsk();
        } else if (now.isError() && !old.isError()) {
            sErrorGeneration++;
            notifyPendingPatchDownloadError();
        } else if (now.isDownloading() && !old.isDownloading()) {
            raise(Cocos2dxActivity::onPatchDownloadStarted);
        }
    }

    private static void raise(Consumer<Cocos2dxActivity> hook) {
        if (sContext instanceof Cocos2dxActivity) {
            Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
            activity.runOnUiThread(() -> hook.accept(activity));
        }
    }
}
