/*
 * Tests the web-backed screens: the terms page in its normal and small layouts, and the captcha
 * page, reached from login or from their own UI entry points. Each test launches the screen and
 * reads the URL its WebView loaded and that URL's query parameters. It then answers through the
 * page's JavaScript bridge with sendToBridge, closes AuthUI and checks the listener's Result and
 * payload. agreed builds the terms answer and urlParameters parses the URL. GoogleAccount is a
 * Provider that keeps returning the same credentials, so a sign-in can be repeated after a
 * captcha.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.captcha.CaptchaWebFragment
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.platform.PlatformServer
import testsupport.awaitFragment
import testsupport.closeAuthUI
import testsupport.loadedUrl
import testsupport.nextAuthUIStart
import testsupport.openAuthUI
import testsupport.register
import testsupport.sendToBridge
import testsupport.startAuth

/** The web screens: terms of service (normal and small) and the web captcha, driven through their JS bridge. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    private lateinit var server: PlatformServer
    private lateinit var game: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        game = startAuth(server, context, guid = false)
    }

    @After
    fun tearDown() = server.stop()

    /** The page's answer: the terms of [serviceId] with the push notices agreed or not. */
    private fun agreed(serviceId: String, push: Boolean) = JSONObject().put("terms", JSONArray().put(
        JSONObject().put("service_id", serviceId).put("contents_list", JSONArray()
            .put(JSONObject().put("terms_type_id", "TERMS").put("terms_type_no", 1).put("agree_type", "MUST").put("sub_category", "TERMS").put("check_yn", "Y"))
            .put(JSONObject().put("terms_type_id", "PUSH").put("terms_type_no", 2).put("agree_type", "OPTION").put("sub_category", "PUSH")
                .put("check_yn", if (push) "Y" else "N"))))).toString()

    /**
     * Maps each query name to its first value, so a name given twice keeps one entry.
     */
    private fun WebView.urlParameters() = android.net.Uri.parse(loadedUrl).let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it) } }

    @Test
    fun signedInLoginShowsTheTermsLeftToAgreeAndGoesOnWithTheAgreement() {
        // requiredOnly = true registers with only the required terms agreed, leaving the push
        // terms open.
        val token = register(game, requiredOnly = true).second!!
        var delivered: Pair<Result, AccessToken?>? = null
        AuthUI.login(game) { r, t -> delivered = r to t }

        val intent = nextAuthUIStart(game)
        // A "termsOfService" type shows that login went straight to the terms because a member is
        // already signed in.
        assertEquals("termsOfService", intent.getStringExtra("type"))
        val screen = openAuthUI(intent)
        val page = awaitFragment<TermsOfServiceFragment>(screen.get()).requireView().requireViewById<WebView>(R.id.web_view)
        assertTrue(page.loadedUrl, page.loadedUrl.startsWith("${server.baseUrl()}/mobile-sdk?"))
        // service_id lists both services: 10 and the app's package name.
        assertEquals("10,${context.packageName}", page.urlParameters()["service_id"])
        // the push notices of both services are left
        assertEquals("2,2", page.urlParameters()["disagree_terms"])
        // Agrees to the push term for the package's service.
        page.sendToBridge("sendResultTermsInfo", agreed(context.packageName, push = true))

        closeAuthUI(screen)
        assertTrue(delivered!!.first.toString(), delivered!!.first.isSuccessful)
        // the kept session is refreshed before the terms: the same member with the new token
        assertEquals(token.user.memberNumber, delivered!!.second!!.user.memberNumber)
        assertEquals(Auth.getAccessToken()!!.token, delivered!!.second!!.token)
    }

    @Test
    fun smallTermsScreenHandsTheAgreedTermsAndACloseCancels() {
        // A game_config with display size "small" selects the small layout.
        Constants.constants.put("game_config", JSONObject().put("stove_auth_ui_display_size", "small").toString())
        var answer: Pair<Result, List<TermsOfServiceData>>? = null
        // agreeForRegister opens the terms page for a guest sign-up and hands back the result with
        // the terms list.
        TermsOfServiceUI.agreeForRegister(game, GuestProvider()) { r, list -> answer = r to list }

        var screen = openAuthUI(nextAuthUIStart(game))
        var terms = awaitFragment<TermsOfServiceFragment>(screen.get()).requireView()
        // the small screen's card has its fixed size
        assertEquals(terms.resources.getDimension(R.dimen.stove_auth_ui_web_small_portrait_view_width).toInt(),
            terms.requireViewById<View>(R.id.background).layoutParams.width)
        val page = terms.requireViewById<WebView>(R.id.web_view)
        // The page is opened for sign-up, with type=join.
        assertEquals("join", page.urlParameters()["type"])
        page.sendToBridge("sendResultTermsInfo", agreed(context.packageName, push = false))
        closeAuthUI(screen)
        val (result, list) = answer!!
        assertTrue(result.toString(), result.isSuccessful)
        // Each term's sequence and whether it was agreed: term 1 yes, term 2 no, since push was
        // false.
        assertEquals(listOf(1 to true, 2 to false), list.map { it.sequence to it.isAgreed })

        answer = null
        TermsOfServiceUI.agreeForRegister(game, GuestProvider()) { r, l -> answer = r to l }
        screen = openAuthUI(nextAuthUIStart(game))
        terms = awaitFragment<TermsOfServiceFragment>(screen.get()).requireView()
        // The close button yields a cancelled result with an empty list.
        terms.requireViewById<View>(R.id.close_button).performClick()
        closeAuthUI(screen)
        assertTrue(answer!!.first.isCanceled)
        assertEquals(emptyList<TermsOfServiceData>(), answer!!.second)
    }

    /** A Google account as the sign-in provider hands it over: once its map holds the account, it answers with that map (where the captcha token is put). */
    private class GoogleAccount(private val userId: String) : Provider {
        /**
         * Code "GP" is the one that memberOf looks members up by.
         */
        override val providerCode = "GP"
        override val providerType = 9
        override var map: Map<String, String> = mapOf()

        override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
            // The map is filled only while empty, so entries added to it later are kept for the
            // next login.
            if (map.isEmpty()) map = mapOf("user_id" to userId, "password" to userId, "token" to "sdk-token-$userId")
            listener(Result.successResult, map)
        }
    }

    @Test
    fun signInAskingForACaptchaRetriesWithTheSolvedToken() {
        val provider = GoogleAccount("robot@example.com")
        register(game, provider)
        Auth.logout(context)
        // The server now asks for a captcha on sign-in.
        server.auth.captchaRequired = true
        // The site key set here must appear as the captcha page's siteKey parameter.
        Constants.constants.put("signin_captcha_site_key", "site-key-1")
        AuthUI.setProviders(game, listOf(EmailProvider(), GuestProvider(), provider))
        var delivered: Pair<Result, AccessToken?>? = null
        AuthUI.login(game) { r, t -> delivered = r to t }

        val screen = openAuthUI(nextAuthUIStart(game))
        val list = awaitFragment<NewLoginFragment>(screen.get()).requireView().requireViewById<RecyclerView>(R.id.list_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.provider_name).text == "Sign in with Google" }
            .requireViewById<View>(R.id.main).performClick()

        val captcha = awaitFragment<CaptchaWebFragment>(screen.get()).requireView().requireViewById<WebView>(R.id.web_view)
        assertTrue(captcha.loadedUrl, captcha.loadedUrl.startsWith("${server.baseUrl()}?"))
        assertEquals("site-key-1", captcha.urlParameters()["siteKey"])
        // captchaValidated hands the solved token to the app, which signs in again.
        captcha.sendToBridge("captchaValidated", "captcha-token-1")

        // signed in again with the token (the member has no terms left to agree)
        closeAuthUI(screen)
        // The last signin call carried the token in its Captcha-Token header, which proves the
        // retry used it.
        assertEquals("captcha-token-1", server.callsTo("/sign/.*/signin").last().header("Captcha-Token"))
        assertTrue(delivered!!.first.toString(), delivered!!.first.isSuccessful)
        assertEquals(server.auth.memberOf("GP", "robot@example.com").number, delivered!!.second!!.user.memberNumber)
    }

    @Test
    fun captchaScreenOpenedFromAnActivityDeliversTheToken() {
        var answer: Pair<Result, String?>? = null
        // CaptchaUI.load opens the captcha from an activity without a login, and its intent type
        // is "captcha".
        CaptchaUI.load(game, "site-key-2") { r, token -> answer = r to token }
        val intent = nextAuthUIStart(game)
        assertEquals("captcha", intent.getStringExtra("type"))
        val screen = openAuthUI(intent)
        val page = awaitFragment<CaptchaWebFragment>(screen.get()).requireView().requireViewById<WebView>(R.id.web_view)
        assertEquals("site-key-2", page.urlParameters()["siteKey"])
        page.sendToBridge("captchaValidated", "captcha-token-2")
        closeAuthUI(screen)
        // Runs queued main-looper work so the listener has been called before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answer!!.first.isSuccessful)
        assertEquals("captcha-token-2", answer!!.second)
    }
}
