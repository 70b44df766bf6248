/*
 * Second step of fetching products. It takes the stove product list and the per-id JSON maps. On
 * success it starts the in-app purchase query, whose results go to HandleInAppProductsResult.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONObject

class HandleStoveProductsResult(private val callback: FetchProductsCallback, private val google: Google) :
    (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit {
    override fun invoke(
        result: Result,
        productsFromStove: List<Product>,
        inAppFromStove: Map<String, JSONObject>,
        subsFromStove: Map<String, JSONObject>
    ) {
        if (result.isSuccessful) {
            // Must come before the query, because MergeProductDetailsCallback calls getValue on this
            // map for every returned id.
            google.productInfoMap = inAppFromStove
            google.queryInAppPurchases(productsFromStove, HandleInAppProductsResult(callback, google))
        } else {
            // The incoming error result is not forwarded; the caller gets code 40004 with an empty
            // list instead.
            ThreadHelper.runOnUiThread(ReportInvalidProductError(callback))
        }
    }
}
