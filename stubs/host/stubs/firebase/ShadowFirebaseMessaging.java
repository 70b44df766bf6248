/*
 * Stand-in for Google's push registration service (Firebase Cloud Messaging), which no machine here
 * reaches: FirebaseMessaging.getInstance() answers without a configured FirebaseApp, getToken()
 * answers a registration token of the stand-in's own making (one per process until deleteToken()).
 * Messages are delivered by handing a RemoteMessage to the app's FirebaseMessagingService.
 */
package stubs.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String token;

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = Shadow.newInstanceOf(FirebaseMessaging.class);
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(currentToken());
    }

    @Implementation
    protected Task<Void> deleteToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            token = null;
        }
        return Tasks.forResult(null);
    }

    /** The token the stand-in hands out now (made on first use). */
    public static synchronized String currentToken() {
        if (token == null) token = "standin-" + UUID.randomUUID();
        return token;
    }

    @Resetter
    public static synchronized void reset() {
        instance = null;
        token = null;
    }
}
