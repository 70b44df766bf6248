/*
 * Builds Google Play billing parameters for a single product, writes a market-purchase trace and
 * launches the billing flow on the given activity. When a transaction id is present, it is
 * attached in Base64 as the account identifier so that it travels with the purchase. The callback
 * receives Result.successResult once launchBillingFlow returns.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.util.Base64
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import java.util.Locale

internal class LaunchBillingFlow(
    private val productDetails: ProductDetails,
    private val tid: String?,
    private val product: Product,
    private val google: Google,
    private val activity: Activity,
    private val callback: (Result) -> Unit
) : () -> Unit {

    override fun invoke() {
        val productDetailsParamsList = BillingFlowParams
            .ProductDetailsParams.newBuilder().setProductDetails(productDetails).let { listOf(it.build()) }
            .let { BillingFlowParams.newBuilder().setProductDetailsParamsList(it) }
            .let {
                // A null tid leaves the account id unset. Otherwise the tid's UTF-8 bytes are
                // Base64-encoded with NO_WRAP, so the value contains no line breaks.
                if (tid == null)
                    it
                else
                    it.setObfuscatedAccountId(
                        Base64.encodeToString(
                            tid.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )
                    )
            }.build()
            .also {
                val tag = logTagList("call")
                // The trace records an empty string when there is no tid.
                val transactionId = tid ?: ""
                Logger.trace(
                    name = "GooglePlay.MarketPurchase",
                    tags = tag,
                    data = mapOf(
                        "market_code" to "GOOGLE_PLAY",
                        "tid" to transactionId,
                        "product_id" to product.productIdentifier,
                        "stove_product_id" to product.stoveProductId,
                        "product_type" to product.type.name.uppercase(Locale.ROOT),
                        "price" to product.price,
                        "currency" to product.priceCurrencyCode
                    )
                )
            }
        google.billingClient.launchBillingFlow(activity, productDetailsParamsList)
        // This Result reflects only that the launch call returned, not whether the user completed
        // the purchase.
        callback(Result.successResult)
    }
}
