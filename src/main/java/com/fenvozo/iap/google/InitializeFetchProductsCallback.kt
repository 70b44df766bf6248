/*
 * Lets initialization finish after a product fetch by reporting success to HandleInitializeResult,
 * whatever result and list the fetch produced.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

class InitializeFetchProductsCallback(private val handler: HandleInitializeResult) :
    (Result, List<Product>) -> Unit {
    override fun invoke(result: Result, products: List<Product>) {
        handler.invoke(Result.successResult)
    }
}
