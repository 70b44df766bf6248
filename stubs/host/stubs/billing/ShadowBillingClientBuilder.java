/*
 * Robolectric shadow standing in for the Play Store's billing service, which no machine here has:
 * BillingClient.newBuilder(...).build() gives a PlayStoreStandIn in place of the client that binds
 * to the Play Store app, and the purchase listener set on the builder goes to it.
 */
package stubs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        return new PlayStoreStandIn(listener);
    }
}
