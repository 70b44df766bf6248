/*
 * Builds billing URLs from the configured gateway_url and service_id and sends init, verify,
 * item-list and voided-list requests through Network.performRequest. Each response goes to a
 * handler built from the caller's listener. Every request sends JSON content type with the
 * caller's headers, the IAP module tag and version 2.9.0, and a null body goes as an empty byte
 * array. The POST calls add run_type to the caller's body when a platform type is configured. Item
 * lists are also cached per market in SharedPreferences: saveStoveProducts stores a response, and
 * restoreProducts reads it back and splits it into one-time and subscription products.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.iap.ProductArrayCallback
import com.fenvozo.iap.ProductListCallback
import com.fenvozo.iap.ServerPurchaseCallback
import com.fenvozo.iap.ServerResponseHandler
import com.fenvozo.base.network.Response
import org.json.JSONArray
import org.json.JSONObject

@Keep
object Gateway {
    /**
     * Public JSON field names for product, order and market price data, kept as compile-time
     * constants.
     */
    const val ProductIdKey = "product_id"
    const val PriceLimitCodeKey = "price_limit_code"
    const val OoapTypeKey = "ooap_type"
    const val ServiceOrderIdKey = "service_order_id"
    const val PurchaseDataKey = "purchase_data"
    const val MarketProductIdKey = "market_product_id"
    const val MarketServiceIdKey = "market_service_id"
    const val MarketPrice = "market_price"
    const val CurrencyOnMarketKey = "currency_on_market"
    const val TitleOnMarketKey = "title_on_market"
    const val PriceOnMarketKey = "price_on_market"
    const val ReservedKey = "reserved"
    const val PayTypeCodeKey = "pay_type_code"

    /**
     * Private response field names; in restoreProducts, DataKey names the cached product array and
     * SubsYnKey the flag that marks subscriptions.
     */
    private const val ResponseCodeKey = "code"
    private const val ResponseMessageKey = "message"
    private const val DebugMessageKey = "debug_message"
    private const val TidKey = "tid"
    private const val DataKey = "data"
    private const val SubsYnKey = "subscript_yn"

    @Keep
    @JvmStatic
    fun initialize(activity: Activity, headers: Map<String, String>, requestBody: JSONObject?, listener: (Result, String?) -> Unit) {
        // With gateway_url G and service_id S the URL becomes G/billing-iap/v3.0/init/S.
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        val url = "$gatewayUrl/billing-iap/v3.0/init/$serviceId"

        // run_type is written into the caller's own JSONObject, so the caller sees the added key;
        // it is skipped when there is no body or the platform type is empty.
        if (requestBody != null) {
            val platformType = Constants["runningPlatformType", ""]
            if (platformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", platformType)
            }
        }

        // A null body is sent as an empty byte array, not as the text null.
        Request(
            url,
            HttpMethod.POST,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                // The listener is not called here; only the handler built from it gets the
                // response.
                Network.performRequest(it, ServerResponseHandler(listener, activity))
            }
    }

    @Keep
    @JvmStatic
    fun initializeGoogle(activity: Activity, headers: Map<String, String>, requestBody: JSONObject?, listener: (Result, String?) -> Unit) {
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        // Same flow as initialize, but it uses the v4.0 init path and passes the response to
        // ServerPurchaseCallback instead of ServerResponseHandler.
        val url = "$gatewayUrl/billing-iap/v4.0/init/$serviceId"

        if (requestBody != null) {
            val platformType = Constants["runningPlatformType", ""]
            if (platformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", platformType)
            }
        }

        Request(
            url,
            HttpMethod.POST,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                Network.performRequest(it, ServerPurchaseCallback(listener, activity))
            }
    }

    @Keep
    @JvmStatic
    fun item(
        activity: Activity,
        marketCode: String,
        languageCode: String,
        countryCode: String,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit
    ) {
        // /item/iap/{market_code}/{service_id}/list
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        // Path segments and query values are inserted as given; for language en and country US the
        // query ends ?language=en&nation=US.
        val url = "$gatewayUrl/billing-iapitem/v3.0/item/iap/$marketCode/$serviceId/list?language=$languageCode&nation=$countryCode"
        Request(
            url,
            HttpMethod.GET,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                Network.performRequest(it, ProductListCallback(activity, marketCode, listener))
            }
    }

    /**
     * Serves products from the per-market cache instead of the network. If a cached response
     * exists, it is split by subscript_yn and reported as success. If not, the given result is
     * passed on with two empty maps.
     */
    fun restoreProducts(
        activity: Activity,
        marketCode: String,
        result: Result,
        listener: (Result, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit
    ) {
        val products = mutableMapOf<String, JSONObject>()
        val subsProducts = mutableMapOf<String, JSONObject>()
        val serverProducts = getServerProducts(activity, marketCode)
        // An empty string means nothing is cached, and getServerProducts also turns a missing
        // value into an empty string.
        if (serverProducts.isNotEmpty()) {
            // The org.json constructor and getJSONArray throw JSONException on malformed text or a
            // missing data key, and the exception propagates out of this method.
            val responseObject = JSONObject(serverProducts)
            val dataArray = responseObject.getJSONArray(DataKey)
            val count = dataArray.length()
            var item: JSONObject
            for (i in 0 until count) {
                item = dataArray.getJSONObject(i)
                // getString throws if an item has no market_product_id, and a repeated id replaces
                // the earlier item in its map.
                val market_product_id = item.getString(MarketProductIdKey)
                val subscript_yn = item.optString(SubsYnKey, "N")
                // Any flag other than exactly N counts as a subscription, so "Y" or "n" go to
                // subsProducts. A missing flag defaults to N and goes to products.
                if (subscript_yn != "N") {
                    subsProducts[market_product_id] = item
                } else {
                    products[market_product_id] = item
                }
            }

            // On this path the incoming result is ignored, and a non-empty cache always reports
            // Result.successResult.
            listener.invoke(Result.successResult, products, subsProducts)
        } else {
            listener.invoke(result, products, subsProducts)
        }
    }

    /**
     * Reads the product key from a preferences file named after the market code, the same file and
     * key saveStoveProducts writes; a null lookup becomes an empty string.
     */
    private fun getServerProducts(activity: Activity, marketCode: String): String {
        return activity.getSharedPreferences("com.fenvozo.iap.$marketCode.products", Context.MODE_PRIVATE)
            .get(activity.applicationContext, "product", "") ?: ""
    }

    /**
     * Replaces any earlier cached response for this market with the full JSON text, which
     * restoreProducts later parses back.
     */
    fun saveStoveProducts(activity: Activity, marketCode: String, response: JSONObject) {
        activity.getSharedPreferences("com.fenvozo.iap.$marketCode.products", Context.MODE_PRIVATE)
            .put(activity.applicationContext, "product", response.toString())
    }

    @Keep
    @JvmStatic
    fun verify(
        activity: Activity,
        verifyType: VerifyType,
        receipt: Receipt,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, Response?, String, String?) -> Unit
    ) {
        // /verify/{verify_type}/{service_id}
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        // verifyType.name puts the enum constant's declared name into the path exactly as written,
        // case included.
        val url = "$gatewayUrl/billing-iap/v3.0/verify/${verifyType.name}/$serviceId"
        if (requestBody != null) {
            val platformType = Constants["runningPlatformType", ""]
            if (platformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", platformType)
            }
        }
        Request(
            url,
            HttpMethod.POST,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                // The receipt goes only to the handler and is not added to the request, so any
                // receipt data the server needs must already be in requestBody.
                Network.performRequest(
                    it,
                    VerifyResponseHandler(activity, receipt, listener)
                )
            }
    }

    @Keep
    @JvmStatic
    fun verifyGoogle(
        activity: Activity,
        receipt: Receipt,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, Response?, String, String?) -> Unit
    ) {
        // /verify/{service_id}
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        // The v4.0 verify path has no verify-type segment and uses ReceiptVerifyResponseHandler;
        // otherwise it follows the same steps as verify.
        val url = "$gatewayUrl/billing-iap/v4.0/verify/$serviceId"
        if (requestBody != null) {
            val platformType = Constants["runningPlatformType", ""]
            if (platformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", platformType)
            }
        }
        Request(
            url,
            HttpMethod.POST,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                Network.performRequest(
                    it,
                    ReceiptVerifyResponseHandler(activity, receipt, listener)
                )
            }
    }

    @Keep
    @JvmStatic
    fun voided(headers: Map<String, String>, requestBody: JSONObject?, listener: (Result, JSONArray) -> Unit) {
        // /item/iap/{service_id}/voidedlist
        val gatewayUrl = Constants["gateway_url", ""]
        val serviceId = Constants["service_id", ""]
        // Unlike item, this path has no market segment, and no run_type is added to the body.
        val url = "$gatewayUrl/billing-iapitem/v3.0/item/iap/$serviceId/voidedlist"
        Request(
            url,
            HttpMethod.GET,
            requestBody?.toString()?.toByteArray() ?: "".toByteArray(),
            "application/json",
            headers
        )
            .setModule("IAP")
            .setVersion("2.9.0")
            .let {
                Network.performRequest(it, ProductArrayCallback(listener))
            }
    }

    /**
     * Integer codes that skip from 4 to 10, so look constants up by value, never by ordinal.
     */
    @Keep
    enum class IAPServerResponse(val value: Int) {
        SubsSkip(2),
        SuccessButMemberNoMismatch(3),
        SuccessButGuidMismatch(4),
        WaitingVerify(10),
        WaitingSupply(11),
        WaitingNoti(12)
    }
}
