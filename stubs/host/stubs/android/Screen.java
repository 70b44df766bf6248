/*
 * The device's screen where Robolectric only records: its soft keyboard and its rotation. When the
 * app shows the keyboard (InputMethodManager.showSoftInput), the keyboard takes the bottom 2/5 of
 * the display: each window is given the keyboard's insets and laid out again, and a window's
 * visible display frame leaves the keyboard out (ShadowVisibleFrame; Robolectric's own gives the
 * whole display); hiding it gives the room back. rotate turns the display and lays the windows out
 * again; the configuration stays, as when a device turns between its two landscape sides.
 */
package stubs.android;

import android.app.Application;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Screen {
    private static volatile int keyboardHeight;

    private Screen() {
    }

    /** From now on the keyboard covers the screen while the app shows it. */
    public static void start(Application app) {
        shadowOf(app.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(
            // The insets come after the call that showed the keyboard, as on a device.
            shown -> new Handler(Looper.getMainLooper()).post(() -> keyboard(shown)));
    }

    private static void keyboard(boolean shown) {
        Rect display = new Rect();
        ShadowDisplay.getDefaultDisplay().getRectSize(display);
        keyboardHeight = shown ? display.height() * 2 / 5 : 0;
        WindowInsets insets = new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, keyboardHeight))
            .setVisible(WindowInsets.Type.ime(), shown)
            .build();
        for (View root : windows()) {
            root.dispatchApplyWindowInsets(insets);
            root.requestLayout();
        }
    }

    /** Turns the display to 0, 90, 180 or 270 degrees. */
    public static void rotate(int degrees) {
        if (degrees % 90 != 0 || degrees < 0 || degrees > 270) throw new IllegalArgumentException("rotate 0|90|180|270");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(degrees / 90);
        for (View root : windows()) root.requestLayout();
    }

    /** Every window's root view (activities, dialogs, pop-ups), in the order they were added. */
    public static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
            ReflectionHelpers.loadClass(Screen.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
    }

    /** A window's visible display frame: the display less the keyboard while it shows. */
    @Implements(View.class)
    public static class ShadowVisibleFrame extends ShadowView {
        @Implementation
        @Override
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            outRect.bottom -= keyboardHeight;
        }
    }
}
