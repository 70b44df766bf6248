package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window is laid out around the display cutout. The setting exists from Android P on;
 * on older versions this does nothing.
 */
public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    /** mode is one of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*. */
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = mode;
        }
    }
}
