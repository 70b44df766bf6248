/*
 * Declares the in-app purchase API that callers use to initialize, fetch products, buy, consume
 * and track voided purchases, and supplies default helpers that implementations share. The fetch
 * helpers do no network work themselves: each wraps the receiver and its arguments in a task
 * object and hands it to ThreadHelper's default thread, so results arrive only through the
 * callback. The header and body builders read the Locale, stored Constants and the current Auth
 * access token on every call, so they reflect whoever is signed in at that moment.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import android.os.Build
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.ProductType
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import com.fenvozo.iap.PurchaseDetail
import org.json.JSONArray

@Keep
interface IAP {
  @Keep
  fun setListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)

  @Keep
  fun handleVoidedPurchases(activity: Activity, listener: (Result) -> Unit)

  @Keep
  fun fetchProducts(listener: (Result, List<Product>) -> Unit)

  /**
   * This is a member extension, so it can only be called where an IAP is in scope. The language
   * and country defaults are computed at call time, not once.
   */
  @Keep
  fun IAP.fetchStoveProducts(
      gameActivity: Activity,
      marketCode: String,
      languageCode: String = getLanguageCode(),
      countryCode: String = getCountryCode(),
      callback: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit
  ) {
    ThreadHelper.runOnDefaultThread(FetchStoveProductsTask(this, gameActivity, marketCode, languageCode, countryCode, callback))
  }

  @Keep
  fun fetchVoidedPurchases(listener: (Result, JSONArray) -> Unit)

  @Keep
  fun IAP.fetchVoidedPurchases(gameActivity: Activity, listener: (Result, JSONArray) -> Unit) {
    ThreadHelper.runOnDefaultThread(FetchVoidedPurchasesTask(this, gameActivity, listener))
  }

  @Keep
  fun addListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)

  @Keep
  fun removeListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)

  @Keep
  fun initialize(listener: (Result) -> Unit)

  @Keep
  fun consume(product: Product, listener: (Result) -> Unit)

  @Keep
  fun flush(): Boolean

  @Keep
  fun setCustomBillingGUID(guid: String)

  @Keep
  fun startPurchase(activity: Activity, product: Product, listener: (Result) -> Unit)

  @Keep
  fun startPurchase(activity: Activity, product: Product, serviceOrderId: String? = null, optional: Optional? = null, listener: (Result) -> Unit)

  /**
   * Returns the default Locale's language whenever both language and country are non-null. Only
   * otherwise does it fall back to the stored "lang" setting, or "ko" when that is unset.
   */
  @Keep
  fun IAP.getLanguageCode(): String {
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country

    if (language != null && country != null) {
      return language
    }

    return Constants.get("lang", "ko")
  }

  @Keep
  fun IAP.getCountryCode(): String {
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country

    // A numeric region code (e.g. "419") is not a country; use the configured nation instead.
    if (Regex("[0-9]{3}").findAll(country!!).count() > 0) {
      return Constants.get("nation", "KR")
    }

    // Example: a Locale of en_US passes the digit check and returns "US". The stored "nation"
    // below is reached only when the language is null.
    if (language != null) {
      return country
    }

    return Constants.get("nation", "KR")
  }

  /**
   * Built fresh on each call, so the token and locale values track the current state.
   * Accept-Language joins the two codes, so "en" and "US" give "en-US".
   */
  @Keep
  fun IAP.getDefaultHeader(activity: Activity): Map<String, String> = mapOf(
      "Authorization" to "Bearer ${Auth.getAccessToken()?.token}",
      "Accept-Language" to "${getLanguageCode()}-${getCountryCode()}",
      "OS-Version" to Build.VERSION.SDK_INT.toString(),
      "SDK-Version" to "2.9.0",
      "gds-info" to Constants.get("gds", ""),
      "SDK-Language" to Localization.getLanguageString(activity),
  )

  @Keep
  fun IAP.useCustomBillingGUID(): Boolean = Constants.get("use_custom_billing_guid", false)

  /**
   * Example: market "M", guid "G" and a profile with world 3 give keys market_code, guid,
   * delivery_method (the enum's name), language, nation, user_id and world_id. character_no is
   * added only when the profile has one, and it is sent as a long.
   */
  @Keep
  fun IAP.getDefaultBody(marketCode: String, cashGuid: String, deliveryMethod: DeliveryMethod, languageCode: String = getLanguageCode(), countryCode: String = getCountryCode()): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.putIgnoreException("market_code", marketCode)
    jsonObject.putIgnoreException("guid", cashGuid)
    jsonObject.putIgnoreException("delivery_method", deliveryMethod.name)
    jsonObject.putIgnoreException("language", languageCode)
    jsonObject.putIgnoreException("nation", countryCode)

    // Precondition: a user must be signed in, because a missing token throws here before any body
    // is returned.
    val accessToken = Auth.getAccessToken()!!

    jsonObject.putIgnoreException("user_id", accessToken.user.userId)

    accessToken.user.gameProfile?.let {
      it.world?.let { world -> jsonObject.putIgnoreException("world_id", world) }
      it.characterNumber?.let { characterNumber -> jsonObject.putIgnoreException("character_no", characterNumber.toLong()) }
    }

    return jsonObject
  }

  /**
   * Returns true only for a server-error result whose response status is 401, 403 or 500, or whose
   * errorCode is -1. A null response can still qualify through the errorCode. Any non-server
   * result returns false whatever its status.
   */
  @Keep
  fun IAP.isKongError(result: Result, response: Response?): Boolean {
    return if (result.isServerError) {
      response?.statusCode == HttpsURLConnection.HTTP_UNAUTHORIZED ||
          response?.statusCode == HttpsURLConnection.HTTP_FORBIDDEN ||
          response?.statusCode == HttpsURLConnection.HTTP_INTERNAL_ERROR ||
          result.errorCode == -1
    } else {
      false
    }
  }

  /**
   * Maps one product JSON object to a Product. Missing string fields become empty strings through
   * optString. The state is always Available and the subscription list is always empty.
   */
  fun makeStoveProduct(type: ProductType, productIdentifier: String, stoveProductJsonObject: JSONObject): Product {
    val productId = stoveProductJsonObject.optString("product_id")
    val productName = stoveProductJsonObject.optString("product_name")
    val productDesc = stoveProductJsonObject.optString("product_desc")
    val price = stoveProductJsonObject.optString("price")
    val currency = stoveProductJsonObject.optString("currency")
    // Converts the price string to micros, so "2.5" gives 2500000.0. A missing or non-numeric
    // price yields NaN from optDouble.
    val priceMicros = stoveProductJsonObject.optDouble("price") * 1000000
    val state = ProductState.Available
    // A flag is true for any value other than exactly "N", so "Y" or even "n" counts as set. An
    // absent key counts as false.
    val giftYn = stoveProductJsonObject.optString("gift_yn", "N") != "N"
    val limitYn = stoveProductJsonObject.optString("limit_yn", "N") != "N"
    val subscriptionItems = listOf<String>()

    return Product(
        type,
        productIdentifier,
        productId,
        productName,
        productDesc,
        price,
        currency,
        priceMicros,
        state,
        giftYn,
        limitYn,
        false,
        "",
        subscriptionItems
    )
  }

  @Keep
  companion object {
    @Keep
    @JvmStatic
    val CustomerSupport = mapOf(
        "userAction" to "customerSupport",
    )

    /**
     * Mutable and shared by every user of IAP. Assigning a new map replaces the whole map rather
     * than merging into it.
     */
    @Keep
    var iapResourceMap: Map<String, String> = mapOf()

    const val ModuleName = "IAP"
    @Keep
    const val IAPDeliveryMethodSettingKey = "com.fenvozo.iap.delivery_method"
    @Keep
    const val IAPDeliveryMethodKey = "iap_delivery_method"
    @Keep
    const val IAPOoapMode = "iap_ooap_mode"
    @Keep
    const val ProductIdKey = "product_id"
    @Keep
    const val ServerUrlKey = "gateway_url"
    @Keep
    const val EShopUrlKey = "eshop_url"
    @Keep
    const val LimitYnKey = "limit_yn"
    @Keep
    const val GiftYnKey = "gift_yn"
    @Keep
    const val UseCustomBillingGuidKey = "use_custom_billing_guid"
    @Keep
    const val ResponseCodeKey = "responseCode"
    @Keep
    const val DebugMessageKey = "debugMessage"
    @Keep
    const val ServiceIdKey = "service_id"
  }
}
