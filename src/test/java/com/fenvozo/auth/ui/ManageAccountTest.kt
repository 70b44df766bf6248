/*
 * Tests the account entry points of AuthUI, namely manageAccount, withdraw, manageDevices,
 * switchAccount and verifyIdentification, through the AuthUIActivity each one launches. Each test
 * starts auth against a fresh PlatformServer, registers a member and calls an entry point. open
 * then builds the launched activity, and the test drives it with click, row, button and bridge
 * before checking the server's member records and the Results its listener collected. Helpers idle
 * the main looper after every action so posted UI work runs before the next step, while work done
 * off the main thread is awaited with eventually. controller keeps the last opened screen so
 * destroy can run its pause, stop and destroy, and listener results are checked after that.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.guid.ManageDevicesFragment
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.json.JSONArray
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.platform.PlatformServer
import stubs.signin.GoogleSignInService
import testsupport.TestProvider
import testsupport.awaitValue
import testsupport.eventually
import testsupport.register
import testsupport.requestOf
import testsupport.resetAuth
import testsupport.startAuth
import testsupport.started

/** The manage-account screen and what it opens, as the game calls them (SuperStove.manageAccount). */
@RunWith(RobolectricTestRunner::class)
class ManageAccountTest {
    /**
     * A new server is built per test in setUp; tearDown clears auth state and then stops it.
     */
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val google = TestProvider("member@example.com")

    @Before
    fun setUp() {
        server = PlatformServer()
    }

    @After
    fun tearDown() {
        // Auth is used through static calls, so it is reset after each test so that one test's
        // signed-in member does not carry into the next.
        resetAuth(context)
        server.stop()
    }

    @Test
    fun manageAccountOpensAndShowsTheMember() {
        val game = startAuth(server, context, guid = false)
        // register returns a pair whose second part is the token, and only the member number is
        // kept for the text check.
        val member = register(game, google).second!!.user.memberNumber
        val results = mutableListOf<Result>()
        AuthUI.manageAccount(game) { results.add(it) }

        val screen = open(game)
        // top returns the front fragment, so its type tells which page the player sees.
        assertTrue(top(screen) is ManageAccountFragment)
        assertEquals("Member number: $member", text(screen, R.id.account_code))
        assertEquals("Account type: Google member number", text(screen, R.id.account_type))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.withdraw)!!.visibility)

        // Closing finishes the activity, and the listener must get exactly one canceledResult once
        // the screen is destroyed.
        click(screen, R.id.close_button)
        assertTrue(screen.isFinishing)
        destroy(screen)
        assertEquals(listOf(Result.canceledResult), results)
    }

    @Test
    fun guestLinksAProviderThroughTheDefaultLinkScreen() {
        val game = startAuth(server, context, guid = false)
        // register without a provider signs a guest in.
        val guest = register(game).second!!.user.memberNumber
        AuthUI.setProviders(game, listOf(GuestProvider(), google))
        AuthUI.manageAccount(game) { }
        val screen = open(game)

        // With guid = false the link button opens the default LinkFragment of this package, not
        // the guid one.
        click(screen, R.id.link)
        assertTrue(top(screen) is LinkFragment)
        // Row 0 starts linking the Google test account, and its terms page is then answered by
        // agreeTerms.
        row(screen, 0).performClick()
        idle()
        agreeTerms(screen)

        // The linked Google account belongs to the guest's own member number, so the guest became
        // a member without a new account.
        eventually { server.auth.memberOf("GP", "member@example.com")?.number == guest }
        // Both conditions are polled together because the page change and the token refresh both
        // happen asynchronously.
        eventually { top(screen) is ManageAccountFragment && Auth.getAccessToken()?.user?.isGuest == false }
        assertEquals("Account type: Google member number", text(screen, R.id.account_type))
    }

    @Test
    fun guidGuestBecomesAMemberByLinkingAChannel() {
        // Registers a package with the shadow package manager so code that looks up that package
        // finds it installed.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val game = startAuth(server, context, guid = true)
        val guest = register(game).second!!.user.memberNumber
        AuthUI.setProviders(game, listOf(GuestProvider(), GoogleProvider()))
        AuthUI.manageAccount(game) { }
        val screen = open(game)

        click(screen, R.id.link)
        // With guid = true the link button opens the GUID LinkFragment instead.
        assertTrue(top(screen) is com.fenvozo.auth.ui.guid.LinkFragment)
        // the user leaves Google's sign-in screen without an account: nothing is linked
        row(screen, 0).performClick()
        idle()
        agreeTerms(screen)
        // A cancelled sign-in must not reach the server: no link_member call is recorded.
        googleSignIn(signsIn = false)
        assertTrue(server.callsTo(".*/link_member").isEmpty())

        // The same row can be tried again, going through the terms page a second time.
        row(screen, 0).performClick()
        idle()
        agreeTerms(screen)
        googleSignIn(signsIn = true)
        eventually { message() == "The account was linked." }
        // GoogleSignInService.EMAIL is the account the sign-in service answers with, and it now
        // maps to the guest's member number.
        assertEquals(guest, server.auth.memberOf("GP", GoogleSignInService.EMAIL).number)
        // Dismissing the success dialog returns to the manage screen, which shows the new account
        // type.
        button(DialogInterface.BUTTON_POSITIVE)
        assertTrue(top(screen) is ManageAccountFragment)
        assertEquals("Account type: Google member number", text(screen, R.id.account_type))
    }

    @Test
    fun memberUnlinksASecondChannelAfterConfirming() {
        val game = memberWithASecondChannel()
        // Both channels the member holds are offered, so row 0 is an already linked one.
        AuthUI.setProviders(game, listOf(google, facebook))
        AuthUI.manageAccount(game) { }
        val screen = open(game)

        click(screen, R.id.link)
        assertTrue(top(screen) is com.fenvozo.auth.ui.guid.LinkFragment)
        // An already linked channel's row is titled "Linked", and after the unlink it shows the
        // provider's sign-in name again.
        assertEquals("Linked", rowTitle(screen, 0))
        row(screen, 0).performClick()
        idle()
        // The positive button confirms the unlink.
        button(DialogInterface.BUTTON_POSITIVE)

        // The three waits check, in turn, that the server dropped the second channel, that the
        // token lost it and that the row was redrawn.
        eventually { server.auth.memberOf("FB", "second@example.com") == null }
        eventually { Auth.getAccessToken()!!.user.providerUsers.size == 1 }
        eventually { rowTitle(screen, 0) == "Sign in with Facebook" }
    }

    @Test
    fun linkScreensStopWhatTheAccountMayNotDo() {
        // default screen: an account that another member owns is refused and the guest stays a guest
        var game = startAuth(server, context, guid = false)
        // The first game makes the Google account belong to a member, and the second game's guest
        // then tries to link that same account.
        register(game, google)
        game = startAuth(server, context, guid = false)
        register(game)
        AuthUI.setProviders(game, listOf(google))
        AuthUI.manageAccount(game) { }
        var screen = open(game)
        click(screen, R.id.link)
        row(screen, 0).performClick()
        idle()
        agreeTerms(screen)
        eventually { message() != null }
        // The exact text is compared, including the error code in brackets.
        assertEquals("[45000] Linking failed.", message())
        // The screen stays on the link page and the token is still a guest's.
        assertTrue(top(screen) is LinkFragment)
        assertTrue(Auth.getAccessToken()!!.user.isGuest)
        // Destroyed before the second part so the next open gets its own controller.
        destroy(screen)

        // GUID screen: a member adds no new channel, and an unlink waits for the confirmation
        game = memberWithASecondChannel()
        // A third channel the member has not linked, with code NAVER and type 6.
        val naver = TestProvider("naver@example.com", "NAVER", 6)
        AuthUI.setProviders(game, listOf(google, facebook, naver))
        AuthUI.manageAccount(game) { }
        screen = open(game)
        click(screen, R.id.link)
        // Matches the three link-related endpoints; the count is taken before the taps so the
        // later equality proves none of them was called.
        val linkCalls = "/sign/v1\\.0/game/(link_member|link_channel|del_channel)"
        val calls = server.callsTo(linkCalls).size
        // Row 1 is a channel not yet linked, and tapping it only shows a refusal.
        row(screen, 1).performClick()
        idle()
        assertEquals("New sign-in methods cannot be linked right now.", message())
        button(DialogInterface.BUTTON_POSITIVE)
        // Row 0 is the linked channel, and its unlink asks first; the negative button declines.
        row(screen, 0).performClick()
        idle()
        assertEquals("Unlink this sign-in method?", message())
        button(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(calls, server.callsTo(linkCalls).size)
        // Still two channels, so the declined unlink removed nothing.
        assertEquals(2, Auth.getAccessToken()!!.user.providerUsers.size)
    }

    @Test
    fun withdrawEndsOnTheCompletedScreenAndTellsTheGame() {
        val game = startAuth(server, context, guid = false)
        val member = register(game, google).second!!.user.memberNumber
        val results = mutableListOf<Result>()
        AuthUI.manageAccount(game) { results.add(it) }
        val screen = open(game)

        // The manage screen's withdraw button opens WithdrawFragment, where the check box must be
        // ticked before withdraw is pressed.
        click(screen, R.id.withdraw)
        assertTrue(top(screen) is WithdrawFragment)
        click(screen, R.id.check_box)
        click(screen, R.id.withdraw)
        // The positive button confirms the withdrawal.
        button(DialogInterface.BUTTON_POSITIVE)

        // WithdrawCompletedFragment counts as front in top even when it is not visible.
        eventually { top(screen) is WithdrawCompletedFragment }
        // The server now holds the member in the "withdrawing" status.
        assertEquals("withdrawing", server.auth.members[member]!!.status)
        click(screen, R.id.confirm_button)
        destroy(screen)
        // Confirming and destroying yields one successful result whose userAction is "withdraw".
        assertEquals(1, results.size)
        assertTrue(results[0].isSuccessful)
        assertEquals("withdraw", results[0].userInfo!!["userAction"])
    }

    @Test
    fun withdrawGoesAheadOnlyWhenAgreedConfirmedAndAnswered() {
        val game = startAuth(server, context, guid = false)
        val member = server.auth.members[register(game, google).second!!.user.memberNumber]!!
        val results = mutableListOf<Result>()
        // AuthUI.withdraw opens the withdraw page directly, without going through the manage
        // screen.
        AuthUI.withdraw(game) { results.add(it) }
        val screen = open(game)
        val withdraw = screen.findViewById<View>(R.id.withdraw)!!
        // The button stays disabled until the agreement box is ticked.
        assertFalse(withdraw.isEnabled)
        click(screen, R.id.check_box)
        assertTrue(withdraw.isEnabled)

        click(screen, R.id.withdraw)
        // The first confirmation is declined, and the single withdrawal call counted below shows
        // that declining sends nothing.
        button(DialogInterface.BUTTON_NEGATIVE)
        click(screen, R.id.withdraw)
        // Makes the server answer with status 500, which the error dialog shows in brackets.
        server.failWith = 500
        button(DialogInterface.BUTTON_POSITIVE)
        eventually { message() == "[500] failure set by the stand-in" }
        assertTrue(top(screen) is WithdrawFragment)
        assertEquals(1, server.callsTo("/mmember/v2/platform/withdrawal").size)
        // The failed call left the member active, and the page stays on WithdrawFragment.
        assertEquals("active", member.status)
        // Dismisses the error dialog.
        button(DialogInterface.BUTTON_POSITIVE)

        // Zero turns the forced failure off again.
        server.failWith = 0
        click(screen, R.id.withdraw)
        button(DialogInterface.BUTTON_POSITIVE)
        eventually { top(screen) is WithdrawCompletedFragment }
        // the system closes the screen before the player confirms: the withdrawal still counts
        destroy(screen)
        // Even without the player's confirm on the completed page, destroying it yields one result
        // carrying AuthUI.withdrawal.
        assertEquals("withdrawing", member.status)
        assertEquals(1, results.size)
        assertEquals(AuthUI.withdrawal, results[0].userInfo)
    }

    @Test
    fun deviceManagementPageActionReachesTheListener() {
        // guid = true gives the GUID screens, which include device management.
        val game = startAuth(server, context, guid = true)
        register(game, google)
        val results = mutableListOf<Result>()
        AuthUI.manageDevices(game) { results.add(it) }
        val screen = open(game)
        val page = top(screen) as ManageDevicesFragment
        // The page is loaded from the server's device_management path.
        assertTrue(shadowOf(webView(page)).lastLoadedUrl.startsWith(server.baseUrl() + "/device_management?"))

        // invoke calls the bridge as the page's script would; the first argument becomes the
        // result's userAction.
        bridge(page).invoke("sendingDataToClient", "device_deleted", null)
        // closeWebview ends the page, and the result is read after the screen is destroyed.
        bridge(page).invoke("closeWebview", null, null)
        idle()
        destroy(screen)
        assertEquals(1, results.size)
        assertEquals(mapOf("userAction" to "device_deleted"), results[0].userInfo)
    }

    @Test
    fun switchAccountVerifyIdentificationAndWebWithdrawalAnswerThroughTheirPages() {
        val game = startAuth(server, context, guid = true)
        register(game, google)

        // switch account: the page reports the switch, the app is signed out and told
        val switched = mutableListOf<Result>()
        AuthUI.switchAccount(game) { switched.add(it) }
        var screen = open(game)
        var page: Fragment = top(screen) as SwitchAccountFragment
        // The switch page is the bare base URL.
        assertEquals(server.baseUrl(), shadowOf(webView(page)).lastLoadedUrl)
        // A reported switch followed by a close gives success and leaves no signed-in token.
        bridge(page).invoke("sendingDataToClient", "account_switch_completed", null)
        bridge(page).invoke("closeWebview", null, null)
        idle()
        destroy(screen)
        assertNull(Auth.getAccessToken())
        AuthUI.switchAccount(game) { switched.add(it) }
        screen = open(game)
        // A second switch screen closed with the close button gives canceledResult, and both
        // results are checked in order.
        click(screen, R.id.close_button)
        destroy(screen)
        assertEquals(listOf(Result.successResult, Result.canceledResult), switched)

        // identity verification: the page's answer is the state; a later closed page is a cancel
        val verified = mutableListOf<Pair<Result, String?>>()
        AuthUI.verifyIdentification(game, true) { r, state -> verified.add(r to state) }
        screen = open(game)
        val verify = top(screen) as VerifyIdentificationFragment
        // The verification page URL ends with type SDI.
        assertTrue(shadowOf(webView(verify)).lastLoadedUrl.endsWith("&type=SDI"))
        // The string the page sends comes back unchanged as the listener's state.
        bridge(verify).invoke("sendingDataToClient", "state-1", null)
        bridge(verify).invoke("closeWebview", null, null)
        idle()
        destroy(screen)
        AuthUI.verifyIdentification(game) { r, state -> verified.add(r to state) }
        screen = open(game)
        // A closed page yields canceledResult with a null state.
        click(screen, R.id.close_button)
        destroy(screen)
        assertEquals(listOf(Result.successResult to "state-1", Result.canceledResult to null), verified)

        // a VTCO build withdraws on the web page, which closes with the withdrawal done
        register(game, google)
        // The switch signed the member out, so they registered again above; the "vn" region makes
        // withdraw open the WithdrawalFragment web page.
        Constants.constants.put("service_region", "vn")
        val results = mutableListOf<Result>()
        AuthUI.manageAccount(game) { results.add(it) }
        screen = open(game)
        click(screen, R.id.withdraw)
        page = top(screen) as WithdrawalFragment
        // closeWebview alone ends the withdrawal, and the result is a success carrying
        // AuthUI.withdrawal.
        bridge(page).invoke("closeWebview", null, null)
        idle()
        destroy(screen)
        assertEquals(listOf(Result.successResult.copy(userInfo = AuthUI.withdrawal)), results)
    }

    // region helpers

    private val facebook = TestProvider("second@example.com", "FB", 2)

    /** A GUID member signed in with Google who linked Facebook as a second channel. */
    private fun memberWithASecondChannel(): Activity {
        val game = startAuth(server, context, guid = true)
        register(game, google)
        // awaitValue waits for the callback and returns what it was given, here the link Result.
        val linked = awaitValue<Result> { done -> Auth.getAccessToken()!!.user.link(game, facebook) { done(it) } }
        assertTrue(linked.toString(), linked.isSuccessful)
        return game
    }

    /** The message of the dialog on screen. */
    private fun message(): String? = (ShadowDialog.getLatestDialog() as AlertDialog?)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Starts the screen the game asked for, as Android would. */
    private fun open(game: Activity): AuthUIActivity {
        // nextStartedActivity takes the intent the game fired off the queue, so each open needs a
        // new launch.
        val intent: Intent = shadowOf(game).nextStartedActivity
        // setup brings the activity to resumed, and the controller is kept so destroy can end the
        // same screen.
        controller = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup()
        idle()
        return controller!!.get()
    }

    /**
     * Holds only the most recently opened screen, which is the one destroy ends.
     */
    private var controller: ActivityController<AuthUIActivity>? = null

    private fun destroy(screen: AuthUIActivity) {
        // Ends the screen in Android's order, then idles so results posted during teardown reach
        // the listener.
        controller!!.pause().stop().destroy()
        idle()
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun top(screen: AuthUIActivity): Fragment? =
        screen.supportFragmentManager.fragments.lastOrNull { it.isVisible || it is WithdrawCompletedFragment }

    private fun click(screen: AuthUIActivity, id: Int) {
        // The !! fails the test at once if the current screen has no view with that id.
        screen.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun text(screen: AuthUIActivity, id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

    private fun row(screen: AuthUIActivity, index: Int): View {
        val list = top(screen)!!.requireView().findViewById<RecyclerView>(R.id.list_view)!!
        // getChildAt counts attached children only, so the index means a row on screen, not an
        // adapter position.
        return list.getChildAt(index)
    }

    private fun rowTitle(screen: AuthUIActivity, index: Int): String {
        val list = top(screen)!!.requireView().findViewById<RecyclerView>(R.id.list_view)!!
        return list.getChildAt(index).findViewById<TextView>(R.id.provider_name)!!.text.toString()
    }

    private fun button(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    private fun webView(fragment: Fragment): WebView = fragment.requireView().findViewById<WebView>(R.id.web_view)!!

    private fun bridge(fragment: Fragment): JavaScriptInterface =
        shadowOf(webView(fragment)).getJavascriptInterface("_StoveJSBridge") as JavaScriptInterface

    /** Google's sign-in screen, which the app opens, answers with the device's account or is left without one. */
    private fun googleSignIn(signsIn: Boolean) {
        // Finds the sign-in activity the app launched, by class name.
        val signIn = started("com.fenvozo.auth.google.GoogleSignInActivity")
        val request = requestOf(signIn)
        val answer = if (signsIn) GoogleSignInService.answer(request.intent) else null
        // A sign-in answers RESULT_OK with the service's reply; leaving answers RESULT_CANCELED
        // with no data.
        shadowOf(signIn.get()).receiveResult(request.intent, if (signsIn) Activity.RESULT_OK else Activity.RESULT_CANCELED, answer)
        idle()
        // The sign-in activity is ended and the looper idled so the app handles the answer.
        signIn.pause().stop().destroy()
        idle()
    }

    /** The terms page agrees to every term it offered. */
    private fun agreeTerms(screen: AuthUIActivity) {
        val terms = top(screen) as TermsOfServiceFragment
        val contents = JSONArray()
            .put(JSONObject().put("title", "Terms").put("terms_type_id", "TERMS").put("terms_type_no", 1)
                .put("agree_type", "MUST").put("sub_category", "TERMS").put("check_yn", "Y"))
        // Reads the service_id parameter from the loaded terms URL.
        val serviceId = Regex("service_id=([^&]*)").find(shadowOf(webView(terms)).lastLoadedUrl)!!.groupValues[1]
        val answer = JSONObject().put("terms", JSONArray().put(
            JSONObject().put("service_id", serviceId.substringAfterLast("%2C").substringAfterLast(",")).put("contents_list", contents)))
        // Answers the page with the one required term agreed, as the page's script would.
        bridge(terms).invoke("sendResultTermsInfo", answer.toString(), null)
        idle()
    }

    // endregion
}
