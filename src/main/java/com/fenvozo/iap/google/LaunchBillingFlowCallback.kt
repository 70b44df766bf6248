/*
 * Runs after a readiness check for a Google purchase. On success it logs the check and builds a
 * JSON order request from the product, the signed-in user's game profile and any optional order
 * data. It sends this request with the default headers through Gateway.initializeGoogle.
 * BillingTokenCallback receives the reply and, on success, launches billing with the returned
 * transaction id. A failed check skips the request and goes straight to the callback.
 */
package com.fenvozo.iap.google

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.fenvozo.auth.Auth
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.internal.Gateway
import java.util.Locale
import org.json.JSONObject

internal class LaunchBillingFlowCallback(
    private val google: Google,
    private val product: Product,
    private val activity: Activity,
    private val serviceOrderId: String?,
    private val optional: Optional?,
    private val callback: (Result) -> Unit,
    private val productDetails: ProductDetails
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Logger.trace(
                name = "${google.tag}.startPurchaseInternal",
                tags = logTagList("checkReadyToPurchase"),
                data = mapOf(
                    "product_id" to product.stoveProductId,
                    "product_identifier" to product.productIdentifier,
                    "result" to result.toJSONObject()
                )
            )
            // The header and the language and country codes all come from the Google instance, so
            // they match the rest of its requests.
            val header = with(google) { getDefaultHeader(activity) }
            val requestBody = JSONObject().apply {
                putIgnoreException("market_code", "GOOGLE_PLAY")
                putIgnoreException("delivery_method", "NOTI")
                putIgnoreException("language", with(google) { getLanguageCode() })
                putIgnoreException("nation", with(google) { getCountryCode() })
                // World and character number are added only when the access token has a user with
                // a game profile and the value itself is non-null; otherwise the key is left out.
                Auth.accessToken?.user?.gameProfile?.run {
                    world?.let { putIgnoreException("world_id", it) }
                    characterNumber?.let { putIgnoreException("character_no", it) }
                }
                putIgnoreException("product_id", product.stoveProductId)
                // Locale.US keeps the uppercased type name the same whatever the device locale is.
                putIgnoreException("pay_type_code", product.type.name.uppercase(Locale.US))
                putIgnoreException("currency_on_market", product.priceCurrencyCode)
                // price_on_market carries the micros amount, while market_price carries the
                // product's price field.
                putIgnoreException("price_on_market", product.priceAmountMicros)
                putIgnoreException("title_on_market", product.localizedTitle)
                putIgnoreException("market_price", product.price)
                // The service order id and the optional fields are added only when present, so an
                // absent value leaves out the key instead of writing null.
                serviceOrderId?.let { putIgnoreException("service_order_id", it) }
                optional?.let { opt ->
                    opt.userLimitCode?.let { putIgnoreException("price_limit_code", it) }
                    opt.reserved?.let { putIgnoreException("reserved", it) }
                }
            }
            Gateway.initializeGoogle(
                activity,
                header,
                requestBody,
                BillingTokenCallback(callback, productDetails, product, google, activity)
            )
        } else {
            callback(result)
        }
    }
}
