/*
 * Wraps a caller's products callback so that each fetch outcome is recorded before the caller sees
 * it. The Google instance supplies the activity context for the log event and the tag for the
 * trace. The products are summarized into a JSON array only for the trace. The original result and
 * list are then forwarded unchanged through InvokeProductsCallback.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONArray
import org.json.JSONObject

class FetchProductsCallback(private val google: Google, private val callback: (Result, List<Product>) -> Unit) :
    (Result, List<Product>) -> Unit {
    override fun invoke(result: Result, products: List<Product>) {
        google.apply {
            addLogEvent(gameActivity.applicationContext, "IAP.fetchProducts", result)
            Logger.trace(
                LogLevel.INFO,
                "$tag.fetchProducts",
                logTagList(LogTag.CALLBACK),
                mapOf(
                    "result" to result.toJSONObject(),
                    "products" to JSONArray(
                        products.map {
                            // Each product becomes one JSON object holding its type and state
                            // names and both of its ids.
                            JSONObject().apply {
                                putIgnoreException("type", it.type.name)
                                putIgnoreException("state", it.state.name)
                                putIgnoreException("product_id", it.productIdentifier)
                                putIgnoreException("stove_product_id", it.stoveProductId)
                            }
                        }
                    )
                )
            )
            // Delivery is queued only after the log event and trace are written, so both exist
            // before the caller reacts.
            ThreadHelper.runOnUiThread(InvokeProductsCallback(callback, result, products))
        }
    }
}
