/*
 * Runnable that starts one interstitial ad load on whichever thread runs it. run builds a zzbsl
 * from the stored context and unit id, then passes it the request's internal form and the
 * callback. An IllegalStateException from that load is reported through zzbzy under the label
 * "InterstitialAd.load" instead of reaching the thread.
 */
package ads.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbsl;
import com.google.android.gms.internal.ads.zzbzy;

import ads.SsoKeyCallback;

final class AdLoadTask implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final SsoKeyCallback requestInfo;
    private final AdCallback listener;

    AdLoadTask(Context context, String str, SsoKeyCallback adRequest, AdCallback adLoadCallback) {
        this.context = context;
        this.adUnitId = str;
        this.requestInfo = adRequest;
        this.listener = adLoadCallback;
    }

    @Override
    public final void run() {
        AdCallback adLoadCallback = this.listener;
        SsoKeyCallback adRequest = this.requestInfo;
        Context context = this.context;
        String str = this.adUnitId;
        try {
            // Only IllegalStateException is caught, so any other runtime exception from the load
            // still propagates to the executing thread.
            new zzbsl(context, str).zza(adRequest.internalRequest(), adLoadCallback);
        } catch (IllegalStateException e) {
            zzbzy.zza(context).zzh(e, "InterstitialAd.load");
        }
    }
}
