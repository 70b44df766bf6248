/*
 * Delivers a successful fetch to the callback as one list holding the in-app products first and
 * then the subscriptions. The raw item maps they were built from are passed alongside.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONObject

internal class ProductsResultDispatcher(private val callback: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit,
                                        private val inAppProducts: ArrayList<Product>,
                                        private val subsProducts: ArrayList<Product>,
                                        private val inAppFromStove: Map<String, JSONObject>,
                                        private val subsFromStove: Map<String, JSONObject>) : () -> Unit {
    override fun invoke() {
        // The result here is always Result.successResult. Failed fetches reach the callback
        // through EmptyResultDispatcher instead.
        callback.invoke(Result.successResult, inAppProducts + subsProducts, inAppFromStove, subsFromStove)
    }
}
