/*
 * Connects the Google Play Billing client to the IAP interface. initialize opens a billing
 * connection, and a successful setup marks the instance initialized, then fetches products for the
 * stored initialize callback. Purchases start in startPurchaseFlow, which checks state, product
 * details, the user and already-owned items before launching. They come back through
 * onPurchasesUpdated, and each bought item goes to handlePurchase, which builds a Receipt and
 * request body for Gateway.verifyGoogle. Unfinished purchases found by queryPurchases take the
 * same handlePurchase path. Flush, purchases and out-of-app loading all pass validateState first,
 * so initialize and a registered listener must come before them.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.ProductType
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.internal.Gateway
import com.fenvozo.iap.internal.IAP
import com.fenvozo.iap.internal.Ooap
import com.fenvozo.iap.internal.Receipt
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as both the connection listener and the purchase update listener of its own billingClient,
 * so setup results and purchase results are delivered to this instance.
 */
class Google
/**
 * 생성자.
 *
 * @param gameActivity 게임 Activity 객체
 */@Keep constructor(internal val gameActivity: Activity) : IAP, BillingClientStateListener,
    PurchasesUpdatedListener {
    companion object {
        const val MARKET_CODE = "GOOGLE_PLAY"
        var iap: Google? = null
        var handleVoidedPurchasesListener: ((Result) -> Unit)? = null
        val callbackFun: (Result) -> Unit
            get() = CallbackFunction

        // 숫자로만 이루어진 주문 번호를 Base64로 인코딩된 계정 식별자에서 꺼낸다.
        private fun extractOrderId(purchase: Purchase): String? {
            // Blank or missing account id gives null, as does a value that fails Base64 decoding,
            // decodes to an empty string or contains any non-digit; a decoded "12345" is returned,
            // a decoded "12a45" is dropped.
            val accountIdentifiers = purchase.accountIdentifiers
            return accountIdentifiers?.obfuscatedAccountId?.takeIf { !it.isBlank() }?.let {
                try {
                    String(
                        Base64.decode(it, Base64.NO_WRAP),
                        Charsets.UTF_8,
                    )
                        .takeIf { it0 -> it0.isNotEmpty() && it0.all { ch -> ch in '0'..'9' } }
                } catch (ignore: Exception) {
                    null
                }
            }
        }
    }

    internal val tag = "Google"

    // Holds the initialize callback between startConnection and onBillingSetupFinished; a second
    // initialize before setup finishes replaces it, and it is cleared before use so it is reported
    // once.
    var pendingInitCallback: HandleInitializeResult? = null

    // Set to true in onBillingSetupFinished on an OK response; until then validateState returns
    // NotInitialized (40007).
    @JvmSynthetic
    internal var initialized = false
    // Ordered set, so listeners are notified in registration order and the same listener object is
    // stored once.
    internal val purchaseListeners = linkedSetOf<(Result, Product?, PurchaseDetail?) -> Unit>()

    // Keyed by product identifier; mergeProduct reads the "product_id" field from here.
    @JvmSynthetic
    internal var productInfoMap: Map<String, JSONObject> = mapOf()
    // startPurchaseFlow needs an entry for the product identifier, otherwise it reports
    // InvalidProduct (40004).
    internal var productDetailsMap = mapOf<String, ProductDetails>()

    // Searched by findProductForPurchase to attach product data and state to a Play purchase.
    internal var products: List<Product> = listOf()
    // Pending purchases are enabled for one-time products, so purchases in a pending state can
    // reach onPurchasesUpdated.
    internal val billingClient: BillingClient =
        BillingClient.newBuilder(gameActivity.applicationContext).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

    // Used as the user id instead of the member number when useCustomBillingGUID() is true;
    // validateState then requires it to be non-empty.
    var customBillingGuid: String? = null

    // Without an access token the unauthorized result is posted to the UI thread; an already ready
    // client reports ready without reconnecting; otherwise the callback waits for
    // onBillingSetupFinished.
    @Keep
    override fun initialize(listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.initialize",
            logTagList(LogTag.CALL)
        )
        val initializeResult = HandleInitializeResult(this, listener)
        if (Auth.accessToken == null) {
            ThreadHelper.runOnUiThread(NotifyInitializeUnauthorized(initializeResult))
            return
        }
        if (billingClient.isReady) {
            ThreadHelper.runOnUiThread(NotifyInitializeReady(initializeResult))
            return
        }
        pendingInitCallback = initializeResult
        billingClient.startConnection(this)
    }

    // Unlike addListener, the listener is stored inside a wrapper. Without custom GUID mode the
    // user id comes from the token, so unfinished purchases are loaded at once; in custom mode
    // loading waits for setCustomBillingGUID.
    @Keep
    override fun setListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.setListener",
            logTagList(LogTag.CALL)
        )
        purchaseListeners.add(PurchaseListenerWrapper(this, listener))
        if (!useCustomBillingGUID()) {
            loadOutOfAppPurchases()
        }
    }

    @Keep
    override fun addListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        purchaseListeners.add(listener)
    }

    // The fetched voided purchases go to HandleVoidedPurchasesCheck together with the activity and
    // the result handler that wraps the caller's listener.
    @Keep
    override fun handleVoidedPurchases(activity: Activity, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.handleVoidedPurchases",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity)
        )
        val verified = HandleVoidedPurchasesResult(this, listener)
        fetchVoidedPurchases(activity, HandleVoidedPurchasesCheck(activity, verified, this))
    }

    @Keep
    override fun removeListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        purchaseListeners.remove(listener)
    }

    // Products are first fetched through fetchStoveProducts for the GOOGLE_PLAY market code, and
    // the result is carried on through HandleStoveProductsResult to the caller's listener.
    @Keep
    override fun fetchProducts(listener: (Result, List<Product>) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.fetchProducts",
            logTagList(LogTag.CALL)
        )
        fetchStoveProducts(
            gameActivity,
            Google.MARKET_CODE,
            callback = HandleStoveProductsResult(FetchProductsCallback(this, listener), this),
        )
    }

    @Keep
    override fun startPurchase(
        activity: Activity,
        product: Product,
        listener: (Result) -> Unit,
    ) {
        Logger.trace(
            LogLevel.INFO,
            "Google.startPurchase",
            logTagList(LogTag.CALL),
            mapOf("activity" to activity, "product" to product.toJSONObject())
        )
        // This overload passes no service order id or optional data and uses
        // StartPurchaseResultHandler, while the other overload uses PurchaseResultHandler.
        startPurchaseFlow(activity, product, null, null, StartPurchaseResultHandler(this, listener))
    }

    @Keep
    override fun startPurchase(
        activity: Activity,
        product: Product,
        serviceOrderId: String?,
        optional: Optional?,
        listener: (Result) -> Unit
    ) {
        Logger.trace(
            LogLevel.INFO,
            "Google.startPurchase",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "product" to product.toJSONObject(),
                "service_order_id" to serviceOrderId,
                "optional" to optional?.toJSONObject()
            )
        )
        startPurchaseFlow(activity, product, serviceOrderId, optional, PurchaseResultHandler(this, listener))
    }

    @Keep
    override fun fetchVoidedPurchases(listener: (Result, JSONArray) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.fetchVoidedPurchases",
            logTagList(LogTag.CALL),
        )
        // Uses the game activity, since this entry point takes no activity from the caller.
        fetchVoidedPurchases(
            gameActivity,
            FetchVoidedPurchasesHandler(this, listener)
        )
    }

    @Keep
    override fun setCustomBillingGUID(guid: String) {
        Logger.trace(
            LogLevel.INFO,
            "Google.setCustomBillingGUID",
            logTagList(LogTag.CALL),
            mapOf("guid" to guid)
        )
        addLogEvent(gameActivity.applicationContext, "IAP.setCustomBillingGUID")
        // Throws UnsupportedOperationException when custom GUID mode is off; once the GUID is
        // stored, unfinished purchases are loaded for that user.
        if (!useCustomBillingGUID()) {
            throw UnsupportedOperationException("Custom billing guid is not enabled!! check api [enableCustomBillingGUID]")
        }
        customBillingGuid = guid
        if (useCustomBillingGUID()) {
            loadOutOfAppPurchases()
        }
    }

    @Keep
    override fun consume(product: Product, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "Google.consume",
            logTagList(LogTag.CALL),
            mapOf("product" to product.toJSONObject())
        )
        // No billing API is called here; the listener simply gets a success result on the UI
        // thread.
        ThreadHelper.runOnUiThread(NotifySuccessResult(listener))
    }

    @Keep
    override fun flush(): Boolean {
        // Returns false without querying when validateState fails. Otherwise the result is whether
        // the billing client was ready, meaning the asynchronous query was started, not that any
        // purchase was handled.
        val validateResult = validateState()
        if (!validateResult.isSuccessful) {
            return false
        }
        val result = queryPurchases()
        Logger.trace(
            LogLevel.INFO,
            "Google.flush",
            logTagList(LogTag.CALL),
            mapOf("flush_result" to result)
        )
        val context = gameActivity.applicationContext
        val requiredKey = ""
        addLogEvent(context, requiredKey + "IAP" + "." + "flush")
        return result
    }

    // Checks run in fixed order and the first failure is returned: token, initialized (40007),
    // listeners (40008), then a non-empty GUID in custom mode (40009). For example, an initialized
    // instance with no listener and no GUID gets 40008.
    private fun validateState(): Result {
        if (Auth.accessToken == null) {
            return Auth.unauthorizedErrorResult
        }
        if (!initialized) {
            return Result("com.fenvozo.iap", 40007, "NotInitialized")
        }
        if (purchaseListeners.count() == 0) {
            return Result("com.fenvozo.iap", 40008, "ListenerError")
        }
        if (useCustomBillingGUID()) {
            if (customBillingGuid.isNullOrEmpty()) {
                return Result("com.fenvozo.iap", 40009, "InvalidUser")
            }
        }
        return Result.successResult
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.trace(
            LogLevel.INFO,
            "Google.onBillingSetupFinished",
            data = mapOf(
                "response_code" to billingResult.responseCode,
                "debug_message" to billingResult.debugMessage,
            )
        )
        // On OK the stored callback is finished through fetchProducts; on any other code the error
        // is posted to the UI thread. Either way the field is cleared first, so a later setup
        // result does not report again.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            initialized = true
            pendingInitCallback?.let {
                pendingInitCallback = null
                fetchProducts(InitializeFetchProductsCallback(it))
            }
        } else {
            pendingInitCallback?.apply {
                pendingInitCallback = null
                ThreadHelper.runOnUiThread(ReportInitializeError(billingResult, this))
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.trace(
            LogLevel.INFO,
            "Google.onBillingServiceDisconnected"
        )
        // todo: 계속 재시도?
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // One map is reused for every purchase in the loop, so the final trace holds the values of
        // the last purchase handled.
        val resultLog = mutableMapOf<String, Any?>(
            "market_code" to Google.MARKET_CODE,
            "market_response_code" to billingResult.responseCode
        )
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                purchases?.run {
                    // Only the first product id of each purchase is used, with an empty string
                    // when the purchase has none.
                    forEach { purchase ->
                        val productId: String = purchase.products.firstOrNull() ?: ""
                        val orderId: String? = extractOrderId(purchase)

                        resultLog["tid"] = orderId ?: ""
                        resultLog["product_id"] = productId
                        resultLog["market_order_id"] = (purchase.orderId ?: "")

                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            resultLog["result"] = "success"
                            // A non-empty Play order id gives GP when the product id ends with
                            // ".rew" in any case, else NO; a missing or empty order id gives PC.
                            // For example, "gem.REW" with an order id is GP and "gem100" without
                            // one is PC.
                            val ooapType = purchase.orderId
                                ?.takeIf { it.isNotEmpty() }
                                ?.run {
                                    if (productId.endsWith(".rew", true)) Ooap.OoapType.GP
                                    else Ooap.OoapType.NO
                                }
                                ?: Ooap.OoapType.PC
                            handlePurchase(purchase, ooapType)
                        } else {
                            // Any state other than PURCHASED is not verified; listeners get 40001
                            // Waiting with the matched product and order ids instead.
                            resultLog["result"] = "pending"
                            purchaseListeners.forEach { callback ->
                                callback(
                                    Result("com.fenvozo.iap", 40001, "Waiting"),
                                    findProductForPurchase(purchase),
                                    PurchaseDetail(orderId, purchase.orderId, null)
                                )
                            }
                        }
                    }
                }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                resultLog["result"] = "cancel"
                // Cancellation carries no product or purchase detail.
                purchaseListeners.forEach { it(Result.canceledResult, null, null) }
            }

            else -> {
                resultLog["result"] = "fail"
                resultLog["error_message"] = (billingResult.debugMessage)

                // Every other response code becomes 40002 MarketError, with the response code as a
                // string and the debug message.
                purchaseListeners.forEach {
                    val data = mapOf(
                        "responseCode" to billingResult.responseCode.toString(),
                        "debugMessage" to (billingResult.debugMessage),
                    )
                    it(
                        Result("com.fenvozo.iap", 40002, "MarketError", data), null,
                        null
                    )
                }
            }
        }
        Logger.trace(
            name = "GooglePlay.MarketPurchase",
            tags = logTagList("callback"),
            data = resultLog
        )
    }

    // The PURCHASED state is checked again because processPurchases also calls this. With no user
    // id nothing is sent and listeners are not notified here.
    private fun handlePurchase(purchase: Purchase, type: Ooap.OoapType) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val userUniqueId = getUserUniqueId()
            Logger.trace(
                name = "Google.handlePurchase",
                data = mapOf("purchase" to purchase.toString(), "user_unique_id" to (userUniqueId ?: "null"))
            )
            if (userUniqueId != null) {
                val stovePurchase = findProductForPurchase(purchase)
                val orderId = extractOrderId(purchase)
                // A missing decoded order id becomes "0", the type defaults to inapp, and price
                // fields come from the matched product or fall back to empty or zero; the original
                // JSON is Base64-encoded.
                val receipt = Receipt(
                    purchase.packageName,
                    orderId ?: "0",
                    purchase.products.firstOrNull() ?: "",
                    stovePurchase?.type?.name ?: ProductType.inapp.name,
                    stovePurchase?.priceCurrencyCode ?: "",
                    stovePurchase?.priceAmountMicros ?: 0.0,
                    purchase.orderId ?: "",
                    Base64.encodeToString(purchase.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    purchase.signature,
                    stovePurchase?.price ?: "",
                )

                // The OOAP type is added and market_product_id is removed from the purchase data
                // before it goes into the body.
                val purchaseData = receipt.toPurchaseData()
                    .also {
                        it.putIgnoreException("ooap_type", type.name)
                        it.remove("market_product_id")
                    }

                val header = getDefaultHeader(gameActivity)
                val body = JSONObject()
                body.putIgnoreException("market_code", Google.MARKET_CODE)
                body.putIgnoreException("delivery_method", "NOTI")
                body.putIgnoreException("language", getLanguageCode())
                body.putIgnoreException("nation", getCountryCode())

                // World and character number are added only when the token's game profile has
                // them.
                Auth.accessToken?.user?.gameProfile?.apply {
                    world?.let { world ->
                        body.putIgnoreException("world_id", world)
                    }
                    characterNumber?.let { characterNumber ->
                        body.putIgnoreException("character_no", characterNumber.toLong())
                    }
                }

                body.putIgnoreException("purchase_data", purchaseData)
                // NotifyPurchaseListeners receives the purchase, the matched product and the
                // decoded order id for the verification result.
                Gateway.verifyGoogle(
                    gameActivity, receipt, header, body,
                    NotifyPurchaseListeners(this, purchase, stovePurchase, orderId)
                )
            }
        }
    }

    // In custom mode this returns the GUID, which may be null or empty; otherwise the member
    // number as text, or null without a token.
    private fun getUserUniqueId() = when {
        useCustomBillingGUID() -> customBillingGuid
        else -> Auth.accessToken?.user?.memberNumber?.toString()
    }

    // Runs only when validateState passes and the "iap_ooap_mode" constant is "A" (default "N"); a
    // null or empty user id skips the query.
    internal fun loadOutOfAppPurchases() {
        if (validateState().isSuccessful &&
            Constants.get("iap_ooap_mode", "N") == "A"
        ) {
            val userUniqueId = getUserUniqueId()
            Logger.trace(
                name = "Google.loadOutOfAppPurchases",
                data = mapOf("user_unique_id" to userUniqueId)
            )
            if (!userUniqueId.isNullOrEmpty()) {
                queryPurchases()
            }
        }
    }

    // Returns readiness at once; purchases are handled later in the query callback.
    private fun queryPurchases(): Boolean {
        val client: BillingClient = billingClient
        return client.isReady.also { ready ->
            if (ready) {
                Logger.trace(
                    name = "Google.queryPurchases",
                    data = mapOf("billing_client" to client.toString())
                )

                // Only PURCHASED items are collected; pending ones are logged but left out.
                val allPurchases = HashSet<Purchase>()
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(ProductType.inapp.name)
                        .build()
                ) { inAppBillingResult: BillingResult, inAppPurchases: MutableList<Purchase> ->
                    if (inAppBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val (purchased, waiting) = inAppPurchases.partition {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                        }
                        Logger.trace(
                            name = "Google.queryPurchases",
                            tags = logTagList("billingClient.queryPurchasesAsync"),
                            data = mapOf("purchased" to purchased, "waiting" to waiting)
                        )
                        allPurchases.addAll(purchased)
                    }
                    // The runnable is posted even when the response is not OK, in that case with
                    // an empty set.
                    ThreadHelper.runOnDefaultThread(ProcessPurchasesRunnable(this, allPurchases))
                }
            }
        }
    }

    // Applies the same OOAP type rule as onPurchasesUpdated to each purchase.
    internal fun processPurchases(purchases: HashSet<Purchase>) {
        for (purchase in purchases) {
            val productId = purchase.products.firstOrNull() ?: ""
            val orderId = purchase.orderId
            handlePurchase(
                purchase,
                if (!orderId.isNullOrEmpty()) {
                    if (productId.endsWith(".rew", true)) Ooap.OoapType.GP else Ooap.OoapType.NO
                } else {
                    Ooap.OoapType.PC
                }
            )
        }
    }

    // No purchase gives Available, a PENDING purchase gives Waiting, and any other state gives
    // Purchased.
    internal fun getProductState(type: ProductType, purchase: Purchase?): ProductState {
        if (purchase == null) {
            return ProductState.Available
        }
        return if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            ProductState.Waiting
        } else {
            ProductState.Purchased
        }
    }

    // Prices come from the one-time offer, with "" and 0.0 when the offer is missing. productId
    // falls back to the identifier only when productInfoMap has no entry; an entry lacking
    // "product_id" yields "". A gift_yn or limit_yn value other than "N", such as "Y", counts as
    // true, and a missing key counts as false.
    internal fun mergeProduct(
        type: ProductType,
        state: ProductState,
        productDetails: ProductDetails,
        productInfo: JSONObject
    ): Product {
        val productIdentifier = productDetails.productId
        val offerDetails = productDetails.oneTimePurchaseOfferDetails
        val price = offerDetails?.formattedPrice ?: ""
        val priceCurrencyCode = offerDetails?.priceCurrencyCode ?: ""
        val priceAmountMicros = offerDetails?.priceAmountMicros?.toDouble() ?: 0.0
        val productId = productInfoMap[productIdentifier]?.optString("product_id") ?: productIdentifier
        return Product(
            type,
            productIdentifier,
            productId,
            productDetails.title,
            productDetails.description,
            price,
            priceCurrencyCode,
            priceAmountMicros,
            state,
            productInfo.optString("gift_yn", "N") != "N",
            productInfo.optString("limit_yn", "N") != "N",
            false,
            "",
            listOf()
        )
    }

    // Returns a copy of the matching product with its state taken from the purchase, or null when
    // the purchase has no product id or no product matches.
    private fun findProductForPurchase(purchase: Purchase): Product? {
        return (purchase.products.firstOrNull() ?: return null).let { operatorId ->
            products.find { it.productIdentifier == operatorId }?.let { product ->
                product.copy(state = getProductState(product.type, purchase))
            }
        }
    }

    // An empty id list returns an empty result synchronously. Duplicate ids are removed, and the
    // listener gets the fetched details whatever the response code; unfetched products are only
    // logged.
    fun queryProductDetails(productIdList: List<String>, listener: (List<ProductDetails>) -> Unit) {
        val productType = "inapp"
        Logger.trace(
            name = "Google.queryProductDetailsAsync",
            data = mapOf("product_type" to productType, "product_id_list" to productIdList)
        )
        if (productIdList.isEmpty()) {
            listener(listOf())
            return
        }
        val productList = productIdList.distinct().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, queryProductDetailsResult ->
            Logger.trace(
                name = "Google.queryProductDetailsAsync",
                tags = logTagList("billingClient.queryProductDetailsAsync"),
                data = mapOf(
                    "product_type" to productType,
                    "product_id_list" to productIdList,
                    "result_string" to billingResult.toString(),
                    "product_details_list" to JSONArray(
                        queryProductDetailsResult.productDetailsList.map { it.toString() }
                    ),
                    "unfetched_product_list" to JSONArray(
                        queryProductDetailsResult.unfetchedProductList.map { it.toString() }
                    ),
                )
            )
            listener(queryProductDetailsResult.productDetailsList)
        }
    }

    // Purchases are keyed by their first product id, so a later purchase with the same id replaces
    // an earlier one. Only inapp products are queried, and a non-OK response gives 40002 with an
    // empty list.
    fun queryInAppPurchases(productsFromStove: List<Product>, listener: (Result, List<Product>) -> Unit) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { inAppBillingResult: BillingResult, inAppPurchasesList: MutableList<Purchase> ->
            if (inAppBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchaseMap = inAppPurchasesList.associateBy { it.products.firstOrNull() ?: "" }
                val productIds = productsFromStove
                    .filter { it.type == ProductType.inapp }
                    .map { it.productIdentifier }
                queryProductDetails(productIds, MergeProductDetailsCallback(this, listener, purchaseMap))
            } else {
                listener(Result("com.fenvozo.iap", 40002, "MarketError"), listOf())
            }
        }
    }

    // Checks run in order, state, product details, user id, then the owned-item query, and each
    // failure reports to the listener right away without starting the billing flow.
    fun startPurchaseFlow(
        activity: Activity,
        product: Product,
        serviceOrderId: String?,
        optional: Optional?,
        listener: (Result) -> Unit
    ) {
        val result = validateState()
        if (!result.isSuccessful) {
            listener(result)
            return
        }
        val productDetails = productDetailsMap[product.productIdentifier]
        if (productDetails == null) {
            listener(Result("com.fenvozo.iap", 40004, "InvalidProduct"))
            return
        }
        // The error depends on the mode: 40009 in custom GUID mode, otherwise the unauthorized
        // result.
        if (getUserUniqueId() == null) {
            listener(
                if (useCustomBillingGUID()) Result("com.fenvozo.iap", 40009, "InvalidUser")
                else Auth.unauthorizedErrorResult
            )
            return
        }
        checkPurchasedProduct(
            product,
            LaunchBillingFlowCallback(this, product, activity, serviceOrderId, optional, listener, productDetails)
        )
    }

    // 이미 구매된(소비되지 않은) 상품이면 flush 가 필요하다는 결과를 전달한다.
    fun checkPurchasedProduct(product: Product, listener: (Result) -> Unit) {
        // If the purchase query fails the owned check is skipped and success is reported.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { inAppBillingResult: BillingResult, inAppPurchasesList: MutableList<Purchase> ->
            if (inAppBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchaseMap = inAppPurchasesList.associateBy { it.products.firstOrNull() ?: "" }
                if (purchaseMap.containsKey(product.productIdentifier)) {
                    listener(Result("com.fenvozo.iap", 40006, "PurchasedNeedFlush"))
                    return@queryPurchasesAsync
                }
            }
            listener(Result.successResult)
        }
    }

    // Parameters are built only when a result is given; product and purchase detail are added only
    // alongside a result, and without one the event is logged with null parameters.
    internal fun addLogEvent(
        context: Context,
        name: String,
        result: Result? = null,
        product: Product? = null,
        purchaseDetail: PurchaseDetail? = null
    ) {
        val params = if (result != null) {
            JSONObject().also {
                it.putIgnoreException("result", result.toJSONObject())
                if (product != null) {
                    it.putIgnoreException("product", product.toJSONObject())
                }
                if (purchaseDetail != null) {
                    it.putIgnoreException("purchaseDetail", purchaseDetail.toJSONObject())
                }
            }
        } else {
            null
        }
        Log.add(context, LogEvent(name, parameters = params, isCustomAction = false))
    }
}
