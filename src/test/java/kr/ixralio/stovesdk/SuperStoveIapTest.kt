/*
 * Exercises the in-app purchase commands sent over the Lua bridge, using the activity, fake
 * platform server, guest sign-in and send/reply helpers inherited from StoveBridge. Most tests
 * first open the store with storeOpen, then send a command number with its argument and read the
 * JSON reply named by its callback. They check both the reply fields and which server endpoints
 * were called, and how often. The shared PlayStoreStandIn.paid flag decides whether a launched
 * purchase completes, so it is reset after each test. The voided-purchase tests also walk through
 * the screens that command opens.
 */
package kr.ixralio.stovesdk

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.google.RepaymentActivity
import com.fenvozo.iap.internal.JavaScriptInterface
import com.fenvozo.view.R as ViewR
import org.cocos2dx.shadows.LuaReplies
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.billing.PlayStoreStandIn
import stubs.platform.PlatformServer
import testsupport.StoveBridge
import testsupport.awaitAlert
import testsupport.closeAuthUI
import testsupport.eventually
import testsupport.nextAuthUIStart
import testsupport.openAuthUI
import testsupport.tap

/** The purchase commands (P14-P17, P25, P28) through the bridge, on the StoveBridge bench. */
@RunWith(RobolectricTestRunner::class)
class SuperStoveIapTest : StoveBridge() {
    /**
     * PlayStoreStandIn.paid outlives the test, so it is reset here to keep a paid purchase from
     * one test out of the next.
     */
    @After
    fun unpaid() {
        PlayStoreStandIn.paid = false
    }

    /**
     * A reply counts as a success only when its domain equals Result.SuccessDomain; a cancel
     * domain, for example, does not.
     */
    private fun JSONObject.succeeded() = getString("domain") == Result.SuccessDomain

    /** A signed-in guest, the store initialized (14) and the products fetched (15), as the game does. */
    private fun storeOpen(): JSONObject {
        signedInGuest()
        val init = send(14, "", "onStoveInitializeIap")
        // If initialize fails, the assertion message is the whole reply JSON.
        assertTrue(init.toString(), init.succeeded())
        return send(15, "", "onStoveFetchProduct")
    }

    @Test
    fun initializeIapConnectsTheStoreOnceForASignedInUser() {
        signedInGuest()
        assertTrue(send(14, "", "onStoveInitializeIap").succeeded())
        // The product list is requested once per store connection, so the call count shows how
        // many times the store was set up.
        assertEquals(1, server.callsTo("/billing-iapitem/v3.0/item/iap/.*/list").size)

        // asked again, it answers the kept result without a second store
        assertTrue(send(14, "", "onStoveInitializeIap").succeeded())
        // Still 1 after the second initialize, so the kept result was answered without
        // reconnecting.
        assertEquals(1, server.callsTo("/billing-iapitem/v3.0/item/iap/.*/list").size)
    }

    @Test
    fun fetchProductGivesTheProductsAndWhetherAFlushIsNeeded() {
        val fetched = storeOpen()

        assertTrue(fetched.toString(), fetched.succeeded())
        // A freshly opened store holds no unfinished purchase, so no flush is asked for.
        assertFalse(fetched.getBoolean("needFlush"))
        val products = fetched.getJSONArray("products")
        assertEquals(2, products.length())
        val gem = products.getJSONObject(0)
        assertEquals("GEM_100", gem.getString("stoveProductId"))
        assertEquals("gem_100", gem.getString("productIdentifier"))
        assertEquals("$0.99", gem.getString("price"))
        // The state is sent as the ordinal of ProductState, so the check compares it with
        // Available.ordinal.
        assertEquals(ProductState.Available.ordinal, gem.getInt("state"))
    }

    @Test
    fun startPurchaseLaunchesTheFlowAndAnUnpaidOneReachesTheListenerCanceled() {
        storeOpen()

        // The earlier replies are cleared so that reply() finds only this purchase's wait-payment
        // answer.
        LuaReplies.clear()
        val started = send(16, "GEM_100", "onStoveStartPurchase")
        assertTrue(started.toString(), started.succeeded())
        // The start command itself succeeds; the unpaid outcome arrives separately, on
        // onStoveWaitPayment, with the cancel domain.
        assertEquals(Result.CancelDomain, reply("onStoveWaitPayment").getString("domain"))
        assertEquals("GEM_100", server.callsTo("/billing-iap/v4.0/init/.*").single().json().getString("product_id"))
        // An unpaid flow never reaches verification.
        assertTrue(server.callsTo("/billing-iap/v4.0/verify/.*").isEmpty())

        // A product id that was not fetched gets return_code -1 instead of a flow.
        assertEquals(-1, send(16, "GEM_9", "onStoveStartPurchase").getInt("return_code"))
    }

    @Test
    fun startPurchaseWithServiceOrderIdIsPaidVerifiedAndLaterAskedToFlush() {
        storeOpen()
        PlayStoreStandIn.paid = true

        LuaReplies.clear()
        // Command 25 takes a JSON object holding both the item id and the service order id, unlike
        // command 16, which takes the bare id.
        val started = send(25, JSONObject().put("item_id", "GEM_100").put("service_order_id", "SO-7").toString(), "onStoveStartPurchase")
        assertTrue(started.toString(), started.succeeded())
        val paid = reply("onStoveWaitPayment")
        assertTrue(paid.toString(), paid.succeeded())
        assertEquals("GEM_100", paid.getJSONObject("product").getString("stoveProductId"))
        val detail = paid.getJSONObject("purchaseDetail")
        // The transaction id handed to the game is the one the server verified, and the service
        // order id comes back as given.
        assertEquals(server.iap.verified.single(), detail.getString("transactionId"))
        assertEquals("SO-7", detail.getString("serviceOrderId"))

        // the store still holds the purchase: the product shows purchased and a new purchase flushes
        val fetched = send(15, "", "onStoveFetchProduct")
        assertTrue(fetched.getBoolean("needFlush"))
        assertEquals(ProductState.Purchased.ordinal, fetched.getJSONArray("products").getJSONObject(0).getInt("state"))
        // While a purchase is still held, starting another one answers 100, and the init call
        // count stays at 1, so no new order is opened.
        assertEquals(100, send(16, "GEM_100", "onStoveStartPurchase").getInt("return_code"))
        assertEquals(1, server.callsTo("/billing-iap/v4.0/init/.*").size)
    }

    @Test
    fun flushIapTellsWhetherTheStoreWasAsked() {
        storeOpen()
        assertTrue(send(17, "", "onStoveFlushIAP").getBoolean("result"))

        // signed out, the store is not asked
        Auth.logout(app)
        // Once signed out, the flush answers false because the store is not asked.
        assertFalse(send(17, "", "onStoveFlushIAP").getBoolean("result"))
    }

    @Test
    fun handleVoidedPurchasesSucceedsWhenNoneAreListed() {
        storeOpen()
        assertTrue(send(28, "", "onStoveHandleVoidedPurchases").succeeded())
        // With nothing listed as voided, one voidedlist call is enough for success.
        assertEquals(1, server.callsTo("/billing-iapitem/v3.0/item/iap/.*/voidedlist").size)
    }

    @Test
    fun voidedPurchasesRefusedForAnInvalidTokenSignOutOnceTheAlertIsConfirmed() {
        storeOpen()
        // The voided list answers code 40303 so the command takes its sign-out path.
        server.override("GET", "/billing-iapitem/v3.0/item/iap/.*/voidedlist") { PlatformServer.Reply.ok(JSONObject().put("code", 40303).put("message", "invalid token")) }
        // the screens started so far (initialize's result goes to OperationUI too)
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // The command is sent without waiting for a reply, since it first opens a screen that must
        // be tapped.
        SuperStove.onCallFromLua(28, "")
        val screen = openAuthUI(nextAuthUIStart(activity))
        // Confirming the alert is what triggers the sign-out.
        awaitAlert().tap(AlertDialog.BUTTON_POSITIVE)
        closeAuthUI(screen)

        // no saved session is left for the next initialize to restore
        assertFalse(send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
    }

    @Test
    fun voidedPurchasesAskedForCustomerSupportOpenItThenCheckAgain() {
        storeOpen()
        // One voided purchase is listed so that the command opens the repayment page.
        server.iap.voided.add(JSONObject().put("tid", "20230000001").put("market_product_id", "gem_100"))

        // the repayment page opens; the user asks for customer support there
        SuperStove.onCallFromLua(28, "")
        var intent: Intent? = null
        // nextStartedActivity removes each intent it returns, so the last non-null one is kept
        // across polls until the repayment screen shows up.
        eventually {
            intent = shadowOf(activity).nextStartedActivity ?: intent
            intent?.component?.className == RepaymentActivity::class.java.name
        }
        // The repayment screen is built from the captured intent so it gets the same extras the
        // command put there.
        val repayment = Robolectric.buildActivity(RepaymentActivity::class.java, intent).setup()
        val page = shadowOf(repayment.get().binding!!.webView)
        (page.getJavascriptInterface(JavaScriptInterface.InterfaceName) as JavaScriptInterface)
            .invoke(JavaScriptInterface.CustomerSupport, null, "1")
        settle()
        repayment.destroy()

        // customer support shows over the game; once it is closed the purchases are checked again
        eventually { activity.findViewById<View>(ViewR.id.top_close_button) != null }
        // The voided list is emptied before closing, so the check that follows finds nothing and
        // succeeds.
        server.iap.voided.clear()
        activity.findViewById<View>(ViewR.id.top_close_button)!!.performClick()
        eventually { LuaReplies.last("onStoveHandleVoidedPurchases") != null }
        assertTrue(JSONObject(LuaReplies.last("onStoveHandleVoidedPurchases").json).succeeded())
        // Two voidedlist calls: the first before customer support and the second after it was
        // closed.
        assertEquals(2, server.callsTo("/billing-iapitem/v3.0/item/iap/.*/voidedlist").size)
    }
}
