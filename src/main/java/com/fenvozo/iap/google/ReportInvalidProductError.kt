/*
 * Reports error 40004 InvalidProduct to the fetch callback, with an empty product list.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

class ReportInvalidProductError(private val callback: FetchProductsCallback) : () -> Unit {
    override fun invoke() {
        callback.invoke(Result("com.fenvozo.iap", 40004, "InvalidProduct"), emptyList())
    }
}
