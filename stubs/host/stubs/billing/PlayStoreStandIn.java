/*
 * Stand-in for the Play Store's billing service (the client side of Google Play Billing 8), which
 * no machine here has; ShadowBillingClientBuilder hands it out. It connects at once, answers
 * product details for the ids asked (title = id, 0.99 USD), and answers every purchase flow
 * unpaid: USER_CANCELED. Only test code may set `paid`, which makes the next flows answer a
 * PURCHASED purchase (no signature) carrying the account id the flow was given; the client then
 * reports it as owned, as nothing here consumes it. Answers arrive on the main looper, as the
 * library's do.
 */
package stubs.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public final class PlayStoreStandIn extends BillingClient {
    /** Set only by tests (and reset by them): purchase flows then end PURCHASED instead of canceled. */
    public static volatile boolean paid;

    private static final AtomicInteger orders = new AtomicInteger();
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private final List<Purchase> owned = new java.util.concurrent.CopyOnWriteArrayList<>();

    PlayStoreStandIn(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult ok() {
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult unsupported() {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "not offered by the stand-in");
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        try {
            // The library exposes the asked products only under minified accessors (8.0.0):
            // zza() is the product list, Product.zza() its id and zzb() its type.
            Constructor<ProductDetails> make = ProductDetails.class.getDeclaredConstructor(String.class);
            make.setAccessible(true);
            for (Object o : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) o;
                JSONObject offer = new JSONObject().put("priceAmountMicros", 990000L)
                        .put("priceCurrencyCode", "USD").put("formattedPrice", "$0.99");
                JSONObject json = new JSONObject().put("productId", product.zza()).put("type", product.zzb())
                        .put("title", product.zza()).put("name", product.zza()).put("description", product.zza())
                        .put("oneTimePurchaseOfferDetails", offer);
                details.add(make.newInstance(json.toString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> detailsListener.onProductDetailsResponse(ok(),
                QueryProductDetailsResult.create(details, Collections.emptyList())));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        main.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), new ArrayList<>(owned)));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "unpaid"), null));
            return ok();
        }
        try {
            // zzk() is the product details list and zze() the obfuscated account id (8.0.0).
            ProductDetails details = ((BillingFlowParams.ProductDetailsParams) params.zzk().get(0)).zza();
            int n = orders.incrementAndGet();
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + n)
                    .put("packageName", activity.getPackageName())
                    .put("productId", details.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + n)
                    .put("quantity", 1)
                    .put("acknowledged", false);
            if (params.zze() != null) json.put("obfuscatedAccountId", params.zze());
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(json.toString(), ""));
            owned.addAll(purchases);
            main.post(() -> listener.onPurchasesUpdated(ok(), purchases));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok();
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return unsupported();
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return unsupported();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return unsupported();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return unsupported();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        main.post(() -> l.onAcknowledgePurchaseResponse(unsupported()));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> l.onConsumeResponse(unsupported(), params.getPurchaseToken()));
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        main.post(() -> l.onAlternativeBillingOnlyTokenResponse(unsupported(), null));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        main.post(() -> l.onExternalOfferReportingDetailsResponse(unsupported(), null));
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
        main.post(() -> l.onBillingConfigResponse(unsupported(), null));
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        main.post(() -> l.onAlternativeBillingOnlyAvailabilityResponse(unsupported()));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        main.post(() -> l.onExternalOfferAvailabilityResponse(unsupported()));
    }
}
