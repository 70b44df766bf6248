/*
 * Turns the two item maps from a product fetch into the callback's answer. On failure it queues an
 * EmptyResultDispatcher carrying the failing result, so no partial data is reported. On success it
 * builds products and queues a ProductsResultDispatcher. Both paths go through
 * ThreadHelper.runOnUiThread.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.iap.ProductType
import com.fenvozo.iap.Product
import org.json.JSONObject

internal class ProductsFetchHandler(private val callback: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit,
                                    private val iap: IAP) : Function3<Result, Map<String, JSONObject>, Map<String, JSONObject>, Unit> {
    override fun invoke(result: Result, inAppFromStove: Map<String, JSONObject>, subsFromStove: Map<String, JSONObject>) {
        if (!result.isSuccessful) {
            ThreadHelper.runOnUiThread(EmptyResultDispatcher(callback, result))
        } else {
            // Build products from the server's item maps and report them on the UI thread
            val inAppProducts = inAppFromStove.toList().map { iap.makeStoveProduct(ProductType.inapp, it.first, it.second) }
            val subsProducts = subsFromStove.toList().map { iap.makeStoveProduct(ProductType.subs, it.first, it.second) }

            ThreadHelper.runOnUiThread(ProductsResultDispatcher(callback,
                ArrayList(inAppProducts), ArrayList(subsProducts), inAppFromStove, subsFromStove))
        }
    }

}
