/*
 * Drives the bridge entry point SuperStove.onCallFromLua with command numbers, then checks three
 * things through Robolectric shadows: which page the web view loads, which requests reach the test
 * server, and what reply the engine receives through LuaReplies. Commands that open a screen go
 * through open, which waits until the web view exists. Each screen is then closed, either by
 * clicking a button or by a page call into the JavaScript interface. Only after that does reply
 * wait for the answer. Each test first initializes or signs in a guest, and the external URL test
 * shows a command being refused before sign-in.
 */
package kr.ixralio.stovesdk

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.WithdrawCompletedFragment
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.view.StoveJavaScriptInterface
import org.cocos2dx.shadows.LuaReplies
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StoveBridge
import com.fenvozo.auth.ui.R as AuthR
import com.fenvozo.view.R as ViewR
import testsupport.awaitNonNull
import testsupport.eventually

/** The bridge's web views, push settings, manage account and deep links (P7-P13, P18-P20, P23). */
@RunWith(RobolectricTestRunner::class)
class SuperStoveViewsTest : StoveBridge() {
    /**
     * The view is looked up by id on the current activity, so this is null whenever no web screen
     * is open. Later asserts rely on that null to show that a screen closed or never opened.
     */
    private fun webView(): WebView? = activity.findViewById(ViewR.id.web_view)

    /**
     * Reads the address from the shadow's record of the last load, which holds the requested URL
     * even though no page is really fetched. It is null when no web view is shown.
     */
    private fun shownUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /** Sends a command whose reply comes only once the screen it opens is closed. */
    private fun open(cmd: Int, json: String) {
        // The call returns before the screen appears.
        SuperStove.onCallFromLua(cmd, json)
        // Polls until the web view is found, so that shownUrl is not read too early and does not
        // see null.
        eventually { webView() != null }
    }

    /** The page's call into the view's "_StoveJSBridge", as the WebView makes it. */
    private fun page(action: String, args: String?) {
        (shadowOf(webView()).getJavascriptInterface("_StoveJSBridge") as StoveJavaScriptInterface).invoke(action, args, null)
        // Settling after the interface call lets the close or reply that the call triggers be
        // processed before the test asserts.
        settle()
    }

    private fun click(id: Int) {
        // The double-bang makes the test fail at once if no activity is on top or the id is not in
        // its layout, instead of silently clicking nothing.
        device.top()!!.findViewById<View>(id)!!.performClick()
        settle()
    }

    /** The reply to [name] that the engine received, waiting for it while the app's screens start. */
    override fun reply(name: String): JSONObject =
        JSONObject(awaitNonNull("a reply to $name") { settle(); LuaReplies.last(name) }.json)

    @Test
    fun autoAndManualPopupsAnswerOnceClosed() {
        send(0, "", "onStoveInitialize")
        // Drops the entry at index 1 of the server's opening list before the auto popup is
        // requested. The check that follows expects page 101 to be shown.
        server.view.opening.removeAt(1)

        open(7, "")
        // The last popup gateway call carries the trigger type OPENING. The manual command below
        // instead passes its argument "1" as resource_key.
        assertEquals("OPENING", server.callsTo("/popup-gw/.*").last().query["mashup_trigger_type"])
        assertEquals(server.view.pageUrl(101), shownUrl())
        click(ViewR.id.top_close_button)
        // reply waits for the answer, so it is read only after the close click. An errorCode of 0
        // is the success value expected from every screen here.
        assertEquals(0, reply("onStoveViewAuto").getInt("errorCode"))

        open(9, "1")
        assertEquals("1", server.callsTo("/popup-gw/.*").last().query["resource_key"])
        assertEquals(server.view.pageUrl(201), shownUrl())
        click(ViewR.id.top_close_button)
        assertEquals(0, reply("onStoveViewManual").getInt("errorCode"))
    }

    @Test
    fun newsPassesOnWhatThePageSent() {
        send(0, "", "onStoveInitialize")
        open(8, "")
        assertEquals(server.view.pageUrl(301), shownUrl())
        // The page sends closeWebview with a JSON string, and the reply carries that string back
        // unchanged in received_data.
        page("closeWebview", "{\"reward\":1}")
        val news = reply("onStoveViewNews")
        assertEquals(0, news.getInt("errorCode"))
        assertEquals("{\"reward\":1}", news.getString("received_data"))
    }

    @Test
    fun communityOpensItsOwnOrTheGivenUrl() {
        // community_id is set in the server constants before initialization, so the command
        // without an argument opens the base URL followed by that id.
        server.constants!!.extra["community_id"] = "e7-community"
        send(0, "", "onStoveInitialize")

        open(10, "")
        assertEquals("${server.baseUrl()}/e7-community", shownUrl())
        page("closeCommunity", null)
        assertEquals(0, reply("onStoveViewCommunity").getInt("errorCode"))

        // With an argument, the address is loaded exactly as given. This screen is closed by the
        // top button rather than by a page call.
        open(23, "${server.baseUrl()}/board/12")
        assertEquals("${server.baseUrl()}/board/12", shownUrl())
        click(ViewR.id.top_close_button)
        assertEquals(0, reply("onStoveViewCommunityUrl").getInt("errorCode"))
    }

    @Test
    fun customerSupportOpensTheServicePage() {
        send(0, "", "onStoveInitialize")
        open(19, "")
        // The expected address is built from the localized language string and the app's package
        // name, both read from the running app, so the check follows the current locale.
        assertEquals("${server.baseUrl()}/${Localization.getLanguageString(app)}/service/${app.packageName}", shownUrl())
        click(ViewR.id.top_close_button)
        assertEquals(0, reply("onStoveCustomerSupport").getInt("errorCode"))
    }

    @Test
    fun urlLoadsInTheAppWithItsHeadersAndCookies() {
        send(0, "", "onStoveInitialize")
        val url = "${server.baseUrl()}/event/page"
        // The request carries url, request_id, is_full, headers and cookies. Headers are checked
        // on the shadow's last additional headers, and cookies through CookieManager for host
        // 127.0.0.1.
        open(11, JSONObject().put("url", url).put("request_id", "r1").put("is_full", true)
            .put("headers", JSONObject().put("X-Game", "e7")).put("cookies", JSONObject().put("session", "abc")).toString())
        assertEquals(url, shownUrl())
        assertEquals("e7", shadowOf(webView()).lastAdditionalHttpHeaders["X-Game"])
        // getCookie returns every cookie for the host as one string, so contains is used rather
        // than equality.
        assertTrue(CookieManager.getInstance().getCookie("127.0.0.1").contains("session=abc"))
        // This screen is closed through the close id, not the top close button that the popups
        // use.
        click(ViewR.id.close)
        assertEquals(0, reply("onStoveViewUrl").getInt("errorCode"))
    }

    @Test
    fun externalUrlNeedsASessionAndOpensTheBrowserWithTheRequestId() {
        // A browser activity with an http VIEW filter is registered so that an outgoing http view
        // intent can resolve to something.
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        send(0, "", "onStoveInitialize")
        val json = JSONObject().put("url", "https://game.example/event").put("request_id", "r7").put("external", true).toString()

        // Before sign-in, the command answers at once with result false, the same request_id and
        // the message "Missing game token".
        val refused = send(11, json, "onStoveExternalUrl")
        assertEquals("r7", refused.getString("request_id"))
        assertFalse(refused.getBoolean("result"))
        assertEquals("Missing game token", refused.getString("errorMessage"))

        signedInGuest()
        val opened = send(11, json, "onStoveExternalUrl")
        assertEquals("r7", opened.getString("request_id"))
        assertTrue(opened.toString(), opened.getBoolean("result"))
        settle()
        // outside records intents that left the app. The last one opens a token-exchange address
        // that carries the original URL as redirect_url, not the URL itself.
        val uri = device.outside.last().data!!
        assertEquals("/auth/token-exchange", uri.path)
        assertEquals("https://game.example/event", uri.getQueryParameter("redirect_url"))
    }

    @Test
    fun pushSettingsAreUpdatedAndFetched() {
        signedInGuest()
        // Only enabledDay is given, and the reply echoes the settings with it set to true.
        val updated = send(13, "{\"enabledDay\":true}", "onStoveUpdatePushSetting")
        assertEquals(0, updated.getInt("errorCode"))
        assertTrue(updated.getJSONObject("push_settings").getBoolean("enabledDay"))

        // The fetch returns the saved day flag as true and enabledNight as false.
        val fetched = send(12, "", "onStoveFetchPushSetting").getJSONObject("push_settings")
        assertTrue(fetched.getBoolean("enabledDay"))
        assertFalse(fetched.getBoolean("enabledNight"))

        // neither flag given: nothing is sent
        assertEquals(-1, send(13, "{}", "onStoveUpdatePushSetting").getInt("return_code"))
    }

    @Test
    fun guestWithdrawingInManageAccountLosesTheStoredGuestToken() {
        signedInGuest()
        val prefs = app.getSharedPreferences("game", 0)
        // The guest entry is seeded so that the test can show withdrawal emptying it.
        prefs.put(app, "guest", "{\"token\":\"stored\"}")

        SuperStove.onCallFromLua(18, "")
        // Settling inside the poll lets the launched activity start, and the test waits until
        // AuthUIActivity is on top.
        eventually { settle(); device.top() is AuthUIActivity }
        // withdraw is clicked both before and after ticking the check box. The dialog's positive
        // button then confirms.
        click(AuthR.id.withdraw)
        click(AuthR.id.check_box)
        click(AuthR.id.withdraw)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val screen = device.top() as AuthUIActivity
        // The confirm button is only clicked once the completed fragment is last, because it is
        // looked up on that screen.
        eventually { screen.supportFragmentManager.fragments.lastOrNull() is WithdrawCompletedFragment }
        click(AuthR.id.confirm_button)

        val answer = reply("onStoveManageAccount")
        assertEquals(0, answer.getInt("errorCode"))
        assertTrue(answer.getBoolean("withdraw"))
        // With a null default, reading back "" shows the key is kept but its value is emptied.
        assertEquals("", prefs.get(app, "guest", null))
    }

    @Test
    fun storedDeepLinksOpenAPageAPopupOrUseACoupon() {
        signedInGuest()
        // Links arrive as VIEW intents on the app's custom scheme and are stored. Command 20 then
        // acts on the stored link.
        fun link(path: String) = device.send(Intent(Intent.ACTION_VIEW, Uri.parse("kr.ixralio.epic7://stovelink$path")))

        link("/popup/load?url=" + Uri.encode("${server.baseUrl()}/event/7"))
        open(20, "")
        assertEquals("${server.baseUrl()}/event/7", shownUrl())
        click(ViewR.id.top_close_button)
        // After the close no web view remains, which is the baseline for the javascript: link
        // below.
        assertNull(webView())
        // only a web address is loaded into the view
        link("/popup/load?url=" + Uri.encode("javascript:alert(1)"))
        SuperStove.onCallFromLua(20, "")
        settle()
        // The javascript: link was stored, yet the command leaves no web view open.
        assertNull(webView())

        link("/popup/manual?popupnotice_param=1")
        open(20, "")
        assertEquals(server.view.pageUrl(201), shownUrl())
        click(ViewR.id.top_close_button)

        link("/coupon?pin=STOVE-2024")
        SuperStove.onCallFromLua(20, "")
        assertEquals(0, reply("onStoveDeepLinkHandler").getInt("errorCode"))
        // The pin from the link reaches the server, which records it in coupons as true.
        assertEquals(true, server.view.coupons["STOVE-2024"])
        // the link is used once
        SuperStove.onCallFromLua(20, "")
        settle()
        // The second command after the coupon link makes no further coupon call, leaving one in
        // all.
        assertEquals(1, server.callsTo("/coupon/.*").size)
    }
}
