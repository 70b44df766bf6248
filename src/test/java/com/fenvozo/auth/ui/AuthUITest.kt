/*
 * Drives the login UI from end to end under Robolectric against a local PlatformServer. Each test
 * hands providers to AuthUI and calls AuthUI.login on the started game activity. It then opens the
 * AuthUIActivity that login launched and taps rows or feeds the web pages' JavaScript bridge.
 * Finally it closes the screen and checks the pair the login listener received and what the server
 * recorded. setUp must run first, since it builds the server and starts auth against it, and every
 * delivered pair is read only after closeAuthUI.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.apple.AppleProvider
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.line.LineProvider
import com.fenvozo.auth.naver.NaverProvider
import com.fenvozo.auth.steam.SteamProvider
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.platform.PlatformServer
import testsupport.awaitAlert
import testsupport.awaitFragment
import testsupport.closeAuthUI
import testsupport.eventually
import testsupport.loadedUrl
import testsupport.messageText
import testsupport.nextAuthUIStart
import testsupport.openAuthUI
import testsupport.sendToBridge
import testsupport.startAuth
import testsupport.TestProvider
import testsupport.register
import testsupport.tap

@RunWith(RobolectricTestRunner::class)
class AuthUITest {
    /**
     * A new server for each test keeps members and recorded calls from one test out of the next.
     */
    private lateinit var server: PlatformServer
    private lateinit var game: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        // Started with guid = false, which gives the non-GUID screens; ManageAccountTest passes
        // guid = true for the GUID ones.
        game = startAuth(server, context, guid = false)
    }

    @After
    fun tearDown() = server.stop()

    /** The providers SuperStove.setProviders registers on a device without the HPE feature. */
    private fun superStoveProviders(guest: GuestProvider = GuestProvider()) = listOf(
        EmailProvider(), guest, GoogleProvider(), FacebookProvider(), AppleProvider(), LineProvider(), NaverProvider(), SteamProvider()
    )

    /** The rows the list shows, once its adapter has applied the list (the diff runs on a background thread). */
    private fun names(list: RecyclerView, count: Int): List<String> {
        val adapter = list.adapter as NewLoginListAdapter
        // The check is for exactly count rows, not at least, so a list still at six rows makes the
        // eight-row check wait and then fail.
        eventually("$count rows", 10) { adapter.currentList.size == count }
        return adapter.currentList.map { it.providerName }
    }

    @Test
    fun loginOpensTheLoginScreenWithEveryProviderSuperStoveRegisters() {
        // Eight providers are registered, which is more than the list shows at first.
        AuthUI.setProviders(game, superStoveProviders())
        AuthUI.login(game) { _, _ -> }

        // nextAuthUIStart returns the intent login fired, and checking its component proves login
        // launched AuthUIActivity rather than another screen.
        val intent = nextAuthUIStart(game)
        assertEquals(AuthUIActivity::class.java.name, intent.component!!.className)
        val screen = openAuthUI(intent).get()
        val login = awaitFragment<NewLoginFragment>(screen)
        val list = login.requireView().requireViewById<RecyclerView>(R.id.list_view)
        val all = listOf("Sign in with email", "Play as guest", "Sign in with Google", "Sign in with Facebook",
            "Sign in with Apple", "Sign in with LINE", "Sign in with NAVER", "Sign in with Steam")
        // six rows, the rest behind the "more" button
        assertEquals(all.take(6), names(list, 6))
        val more = login.requireView().requireViewById<TextView>(R.id.more_button)
        assertEquals(View.VISIBLE, more.visibility)
        // After the click the same adapter must hold all eight names in registration order, so the
        // last one is the Steam row.
        more.performClick()
        assertEquals(all, names(list, 8))
    }

    @Test
    fun vtcoBuildSignsAGuestInThroughTheWebLogin() {
        // A "vn" service_region makes login open VTCOLoginFragment's web page instead of the
        // native provider list.
        Constants.constants.put("service_region", "vn")
        AuthUI.setProviders(game, superStoveProviders())
        var delivered: Pair<Result, AccessToken?>? = null
        AuthUI.login(game) { result, token -> delivered = result to token }

        val controller = openAuthUI(nextAuthUIStart(game))
        val web = awaitFragment<VTCOLoginFragment>(controller.get()).requireView().requireViewById<android.webkit.WebView>(R.id.web_view)
        // The whole URL is compared, so both flags must follow the server base URL with exactly
        // these values and in this order.
        assertEquals("${server.baseUrl()}?guest_login_enabled=true&stove_app_login_enabled=false", web.loadedUrl)
        // the page's guest button, the guest notice, then the sign-up terms
        web.sendToBridge("requestThirdParty", JSONObject().put("provider", "GUEST").toString())
        // The first alert is the guest notice, and its positive button goes on to the sign-up
        // terms.
        awaitAlert().tap(AlertDialog.BUTTON_POSITIVE)
        val terms = awaitFragment<TermsOfServiceFragment>(controller.get()).requireView().requireViewById<android.webkit.WebView>(R.id.web_view)
        // The answer from agreedTerms finishes the sign-up without any row being tapped.
        terms.sendToBridge("sendResultTermsInfo", JSONObject().put("terms", agreedTerms()).toString())

        closeAuthUI(controller)
        // The result's toString is used as the assertion message, so a failed login shows its
        // cause.
        assertTrue(delivered!!.first.toString(), delivered!!.first.isSuccessful)
        assertTrue(delivered!!.second!!.user.isGuest)
        // The token handed to the game must be the same one Auth now holds.
        assertEquals(Auth.getAccessToken()!!.token, delivered!!.second!!.token)
    }

    /** The terms the sign-up page hands back: the required ones agreed, the push notices not. */
    private fun agreedTerms() = JSONArray().put(JSONObject().put("service_id", context.packageName).put("contents_list", JSONArray()
        .put(JSONObject().put("terms_type_id", "TERMS").put("terms_type_no", 1).put("agree_type", "MUST").put("sub_category", "TERMS").put("check_yn", "Y"))
        .put(JSONObject().put("terms_type_id", "PUSH").put("terms_type_no", 2).put("agree_type", "OPTION").put("sub_category", "PUSH").put("check_yn", "N"))))

    /** Taps the row named [name] on the login screen that AuthUI.login opened. */
    private fun tap(screen: AuthUIActivity, name: String) {
        // Only the list's attached children are searched, so the row must be laid out, and single
        // throws if no row or more than one row has that name.
        val list = awaitFragment<NewLoginFragment>(screen).requireView().requireViewById<RecyclerView>(R.id.list_view)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.provider_name).text == name }
        // The click goes to the row's R.id.main view rather than to the row root.
        row.requireViewById<View>(R.id.main).performClick()
    }

    @Test
    fun guestTapRegistersWithTheAgreedTermsAndLaterSignsTheSameGuestInAgain() {
        AuthUI.setProviders(game, superStoveProviders())
        var delivered: Pair<Result, AccessToken?>? = null
        AuthUI.login(game) { result, token -> delivered = result to token }
        val controller = openAuthUI(nextAuthUIStart(game))
        // Tapping the guest row leads to the guest notice and then the terms page, the same path
        // as the web guest button.
        tap(controller.get(), "Play as guest")

        // the guest notice, then the sign-up terms page, whose script hands the agreed terms to the bridge
        awaitAlert().tap(AlertDialog.BUTTON_POSITIVE)
        val terms = awaitFragment<TermsOfServiceFragment>(controller.get())
        val page = terms.requireView().requireViewById<android.webkit.WebView>(R.id.web_view)
        // The terms page is opened for sign-up: its service_id lists 10 and the app's package
        // name, and the URL carries type=join and provider_code=SG.
        assertTrue(page.loadedUrl, page.loadedUrl.startsWith("${server.baseUrl()}/mobile-sdk?service_id=10,${context.packageName}&"))
        assertTrue(page.loadedUrl, page.loadedUrl.contains("&type=join&provider_code=SG"))
        page.sendToBridge("sendResultTermsInfo", JSONObject().put("terms", agreedTerms()).toString())

        closeAuthUI(controller)
        val (result, token) = delivered!!
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals(Auth.getAccessToken()!!.token, token!!.token)
        assertTrue(token.user.isGuest)
        val member = server.auth.members[token.user.memberNumber]!!
        // Only the term answered with check_yn "Y" is stored, as "package:1"; the push term,
        // number 2, was answered "N" and is absent.
        assertEquals(setOf("${context.packageName}:1"), member.agreedTerms)

        // SuperStove keeps the guest's token and hands it to the guest provider after a logout (once the
        // auth observers, which empty the providers' maps on a background thread, have run)
        val settled = java.util.concurrent.CountDownLatch(1)
        // The observer counts the latch down on the first auth change it sees, which the logout
        // below triggers.
        val observer = { settled.countDown() }
        com.fenvozo.auth.AuthObserver.observe(observer)
        Auth.logout(context)
        // Waits up to ten seconds, and the test fails if no auth change is reported in that time.
        assertTrue(settled.await(10, java.util.concurrent.TimeUnit.SECONDS))
        // Removed so later auth changes in this test don't call back into a spent latch.
        com.fenvozo.auth.AuthObserver.remove(observer)
        // A fresh GuestProvider whose map holds the earlier token as JSON, in place of what the
        // provider is handed after a logout.
        val saved = GuestProvider().apply { map = mapOf("token" to token.toJSONObject().toString()) }
        AuthUI.setProviders(game, superStoveProviders(saved))
        delivered = null
        AuthUI.login(game) { r, t -> delivered = r to t }
        val again = openAuthUI(nextAuthUIStart(game))
        tap(again.get(), "Play as guest")
        closeAuthUI(again)
        assertTrue(delivered!!.first.toString(), delivered!!.first.isSuccessful)
        // Same member number and still one member on the server: the second guest tap signs the
        // existing guest in instead of registering another.
        assertEquals(token.user.memberNumber, delivered!!.second!!.user.memberNumber)
        assertEquals(1, server.auth.members.size)
    }

    @Test
    fun memberLeavingTheGameIsOfferedToStayAndSignsInOnceTheWithdrawalIsCancelled() {
        val provider = TestProvider("leaving@example.com")
        // register signs the member up through the provider, and the logout leaves the member on
        // the server but signed out.
        register(game, provider)
        Auth.logout(context)
        val member = server.auth.memberOf("GP", "leaving@example.com")
        // A non-null gameWithdrawDt marks the member as leaving the game, and the alert below must
        // show this instant formatted as a day.
        member.gameWithdrawDt = 1_900_000_000_000L
        AuthUI.setProviders(game, listOf(EmailProvider(), GuestProvider(), provider))
        var delivered: Pair<Result, AccessToken?>? = null
        AuthUI.login(game) { r, t -> delivered = r to t }

        val controller = openAuthUI(nextAuthUIStart(game))
        tap(controller.get(), "Sign in with Google")
        val alert = awaitAlert()
        // A contains check lets the wording around the day change without breaking the test.
        assertTrue(alert.messageText, alert.messageText.contains("2030.03.17"))
        // The positive button keeps the membership and carries on with the sign-in.
        alert.tap(AlertDialog.BUTTON_POSITIVE)

        closeAuthUI(controller)
        assertTrue(delivered!!.first.toString(), delivered!!.first.isSuccessful)
        assertEquals(member.number, delivered!!.second!!.user.memberNumber)
        // The server cleared gameWithdrawDt, which shows that the cancel reached the server and
        // not only the UI.
        assertNull(member.gameWithdrawDt)
    }
}
