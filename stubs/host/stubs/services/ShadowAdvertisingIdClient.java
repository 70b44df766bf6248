/*
 * Stand-in for Google Play services' advertising-id service (absent here): a Robolectric shadow of
 * AdvertisingIdClient.getAdvertisingIdInfo that answers with the device's advertising id, one of
 * its own making, and whether the user limited ad tracking (off unless a test turns it on).
 */
package stubs.services;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    public static final String ID = UUID.randomUUID().toString();
    public static volatile boolean limitAdTracking;

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(ID, limitAdTracking);
    }
}
