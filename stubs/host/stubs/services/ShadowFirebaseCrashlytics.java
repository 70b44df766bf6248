/*
 * Stand-in for Crashlytics' report service (Firebase's servers, absent here): a Robolectric shadow
 * of FirebaseCrashlytics that keeps the user id, the custom keys and the log lines it was given,
 * and sends nothing.
 */
package stubs.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    public static final Map<String, String> customKeys = new ConcurrentHashMap<>();
    public static volatile String userId;
    private static FirebaseCrashlytics instance;

    /** Forgets what was asked. */
    public static void reset() {
        logs.clear();
        customKeys.clear();
        userId = null;
    }

    @Implementation
    protected static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                    ClassParameter.from(CrashlyticsCore.class, null));
        }
        return instance;
    }

    @Implementation
    protected void log(String message) {
        logs.add(message);
    }

    @Implementation
    protected void setUserId(String id) {
        userId = id;
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
