/*
 * Receives the result of registering a Google purchase with the server, together with its
 * transaction id. On success it schedules LaunchBillingFlow on the UI thread with that id. On
 * failure it passes the Result straight to the callback, and no billing flow starts.
 */
package com.fenvozo.iap.google

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

internal class BillingTokenCallback(
    private val callback: (Result) -> Unit,
    private val productDetails: ProductDetails,
    private val product: Product,
    private val google: Google,
    private val activity: Activity
) : Function2<Result, String?, Unit>  {

    override fun invoke(iResult: Result, tid: String?) {
        if (iResult.isSuccessful) {
            // The id may still be null on success; LaunchBillingFlow then leaves the account id
            // unset.
            LaunchBillingFlow(productDetails, tid, product, google, activity, callback)
                .let(ThreadHelper::runOnUiThread)
        } else {
            callback(iResult)
        }
    }
}
