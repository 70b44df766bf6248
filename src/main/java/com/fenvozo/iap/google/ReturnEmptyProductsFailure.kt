/*
 * Forwards a failed result to the fetch callback together with an empty product list.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

class ReturnEmptyProductsFailure(private val callback: FetchProductsCallback, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, emptyList())
    }
}
