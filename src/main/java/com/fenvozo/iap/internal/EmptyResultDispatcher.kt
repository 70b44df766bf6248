/*
 * Wraps a result and a four-argument callback as a no-argument task that reports that result with
 * no products and empty item maps.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONObject

internal class EmptyResultDispatcher(private val callback: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit,
                                     private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, emptyList(), emptyMap(), emptyMap())
    }
}
