package com.fenvozo.iap

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Base64
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.iap.google.Google
import com.fenvozo.iap.google.RepaymentActivity
import com.fenvozo.iap.internal.IAP
import com.fenvozo.iap.internal.JavaScriptInterface
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.android.AppProcess
import stubs.billing.PlayStoreStandIn
import stubs.platform.IapApi
import stubs.platform.PlatformServer
import testsupport.awaitNonNull
import testsupport.awaitValue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IapTest {
    private lateinit var server: PlatformServer
    private lateinit var activity: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by the purchase listener and drained by nextPurchase; a blocking queue lets the
     * listener add from any thread while the test polls.
     */
    private val purchases = LinkedBlockingQueue<Triple<Result, Product?, PurchaseDetail?>>()

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
        AppProcess.start()
        // The store is constructed with this activity, and purchases and the repayment screen are
        // started from it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the constants (base URLs) that Auth.initialize loads at the app's start
        val init = awaitValue<Result> { done -> Constants.init(context, context.packageName, "live", "1.0.7") { done(it) } }
        assertTrue(init.toString(), init.isSuccessful)
    }

    @After
    fun tearDown() {
        PlayStoreStandIn.paid = false
        Auth.logout(context)
        server.stop()
    }

    /** As SuperStove.createIAP makes it: the store class by name, built with the activity. */
    private fun createIap(): IAP =
        Class.forName("com.fenvozo.iap.google.Google").getConstructor(Activity::class.java).newInstance(activity) as IAP

    /** A signed-in guest, holding the token the platform's sign-in answers. */
    private fun signIn() = Auth.setAccessToken(context, AccessToken(JSONObject()
        .put("token", "access-1").put("refresh_token", "refresh-1").put("expires_in", 3600)
        .put("user", JSONObject().put("userId", "guest-1").put("memberNumber", 1001L)
            .put("nationality", "KR").put("verifiedIdentity", false))))

    /** initialize, then the purchase listener, as SuperStove.initializeIap does. */
    private fun initialized(): IAP = createIap().also { iap ->
        val result = awaitValue<Result> { done -> iap.initialize { done(it) } }
        // Initialization must succeed before the listener is set. Tests that need an uninitialized
        // store call createIap directly instead.
        assertTrue(result.toString(), result.isSuccessful)
        // Each outcome is recorded as result, product and detail; on a canceled purchase the
        // product and detail are null.
        iap.setListener { result, product, detail -> purchases.add(Triple(result, product, detail)) }
    }

    /**
     * Blocks on fetchProducts and returns its result together with the merged product list.
     */
    private fun fetch(iap: IAP): Pair<Result, List<Product>> =
        awaitValue { done -> iap.fetchProducts { result, products -> done(result to products) } }

    /**
     * Polls the queue until the listener has delivered one outcome; awaitNonNull names "a purchase
     * result" if none arrives.
     */
    private fun nextPurchase(): Triple<Result, Product?, PurchaseDetail?> =
        awaitNonNull("a purchase result") { purchases.poll() }

    @Test
    fun initializeConnectsTheStoreAndLoadsTheProductList() {
        signIn()
        initialized()

        // Initializing loads the product list once, for the store name and the package name.
        val list = server.callsTo("/billing-iapitem/v3.0/item/iap/.*/list").single()
        assertEquals("/billing-iapitem/v3.0/item/iap/GOOGLE_PLAY/${context.packageName}/list", list.path)
        // This API expects "Bearer" with a capital B, followed by the token from signIn.
        assertEquals("Bearer access-1", list.header("Authorization"))
    }

    @Test
    fun fetchProductsMergesTheServerListWithTheStoreDetails() {
        signIn()
        val iap = initialized()
        // Added after initialize, so the fetch below, not the initial load, has to pick it up.
        server.iap.items.add(IapApi.item("gem_1000", "GEM_1000", "1000 gems", "9.99"))

        val (result, products) = fetch(iap)

        assertTrue(result.toString(), result.isSuccessful)
        // The stub's two initial items come first and the added one last, so the order follows the
        // server list.
        assertEquals(listOf("gem_100", "gem_500", "gem_1000"), products.map { it.productIdentifier })
        val gem = products[0]
        // the platform's product id and flags, the store's title and price
        assertEquals("GEM_100", gem.stoveProductId)
        assertEquals("gem_100", gem.localizedTitle)
        assertEquals("$0.99", gem.price)
        assertEquals("USD", gem.priceCurrencyCode)
        // Price in micros: 0.99 × 1,000,000 = 990000.
        assertEquals(990000.0, gem.priceAmountMicros, 0.0)
        assertEquals(ProductState.Available, gem.state)
        assertFalse(gem.isGift)
    }

    @Test
    fun unpaidPurchaseEndsCanceledAndNothingIsVerified() {
        signIn()
        val iap = initialized()
        // The first merged product, gem_100.
        val product = fetch(iap).second.first()

        // the three-argument form SuperStove calls
        val started = awaitValue<Result> { done -> iap.startPurchase(activity, product) { done(it) } }
        // Starting succeeds even though the outcome, delivered later to the listener, is a cancel.
        assertTrue(started.toString(), started.isSuccessful)

        val (result, purchased, detail) = nextPurchase()
        assertTrue(result.toString(), result.isCanceled)
        assertNull(purchased)
        assertNull(detail)
        // The init request is still made before the store flow, carrying the platform product id
        // and the market price in micros.
        val init = server.callsTo("/billing-iap/v4.0/init/.*").single().json()
        assertEquals("GEM_100", init.getString("product_id"))
        assertEquals(990000.0, init.getDouble("price_on_market"), 0.0)
        // A canceled purchase never reaches verify.
        assertTrue(server.callsTo("/billing-iap/v4.0/verify/.*").isEmpty())
    }

    @Test
    fun paidPurchaseIsVerifiedAndReachesTheListenerWithItsDetail() {
        signIn()
        val iap = initialized()
        val product = fetch(iap).second.first()
        PlayStoreStandIn.paid = true

        // as startPurchaseWithServiceOrderId calls it
        val started = awaitValue<Result> { done -> iap.startPurchase(activity, product, "SO-7", null) { done(it) } }
        assertTrue(started.toString(), started.isSuccessful)

        val (result, purchased, detail) = nextPurchase()
        assertTrue(result.toString(), result.isSuccessful)
        // The stub records exactly one verified transaction id, which must match the detail's
        // transactionId.
        val tid = server.iap.verified.single()
        assertEquals("GEM_100", purchased!!.stoveProductId)
        assertEquals(tid, detail!!.transactionId)
        assertEquals("SO-7", detail.serviceOrderId)
        assertTrue(detail.marketOrderId!!.startsWith("GPA."))
        // the flow carried the tid that init answered, and the receipt went to the server
        val sent = server.callsTo("/billing-iap/v4.0/verify/.*").single().json().getJSONObject("purchase_data")
        assertEquals(tid, sent.getString("tid"))
        // The purchase data is sent with ooap_type "NO".
        assertEquals("NO", sent.getString("ooap_type"))
        // The receipt is sent as Base64 without line wrapping; decoded, it is the store's purchase
        // JSON, carrying the store's productId.
        val receipt = JSONObject(String(Base64.decode(sent.getString("market_receipt_data"), Base64.NO_WRAP)))
        assertEquals("gem_100", receipt.getString("productId"))
    }

    @Test
    fun flushAsksTheStoreOnlyOnceInitializedWithAListener() {
        signIn()
        val iap = createIap()
        // A store that was never initialized refuses to flush.
        assertFalse(iap.flush())

        val ready = initialized()
        // Once initialized with a listener, flush returns true.
        assertTrue(ready.flush())
        // Draining the main looper lets flush's callbacks run before the verify check.
        shadowOf(Looper.getMainLooper()).idle()
        // the store owns nothing, so nothing goes to verify
        assertTrue(server.callsTo("/billing-iap/v4.0/verify/.*").isEmpty())
    }

    @Test
    fun voidedPurchasesOpenTheRepaymentScreenWhenTheServerListsOne() {
        signIn()
        val iap = initialized()
        // The stub now lists one voided purchase, which makes handleVoidedPurchases open the
        // repayment screen.
        server.iap.voided.add(JSONObject().put("tid", "20230000001").put("market_product_id", "gem_100"))
        // Collects the result handed to the callback once the screen closes.
        val results = LinkedBlockingQueue<Result>()

        iap.handleVoidedPurchases(activity) { results.add(it) }
        // The screen is started from the activity; awaitNonNull polls until the intent is
        // recorded.
        val intent = awaitNonNull("the repayment screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(RepaymentActivity::class.java.name, intent.component!!.className)

        // the page loads with the bridge; asking for customer support closes it, canceled
        val screen = Robolectric.buildActivity(RepaymentActivity::class.java, intent).setup()
        val webView = screen.get().binding!!.webView
        assertEquals("${server.baseUrl()}/eshop/repayment", shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface(JavaScriptInterface.InterfaceName) as JavaScriptInterface
        // Calls the bridge with the CustomerSupport command, as the page would; after the looper
        // is drained the screen is finishing.
        bridge.invoke(JavaScriptInterface.CustomerSupport, null, "1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().isFinishing)
        // The result is read only after the screen is destroyed and the looper drained again.
        screen.destroy()
        shadowOf(Looper.getMainLooper()).idle()

        // Waits up to five seconds; the !! fails the test if no result came.
        val result = results.poll(5, TimeUnit.SECONDS)!!
        assertTrue(result.toString(), result.isCanceled)
        // The cancel carries IAP.CustomerSupport as userInfo, marking the customer-support exit.
        assertEquals(IAP.CustomerSupport, result.userInfo)
    }

    @Test
    fun voidedPurchasesSucceedAtOnceWhenTheServerListsNone() {
        signIn()
        val iap = initialized()

        // With no voided purchases on the stub, the callback gets success and no screen opens.
        val result = awaitValue<Result> { done -> iap.handleVoidedPurchases(activity) { done(it) } }

        assertTrue(result.toString(), result.isSuccessful)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Exactly one voided-list request was made.
        assertEquals(1, server.callsTo("/billing-iapitem/v3.0/item/iap/.*/voidedlist").size)
    }

    @Test
    fun purchasesNeedAUserAnInitializedStoreAndAListener() {
        // no user: initialize answers unauthorized and the store is not connected
        val signedOut = createIap()
        // With no signed-in user, initialize returns Auth.unauthorizedErrorResult and no
        // billing-item request is sent.
        val unauthorized = awaitValue<Result> { done -> signedOut.initialize { done(it) } }
        assertEquals(Auth.unauthorizedErrorResult, unauthorized)
        assertTrue(server.callsTo("/billing-iapitem/.*").isEmpty())

        signIn()
        val iap = initialized()
        val product = fetch(iap).second.first()

        // a store object that was never initialized
        val fresh = createIap()
        // A store object that skipped initialize fails startPurchase with error 40007 and message
        // "NotInitialized", even with a valid user and product.
        val notInitialized = awaitValue<Result> { done -> fresh.startPurchase(activity, product) { done(it) } }
        assertEquals(40007, notInitialized.errorCode)
        assertEquals("NotInitialized", notInitialized.errorMessage)

        // signed out after initializing
        Auth.logout(context)
        // After logout the initialized store answers unauthorized, flush refuses, and no purchase
        // init reaches the server.
        val noUser = awaitValue<Result> { done -> iap.startPurchase(activity, product) { done(it) } }
        assertEquals(Auth.unauthorizedErrorResult, noUser)
        assertFalse(iap.flush())
        assertTrue(server.callsTo("/billing-iap/v4.0/init/.*").isEmpty())
    }
}
