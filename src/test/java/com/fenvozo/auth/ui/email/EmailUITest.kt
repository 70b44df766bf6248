/*
 * Drives the email account screens under Robolectric against a PlatformServer. They are reached
 * from the login and manage-account entry points and cover registration, verification, password
 * change and reset, linking and captcha. Each test calls start, opens an AuthUIActivity from the
 * intent the game activity started, then taps and types into whichever visible non-dialog fragment
 * is on top, idling the main looper after every step. waitFor polls a condition while idling until
 * it holds or the time runs out. The login listener's answer is stored in loginResult, which
 * openEmailLogin clears and awaitLogin reads once the screen has finished.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.captcha.CaptchaWebFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.platform.PlatformServer
import testsupport.login
import testsupport.register
import testsupport.startAuth

/**
 * The email account screens as the login and manage-account screens open them, against the
 * stand-in server's email accounts.
 */
@RunWith(RobolectricTestRunner::class)
class EmailUITest {
    /**
     * Created fresh in setUp and stopped in tearDown; tests read its recorded accounts, sessions,
     * mails and calls to check what the screens sent.
     */
    private lateinit var server: PlatformServer
    private lateinit var game: Activity
    /**
     * The AuthUIActivity under test, replaced each time a screen is opened; top, view and alert
     * all read from it, so one of the open helpers must have run first.
     */
    private lateinit var screen: ActivityController<AuthUIActivity>
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Written by the listener installed in openEmailLogin as the result and token pair; it stays
     * null until that listener fires, which awaitLogin waits for.
     */
    private var loginResult: Pair<Result, AccessToken?>? = null

    @Before
    fun setUp() {
        server = PlatformServer()
    }

    /**
     * Has to run before any screen helper because it sets game; guid selects the GUID flavour of
     * the email screens, which the GUID test tells apart by fragment class.
     */
    private fun start(guid: Boolean = false) {
        game = startAuth(server, context, guid)
        // as SuperStove.setProviders does
        AuthUI.setProviders(game, listOf(EmailProvider(), GuestProvider()))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerThroughTheLoginScreenThenLogInWithThePassword() {
        start()
        openEmailLogin()
        // Registration starts on the terms page, so agreeTerms must run before the form's fields
        // are on top.
        click(R.id.register)
        agreeTerms()
        type(R.id.email_edit_text, "new@mail.example")
        type(R.id.password_edit_text, "pw-1")
        type(R.id.password_confirm_edit_text, "pw-1")
        click(R.id.register_confirm)
        // a new email is not verified yet: the login asks for it first
        waitFor("verify screen") { top() as? VerifyFragment }
        click(R.id.send_email_button)
        waitFor("confirm screen") { top() as? VerifyConfirmFragment }
        // The server holds exactly one pending verification session here, so single finds its key;
        // confirming it plays the part of following the mail link, after which the next send
        // succeeds.
        server.email.confirm(server.email.sessions.keys.single())
        click(R.id.send_email_button)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // awaitLogin waits for the activity to finish and then for the listener, so this token is
        // the outcome of the whole register, verify and login path.
        val (result, token) = awaitLogin()
        assertTrue(result.toString(), result.isSuccessful)
        val account = server.email.accounts["new@mail.example"]!!
        assertEquals("pw-1", account.password)
        assertEquals(account.memberNumber, token!!.user.memberNumber)
        assertEquals("new@mail.example", token.user.providerUsers.single().email)
        assertEquals(true, Auth.getAccessToken()!!.user.providerUsers.single().verifiedEmail)

        // After logout the same address is tried with a wrong password; dismissing the 41007 alert
        // leaves LoginFragment on top with the address still filled in, so only the password is
        // typed again.
        Auth.logout(game)
        openEmailLogin()
        type(R.id.email_edit_text, "new@mail.example")
        type(R.id.password_edit_text, "pw-2")
        click(R.id.login_button)
        assertEquals("[41007] Check your email address or password.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(top() is LoginFragment)
        type(R.id.password_edit_text, "pw-1")
        click(R.id.login_button)

        val (again, sameMember) = awaitLogin()
        assertTrue(again.toString(), again.isSuccessful)
        assertEquals(account.memberNumber, sameMember!!.user.memberNumber)
    }

    @Test
    fun verifyAndChangePasswordFromManageAccount() {
        start()
        signInEmailMember("member@mail.example", "pw-1")
        openManageAccount()

        // Opening verify from manage account fills in the signed-in member's own address, which
        // the next check reads.
        click(R.id.verify)
        waitFor("verify screen") { top() as? VerifyFragment }
        assertEquals("member@mail.example", (view(R.id.email_edit_text) as TextView).text.toString())
        click(R.id.send_email_button)
        waitFor("confirm screen") { top() as? VerifyConfirmFragment }
        // confirmed before the mail link was followed: not yet
        click(R.id.send_email_button)
        assertEquals("Email verification is not finished.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        server.email.confirm(server.email.sessions.keys.single())
        click(R.id.send_email_button)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("manage account") { top() as? com.fenvozo.auth.ui.ManageAccountFragment }
        assertEquals(true, Auth.getAccessToken()!!.user.providerUsers.single().verifiedEmail)
        assertTrue(server.email.accounts["member@mail.example"]!!.verified)

        click(R.id.reset_password)
        waitFor("change password screen") { top() as? ChangePasswordFragment }
        type(R.id.current_password_edit_text, "wrong")
        type(R.id.password_edit_text, "pw-2")
        type(R.id.confirm_password_edit_text, "pw-2")
        click(R.id.confirm_button)
        // Called only to wait for the alert; by the time it is shown, the fragment's binding has
        // marked the current password as incorrect.
        alertMessage()
        assertEquals(true, (top() as ChangePasswordFragment).binding!!.incorrectCurrentPassword)
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The new password fields keep their values from the failed attempt, so only the current
        // password is typed again.
        type(R.id.current_password_edit_text, "pw-1")
        click(R.id.confirm_button)
        // the changed-password alert offers to sign out every other session
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("manage account") { top() as? com.fenvozo.auth.ui.ManageAccountFragment }
        assertEquals("pw-2", server.email.accounts["member@mail.example"]!!.password)
        // signedOut lists member numbers whose other sessions were ended; a single entry for the
        // current member shows the alert's positive button caused it.
        assertEquals(listOf(Auth.getAccessToken()!!.user.memberNumber), server.email.signedOut)
    }

    @Test
    fun findPasswordAndAnAlreadyRegisteredEmailFromTheLoginScreen() {
        start()
        // Creates the account through the provider call instead of the screens; the map gives
        // user_id and password.
        val provider = EmailProvider().apply { map = mapOf("user_id" to "known@mail.example", "password" to "pw-1") }
        assertTrue(register(game, provider).first.isSuccessful)
        Auth.logout(game)
        openEmailLogin()

        // An unknown address alerts and stays on the find-password screen; a known one alerts that
        // the mail was sent, returns to login and leaves one entry in resetMails.
        click(R.id.find_password)
        waitFor("find password screen") { top() as? FindPasswordFragment }
        type(R.id.email_edit_text, "nobody@mail.example")
        click(R.id.send_email_button)
        assertEquals("This email address is not registered.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        type(R.id.email_edit_text, "known@mail.example")
        click(R.id.send_email_button)
        assertEquals("The email was sent.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("login screen") { top() as? LoginFragment }
        assertEquals(listOf("known@mail.example"), server.email.resetMails)

        // signing up with a registered address offers to log in with it instead
        click(R.id.register)
        agreeTerms()
        type(R.id.email_edit_text, "known@mail.example")
        type(R.id.password_edit_text, "pw-3")
        type(R.id.password_confirm_edit_text, "pw-3")
        click(R.id.register_confirm)
        assertEquals("This email address is already registered.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("login screen") { top() as? LoginFragment }
        // The already-registered alert lands back on login with the address filled in, and the
        // stored password is still pw-1, so the refused sign-up changed nothing.
        assertEquals("known@mail.example", (view(R.id.email_edit_text) as TextView).text.toString())
        assertEquals("pw-1", server.email.accounts["known@mail.example"]!!.password)
    }

    @Test
    fun verifyAnotherEmailMovesTheAccountAndSignsOut() {
        start()
        signInEmailMember("taken@mail.example", "pw-1")
        Auth.logout(game)
        signInEmailMember("old@mail.example", "pw-1")
        openManageAccount()
        click(R.id.verify)
        waitFor("verify screen") { top() as? VerifyFragment }
        click(R.id.verify_another)
        waitFor("verify another screen") { top() as? VerifyAnotherFragment }

        type(R.id.email_edit_text, "taken@mail.example")
        click(R.id.send_email_button)
        assertEquals("This email address is already in use.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        type(R.id.email_edit_text, "new@mail.example")
        click(R.id.send_email_button)
        waitFor("confirm screen") { top() as? VerifyConfirmFragment }
        assertEquals("ne*@mail.example", (view(R.id.verify_email) as TextView).text.toString())
        server.email.confirm(server.email.sessions.keys.single())
        click(R.id.send_email_button)
        assertEquals("ne*@mail.example is verified.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // Moving to the new address signs the member out and removes the old account; a login with
        // the new address and the unchanged password pw-1 then succeeds.
        assertEquals(null, Auth.getAccessToken())
        assertEquals(null, server.email.accounts["old@mail.example"])
        val provider = EmailProvider().apply { map = mapOf("user_id" to "new@mail.example", "password" to "pw-1") }
        assertTrue(login(game, provider).first.isSuccessful)
    }

    @Test
    fun registerAndLogInThroughTheGuidScreens() {
        // With the verification policy set to false, registration is expected to log in directly,
        // with no verify screens in between.
        server.constants.extra["email_verification_policy"] = false
        start(guid = true)
        openEmailLogin()
        assertTrue(top() is com.fenvozo.auth.ui.guid.email.LoginFragment)
        click(R.id.register)
        agreeTerms()
        assertTrue(top() is com.fenvozo.auth.ui.guid.email.RegisterFragment)
        type(R.id.email_edit_text, "guid@mail.example")
        type(R.id.password_edit_text, "pw-1")
        type(R.id.password_confirm_edit_text, "pw-1")
        click(R.id.register_confirm)

        val (result, token) = awaitLogin()
        assertTrue(result.toString(), result.isSuccessful)
        val account = server.email.accounts["guid@mail.example"]!!
        assertEquals(account.memberNumber, token!!.user.memberNumber)
        // the game sign-in sends the password's digest, never the password
        assertTrue(server.callsTo("/sign/v2\\.1/game/signin").none { it.body.contains("pw-1") })

        Auth.logout(game)
        openEmailLogin()
        type(R.id.email_edit_text, "guid@mail.example")
        type(R.id.password_edit_text, "pw-2")
        click(R.id.login_button)
        assertEquals("[41007] Check your email address or password.", alertMessage())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        type(R.id.password_edit_text, "pw-1")
        click(R.id.login_button)
        val (again, sameMember) = awaitLogin()
        assertTrue(again.toString(), again.isSuccessful)
        assertEquals(account.memberNumber, sameMember!!.user.memberNumber)
    }

    @Test
    fun aGuestLinksANewEmailAccountRegisteredForTheLink() {
        start()
        // register without a provider signs in a guest; its member number is kept to find the same
        // member after the link.
        val guest = register(game).second!!.user.memberNumber
        var linked: Result? = null
        // The link screen is started through the game activity, so the started intent is taken
        // from its shadow and built into a new AuthUIActivity.
        AuthUI.link(game) { linked = it }
        val intent = waitFor("link screen") { shadowOf(game).nextStartedActivity }
        screen = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup()
        idle()
        val list = screen.get().findViewById<RecyclerView>(R.id.list_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.provider_name)!!.text.contains("mail") }.performClick()
        waitFor("email login for the link") { (top() as? LoginFragment)?.takeIf { it.isLink } }
        click(R.id.register)
        agreeTerms()
        type(R.id.email_edit_text, "linked@mail.example")
        type(R.id.password_edit_text, "pw-1")
        type(R.id.password_confirm_edit_text, "pw-1")
        click(R.id.register_confirm)

        // waitFor needs a non-null value, so takeIf turns false into null and polling continues
        // until the activity is finishing.
        waitFor<Boolean>("screen finished") { screen.get().isFinishing.takeIf { it } }
        screen.pause().stop().destroy()
        assertTrue(waitFor("link result") { linked }.isSuccessful)
        // Of the member endpoint calls, the one with join_type 1 must carry regist_flag "1", and
        // the guest member must end with one provider whose first two fields are SM and the new
        // address.
        assertEquals("1", server.callsTo("/mauth/v5/member").first { it.json().optInt("join_type") == 1 }.json().getString("regist_flag"))
        val member = server.auth.members[guest]!!
        assertEquals(listOf("SM", "linked@mail.example"), member.providers.single().take(2))
    }

    @Test
    fun aSignInAskedForACaptchaIsSentAgainWithItsToken() {
        server.constants.extra["email_verification_policy"] = false
        start()
        signInEmailMember("captcha@mail.example", "pw-1")
        Auth.logout(game)
        // askCaptcha makes the server ask for a captcha on the next sign-in, which brings up
        // CaptchaWebFragment.
        server.email.askCaptcha = true
        openEmailLogin()
        type(R.id.email_edit_text, "captcha@mail.example")
        type(R.id.password_edit_text, "pw-1")
        click(R.id.login_button)

        val captcha = waitFor("captcha screen") { top() as? CaptchaWebFragment }
        val webView = captcha.requireView().findViewById<WebView>(R.id.web_view)!!
        (shadowOf(webView).getJavascriptInterface("_StoveJSBridge") as JavaScriptInterface).invoke("captchaValidated", "captcha-token-1", null)
        val (result, _) = awaitLogin()
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals("captcha-token-1", server.callsTo("/sign/v2\\.1/mobile/signin").last().header("Captcha-Token"))
    }

    // region helpers

    /** A registered, signed-in email member (the sign-up screens are the first test's part). */
    private fun signInEmailMember(email: String, password: String) {
        // Both register and login must succeed, so the member is signed in when this returns.
        val provider = EmailProvider().apply { map = mapOf("user_id" to email, "password" to password) }
        assertTrue(register(game, provider).first.isSuccessful)
        assertTrue(login(game, provider).first.isSuccessful)
    }

    /** Opens Manage account as SuperStove.manageAccount does. */
    private fun openManageAccount() {
        // The listener's answer is ignored; the tests check outcomes through Auth and the server
        // instead.
        AuthUI.manageAccount(game) { }
        val intent = waitFor("manage account screen") { shadowOf(game).nextStartedActivity }
        screen = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup()
        idle()
    }

    /** Opens the login screen as SuperStove.login does and taps the email button. */
    private fun openEmailLogin() {
        // Cleared first so awaitLogin cannot return the answer of an earlier login in the same
        // test.
        loginResult = null
        AuthUI.login(game) { r, t -> loginResult = r to t }
        val intent = waitFor("login screen") { shadowOf(game).nextStartedActivity }
        screen = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup()
        idle()
        val list = screen.get().findViewById<RecyclerView>(R.id.list_view)!!
        // The email row is chosen by its exact label text, so a change to that label affects every
        // test that uses this helper.
        val email = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.provider_name)!!.text == "Sign in with email" }
        // The click goes to the row's main view, not to the row itself.
        email.findViewById<View>(R.id.main)!!.performClick()
        idle()
    }

    /** Agrees to every term on the terms page, as its script does through the bridge. */
    private fun agreeTerms() {
        val terms = waitFor("terms screen") { top() as? TermsOfServiceFragment }
        val webView = terms.requireView().findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(webView).getJavascriptInterface("_StoveJSBridge") as JavaScriptInterface
        // Two terms are answered, a MUST term and an OPTION push term, both checked Y.
        val contents = JSONArray()
            .put(JSONObject().put("terms_type_no", 1).put("agree_type", "MUST").put("sub_category", "TERMS").put("check_yn", "Y"))
            .put(JSONObject().put("terms_type_no", 2).put("agree_type", "OPTION").put("sub_category", "PUSH").put("check_yn", "Y"))
        val services = JSONArray()
        // service_id in the page URL is a comma-separated list; for service_id=a,b the answer
        // carries two services, a and b, each with both terms.
        Uri.parse(terms.url).getQueryParameter("service_id")!!.split(",").forEach {
            services.put(JSONObject().put("service_id", it).put("contents_list", contents))
        }
        val info = JSONObject().put("terms", services)
        bridge.invoke("sendResultTermsInfo", info.toString(), null)
        // Waiting until another fragment is on top makes sure the terms answer was accepted before
        // the caller types into the next form.
        waitFor("terms closed") { top()?.takeIf { it !is TermsOfServiceFragment } }
    }

    /** The login listener's answer once the screen has finished. */
    private fun awaitLogin(): Pair<Result, AccessToken?> {
        // The activity is driven through pause, stop and destroy so its finish reaches the
        // listener; idle and waitFor then wait until loginResult is set.
        waitFor("screen finished") { screen.get().isFinishing.takeIf { it } }
        screen.pause().stop().destroy()
        idle()
        return waitFor("login result") { loginResult }
    }

    /**
     * Dialog fragments are skipped so an open alert does not hide the screen beneath it; the last
     * visible fragment counts as the one on top.
     */
    private fun top(): Fragment? = screen.get().supportFragmentManager.fragments.lastOrNull { it.isVisible && it !is DialogFragment }

    /**
     * Throws a null-pointer error if no fragment is visible or the id is not in its view.
     */
    private fun view(id: Int): View = top()!!.requireView().findViewById<View>(id)!!

    private fun click(id: Int) {
        view(id).performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        (view(id) as TextView).text = text
        idle()
    }

    /**
     * Looks the alert up by the alertFragment tag and waits until its dialog is an AlertDialog, so
     * callers can use it right after a click.
     */
    private fun alert(): AlertDialog = waitFor("alert") {
        (screen.get().supportFragmentManager.findFragmentByTag("alertFragment") as? DialogFragment)?.dialog as? AlertDialog
    }

    private fun alertMessage(): String = alert().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 10 ms, idling the main looper before each check, and returns the first non-null
     * value. After the deadline, 20 seconds by default, it fails with the fragments shown and the
     * paths of all server calls so far.
     */
    private fun <T : Any> waitFor(what: String, seconds: Long = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) {
                // screen may still be unset if a wait times out before any screen was opened,
                // hence the isInitialized check.
                val shown = if (::screen.isInitialized) screen.get().supportFragmentManager.fragments else emptyList()
                throw AssertionError("timed out waiting for $what; shown: $shown; requests: ${server.calls.map { it.path }}")
            }
            Thread.sleep(10)
        }
    }

    // endregion
}
