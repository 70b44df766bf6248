/*
 * Holds one process-wide IAP instance that callers set and read through static accessors.
 */
package com.fenvozo.iap;

import androidx.annotation.Keep;

import com.fenvozo.iap.internal.IAP;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IAPWrapper {
    public static final IAPWrapper INSTANCE = new IAPWrapper();

    private static IAP iap;

    private IAPWrapper() {
    }

    /**
     * Returns null until setIAP has been called.
     */
    public static final IAP getIAP() {
        return iap;
    }

    public static final void setIAP(IAP iap) {
        // A null argument is rejected with the Kotlin runtime's null-parameter exception.
        Intrinsics.checkNotNullParameter(iap, "iap");
        IAPWrapper.iap = iap;
    }
}
