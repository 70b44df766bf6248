/*
 * Parses a product-list reply and splits its `data` items into one-time products and
 * subscriptions, each keyed by `market_product_id`. It saves the raw reply through Gateway and
 * then hands both maps to the callback. When the request fails or the server returns a nonzero
 * `code`, the callback is not called here; Gateway.restoreProducts gets the failing Result and the
 * same callback instead. Only a JSON parse error reports directly, with two empty maps.
 */
package com.fenvozo.iap

import android.app.Activity
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.iap.internal.Gateway
import org.json.JSONException
import org.json.JSONObject

class ProductListCallback internal constructor(
    private val activity: Activity, private val tid: String,
    private val callback: (Result, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val jsonResponse = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val code = jsonResponse.getInt("code")
                val message = jsonResponse.getString("message")
                if (code == 0) {
                    val productMap: MutableMap<String, JSONObject> = mutableMapOf()
                    val subscriptMap: MutableMap<String, JSONObject> = mutableMapOf()
                    val jsonArray = jsonResponse.getJSONArray("data")
                    val jsonArrayLength = jsonArray.length()
                    for (i in 0 until jsonArrayLength) {
                        val jsonItem = jsonArray.getJSONObject(i)
                        val productIdentifier = jsonItem.getString("market_product_id")
                        // Any `subscript_yn` value other than "N" counts as a subscription. A
                        // missing key defaults to "N", so such an item is filed as a one-time
                        // product.
                        val isSubscription = jsonItem.optString("subscript_yn", "N") != "N"
                        if (isSubscription) {
                            // If two items share a `market_product_id`, the later one overwrites
                            // the earlier one in its map.
                            subscriptMap[productIdentifier] = jsonItem
                        } else {
                            productMap[productIdentifier] = jsonItem
                        }
                    }
                    // The whole reply object is saved before the callback runs, after every item
                    // has parsed without error.
                    Gateway.saveStoveProducts(activity, tid, jsonResponse)
                    callback(result, productMap, subscriptMap)
                } else {
                    Gateway.restoreProducts(activity, tid, Result.makeServerErrorResult(code, message), callback)
                }
            } catch (e: JSONException) {
                callback(Result.makeServerErrorResult(-1, e.toString()), mapOf(), mapOf())
            }
        } else {
            Gateway.restoreProducts(activity, tid, result, callback)
        }
    }
}
