/*
 * Runs after the gateway has verified a purchase. It traces the raw purchase, then reports to
 * every registered purchase listener with the product and a PurchaseDetail.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.Purchase
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail

class NotifyPurchaseListeners(
    private val google: Google,
    private val purchase: Purchase,
    private val product: Product?,
    private val fallbackProductId: String?
) :
    (Result, Response?, String?, String?) -> Unit {
    override fun invoke(result: Result, response: Response?, productId: String?, orderId: String?) {
        Logger.trace(
            LogLevel.INFO,
            "${google.tag}.handlePurchase",
            logTagList("Gateway.verify"),
            mapOf("purchase" to purchase.toString())
        )
        google.purchaseListeners.forEach { listener ->
            val resultToReturn = if (result.errorCode == 30011) {
                Result.successResult
            } else {
                result
            }
            // The product id from the response is preferred, and fallbackProductId is used only
            // when it is null. The detail pairs the store's order id with the order id passed in.
            listener.invoke(
                resultToReturn,
                product,
                PurchaseDetail(productId ?: fallbackProductId, purchase.orderId, orderId)
            )
        }
    }
}
