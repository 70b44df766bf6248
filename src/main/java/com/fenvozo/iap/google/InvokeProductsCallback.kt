/*
 * Captures a products callback together with its result and list, so ThreadHelper.runOnUiThread
 * can run the delivery later without arguments.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

class InvokeProductsCallback(
    private val callback: (Result, List<Product>) -> Unit,
    private val result: Result,
    private val products: List<Product>
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, products)
    }
}
