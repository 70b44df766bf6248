/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxHelper. The engine is not rebuilt
 * here; this gives the members the app calls. Its native methods are the engine's keyboard
 * entries; under Robolectric a shadow (stubs/host) plays the engine's part.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static DisplayMetrics getDisplayRealMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The display cutout's safe insets as {top, left, right, bottom}; zeros without a cutout. */
    public static int[] getSafeInsets() {
        int[] insets = new int[4];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = getActivity().getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
            if (cutout != null) {
                insets[0] = cutout.getSafeInsetTop();
                insets[1] = cutout.getSafeInsetLeft();
                insets[2] = cutout.getSafeInsetRight();
                insets[3] = cutout.getSafeInsetBottom();
            }
        }
        return insets;
    }

    public static native void nativeKeyboardShow(int yPos, int screenHeight);

    public static native void nativeKeyboardHide();

    public static native int nativeGetInputMaxLength();
}
