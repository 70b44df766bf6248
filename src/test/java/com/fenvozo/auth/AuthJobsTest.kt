/*
 * Runs every test twice through the parameterized runner, once on the member path (guid=false) and
 * once on the GUID path, each time against a new PlatformServer that setUp starts before startAuth
 * and tearDown stops after resetAuth. Tests drive Auth calls through awaitValue, which turns a
 * callback's value into a return value, and then check both the Result and what the server
 * recorded: its members, its calls and their JSON bodies. Where the two paths answer differently,
 * a test branches on guid instead of being split.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.platform.PlatformServer
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import kotlinx.coroutines.Job
import org.json.JSONObject
import testsupport.TestProvider
import testsupport.awaitValue
import testsupport.login
import testsupport.refresh
import testsupport.register
import testsupport.resetAuth
import testsupport.startAuth

/** The auth jobs as the app and the login screens call them, on the member path and the GUID path. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class AuthJobsTest(private val guid: Boolean) {
    /**
     * paths() yields the two parameter sets, false then true, and the runner names each run
     * guid=false or guid=true.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "guid={0}")
        fun paths() = listOf(arrayOf<Any>(false), arrayOf<Any>(true))
    }

    private lateinit var server: PlatformServer
    private lateinit var activity: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The sign-in endpoint of the path in use, used to find the last recorded sign-in call.
     */
    private val signPath get() = if (guid) "/sign/v2.1/game/signin" else "/sign/v2.1/mobile/signin"

    @Before
    fun setUp() {
        server = PlatformServer()
        activity = startAuth(server, context, guid)
    }

    @After
    fun tearDown() {
        resetAuth(context)
        server.stop()
    }

    @Test
    fun guestRegistersRefreshesAndComesBackAfterLogout() {
        // register with no provider makes a guest, as the isGuest check below confirms.
        val (result, token) = register(activity)
        assertTrue(result.toString(), result.isSuccessful)
        val memberNumber = token!!.user.memberNumber
        assertTrue(token.user.isGuest)
        assertEquals(token.token, Auth.getAccessToken()!!.token)
        if (guid) {
            // the guest id is kept on the device and names the guest to the server
            val uuid = AuthHelper.loadFromStorage(context, "guest_uuid", null)!!
            // The server knows the GUID guest under the provider code "GUEST" and the stored id.
            assertEquals(memberNumber, server.auth.memberOf("GUEST", uuid).number)
        }

        // A refresh must give a new token string but keep the same member number.
        val before = token.token
        val refreshed = refresh(activity)
        assertTrue(refreshed.toString(), refreshed.isSuccessful)
        assertNotEquals(before, Auth.getAccessToken()!!.token)
        assertEquals(memberNumber, Auth.getAccessToken()!!.user.memberNumber)
        // The last recorded sign-in call names the guest provider: "GUEST" on the GUID path, "SG"
        // on the member path.
        val guestSignIn = server.callsTo(signPath).last().json()
        assertEquals(if (guid) "GUEST" else "SG", guestSignIn.getString("provider_cd"))

        // SuperStove keeps the guest token over a logout and hands it back in the guest
        // provider's map; the login screen then sets it and refreshes
        val saved = Auth.getAccessToken()!!.toJSONObject()
        Auth.logout(context)
        // A logout clears the token and leaves no refresh timer job.
        assertNull(Auth.getAccessToken())
        assertNull(refreshLoop())
        // With the token string emptied, the refresh can identify the guest only by the rest of
        // the saved token.
        saved.put("token", "")
        Auth.setAccessToken(context, AccessToken(saved))
        val back = refresh(activity)
        if (guid) {
            // the GUID guest is named by the device's guest id, which a logout drops
            assertEquals(45006, back.errorCode)
            assertNull(AuthHelper.loadFromStorage(context, "guest_uuid", null))
        } else {
            // the member guest is named by its member number
            assertTrue(back.toString(), back.isSuccessful)
            assertEquals(memberNumber, Auth.getAccessToken()!!.user.memberNumber)
            assertTrue(Auth.getAccessToken()!!.token.isNotEmpty())
        }
    }

    /** Runs Auth.initialize again as a new start of the app would. */
    private fun initializeAgain(): Result {
        // Both the GUID module's flag and the member module's settingsLoaded are cleared, so
        // initialize runs fully again.
        Auth.isInitialized = false
        com.fenvozo.member.auth.Auth.settingsLoaded = false
        return awaitValue { done -> Auth.initialize(activity, "1.0.7") { done(it) } }
    }

    @Test
    fun initializeStopsForMaintenanceEnforcedUpdateAndMissingIds() {
        // setUp initialized as SuperStove does: the constants of this version and package
        val constants = server.callsTo("/ssg/access/clients/sdk/.*").single()
        assertEquals("/ssg/access/clients/sdk/1.0.7/${context.packageName}", constants.path)

        server.constants.gameNotice = JSONObject().put("title", "maintenance")
        val maintenance = initializeAgain()
        // A game notice blocks initialize with MaintenanceError and hands the notice back as JSON
        // text under "maintenance_config".
        assertEquals(Auth.MaintenanceError, maintenance.errorCode)
        assertEquals("maintenance", JSONObject(maintenance.userInfo!!["maintenance_config"]!!).getString("title"))
        // a device on the white list passes
        server.auth.whiteDevices.add(com.fenvozo.base.util.Utils.getDeviceId(context))
        assertTrue(initializeAgain().isSuccessful)
        // Each server setting is reset to null before the next case, so only one condition is
        // active at a time.
        server.constants.gameNotice = null

        // An enforced update fails initialize, while a recommended one succeeds and passes the
        // update settings back under "update_config".
        server.constants.gameUpdate = JSONObject().put("update_type", "ENFORCE_UPDATE")
        assertEquals(Auth.AppUpdateError, initializeAgain().errorCode)
        server.constants.gameUpdate = JSONObject().put("update_type", "RECOMMEND_UPDATE")
        val recommended = initializeAgain()
        assertTrue(recommended.isSuccessful)
        assertEquals("RECOMMEND_UPDATE", JSONObject(recommended.userInfo!!["update_config"]!!).getString("update_type"))
        server.constants.gameUpdate = null

        // An empty service_id fails initialize with AuthConfigurationError.
        server.constants.extra["service_id"] = ""
        assertEquals(Auth.AuthConfigurationError, initializeAgain().errorCode)
    }

    @Test
    fun memberRegistersWithTermsRefreshesAndSavesTheRestOfTheTerms() {
        val provider = TestProvider("player@example.com")
        // not yet a member: the login screen then offers the sign-up
        assertEquals(45006, login(activity, provider).first.errorCode)

        // requiredOnly agrees only to the required terms, so term ":1" is recorded below and ":2"
        // is not.
        val (result, token) = register(activity, provider, requiredOnly = true)
        assertTrue(result.toString(), result.isSuccessful)
        assertFalse(token!!.user.isGuest)
        // 9 is the provider type the tests expect for a TestProvider login, here and in the login
        // history.
        assertEquals(9, token.user.providerUsers.single().type)
        val member = server.auth.memberOf("GP", "player@example.com")
        assertEquals(token.user.memberNumber, member.number)
        // A member sign-up leaves the refresh timer job active.
        assertTrue(refreshLoop()!!.isActive)
        assertTrue(member.agreedTerms.contains("${context.packageName}:1"))
        assertFalse(member.agreedTerms.contains("${context.packageName}:2"))

        // a member refreshes with its refresh token
        val refreshToken = Auth.getAccessToken()!!.refreshToken
        assertTrue(refresh(activity).isSuccessful)
        // Refresh has its own endpoint on each path, and single() requires that it was called
        // exactly once.
        val refreshCall = server.callsTo(if (guid) "/sign/v2.0/game/refresh" else "/sign/v2.0/mobile/refresh").single()
        assertEquals(refreshToken, refreshCall.json().getString("refresh_token"))

        // the optional terms left out at sign-up are still to be agreed
        val open = fetchTerms()
        assertTrue(open.isNotEmpty())
        assertTrue(open.none { it.isRequired })
        open.forEach { it.isAgreed = true }
        val saved = awaitValue<Result> { done -> TermsOfService.save(context, open) { done(it) } }
        assertTrue(saved.toString(), saved.isSuccessful)
        assertTrue(fetchTerms().isEmpty())
    }

    /** The automatic refresh timer's job of the path in use. */
    private fun refreshLoop(): Job? = if (guid) {
        // The GUID module's job is read by reflection; the member module's is read directly.
        Auth::class.java.getDeclaredField("tokenRefreshJob").apply { isAccessible = true }.get(Auth) as Job?
    } else {
        com.fenvozo.member.auth.Auth.tokenRefreshJob
    }

    private fun fetchTerms(): List<TermsOfServiceData> {
        // Pairs the callback's two values so awaitValue can return them as one.
        val (result, list) = awaitValue<Pair<Result, List<TermsOfServiceData>>> { done ->
            TermsOfService.fetch(context) { r, l -> done(r to l) }
        }
        assertTrue(result.toString(), result.isSuccessful)
        return list
    }

    @Test
    fun guestLinksAProviderThroughUserAndUnlinksIt() {
        val guest = register(activity).second!!
        val memberNumber = guest.user.memberNumber
        val provider = TestProvider("linked@example.com")

        // Linking a provider to the guest keeps its member number, makes the user a non-guest, and
        // the server maps the provider's id to that member.
        val linked = awaitValue<Result> { done -> Auth.getAccessToken()!!.user.link(activity, provider) { done(it) } }
        assertTrue(linked.toString(), linked.isSuccessful)
        val user = Auth.getAccessToken()!!.user
        assertFalse(user.isGuest)
        assertEquals(memberNumber, user.memberNumber)
        assertEquals(memberNumber, server.auth.memberOf("GP", "linked@example.com").number)

        // the member module has no unlink: only the GUID token names each provider's code
        if (!guid) return
        // Unlinking removes the server's mapping for the provider and turns the user back into a
        // guest.
        val unlinked = awaitValue<Result> { done -> Auth.getAccessToken()!!.user.unlink(context, provider) { done(it) } }
        assertTrue(unlinked.toString(), unlinked.isSuccessful)
        assertNull(server.auth.memberOf("GP", "linked@example.com"))
        assertTrue(Auth.getAccessToken()!!.user.isGuest)
    }

    @Test
    fun withdrawalIsReportedAtLoginAndCancelled() {
        val provider = TestProvider("leaving@example.com")
        register(activity, provider)

        // A withdrawal succeeds and clears the token held by Auth.
        val withdrawn = awaitValue<Result> { done -> Auth.withdraw(context) { done(it) } }
        assertTrue(withdrawn.toString(), withdrawn.isSuccessful)
        assertNull(Auth.getAccessToken())

        // Logging in to a withdrawn account fails with 44001 and passes an access token in
        // userInfo, which cancelWithdrawal takes to restore the account.
        val (result, _) = login(activity, provider)
        assertEquals(44001, result.errorCode)
        val token = result.userInfo!!["access_token"]!!
        val cancelled = awaitValue<Result> { done -> Auth.cancelWithdrawal(context, token) { done(it) } }
        assertTrue(cancelled.toString(), cancelled.isSuccessful)
        assertTrue(login(activity, provider).first.isSuccessful)
    }

    @Test
    fun dormantAccountIsActivated() {
        val provider = TestProvider("sleeper@example.com")
        register(activity, provider)
        Auth.logout(context)
        // The server marks the member dormant, so the next login fails with 44000 and passes
        // member_no and access_token for activateAccount.
        server.auth.memberOf("GP", "sleeper@example.com").status = "dormant"

        val (result, _) = login(activity, provider)
        assertEquals(44000, result.errorCode)
        val memberNumber = result.userInfo!!["member_no"]!!.toLong()
        val activated = awaitValue<Result> { done ->
            Auth.activateAccount(context, memberNumber, result.userInfo!!["access_token"]!!) { done(it) }
        }
        assertTrue(activated.toString(), activated.isSuccessful)
        assertEquals(memberNumber, login(activity, provider).second!!.user.memberNumber)
    }

    @Test
    fun gameWithdrawIsCheckedAndCancelled() {
        // The server's record of the new guest, changed below to simulate a pending game
        // withdrawal.
        val member = server.auth.members[register(activity).second!!.user.memberNumber]!!
        assertTrue(checkGameWithdraw().isSuccessful)

        // A set gameWithdrawDt makes the check fail with 406710 and return the time as text in
        // "withdraw_dt".
        member.gameWithdrawDt = 1_900_000_000_000L
        val pending = checkGameWithdraw()
        assertEquals(406710, pending.errorCode)
        assertEquals("1900000000000", pending.userInfo!!["withdraw_dt"])

        // Cancelling clears gameWithdrawDt on the server, after which the check succeeds again.
        val cancelled = awaitValue<Result> { done -> Auth.cancelGameWithdraw(context) { done(it) } }
        assertTrue(cancelled.toString(), cancelled.isSuccessful)
        assertNull(member.gameWithdrawDt)
        assertTrue(checkGameWithdraw().isSuccessful)
    }

    private fun checkGameWithdraw(): Result = awaitValue { done -> Auth.checkGameWithdraw(context) { done(it) } }

    @Test
    fun gameProfileAndPropertiesAreKeptOverARestart() {
        register(activity)
        // as SuperStove's setGameProfile and setProperties call them
        Auth.getAccessToken()!!.user.setGameProfile(activity, GameProfile(77L, "world-2"))
        Auth.getAccessToken()!!.user.gameProfile!!.setProperties(activity, JSONObject().put("level", 12))
        // Setting the profile also puts its character number into the log module's user info.
        assertEquals(77L, com.fenvozo.log.Log.getUserInfo(context).getLong("character_no"))

        // The profile, world and properties survive a new initialize.
        assertTrue(initializeAgain().isSuccessful)
        val profile = Auth.getAccessToken()!!.user.gameProfile!!
        assertEquals(77L, profile.characterNumber)
        assertEquals("world-2", profile.world)
        assertEquals(12, profile.properties.getInt("level"))

        // resetGameProfile
        Auth.getAccessToken()!!.user.setGameProfile(activity, null)
        assertTrue(initializeAgain().isSuccessful)
        assertNull(Auth.getAccessToken()!!.user.gameProfile)
    }

    @Test
    fun loginHistoryLogsInAgain() {
        val provider = TestProvider("history@example.com")
        val memberNumber = register(activity, provider).second!!.user.memberNumber
        Auth.logout(context)
        // After the logout exactly one login history remains, the one for the provider used at
        // sign-up.
        val history = AccessToken.getLoginHistories(context).single()
        assertEquals(9, history.providerType)

        val (result, token) = awaitValue<Pair<Result, AccessToken?>> { done -> history.login(context) { r, t -> done(r to t) } }
        // Logging in from the history restores the same member on the GUID path; the member path
        // fails with UnauthorizedError.
        if (guid) {
            assertTrue(result.toString(), result.isSuccessful)
            assertEquals(memberNumber, token!!.user.memberNumber)
            assertEquals(memberNumber, Auth.getAccessToken()!!.user.memberNumber)
        } else {
            // the member path keeps a refresh token only for e-mail logins
            assertEquals(Auth.UnauthorizedError, result.errorCode)
        }
    }

    @Test
    fun expiredGuestAndSanctionedMemberAreReported() {
        val guest = register(activity).second!!
        // An expired guest fails its refresh with 44008, and on the GUID path the stored guest id
        // is dropped.
        server.auth.members[guest.user.memberNumber]!!.status = "expired"
        assertEquals(44008, refresh(activity).errorCode)
        if (guid) assertNull(AuthHelper.loadFromStorage(context, "guest_uuid", null))
        Auth.logout(context)
        // a guest the server does not know
        assertEquals(45006, login(activity, GuestProvider()).first.errorCode)

        val provider = TestProvider("banned@example.com")
        register(activity, provider)
        Auth.logout(context)
        // A sanctioned member's login fails with 43104, returns no token, and reports the
        // restriction under "restrict".
        server.auth.memberOf("GP", "banned@example.com").status = "sanctioned"
        val (result, token) = login(activity, provider)
        assertEquals(43104, result.errorCode)
        assertNull(token)
        assertTrue(result.userInfo!!["restrict"]!!, result.userInfo!!["restrict"]!!.contains("restricted (B01)"))
    }
}
