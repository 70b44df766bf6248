/*
 * Opens RepaymentActivity, then stores the Google instance and the completion handler in static
 * fields. CallbackFunction later finds the handler there and clears it.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.content.Intent

class StartRepaymentActivity(
    private val activity: Activity,
    private val handler: HandleVoidedPurchasesResult,
    private val google: Google
) :
    () -> Unit {
    override fun invoke() {
        val intent = Intent(activity.applicationContext, RepaymentActivity::class.java)
        activity.startActivity(intent)
        Google.iap = google
        Google.handleVoidedPurchasesListener = handler
    }
}
