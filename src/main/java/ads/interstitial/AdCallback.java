/*
 * Abstract callback type for interstitial ad loads, adding no members to AuthRefreshCallback.
 */
package ads.interstitial;

import ads.AuthRefreshCallback;

public abstract class AdCallback extends AuthRefreshCallback {
}
