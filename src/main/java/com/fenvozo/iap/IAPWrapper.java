package com.fenvozo.iap;

import androidx.annotation.Keep;

import com.fenvozo.iap.internal.IAP;

import qa.l_2;

@Keep
public final class IAPWrapper {
    public static final IAPWrapper INSTANCE = new IAPWrapper();

    private static IAP iap;

    private IAPWrapper() {
    }

    public static final IAP getIAP() {
        return iap;
    }

    /**
     * Replaces any previously stored instance.
     */
    public static final void setIAP(IAP iap) {
        l_2.e(iap, "iap");
        IAPWrapper.iap = iap;
    }
}
