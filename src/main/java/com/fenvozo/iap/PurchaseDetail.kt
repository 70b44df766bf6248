/*
 * Holds the three order identifiers of a purchase and converts them to and from JSON under the
 * keys in the companion. from needs all three keys and returns null on any JSONException.
 * toJSONObject writes an empty string for a null field, so after a round trip a null identifier
 * comes back as an empty string, not null.
 */
package com.fenvozo.iap

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

/**
 * 단건 상품의 구매 정보입니다.
 */
@Keep
data class PurchaseDetail(

        /**
         * 결제 성공 후 사용되는 거래 ID
         */
        val transactionId: String?,

        /**
         * 스토어 식별자 ID
         */
        val marketOrderId: String?,

        /**
         * 서비스 식별자 ID
         */
        val serviceOrderId:String?
) {

    @Keep
    companion object {

        private const val TransactionIdKey = "transactionId"
        private const val MarketOrderIdKey = "marketOrderId"
        private const val ServiceOrderIdKey = "serviceOrderId"

        /**
         * getString requires each key to exist, so one missing identifier discards the other two
         * as well.
         */
        @Keep
        fun from(jsonString: String): PurchaseDetail? {
            return try {
                val json = JSONObject(jsonString)
                val transactionId = json.getString(TransactionIdKey)
                val marketOrderId = json.getString(MarketOrderIdKey)
                val serviceOrderId = json.getString(ServiceOrderIdKey)
                PurchaseDetail(
                        transactionId,
                        marketOrderId,
                        serviceOrderId)
            } catch (e: JSONException) {
                null
            }

        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()

        // Writing an empty string for null keeps all three keys present, which from needs because
        // its getters reject a missing key.
        json.putIgnoreException(TransactionIdKey, this.transactionId ?: "")
        json.putIgnoreException(MarketOrderIdKey, this.marketOrderId ?: "")
        json.putIgnoreException(ServiceOrderIdKey, this.serviceOrderId ?: "")
        return json
    }

    /**
     * Unlike the generated toString, each value is wrapped in quotes, so a null field prints as
     * 'null'.
     */
    @Keep
    override fun toString() =
            "PurchaseDetail(" +
                    "transactionId='$transactionId', " +
                    "marketOrderId='$marketOrderId', " +
                    "serviceOrderId='$serviceOrderId'" +
                    ")"


}
