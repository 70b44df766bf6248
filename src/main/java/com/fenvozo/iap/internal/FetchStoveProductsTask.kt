/*
 * Packages a product fetch as a no-argument task that can be queued and run later. Running it
 * calls Gateway.item with the activity, the item, user and session ids, and the default header
 * that IAP builds for the activity. The reply goes to a ProductsFetchHandler built over the same
 * callback.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONObject

internal class FetchStoveProductsTask(private val iap: IAP,
                               private val activity: Activity,
                               private val itemId: String,
                               private val userId: String,
                               private val sessionId: String,
                               private val callback: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit) : () -> Unit {
    override fun invoke() {
        Gateway.item(
            activity,
            itemId,
            userId,
            sessionId,
            with(iap) { getDefaultHeader(activity) },
            null,
            ProductsFetchHandler(callback, iap))
    }
}
