/*
 * Checks the game facade against the PlatformServer stub, with a freshly registered guest. It
 * covers fetching characters for all worlds or for the current profile's world, withdrawing from
 * the game, and asking whether an offerwall exists. setUp fixes the device id, starts auth with
 * guid enabled and registers, keeping the member number that the stub's game data is keyed by.
 * tearDown resets auth before stopping the server.
 */
package com.fenvozo.game.epicseven

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GameProfile
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.platform.PlatformServer
import testsupport.awaitValue
import testsupport.register
import testsupport.resetAuth
import testsupport.startAuth

/** The game facade (G1): character list, game withdrawal and the offerwall check, as a guest. */
@RunWith(RobolectricTestRunner::class)
class EpicSevenTest {
    private lateinit var server: PlatformServer
    private lateinit var activity: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Member number of the guest registered in setUp; the stub's characters and withdrawals are
     * keyed by it.
     */
    private var member = 0L

    @Before
    fun setUp() {
        server = PlatformServer()
        // A fixed ANDROID_ID gives the guest registration a known device id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        activity = startAuth(server, context, guid = true)
        val (result, token) = register(activity)
        assertTrue(result.toString(), result.isSuccessful)
        member = token!!.user.memberNumber
    }

    @After
    fun tearDown() {
        resetAuth(context)
        server.stop()
    }

    /**
     * Maps a character list to its world_id values, keeping list order.
     */
    private fun worlds(list: JSONArray) = (0 until list.length()).map { list.getJSONObject(it).getString("world_id") }

    @Test
    fun fetchCharacterListsTheMembersCharactersByWorld() {
        server.game.addCharacter(member, 11, "w1")
        server.game.addCharacter(member, 12, "w2")

        // A null world asks for every world, so both characters come back in the order they were
        // added.
        val all = awaitValue<Pair<Result, JSONArray>> { done -> EpicSeven.fetchCharacter(context, null) { r, l -> done(r to l) } }
        assertTrue(all.first.toString(), all.first.isSuccessful)
        assertEquals(listOf("w1", "w2"), worlds(all.second))
        val call = server.callsTo("/mmember/v2/character/member_no/$member").last()
        // The request carries the current access token with a lower-case "bearer" prefix.
        assertEquals("bearer " + Auth.getAccessToken()!!.token, call.header("authorization"))

        // the two-argument form asks for the world of the current game profile
        Auth.getAccessToken()!!.user.setGameProfile(context, GameProfile(12, "w2"))
        // With no world argument, the facade uses the world of the game profile set just above, so
        // only w2 comes back.
        val inWorld = awaitValue<Pair<Result, JSONArray>> { done -> EpicSeven.fetchCharacter(context) { r, l -> done(r to l) } }
        assertTrue(inWorld.first.toString(), inWorld.first.isSuccessful)
        assertEquals(listOf("w2"), worlds(inWorld.second))

        // a refused token comes back as the server's return_code, with an empty list
        Auth.logout(context)
        // After logout the token is refused. The result carries the server's error code, and the
        // list is empty rather than null.
        val refused = awaitValue<Pair<Result, JSONArray>> { done -> EpicSeven.fetchCharacter(context, null) { r, l -> done(r to l) } }
        assertTrue(refused.first.isServerError)
        assertEquals(40103, refused.first.errorCode)
        assertEquals(0, refused.second.length())
    }

    @Test
    fun withdrawGameLeavesTheGame() {
        server.game.addCharacter(member, 11, "w1")
        val result = awaitValue<Result> { done -> EpicSeven.withdrawGame(context) { done(it) } }
        assertTrue(result.toString(), result.isSuccessful)
        // single() also checks that exactly one unregister request reached the stub.
        val body = server.game.unregisters.single()
        // The stub received drop_type 0, the member number, and the package name as
        // market_game_id.
        assertEquals(0, body.getInt("drop_type"))
        assertEquals(member, body.getLong("member_no"))
        assertEquals(context.packageName, body.getString("market_game_id"))
        // The withdrawal is recorded on the stub's member, and the member's characters are
        // removed.
        assertNotNull(server.auth.members[member]!!.gameWithdrawDt)
        assertFalse(server.game.characters.containsKey(member))
    }

    @Test
    fun existOfferwallAsksTheGamesApiServer() {
        // With no offerwall registered on the stub the answer is false, yet the call still
        // succeeds.
        val none = awaitValue<Pair<Result, Boolean>> { done -> EpicSeven.existOfferwall(context) { r, e -> done(r to e) } }
        assertTrue(none.first.toString(), none.first.isSuccessful)
        assertFalse(none.second)

        // Registering the package name as an offerwall makes the next check return true.
        server.game.offerwalls.add(context.packageName)
        val some = awaitValue<Pair<Result, Boolean>> { done -> EpicSeven.existOfferwall(context) { r, e -> done(r to e) } }
        assertTrue(some.first.toString(), some.first.isSuccessful)
        assertTrue(some.second)
        val body = server.callsTo("/ads/v1/ExistOfferwall").last().json()
        assertEquals(context.packageName, body.getString("service_id"))
        // The request names the app by its package name and sends os_type 1.
        assertEquals(1, body.getInt("os_type"))
    }
}
