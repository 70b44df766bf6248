/*
 * Stand-in for Adjust's servers (absent here): a Robolectric shadow of Adjust.trackEvent that keeps
 * each event it was given, and sends nothing.
 */
package stubs.services;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Adjust.class)
public class ShadowAdjust {
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void trackEvent(AdjustEvent event) {
        events.add(event);
    }
}
