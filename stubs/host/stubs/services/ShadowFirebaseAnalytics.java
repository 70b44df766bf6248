/*
 * Stand-in for the measurement service behind Firebase Analytics (Google Play services and its
 * servers, absent here): a Robolectric shadow of FirebaseAnalytics that keeps each event with its
 * parameters, the user id and the user properties it was given, and sends nothing.
 */
package stubs.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    public static final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userProperties = new ConcurrentHashMap<>();
    public static volatile String userId;
    private static FirebaseAnalytics instance;

    /** Forgets what was asked. */
    public static void reset() {
        events.clear();
        userProperties.clear();
        userId = null;
    }

    /** The events of one name, in order. */
    public static List<Bundle> events(String name) {
        List<Bundle> found = new CopyOnWriteArrayList<>();
        for (Pair<String, Bundle> event : events) {
            if (event.first.equals(name)) found.add(event.second);
        }
        return found;
    }

    /** No measurement client to keep: the instance has none. */
    @Implementation
    protected void __constructor__(zzdv client) {
    }

    @Implementation
    protected static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseAnalytics.class,
                    ClassParameter.from(zzdv.class, null));
        }
        return instance;
    }

    @Implementation
    protected void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    @Implementation
    protected void setUserId(String id) {
        userId = id;
    }

    @Implementation
    protected void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value);
    }
}
