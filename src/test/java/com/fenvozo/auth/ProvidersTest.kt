/*
 * Drives each sign-in provider through Auth.login under Robolectric and checks both a finished
 * sign-in and the cancel path. setUp starts a fresh PlatformServer and the auth activity. A
 * typical test first registers a signed-out member with member(), then creates a PendingLogin,
 * which calls Auth.login at once and latches its callback. Next it takes the provider's launched
 * screen, plays that screen's result, web-view bridge call, dialog click or lifecycle, and closes
 * the screen. Only then does it await the login, because results leave from onDestroy. Assertions
 * read the calls the server recorded on the sign-in path.
 */
package com.fenvozo.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.fenvozo.auth.apple.AppleProvider
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.googleplaygames.GPGProvider
import com.fenvozo.auth.line.LineProvider
import com.fenvozo.auth.naver.NaverProvider
import com.fenvozo.auth.steam.SteamProvider
import com.fenvozo.base.result.Result
import com.linecorp.linesdk.auth.LineSignInActivity
import com.navercorp.nid.NidSignInActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.platform.PlatformServer
import stubs.signin.FacebookService
import stubs.signin.GoogleSignInService
import testsupport.TestProvider
import testsupport.awaitMain
import testsupport.awaitValue
import testsupport.eventually
import testsupport.register
import testsupport.requestOf
import testsupport.resetAuth
import testsupport.startAuth
import testsupport.started
import java.util.concurrent.CountDownLatch

/**
 * Each sign-in provider through Auth.login as the login screen calls it (the member path, which
 * runs by default): the provider's own screens run, the sign-in service or page is played by its
 * stand-in, and the sign-in ends in a token from the platform stand-in; plus the cancel each
 * provider checks.
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    /**
     * Created anew for every test in setUp and stopped in tearDown, so the recorded calls that
     * callsTo returns belong to the current test only.
     */
    private lateinit var server: PlatformServer
    private lateinit var activity: Activity
    /**
     * A getter rather than a stored value, so each use reads the application of the running
     * Robolectric test.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The lastSignIn helper reads the most recent call recorded on this path, and the cancel tests
     * compare its call count.
     */
    private val signInPath = "/sign/v2.1/mobile/signin"

    @Before
    fun setUp() {
        server = PlatformServer()
        // Points the Google web flow's code exchange at the test server, so
        // googleWebSignInExchangesTheRedirectCode can read the exchange form from calls to
        // /google/oauth2/token.
        server.constants.extra["google_token_url"] = server.baseUrl() + "/google/oauth2/token"
        // This activity is the one that member(), PendingLogin and the Play Games calls hand to
        // Auth.
        activity = startAuth(server, context, guid = false)
    }

    @After
    fun tearDown() {
        resetAuth(context)
        server.stop()
    }

    // region Google

    @Test
    fun googleSignsInThroughPlayServices() {
        // With this package present, GoogleProvider opens GoogleSignInActivity; the web test
        // leaves it out and gets GoogleWebSignInActivity instead.
        installPackage("com.google.android.gms")
        val member = member(GoogleSignInService.EMAIL, "GP", 9)
        val login = PendingLogin(GoogleProvider())
        val screen = started("com.fenvozo.auth.google.GoogleSignInActivity")
        // Runs pending main-looper work so the screen's sign-in request has been started before
        // requestOf reads it.
        idle()
        val request = requestOf(screen)
        assertEquals(3030, request.requestCode)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignInService.answer(request.intent))
        // close must come before login.await(), since the activity's results are sent from
        // onDestroy and await would otherwise block.
        close(screen)

        assertSignedIn(member, login.await())
        val data = lastSignIn("GP").getJSONObject("provider_data")
        assertEquals(GoogleSignInService.EMAIL, data.getString("user_id"))
        // the ID token was asked for the web client id of the manifest
        val claims = JSONObject(String(Base64.decode(data.getString("token").split(".")[1], Base64.URL_SAFE)))
        assertEquals("100000000001-providers.apps.googleusercontent.com", claims.getString("aud"))
    }

    @Test
    fun googleSignInLeftWithoutAnAccountIsCanceled() {
        installPackage("com.google.android.gms")
        // Counted before the login starts, so the assertion below proves the cancel made no
        // sign-in call at all.
        val signIns = server.callsTo(signInPath).size
        val login = PendingLogin(GoogleProvider())
        val screen = started("com.fenvozo.auth.google.GoogleSignInActivity")
        idle()
        val request = requestOf(screen)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        close(screen)

        assertTrue(login.await().first.isCanceled)
        assertEquals(signIns, server.callsTo(signInPath).size)
    }

    @Test
    fun googleWebSignInExchangesTheRedirectCode() {
        // no Play services and no Custom Tabs browser: the sign-in page opens in a web view
        val member = member(GoogleSignInService.EMAIL, "GP", 9)
        val login = PendingLogin(GoogleProvider())
        val screen = started("com.fenvozo.auth.google.GoogleWebSignInActivity")
        val webView = webViewOf(screen.get())
        // The first page the web view loaded is the Google authorization URL, whose query carries
        // client_id and redirect_uri.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("100000000001-providers.apps.googleusercontent.com", page.getQueryParameter("client_id"))
        // the page's part: Google redirects to the callback with the authorization code
        val callback = page.getQueryParameter("redirect_uri")!!
        // Reporting a page start at the callback address with a code parameter plays the redirect;
        // the activity takes the code from it without loading that page.
        shadowOf(webView).webViewClient.onPageStarted(webView, "$callback?code=4/web-code", null)
        close(screen)

        assertSignedIn(member, login.await())
        // single() fails the test unless exactly one exchange was posted, and form() gives its
        // fields.
        val exchange = server.callsTo("/google/oauth2/token").single().form()
        assertEquals("4/web-code", exchange["code"])
        assertEquals("providers-web-client-secret", exchange["client_secret"])
        // The sign-in carries the token returned by the exchange, which differs from the raw code
        // 4/web-code.
        assertEquals("ya-4/web-code", lastSignIn("GP").getJSONObject("provider_data").getString("token"))
    }

    @Test
    fun googleCustomTabLeftWithoutARedirectIsCanceled() {
        installCustomTabsBrowser()
        val login = PendingLogin(GoogleProvider())
        val screen = started("com.fenvozo.auth.google.CustomTabActivity")
        // the push module's notification permission request may come first
        val page = generateSequence { shadowOf(screen.get()).nextStartedActivity }
            .first { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        assertEquals("com.android.chrome", page.`package`)
        assertTrue(page.dataString!!.startsWith(GoogleProvider.GoogleWebSignInUrl))
        // the browser covers the screen; the user comes back without signing in
        screen.pause().stop().restart().start().resume()
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    // endregion

    // region Facebook

    @Test
    fun facebookSignsInWithTheBusinessIds() {
        val member = member(FacebookService.USER_ID, "FB", 2)
        val login = PendingLogin(FacebookProvider())
        val screen = started("com.fenvozo.auth.facebook.FacebookLoginActivity")
        val request = requestOf(screen)
        assertEquals("com.facebook.FacebookActivity", request.intent.component!!.className)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, FacebookService.answer(request.intent))
        // the ids_for_business request answers on the main thread
        eventually { screen.get().isFinishing }
        close(screen)

        assertSignedIn(member, login.await())
        val sent = lastSignIn("FB")
        assertEquals(FacebookService.USER_ID, sent.getJSONObject("provider_data").getString("user_id"))
        // Goes through toString and re-parses, so the check holds whether the body stores
        // fb_account_list as an array or as a JSON string.
        val accounts = JSONArray(sent.get("fb_account_list").toString())
        assertEquals(FacebookService.USER_ID, accounts.getJSONObject(0).getString("fb_id"))
        assertEquals("200000000000001", accounts.getJSONObject(0).getString("app_id"))
    }

    @Test
    fun facebookLoginLeftIsCanceled() {
        val login = PendingLogin(FacebookProvider())
        val screen = started("com.fenvozo.auth.facebook.FacebookLoginActivity")
        val request = requestOf(screen)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    // endregion

    // region Apple and Steam: web pages that answer through _StoveJSBridge

    @Test
    fun appleSignsInWithTheIdTokenOfThePage() {
        val sub = "001234.apple.player"
        val member = member(sub, "APPLE", 12)
        val login = PendingLogin(AppleProvider())
        val screen = started("com.fenvozo.auth.apple.AppleLoginActivity")
        val webView = webViewOf(screen.get())
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("kr.ixralio.epic7.service.appleid", page.getQueryParameter("client_id"))
        // the redirect page answers getAppleIdResult() with what Apple posted to it
        val idToken = "e30." + Base64.encodeToString(JSONObject().put("sub", sub).toString().toByteArray(), Base64.NO_WRAP) + ".sig"
        // state is copied from the loaded page so it matches the value the activity put in the
        // authorization URL.
        val answer = JSONObject().put("code", "c-1").put("state", page.getQueryParameter("state")).put("id_token", idToken)
        bridge(webView, "getAppleIdResult", answer)
        close(screen)

        assertSignedIn(member, login.await())
        assertEquals(idToken, lastSignIn("APPLE").getJSONObject("provider_data").getString("token"))
    }

    @Test
    fun appleAuthorizationCanceledOnThePageIsCanceled() {
        val login = PendingLogin(AppleProvider())
        val screen = started("com.fenvozo.auth.apple.AppleLoginActivity")
        // An answer holding only error, with no code or token, must finish the screen as a cancel.
        bridge(webViewOf(screen.get()), "getAppleIdResult", JSONObject().put("error", "user_cancelled_authorize"))
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    @Test
    fun steamSignsInWithTheTokenOfThePage() {
        val steamId = "76561190000000001"
        val member = member(steamId, "STEAM", 15)
        val login = PendingLogin(SteamProvider())
        // the login page address comes from the platform
        val screen = started("com.fenvozo.auth.steam.SteamLoginActivity")
        // The Steam screen first asks the server for its login page address; single() fails if it
        // asked zero times or more than once.
        val request = server.callsTo("/sim/oauth/code").single().json()
        assertEquals("STEAM", request.getString("sns_type"))
        assertEquals(server.baseUrl() + "/sim/oauth/callback", request.getString("callback_url"))
        val webView = webViewOf(screen.get())
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(server.baseUrl() + "/sim/oauth/popup"))
        // code 0 with the Steam id as token is the success answer the page gives through the
        // bridge.
        bridge(webView, "openIdResult", JSONObject().put("code", 0).put("message", "").put("token", steamId))
        close(screen)

        assertSignedIn(member, login.await())
        assertEquals(steamId, lastSignIn("STEAM").getJSONObject("provider_data").getString("user_id"))
    }

    @Test
    fun steamPageLeftWithBackIsCanceled() {
        val login = PendingLogin(SteamProvider())
        val screen = started("com.fenvozo.auth.steam.SteamLoginActivity")
        // Leaving with back, without any bridge answer, must end the login as canceled.
        screen.get().onBackPressed()
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    // endregion

    // region LINE and Naver (SDK stand-ins)

    @Test
    fun lineSignsInThroughTheLineLogin() {
        val member = member("U1600000001", "LINE", 13)
        val login = PendingLogin(LineProvider())
        val screen = started("com.fenvozo.auth.line.LineLoginActivity")
        val request = requestOf(screen)
        // Runs the LINE sign-in activity with the very intent the screen sent, then forwards that
        // activity's result code and data back as the screen's result.
        val line = Robolectric.buildActivity(LineSignInActivity::class.java, request.intent).setup()
        shadowOf(screen.get()).receiveResult(request.intent, shadowOf(line.get()).resultCode, shadowOf(line.get()).resultIntent)
        close(screen)

        assertSignedIn(member, login.await())
        assertEquals("1600000001", lastSignIn("LINE").getJSONObject("provider_data").getString("sns_client_id"))
    }

    @Test
    fun lineLoginLeftIsCanceled() {
        val login = PendingLogin(LineProvider())
        val screen = started("com.fenvozo.auth.line.LineLoginActivity")
        val request = requestOf(screen)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    @Test
    fun naverSignsInAndReadsTheProfile() {
        val member = member("naver-providers-naver-client", "NAVER", 6)
        val login = PendingLogin(NaverProvider())
        // Nothing is played here: the Naver sign-in activity finishes the sign-in on its own, and
        // closing it delivers the result.
        close(started(NidSignInActivity::class.java.name))

        assertSignedIn(member, login.await())
    }

    @Test
    fun naverLoginLeftIsCanceled() {
        val login = PendingLogin(NaverProvider())
        var intent: Intent? = null
        // The Naver activity is started from the application context, so this polls the context's
        // started activities until one names a component.
        eventually { intent = shadowOf(context).nextStartedActivity; intent?.component != null }
        // Created then destroyed without a result, which the provider must report as a cancel.
        Robolectric.buildActivity(NidSignInActivity::class.java, intent).create().destroy()

        assertTrue(login.await().first.isCanceled)
    }

    // endregion

    // region Google Play Games (as SuperStove links, fetches, loads and logs in)

    @Test
    fun playGamesLinkedAccountSignsInByItsRecallToken() {
        val session = "recall-session-1"
        // Registers with a test provider first so there is a member for the Play Games account to
        // be linked to.
        val member = register(activity, TestProvider("gpg-owner@example.com")).second!!.user.memberNumber
        val linked = awaitValue<Result> { done -> Auth.getAccessToken()!!.user.link(activity, GPGProvider(session)) { done(it) } }
        assertTrue(linked.toString(), linked.isSuccessful)
        // Signs out so the later Auth.login has to find the member through the recall token alone.
        Auth.logout(context)

        // The account fetched for the same session carries the recall_token checked at the end.
        val account = fetchPlayGamesAccount(session)
        val loaded = PendingValue<Pair<Result, GPGProvider?>> { done -> GPGProvider(session).load(activity, account) { r, p -> done(r to p) } }
        val screen = started("com.fenvozo.auth.googleplaygames.GPGActivity")
        // the alert: continue with the existing account
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        close(screen)
        val provider = loaded.await().second!!

        // Called directly rather than through PendingLogin, since this provider opens no screen
        // that the test must play.
        val (result, token) = awaitValue<Pair<Result, AccessToken?>> { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }
        assertSignedIn(member, result to token)
        assertEquals(account.getString("recall_token"), lastSignIn("GPG").getJSONObject("provider_data").getString("recall_token"))
    }

    @Test
    fun playGamesAlertAnsweredWithAnotherAccountLoadsNoProvider() {
        val loaded = PendingValue<Pair<Result, GPGProvider?>> { done ->
            GPGProvider("recall-session-2").load(activity, JSONObject().put("recall_token", "r")) { r, p -> done(r to p) }
        }
        val screen = started("com.fenvozo.auth.googleplaygames.GPGActivity")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        close(screen)

        val (result, provider) = loaded.await()
        assertTrue(result.isSuccessful)
        // Declining still counts as a success, but no provider comes back to log in with.
        assertNull(provider)
    }

    private fun fetchPlayGamesAccount(session: String): JSONObject {
        // fetch reports through a callback, so awaitValue blocks until both the result and the
        // account list arrive.
        val (result, accounts) = awaitValue<Pair<Result, JSONArray>> { done -> GPGProvider(session).fetch(context) { r, a -> done(r to a) } }
        assertTrue(result.toString(), result.isSuccessful)
        return accounts.getJSONObject(0)
    }

    // endregion

    // region store app (on the member path the member copy of the provider and its activity run)

    @Test
    fun storeAppSignsInWithTheCodeOfTheApp() {
        val member = member("app-member@example.com", "GP", 9)
        // Without an app that handles the store schemes, the store app provider would not open the
        // member AuthActivity checked next.
        installStoreApp()
        val login = PendingLogin(StoveAppProvider())
        val screen = started("com.fenvozo.member.auth.AuthActivity")
        val request = requestOf(screen)
        assertEquals(8001, request.requestCode)
        // the store app, signed in as the member, gets a code for the SDK's challenge
        val authorization = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!)
        // The server ties the issued code to this member and tempcode, so the sign-in below
        // resolves to that member.
        val code = server.providers.storeAppAuthorize(member, authorization.getString("tempcode"))
        // return_code 0 together with authcode is the answer the provider accepts as a success.
        val answer = Intent().putExtra("return_code", 0).putExtra("authcode", code)
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, answer)
        close(screen)

        assertSignedIn(member, login.await())
        assertEquals(code, lastSignIn("SA").getJSONObject("provider_data").getString("authorization_code"))
    }

    @Test
    fun storeAppAnsweringCancelIsCanceled() {
        installStoreApp()
        val login = PendingLogin(StoveAppProvider())
        val screen = started("com.fenvozo.member.auth.AuthActivity")
        val request = requestOf(screen)
        // RESULT_OK alone does not mean success: a nonzero return_code such as 1001 must end the
        // login as canceled.
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("return_code", 1001))
        close(screen)

        assertTrue(login.await().first.isCanceled)
    }

    // endregion

    // region helpers

    /** A member who signed up with this provider account earlier and is signed out now. */
    private fun member(userId: String, code: String, type: Int): Long {
        // Registers through TestProvider with the given user id, provider code and type, so a
        // later sign-in with the same account finds this member.
        val (result, token) = register(activity, TestProvider(userId, code, type))
        assertTrue(result.toString(), result.isSuccessful)
        // Signs out, so the test's own login has to sign in again rather than reuse this token.
        Auth.logout(context)
        return token!!.user.memberNumber
    }

    private fun assertSignedIn(member: Long, outcome: Pair<Result, AccessToken?>) {
        assertTrue(outcome.first.toString(), outcome.first.isSuccessful)
        assertEquals(member, outcome.second!!.user.memberNumber)
        // Also checks that the returned token became Auth's current token.
        assertEquals(outcome.second!!.token, Auth.getAccessToken()!!.token)
    }

    private fun lastSignIn(code: String): JSONObject {
        // last() reads the most recent sign-in call and throws if none was made; the provider_cd
        // check catches a sign-in sent for the wrong provider.
        val body = server.callsTo(signInPath).last().json()
        assertEquals(code, body.getString("provider_cd"))
        return body
    }

    /** A call whose callback the test waits for after playing the screens in between. */
    private class PendingValue<T>(call: ((T) -> Unit) -> Unit) {
        private val latch = CountDownLatch(1)
        private var value: T? = null

        init {
            call { value = it; latch.countDown() }
        }

        fun await(): T {
            // Waits on the latch through awaitMain; if the callback never fires, the test does not
            // get past this line.
            awaitMain(latch)
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }

    /**
     * Inner so that it can use the test's activity; creating it starts the login immediately.
     */
    private inner class PendingLogin(provider: Provider) {
        private val pending = PendingValue<Pair<Result, AccessToken?>> { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }

        fun await() = pending.await()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets a finishing activity go as the system would (its results are sent from onDestroy). */
    private fun close(controller: ActivityController<out Activity>) {
        // Runs posted work first, then requires that the screen is already finishing, so a screen
        // that never ended fails here.
        idle()
        assertTrue(controller.get().isFinishing)
        // Going through pause, stop and destroy lets onDestroy send the results; the idle
        // afterward delivers them.
        controller.pause().stop().destroy()
        idle()
    }

    private fun webViewOf(activity: Activity): WebView {
        // A depth-first search in child order that returns the first WebView found; the !! below
        // fails the test when the screen has none.
        fun find(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!
    }

    /** The page calls _StoveJSBridge.invoke(action, parameter, callbackId). */
    private fun bridge(webView: WebView, action: String, parameter: JSONObject) {
        // Fetched by name and called through reflection, so the test needs no compile-time type
        // for the interface; cb-1 is just the callback id passed along.
        val bridge = shadowOf(webView).getJavascriptInterface("_StoveJSBridge")
        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java)
            .invoke(bridge, action, parameter.toString(), "cb-1")
        // The bridge's handling may be posted to the main looper, so idle runs it before the test
        // closes the screen.
        idle()
    }

    private fun installPackage(name: String) {
        // Only the package name is set, which makes the package present to package-manager
        // lookups.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = name })
    }

    /** A browser that offers the Custom Tabs service. */
    private fun installCustomTabsBrowser() {
        // A service in this package plus the Custom Tabs action filter below let the provider find
        // a browser that supports Custom Tabs.
        val service = ComponentName("com.android.chrome", "com.android.chrome.CustomTabsService")
        shadowOf(context.packageManager).addOrUpdateService(android.content.pm.ServiceInfo().apply {
            packageName = service.packageName
            name = service.className
            processName = service.packageName
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = service.packageName }
        })
        shadowOf(context.packageManager).addIntentFilterForService(service, IntentFilter("android.support.customtabs.action.CustomTabsService"))
    }

    /** The store app, which opens both of its sign-in addresses. */
    private fun installStoreApp() {
        val login = ComponentName("com.example.storeapp", "com.example.storeapp.LoginActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(login)
        // The same activity gets a VIEW filter for each of the two schemes, so both sign-in
        // addresses resolve to it.
        for (scheme in listOf("mstove", "mapp")) {
            shadowOf(context.packageManager).addIntentFilterForActivity(login, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(scheme)
            })
        }
    }

    // endregion
}
