/*
 * Holds one store purchase: its ids, its price and its signed receipt data. toPurchaseData
 * flattens it into a JSON object with snake_case keys.
 */
package com.fenvozo.iap.internal

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import java.util.Locale
import org.json.JSONObject

@Keep
data class Receipt(
    val serviceId: String,
    val tid: String,
    val productIdentifier: String,
    val payTypeCode: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Double,
    val orderId: String,
    val receiptData: String?,
    val signature: String?,
    val marketPrice: String?
) {
    fun toPurchaseData(): JSONObject {
        val body = JSONObject()

        body.putIgnoreException("tid", tid)
        body.putIgnoreException("market_product_id", productIdentifier)
        // Locale.US makes the uppercase independent of the device locale. Under a Turkish locale,
        // for example, "i" would become a dotted capital.
        body.putIgnoreException("pay_type_code", payTypeCode.uppercase(Locale.US))
        body.putIgnoreException("currency_on_market", priceCurrencyCode)
        // The micros value is written as given, not divided by one million.
        body.putIgnoreException("price_on_market", priceAmountMicros)
        body.putIgnoreException("market_order_id", orderId)
        // A null receipt, signature or market price becomes an empty string, so all nine keys are
        // always present.
        body.putIgnoreException("market_receipt_data", receiptData ?: "")
        body.putIgnoreException("signature", signature ?: "")
        body.putIgnoreException("market_price", marketPrice ?: "")

        return body
    }

    @Keep
    override fun toString(): String {
        // serviceId is printed, but the currency code and the micros price are left out of this
        // string.
        return "Receipt(serviceId='$serviceId', tid='$tid', productIdentifier='$productIdentifier', payTypeCode='$payTypeCode', orderId='$orderId', receiptData='$receiptData', signature='$signature', marketPrice='$marketPrice')"
    }
}
