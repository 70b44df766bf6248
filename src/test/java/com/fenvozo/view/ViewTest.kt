/*
 * Tests ViewUI and View against a local PlatformServer, covering popups, news, community and
 * support pages, URL loading with headers and cookies, file choosing, bridge answers, the external
 * browser and coupons. setUp points the app at the server, starts the app process and builds a
 * plain Activity that hosts the overlay. Each test first runs initialize to fetch the constants,
 * optionally with extra values. collect pushes each finished view into results, and awaitResult
 * takes them in order. tearDown clears the member access token, so a signed-in state does not
 * reach the next test.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import stubs.platform.PlatformServer
import testsupport.awaitValue
import testsupport.eventually

/**
 * The web-view jobs as SuperStove calls them. Pages cannot load here, so the tests make the page's
 * calls into the "_StoveJSBridge" object the way the WebView would.
 */
@RunWith(RobolectricTestRunner::class)
class ViewTest {
    private lateinit var server: PlatformServer
    private lateinit var activity: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Each finished view adds one (result, userInfo) pair; awaitResult removes them oldest first.
     */
    private val results = mutableListOf<Pair<Result, Map<String, String>>>()
    private val collect: (Result, Map<String, String>) -> Unit = { result, userInfo -> results.add(result to userInfo) }

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
        AppProcess.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        com.fenvozo.member.auth.Auth.setAccessToken(null)
        server.stop()
    }

    private fun initialize(vararg constants: Pair<String, Any>) {
        // Extra values are put into the server's constants before the fetch so the app sees them,
        // for example community_id, or enable_overlay_view set to false.
        constants.forEach { server.constants!!.extra[it.first] = it.second }
        val result = awaitValue<Result> { done -> Constants.init(context, context.packageName, "live", "1.0.7") { done(it) } }
        assertTrue(result.toString(), result.isSuccessful)
    }

    private fun signIn(token: String) {
        // Sets an access token built from JSON directly, without a request, with refresh token
        // "r", expires_in 3600 and user u1.
        Auth.setAccessToken(context, AccessToken(JSONObject().put("token", token).put("refresh_token", "r").put("expires_in", 3600)
            .put("user", JSONObject().put("userId", "u1").put("memberNumber", 1).put("nationality", "KR").put("verifiedIdentity", false))))
    }

    /**
     * Null once the view is gone, for example after the page closes it or a gateway failure shows
     * nothing.
     */
    private fun webView(owner: Activity = activity): WebView? = owner.findViewById(R.id.web_view)

    private fun shownUrl(owner: Activity = activity): String? = shadowOf(webView(owner)).lastLoadedUrl

    /** Makes a call of the shown page into the bridge. */
    private fun page(action: String, args: String?, callbackId: String? = null, owner: Activity = activity) {
        // Calls the object registered on the WebView under "_StoveJSBridge", then drains the main
        // looper so that any answer the bridge posts has been loaded before the test checks it.
        val bridge = shadowOf(webView(owner)).getJavascriptInterface("_StoveJSBridge") as StoveJavaScriptInterface
        bridge.invoke(action, args, callbackId)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A navigation that the shown page starts, as the WebView hands it to the view's client. */
    private fun follow(url: String, owner: Activity) = shadowOf(webView(owner)).webViewClient.shouldOverrideUrlLoading(webView(owner)!!, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    private fun click(id: Int) {
        activity.findViewById<android.view.View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitResult(): Pair<Result, Map<String, String>> {
        // Polls until a result arrives. Earlier results must already have been taken, or this
        // returns an older one.
        eventually { results.isNotEmpty() }
        return results.removeAt(0)
    }

    @Test
    fun openingPopupsShowAsOverlayAndDontShowAgainHidesOne() {
        initialize()

        ViewUI.popup(activity, collect)
        eventually { webView() != null }
        // The opening makes exactly one gateway request, with trigger type OPENING, and shows
        // popup 101 first.
        val call = server.callsTo("/popup-gw/.*").single()
        assertEquals("OPENING", call.query["mashup_trigger_type"])
        assertEquals(server.view.pageUrl(101), shownUrl())
        // an overlay on the game activity, no activity of its own
        assertNull(shadowOf(activity).nextStartedActivity)

        // "do not show again for 1 day" on the first popup, then the page closes the second
        click(R.id.close)
        // Closing the first popup moves the same view on to popup 102.
        assertEquals(server.view.pageUrl(102), shownUrl())
        // a page on another origin, where a link took the popup, cannot close it
        val client = shadowOf(webView()).webViewClient
        // onPageStarted sets the page the view is on. A closeWebview from another origin is
        // ignored, and only once the view is back on the popup URL may the page close it.
        client.onPageStarted(webView(), "https://elsewhere.example/", null)
        page("closeWebview", "other")
        assertTrue(results.isEmpty())
        client.onPageStarted(webView(), server.view.pageUrl(102), null)
        page("closeWebview", "thanks")
        // The string given to closeWebview comes back as received_data, and the web view is
        // removed.
        val (result, userInfo) = awaitResult()
        assertTrue(result.isSuccessful)
        assertEquals("thanks", userInfo["received_data"])
        assertNull(webView())

        // the next opening shows only the popup that was not hidden
        ViewUI.popup(activity, collect)
        eventually { webView() != null }
        assertEquals(server.view.pageUrl(102), shownUrl())
        // The top close button also ends the view with a success.
        click(R.id.top_close_button)
        assertTrue(awaitResult().first.isSuccessful)
    }

    @Test
    fun manualPopupIsFetchedByIndexAndNotHidden() {
        initialize()
        // Registers popup 207 as the only entry under the manual key "7".
        server.view.manual["7"] = mutableListOf(server.view.popup(207, true, 0))

        repeat(2) {
            ViewUI.popup(activity, 7, collect)
            eventually { webView() != null }
            assertEquals(server.view.pageUrl(207), shownUrl())
            // "never show again" keeps auto popups away, not requested ones
            click(R.id.close)
            assertTrue(awaitResult().first.isSuccessful)
        }
        val calls = server.callsTo("/popup-gw/.*")
        // Both requests use trigger MANUAL and send the index as resource_key.
        assertEquals(listOf("MANUAL", "MANUAL"), calls.map { it.query["mashup_trigger_type"] })
        assertEquals("7", calls[0].query["resource_key"])
    }

    @Test
    fun newsReturnsTheReceivedDataAndGatewayFailureShowsNothing() {
        initialize()

        ViewUI.news(activity, collect)
        eventually { webView() != null }
        // News asks the gateway with EVENT_NEWS and shows page 301.
        assertEquals("EVENT_NEWS", server.callsTo("/popup-gw/.*").single().query["mashup_trigger_type"])
        assertEquals(server.view.pageUrl(301), shownUrl())
        page("closeWebview", "{\"reward\":1}")
        val (result, userInfo) = awaitResult()
        assertTrue(result.isSuccessful)
        // received_data carries the page's string unchanged, JSON text included.
        assertEquals("{\"reward\":1}", userInfo["received_data"])

        // With the server answering 500, news ends with a failed result, an empty userInfo and no
        // web view.
        server.failWith = 500
        ViewUI.news(activity, collect)
        val (failed, empty) = awaitResult()
        assertFalse(failed.isSuccessful)
        assertTrue(empty.isEmpty())
        assertNull(webView())
    }

    @Test
    fun communityAndCustomerSupportOpenTheirUrls() {
        initialize("community_id" to "e7-community")

        ViewUI.community(activity, collect)
        eventually { webView() != null }
        // The default community URL is baseUrl, "/" and the community_id constant.
        assertEquals("${server.baseUrl()}/e7-community", shownUrl())
        // closeCommunity from the page ends the view with a success.
        page("closeCommunity", null)
        assertTrue(awaitResult().first.isSuccessful)

        // An explicit URL is shown exactly as given.
        ViewUI.community(activity, "${server.baseUrl()}/board/12", collect)
        eventually { webView() != null }
        assertEquals("${server.baseUrl()}/board/12", shownUrl())
        click(R.id.top_close_button)
        assertTrue(awaitResult().first.isSuccessful)

        ViewUI.customerSupport(activity, collect)
        eventually { webView() != null }
        val language = Localization.getLanguageString(context)
        // The support URL is baseUrl, the language string, "/service/" and the package name.
        assertEquals("${server.baseUrl()}/$language/service/${context.packageName}", shownUrl())
        click(R.id.top_close_button)
        assertTrue(awaitResult().first.isSuccessful)
    }

    @Test
    fun urlShowsInFullAndPartialDisplayWithHeadersAndCookies() {
        initialize()
        val url = "${server.baseUrl()}/event/page"

        ViewUI.load(activity, ViewRequest(url, null, mapOf("X-Game" to "e7"), mapOf("session" to "abc"), ViewConfiguration.full()), collect)
        eventually { webView() != null }
        assertEquals(url, shownUrl())
        assertEquals("e7", shadowOf(webView()).lastAdditionalHttpHeaders["X-Game"])
        assertTrue(CookieManager.getInstance().getCookie("127.0.0.1").contains("session=abc"))
        // the full layout has no popup frame
        assertNull(activity.findViewById(R.id.background))
        click(R.id.close)
        assertTrue(awaitResult().first.isSuccessful)

        ViewUI.load(activity, ViewRequest(url, null, emptyMap(), emptyMap(), ViewConfiguration.partial()), collect)
        eventually { webView() != null }
        // The partial configuration adds the popup frame found by R.id.background.
        assertNotNull(activity.findViewById(R.id.background))
        // what the page sends to the client comes back with the result
        page("sendingDataToClient", "share_done")
        page("closeWebview", null)
        val (result, userInfo) = awaitResult()
        assertTrue(result.isSuccessful)
        // The value sent through sendingDataToClient comes back in the Result's userInfo under
        // userAction. The listener's map stays empty because closeWebview had no data.
        assertEquals("share_done", result.userInfo!!["userAction"])
        assertTrue(userInfo.isEmpty())
    }

    @Test
    fun fileChooserResultReachesTheShownOverlay() {
        initialize()
        ViewUI.load(activity, ViewRequest("${server.baseUrl()}/upload", null, emptyMap(), emptyMap(), ViewConfiguration.partial()), collect)
        eventually { webView() != null }

        // the page's <input type="file">
        var chosen: Array<Uri>? = null
        // Parameters for choosing a single image file.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // The chrome client starts a picker for a result with request code 7585; the callback
        // stores the URIs chosen.
        shadowOf(webView()).webChromeClient!!.onShowFileChooser(webView(), { chosen = it }, params)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7585, request.requestCode)

        // as the game activity's onActivityResult hands it on (a picker's answer as clip data)
        val picked = listOf(Uri.parse("content://media/picked/1"), Uri.parse("content://media/picked/2"))
        val clip = ClipData.newRawUri("", picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        // ViewUI.handleIntent passes the result with that request code on to the open chooser, and
        // both clip items come back in order.
        ViewUI.handleIntent(request.requestCode, Activity.RESULT_OK, Intent().apply { clipData = clip })
        assertEquals(picked, chosen!!.toList())
    }

    @Test
    fun pageValuesAndTokenRefreshAnswerThroughTheBridgeCallback() {
        // With enable_overlay_view false, load starts ViewActivity instead of adding an overlay.
        initialize("enable_overlay_view" to false)
        signIn("token-1")
        val url = "${server.baseUrl()}/event/page"

        // without the overlay the view runs in ViewActivity
        ViewUI.load(activity, ViewRequest(url, null, emptyMap(), emptyMap(), ViewConfiguration.partial()), collect)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, intent.component!!.className)
        // Robolectric does not run started activities, so the test builds ViewActivity from the
        // captured intent.
        val viewActivity = Robolectric.buildActivity(ViewActivity::class.java, intent).setup().get()
        eventually { webView(viewActivity) != null }
        assertEquals(url, shownUrl(viewActivity))

        page("getValue", "{\"key\":\"level\",\"default\":3}", "cb1", viewActivity)
        val answer = shownUrl(viewActivity)!!
        assertTrue(answer, answer.startsWith("javascript:StoveJSBridge.callback(\"cb1\", null, "))
        // A bridge answer is loaded as a javascript: URL that calls StoveJSBridge.callback with
        // the callback id, null and the escaped JSON result. getValue for key level returns the
        // default 3.
        assertTrue(answer, answer.contains("\\\"value\\\":3"))
        page("getValue", "not json", "cb2", viewActivity)
        // Arguments that are not JSON get an answer containing 39002.
        assertTrue(shownUrl(viewActivity)!!.contains("39002"))
        // a page on another origin, where a link took the view, gets no answer
        val client = shadowOf(webView(viewActivity)).webViewClient
        client.onPageStarted(webView(viewActivity), "https://elsewhere.example/", null)
        page("getValue", "{\"key\":\"level\",\"default\":3}", "cb4", viewActivity)
        // After onPageStarted moves the view to another origin, the bridge loads no answer for
        // cb4.
        assertFalse(shownUrl(viewActivity)!!.contains("cb4"))
        client.onPageStarted(webView(viewActivity), url, null)
        // an intent link reaches only a browsable activity, whatever component it names
        follow("intent://x#Intent;component=${context.packageName}/${ViewActivity::class.java.name};end", viewActivity)
        val linked = shadowOf(viewActivity).nextStartedActivity
        // The started intent has no component and has CATEGORY_BROWSABLE added.
        assertNull(linked.component)
        assertTrue(linked.hasCategory(Intent.CATEGORY_BROWSABLE))

        page("refreshToken", null, "cb3", viewActivity)
        // refreshToken answers later, so its answer is polled; it contains a result field.
        eventually { shownUrl(viewActivity)!!.contains("\"cb3\"") }
        assertTrue(shownUrl(viewActivity)!!.contains("\\\"result\\\""))

        page("closeWebview", "done", owner = viewActivity)
        val (result, userInfo) = awaitResult()
        assertTrue(result.isSuccessful)
        assertEquals("done", userInfo["received_data"])
        // closeWebview also finishes the hosting ViewActivity.
        assertTrue(viewActivity.isFinishing)
    }

    @Test
    fun externalBrowserOpensTheTokenExchangeWithTheSsoKey() {
        initialize()
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        // A browser that handles http VIEW intents is registered so the open has an activity to
        // resolve to.
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        val target = "https://game.example/event?id=3"

        // not signed in: the SSO key is refused and nothing opens
        val refused = awaitValue<Result> { done -> ViewUI.openExternalBrowser(activity, target, done) }
        // Without an access token, the SSO key request fails with 46005 and no activity starts.
        assertEquals(46005, refused.errorCode)
        assertNull(shadowOf(activity).nextStartedActivity)

        signIn("token-1")
        val opened = awaitValue<Result> { done -> ViewUI.openExternalBrowser(activity, target, done) }
        assertTrue(opened.toString(), opened.isSuccessful)
        // Once signed in, the SSO key request sends the access token in its body.
        assertEquals("token-1", server.callsTo("/sim/auth/sso/key").last().json().getString("access_token"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val uri: Uri = intent.data!!
        assertEquals("/auth/token-exchange", uri.path)
        // The browser opens /auth/token-exchange with the new SSO key as state and the target as
        // redirect_url.
        assertEquals(server.view.lastSsoKey, uri.getQueryParameter("state"))
        assertEquals(target, uri.getQueryParameter("redirect_url"))
    }

    @Test
    fun couponIsUsedOnceThroughTheDeepLinkCall() {
        initialize()
        signIn("token-1")

        // as SuperStove's stovelink /coupon?pin= handler calls it
        val used = awaitValue<Result> { done -> com.fenvozo.view.View.useCoupon(activity.applicationContext, "STOVE-2024", done) }
        assertTrue(used.toString(), used.isSuccessful)
        val call = server.callsTo("/coupon/.*").single()
        // The request carries the bearer token, the device type M02, the coupon number and the
        // package name as game_id.
        assertEquals("bearer token-1", call.header("Authorization"))
        assertEquals("M02", call.header("X-Device-Type"))
        assertEquals("STOVE-2024", call.json().getString("coupon_no"))
        assertEquals(context.packageName, call.json().getString("game_id"))

        val again = awaitValue<Result> { done -> com.fenvozo.view.View.useCoupon(activity.applicationContext, "STOVE-2024", done) }
        // A second use of the same code fails with 40901 and the server's message.
        assertEquals(40901, again.errorCode)
        assertEquals("coupon already used", again.errorMessage)
    }
}
