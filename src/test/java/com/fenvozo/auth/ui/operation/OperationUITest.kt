/*
 * Checks how OperationUI.handleResult turns the results of initialize, login and refused requests
 * into maintenance, app update, sanction and alert screens. setUp gives each test a
 * PlatformServer, a started auth and a cleared record of killed processes. A test changes the
 * server's constants or members, obtains a result and passes it to show. show calls handleResult,
 * expects an AuthUIActivity start of type alert and opens that screen. The listener's answer lands
 * in answered, and whether a screen ended the app is read from the Robolectric process shadow.
 */
package com.fenvozo.auth.ui.operation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.email.WebViewFragment
import com.fenvozo.base.result.Result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowProcess
import stubs.platform.PlatformServer
import testsupport.TestProvider
import testsupport.awaitAlert
import testsupport.awaitFragment
import testsupport.awaitValue
import testsupport.closeAuthUI
import testsupport.loadedUrl
import testsupport.login
import testsupport.messageText
import testsupport.nextAuthUIStart
import testsupport.openAuthUI
import testsupport.register
import testsupport.startAuth
import testsupport.tap

/** OperationUI.handleResult as SuperStove calls it with the results of initialize and login. */
@RunWith(RobolectricTestRunner::class)
class OperationUITest {
    private lateinit var server: PlatformServer
    private lateinit var game: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Reset by show; it stays null when a screen ends the app instead of answering, as the
     * sanction test checks.
     */
    private var answered: Result? = null

    @Before
    fun setUp() {
        server = PlatformServer()
        game = startAuth(server, context, guid = false)
        // Killed processes stay recorded across calls, so this is cleared to start every test with
        // killed false.
        ShadowProcess.clearKilledProcesses()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Both initialized flags are reset before initialize runs, so the result reflects the server
     * constants that the tests change between calls.
     */
    private fun initializeAgain(): Result {
        Auth.isInitialized = false
        com.fenvozo.member.auth.Auth.settingsLoaded = false
        return awaitValue { done -> Auth.initialize(game, "1.0.7") { done(it) } }
    }

    /** Hands the result to OperationUI as SuperStove does and opens the screen it starts. */
    private fun show(result: Result): ActivityController<AuthUIActivity> {
        answered = null
        OperationUI.handleResult(game, result) { answered = it }
        val intent = nextAuthUIStart(game)
        // Each result passed to show here must start the UI with type alert, including a success
        // that needs no screen.
        assertEquals("alert", intent.getStringExtra("type"))
        return openAuthUI(intent)
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * True once the shadow has recorded a kill of this process, which is how these screens end the
     * app.
     */
    private val killed get() = ShadowProcess.wasKilled(Process.myPid())

    @Test
    fun maintenanceAtInitializeShowsTheNoticeAndClosingEndsTheApp() {
        // A game notice in the constants makes initialize fail with MaintenanceError; the screen
        // shows its title and message.
        server.constants.gameNotice = JSONObject().put("notice_title", "Server maintenance")
            .put("notice_start_dt", 1_767_225_600_000L).put("notice_end_dt", 253402268399000L)
            .put("notice_message", "Back soon").put("notice_url", "${server.baseUrl()}/notice")
        val result = initializeAgain()
        assertEquals(Auth.MaintenanceError, result.errorCode)

        val screen = show(result)
        val view = awaitFragment<MaintenanceFragment>(screen.get()).requireView()
        assertEquals("Server maintenance", view.text(R.id.description))
        assertEquals("Back soon", view.text(R.id.message))
        // no end date shown for the open-ended notice
        assertTrue(view.text(R.id.time), view.text(R.id.time).endsWith(" ~ "))
        // The link opens through the application context, so the started intent is read from the
        // application's shadow; only the close button ends the app.
        view.requireViewById<View>(R.id.link_button).performClick()
        assertEquals("${server.baseUrl()}/notice", shadowOf(context as android.app.Application).nextStartedActivity.dataString)
        assertFalse(killed)
        view.requireViewById<View>(R.id.close_button).performClick()
        assertTrue(killed)
    }

    @Test
    fun enforcedUpdateCannotBeSkippedAndARecommendedOneCan() {
        val update = JSONObject().put("update_type", "ENFORCE_UPDATE").put("update_version", "2.0.0")
            .put("update_url", "market://details?id=${context.packageName}")
        server.constants.gameUpdate = update
        val enforced = initializeAgain()
        assertEquals(Auth.AppUpdateError, enforced.errorCode)
        var screen = show(enforced)
        var view = awaitFragment<AppUpdateFragment>(screen.get()).requireView()
        assertEquals("Latest version: 2.0.0", view.text(R.id.latest_version))
        // An enforced update hides cancel, and backing out of the screen ends the app.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.cancel_button).visibility)
        view.requireViewById<View>(R.id.update_button).performClick()
        val store = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${context.packageName}", store.dataString)
        screen.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(killed)

        // a recommended update initializes; SuperStove hands the success to OperationUI, which offers the update
        ShadowProcess.clearKilledProcesses()
        // JSONObject.put changes the same object and returns it, so only the update type changes
        // while the version and URL stay.
        server.constants.gameUpdate = update.put("update_type", "RECOMMEND_UPDATE")
        val recommended = initializeAgain()
        assertTrue(recommended.isSuccessful)
        screen = show(recommended)
        view = awaitFragment<AppUpdateFragment>(screen.get()).requireView()
        view.requireViewById<View>(R.id.cancel_button).performClick()
        // answered is read only after closeAuthUI, once the screen has closed.
        closeAuthUI(screen)
        assertTrue(answered.toString(), answered!!.isSuccessful)
        assertFalse(killed)

        // a success without an update shows nothing and answers at once
        server.constants.gameUpdate = null
        screen = show(initializeAgain())
        closeAuthUI(screen)
        assertTrue(answered!!.isSuccessful)
    }

    @Test
    fun sanctionShowsTheBanWithSupportAndEndsTheAppUnlessTheGameLetsItGoOn() {
        val provider = TestProvider("banned@example.com")
        register(game, provider)
        // Marks the registered GP member sanctioned on the server, so the sanction is what the
        // server reports for it.
        server.auth.memberOf("GP", "banned@example.com").status = "sanctioned"

        // a request refused with 403 makes OperationUI ask the sign-in server why (a refresh), and it shows the answer
        var screen = show(Result("com.fenvozo.base.network", 403, "Forbidden"))
        // The started activity already holds the sanction error 43104 rather than the 403 passed
        // in, so the lookup happens before the screen opens.
        assertEquals(43104, screen.get().intent.getParcelableExtra<Result>("result")!!.errorCode)
        var view = awaitFragment<SanctionFragment>(screen.get()).requireView()
        assertEquals("restricted (B01)", view.text(R.id.description))
        assertTrue(view.text(R.id.date), view.text(R.id.date).contains(" ~ "))
        // the support page opens in the in-app browser, and closing it returns to the ban
        view.requireViewById<View>(R.id.customer_support).performClick()
        val browser = awaitFragment<WebViewFragment>(screen.get()).requireView()
        val page = browser.requireViewById<WebView>(R.id.web_view).loadedUrl
        // The support page must be under the server's base URL and end with the service path for
        // Auth.serviceId.
        assertTrue(page, page.startsWith(server.baseUrl() + "/") && page.endsWith("/service/${Auth.serviceId}"))
        browser.requireViewById<View>(R.id.close_button).performClick()
        view = awaitFragment<SanctionFragment>(screen.get()).requireView()
        view.requireViewById<View>(R.id.confirm_button).performClick()
        assertTrue(killed)
        // Confirming ends the app without calling the listener, so answered stays null.
        assertNull(answered)

        // with sanction_type 1 in the app's meta-data the app goes on, told of the sanction; a ban of 100 years has no end
        ShadowProcess.clearKilledProcesses()
        // Puts sanction_type 1 into the meta-data of the package info held by the package manager
        // shadow.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putInt("com.fenvozo.auth.ui.sanction_type", 1)
        // The ban end is set 200 years after its start, in milliseconds, which is longer than the
        // 100 years the date text treats as having no end.
        server.auth.banEndDt = server.auth.banStartDt + 200L * 365 * 24 * 3600 * 1000
        Auth.logout(context)
        val result = login(game, provider).first
        assertEquals(43104, result.errorCode)
        screen = show(result)
        view = awaitFragment<SanctionFragment>(screen.get()).requireView()
        assertTrue(view.text(R.id.date), view.text(R.id.date).endsWith(" ~ Until lifted"))
        view.requireViewById<View>(R.id.confirm_button).performClick()
        closeAuthUI(screen)
        assertFalse(killed)
        assertTrue(answered!!.isSuccessful)
        // The success handed back carries AuthUI.sanctioned as its userInfo.
        assertEquals(AuthUI.sanctioned, answered!!.userInfo)
    }

    /** Shows the result, checks the alert's text, confirms it and returns what the listener got. */
    private fun alert(result: Result, message: String): Result {
        val screen = show(result)
        val alert = awaitAlert()
        assertEquals(message, alert.messageText)
        alert.tap(AlertDialog.BUTTON_POSITIVE)
        closeAuthUI(screen)
        // Read after closeAuthUI; if the listener was not called, this fails with a null-pointer
        // error.
        return answered!!
    }

    @Test
    fun errorsShowTheirAlertAndACancelShowsNothing() {
        // a server error the table does not name shows the server's message; named ones their own text
        assertTrue(alert(Result("com.fenvozo.server", 12345, "Try later"), "[12345] Try later").isSuccessful)
        // Codes 40103 and -1 are named, so local text replaces the server's message, still
        // prefixed with the code in brackets.
        alert(Result("com.fenvozo.server", 40103, "invalid token"), "[40103] The sign-in has expired. Sign in again.")
        alert(Result("com.fenvozo.base.network", -1, "timeout"),
            "[-1] A network error occurred. Check your connection and try again.")

        // A cancel shows no alert; after the screen closes, the listener still gets a success.
        var screen = show(Result.canceledResult)
        closeAuthUI(screen)
        assertTrue(answered!!.isSuccessful)

        // a restricted sign-in shows the local text with a help link to the page the server named, in the in-app browser
        screen = show(Result("com.fenvozo.server", 43101, "restricted", mapOf("url" to "${server.baseUrl()}/help")))
        val alert = awaitAlert()
        assertEquals("Access is restricted.", alert.messageText)
        // The neutral button is the help link; it opens the url from the result's map in
        // WebViewFragment.
        alert.tap(AlertDialog.BUTTON_NEUTRAL)
        val browser = awaitFragment<WebViewFragment>(screen.get()).requireView()
        assertEquals("${server.baseUrl()}/help", browser.requireViewById<WebView>(R.id.web_view).loadedUrl)
        browser.requireViewById<View>(R.id.close_button).performClick()
        closeAuthUI(screen)
        assertTrue(answered!!.isSuccessful)

        // a dormant member is offered activation, which wakes the account up
        val provider = TestProvider("sleeper@example.com")
        register(game, provider)
        Auth.logout(context)
        val member = server.auth.memberOf("GP", "sleeper@example.com")
        member.status = "dormant"
        // The dormant member's login fails with 44000; confirming its alert activates the member
        // on the server, seen as the status becoming active.
        val dormant = login(game, provider).first
        assertEquals(44000, dormant.errorCode)
        assertTrue(alert(dormant, "This account is inactive. Activate it to continue.").isSuccessful)
        assertEquals("active", member.status)
    }
}
