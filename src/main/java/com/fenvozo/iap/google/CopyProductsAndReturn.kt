/*
 * Hands the fetch callback a success result with a fresh list in which each stored product is
 * copied with copy().
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

class CopyProductsAndReturn(private val callback: FetchProductsCallback, private val google: Google) :
    () -> Unit {
    override fun invoke() {
        callback.invoke(Result.successResult, google.products.map { it.copy() })
    }
}
