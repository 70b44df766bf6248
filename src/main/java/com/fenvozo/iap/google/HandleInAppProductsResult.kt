/*
 * Finishes the in-app product query. On success the list is stored on Google and a copy is
 * returned; on failure the caller gets the failing result with an empty list.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

class HandleInAppProductsResult(private val callback: FetchProductsCallback, private val google: Google) :
    (Result, List<Product>) -> Unit {
    override fun invoke(result: Result, products: List<Product>) {
        if (result.isSuccessful) {
            // This must be set before posting, because CopyProductsAndReturn reads google.products
            // when it runs.
            google.products = products
            ThreadHelper.runOnUiThread(CopyProductsAndReturn(callback, google))
        } else {
            ThreadHelper.runOnUiThread(ReturnEmptyProductsFailure(callback, result))
        }
    }
}
