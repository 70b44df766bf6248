/*
 * Wraps google.processPurchases for a captured set of purchases into a no-argument task to run
 * later.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.Purchase

class ProcessPurchasesRunnable(
    private val google: Google,
    private val purchases: HashSet<Purchase>
) : () -> Unit {
    override fun invoke() {
        google.processPurchases(purchases)
    }
}
