/*
 * Sends the sign-in commands over the bridge and checks the replies, the session held by Auth, the
 * guest token saved in the "game" preferences and the requests seen by the fake platform server.
 * Login error paths are driven by overriding the server's terms-agreement reply with a chosen
 * code. Interactive flows are walked by opening the started sign-in screen, tapping its views or
 * dialog and closing it before the reply is read. startedScreens drains the started-activity queue
 * so that a later lookup sees only the screens started afterwards.
 */
package kr.ixralio.stovesdk

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.Auth
import com.fenvozo.auth.googleplaygames.GPGActivity
import com.fenvozo.auth.ui.NewLoginFragment
import com.fenvozo.auth.ui.R
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import kr.ixralio.epic7.SuperGooglePlayGameServices
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.platform.PlatformServer
import testsupport.StoveBridge
import testsupport.awaitFragment
import testsupport.closeAuthUI
import testsupport.eventually
import testsupport.nextAuthUIStart
import testsupport.openAuthUI
import testsupport.register

/** The bridge's sign-in commands (P1, P4-P6, P21, P22, P24, P26, P27) on the StoveBridge bench. */
@RunWith(RobolectricTestRunner::class)
class SuperStoveLoginTest : StoveBridge() {
    /**
     * The preferences named "game", opened in private mode, where the guest token is kept.
     */
    private val guestPrefs get() = app.getSharedPreferences("game", 0)
    /**
     * The saved guest entry; null when absent and "" after a reset, so the tests tell those two
     * cases apart.
     */
    private val savedGuest: String? get() = guestPrefs.get(app, "guest", null)

    /** The screens started so far (initialize's result goes to OperationUI too), taking them off the list. */
    private fun startedScreens(): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /**
     * Makes the terms-agreement request answer with the given code, which the login then reports
     * as its errorCode.
     */
    private fun answerTermsWith(code: Int) = server.override("GET", "/stove-terms/v3\\.0/agree") {
        PlatformServer.Reply.ok(JSONObject().put("code", code).put("message", "set by the test"))
    }

    // region P1 login

    @Test
    fun loginScreenSignsTheSavedGuestInAndRepliesWithTheGameTokenAndSecurityData() {
        val member = signedInGuest()
        // Logging out without unregistering keeps the saved guest, so the login screen can sign it
        // back in.
        send(6, """{"is_unregister":false}""", "onStoveLogout")

        startedScreens()
        // The login waits on user input, so it is sent without waiting for a reply.
        SuperStove.onCallFromLua(1, "{}")
        val screen = openAuthUI(nextAuthUIStart(activity))
        // single() fails unless exactly one row is labelled "Play as guest", so a missing or
        // duplicated guest option is caught.
        val list = awaitFragment<NewLoginFragment>(screen.get()).requireView().requireViewById<RecyclerView>(R.id.list_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.provider_name).text == "Play as guest" }
            .requireViewById<View>(R.id.main).performClick()
        closeAuthUI(screen)

        val login = reply("onStoveLogin")
        assertEquals(0, login.getInt("errorCode"))
        assertEquals(app.packageName, login.getString("game_id"))
        assertEquals(Auth.getAccessToken()!!.token, login.getJSONObject("accessToken").getString("token"))
        assertEquals(member, login.getJSONObject("accessToken").getJSONObject("user").getLong("memberNumber"))
        // A separate onStoveCS reply carries the security data as a JSON string holding the same
        // member number.
        assertEquals(member.toString(), JSONObject(reply("onStoveCS").getString("cs")).getString("member_number"))
        // After signing in, the saved guest holds the current session's token.
        assertEquals(Auth.getAccessToken()!!.token, JSONObject(savedGuest!!).getString("token"))
    }

    @Test
    fun loginAfterASecondInitializeRefreshesTheRestoredSessionFirst() {
        val member = signedInGuest()
        // initialize again restores the saved session, whose token is blanked in storage
        assertTrue(send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))

        val login = send(1, "{}", "onStoveLogin")
        assertEquals(0, login.getInt("errorCode"))
        val token = login.getJSONObject("accessToken")
        assertEquals(member, token.getJSONObject("user").getLong("memberNumber"))
        // The restored token is blank in storage, so a non-empty token that matches Auth's shows
        // it was refreshed before the reply.
        assertTrue(token.getString("token").isNotEmpty())
        assertEquals(token.getString("token"), Auth.getAccessToken()!!.token)
    }

    @Test
    fun loginWithALinkedRecallSessionSignsThatAccountInThroughPlayGames() {
        val member = signedInGuest()
        val session = SuperGooglePlayGameServices.getRecallSessionId()
        // Links the recall session first and waits for the link list request, so the account can
        // later be found by that session.
        SuperStove.onCallFromLua(27, session)
        eventually { server.callsTo("/sign/v1\\.0/gpg/link/list/.*").isNotEmpty() }
        send(6, """{"is_unregister":false}""", "onStoveLogout")
        // Fetching with the session records the linked account for the following login.
        send(26, session, "onStoveFetchGPGSAccount")

        SuperStove.onCallFromLua(1, JSONObject().put("gpgs_recall_session_id", session).toString())
        var intent: Intent? = null
        eventually { intent = shadowOf(activity).nextStartedActivity; intent?.component?.className == GPGActivity::class.java.name }
        val screen = Robolectric.buildActivity(GPGActivity::class.java, intent).setup()
        // Lets the screen's pending work run so the account alert is showing before it is tapped.
        settle()
        // the alert: continue with the existing account
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The screen is taken through its whole lifecycle so that finishing it delivers the login
        // reply.
        screen.pause().stop().destroy()

        val login = reply("onStoveLogin")
        assertEquals(0, login.getInt("errorCode"))
        assertEquals(member, login.getJSONObject("accessToken").getJSONObject("user").getLong("memberNumber"))
        // The last sign-in request went out with provider GPG, so the Play Games path was taken
        // rather than the guest path.
        assertEquals("GPG", server.callsTo("/sign/v2\\.1/(game|mobile)/signin").last().json().getString("provider_cd"))
    }

    @Test
    fun loginErrors11235And44010LogOut() {
        // Each code signs out, so each round signs in again first.
        for (code in listOf(11235, 44010)) {
            signedInGuest()
            answerTermsWith(code)
            assertEquals(code, send(1, "{}", "onStoveLogin").getInt("errorCode"))
            // The logout happens after the reply, so the test polls until the session is gone.
            eventually { Auth.getAccessToken() == null }
        }
    }

    @Test
    fun loginErrors44008And45006DropTheGuestToken40303IsIgnoredOthersGoToTheAlert() {
        signedInGuest()
        for (code in listOf(44008, 45006)) {
            // The guest entry is set again before each code, so a null afterwards shows that this
            // very code removed it.
            guestPrefs.put(app, "guest", "saved")
            answerTermsWith(code)
            assertEquals(code, send(1, "{}", "onStoveLogin").getInt("errorCode"))
            assertNull(savedGuest)
        }

        guestPrefs.put(app, "guest", "saved")
        answerTermsWith(40303)
        // The queue is drained so the check below sees only screens started by the 40303 login.
        startedScreens()
        assertEquals(40303, send(1, "{}", "onStoveLogin").getInt("errorCode"))
        settle()
        // No screen was started: 40303 opens no alert.
        assertEquals(emptyList<Intent>(), startedScreens())
        answerTermsWith(50001)
        // Any code not handled above, 50001 here, goes to the alert screen.
        assertEquals(50001, send(1, "{}", "onStoveLogin").getInt("errorCode"))
        // the alert; the session and the saved guest stay
        val alert = nextAuthUIStart(activity)
        assertEquals("alert", alert.getStringExtra("type"))
        // The alert screen receives the failing Result with its error code as a parcelable extra.
        assertEquals(50001, alert.getParcelableExtra<Result>("result")!!.errorCode)
        assertEquals("saved", savedGuest)
        assertTrue(Auth.getAccessToken() != null)
    }

    // endregion

    @Test
    fun fetchCharacterRepliesWithTheCharacterList() {
        val member = signedInGuest()
        server.game.addCharacter(member, 77, "world_kor")

        val fetched = send(4, "", "onStoveFetchCharacter")
        assertEquals(0, fetched.getInt("errorCode"))
        val character = fetched.getJSONArray("character_info_list").getJSONObject(0)
        assertEquals(77, character.getLong("character_no"))
        assertEquals("world_kor", character.getString("world_id"))
    }

    @Test
    fun gameProfileAndPropertiesReachTheServerWithTheNextViewRequest() {
        // Setting the profile before sign-in answers false.
        assertFalse(send(5, """{"character_no":7,"world_id":"world_kor"}""", "onStoveSetGameProfile").getBoolean("result"))
        signedInGuest()
        assertTrue(send(5, """{"character_no":7,"world_id":"world_kor"}""", "onStoveSetGameProfile").getBoolean("result"))
        // Command 24 passes a property, here level 30, that is sent with the next request.
        SuperStove.onCallFromLua(24, """{"level":"30"}""")

        // Command 7 makes the view request whose headers carry the profile and properties.
        SuperStove.onCallFromLua(7, "")
        eventually { server.callsTo("/popup-gw/v2\\.0/mashup-popups").isNotEmpty() }
        val popups = server.callsTo("/popup-gw/v2\\.0/mashup-popups").last()
        assertEquals("7", popups.header("Character-No"))
        assertEquals("world_kor", popups.header("World-Id"))
        // Each value is expected in its own header: character number 7, world world_kor and level
        // 30.
        assertEquals("30", popups.header("Level"))
    }

    @Test
    fun logoutKeepsTheGuestTokenOrResetsItOnUnregister() {
        signedInGuest()
        val token = Auth.getAccessToken()!!.token
        assertTrue(send(6, """{"is_unregister":false}""", "onStoveLogout").getBoolean("result"))
        assertNull(Auth.getAccessToken())
        // A plain logout keeps the guest's token saved.
        assertEquals(token, JSONObject(savedGuest!!).getString("token"))

        register(activity)
        assertTrue(send(6, """{"is_unregister":true}""", "onStoveLogout").getBoolean("result"))
        assertNull(Auth.getAccessToken())
        // Unregistering empties the saved guest to "" rather than removing it.
        assertEquals("", savedGuest)
    }

    @Test
    fun refreshTokenRenewsTheTokenAnd44008DropsTheSavedGuest() {
        // With no session, the refresh is refused with return_code -1 instead of an errorCode.
        assertEquals(-1, send(21, "", "onStoveRefreshToken").getInt("return_code"))
        signedInGuest()
        val old = Auth.getAccessToken()!!.token
        assertEquals(0, send(21, "", "onStoveRefreshToken").getInt("errorCode"))
        // A successful refresh replaces the token, so the old and new tokens differ.
        assertNotEquals(old, Auth.getAccessToken()!!.token)

        guestPrefs.put(app, "guest", "saved")
        // Sign-in now answers 44008, so the next refresh fails with that code.
        server.override("POST", "/sign/v2\\.1/(game|mobile)/signin") {
            PlatformServer.Reply.ok(JSONObject().put("code", 44008).put("message", "set by the test"))
        }
        assertEquals(44008, send(21, "", "onStoveRefreshToken").getInt("errorCode"))
        // the alert, then the guest token is dropped
        val alert = openAuthUI(nextAuthUIStart(activity))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        closeAuthUI(alert)
        // The guest entry is removed only after the alert is confirmed.
        assertNull(savedGuest)
    }

    @Test
    fun resetGuestAccountTokenEmptiesTheSavedGuest() {
        guestPrefs.put(app, "guest", "saved")
        SuperStove.onCallFromLua(22, "")
        // The reset leaves "" and runs after the command returns, so the test polls for it.
        eventually { savedGuest == "" }
    }

    @Test
    fun playGamesLinkThenFetchGivesTheLinkedAccount() {
        val member = signedInGuest()
        val session = SuperGooglePlayGameServices.getRecallSessionId()
        // Before any link, the reply has no linked-account field at all.
        assertFalse(send(26, session, "onStoveFetchGPGSAccount").has("gpgs_linked_account"))

        SuperStove.onCallFromLua(27, session)
        // Waits for the second link-list request before fetching, so the new link is listed.
        eventually { server.callsTo("/sign/v1\\.0/gpg/link/list/.*").size == 2 }
        val fetched = send(26, session, "onStoveFetchGPGSAccount")
        assertEquals(0, fetched.getInt("errorCode"))
        assertEquals(member, fetched.getJSONObject("gpgs_linked_account").getLong("member_no"))
        // The link request carries the same recall session id the game passed in.
        assertEquals(session, server.callsTo("/sign/v1\\.0/gpg/link").last().json().getString("recall_session_id"))
    }
}
