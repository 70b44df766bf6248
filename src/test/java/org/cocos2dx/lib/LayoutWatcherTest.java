/*
 * Builds a Cocos2dxActivity and attaches a LayoutWatcher whose listener collects rotations. For
 * each rotation in a list, it sets the display rotation and fires a global layout, then checks
 * which values were reported and in what form.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S7: LayoutWatcher reports rotation changes on layout; only 90 and 270 keep their value. */
@RunWith(RobolectricTestRunner.class)
public class LayoutWatcherTest {
    @Test
    public void reportsRotationChanges() {
        Activity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        List<Integer> rotations = new ArrayList<>();
        LayoutWatcher watcher = new LayoutWatcher(activity).setRotationListener(rotations::add);
        // Idling first lets the initial layout run, and the starting rotation is not among the
        // reported values.
        shadowOf(Looper.getMainLooper()).idle();

        for (int rotation : new int[] {Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_0,
                Surface.ROTATION_270, Surface.ROTATION_270}) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
            // The layout is dispatched by hand, because changing the shadow display's rotation
            // alone triggers nothing.
            watcher.getContentView().getViewTreeObserver().dispatchOnGlobalLayout();
        }

        // From 90, 180, 0, 270, 270 the listener gets 90, 0, 270 in degrees. 180 is never
        // reported, and the repeated 270 is reported once.
        assertEquals(Arrays.asList(90, 0, 270), rotations);
    }
}
