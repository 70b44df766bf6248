/*
 * Checks the base module against a local PlatformServer stub under Robolectric. It covers loading,
 * merging, storing and falling back to constants, the Result that Network reports for success,
 * server errors and no connection, the preference extensions get and put, and a language switch.
 * setUp creates a fresh server, points the app at it and then starts the app process, so each test
 * sees a new stub. tearDown stops that stub. Constants are loaded through init(), which blocks in
 * awaitValue until Constants.init calls back.
 */
package com.fenvozo.base

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.android.AppProcess
import stubs.platform.PlatformServer
import testsupport.awaitValue

@RunWith(RobolectricTestRunner::class)
class BaseTest {
    /**
     * Replaced in each setUp and stopped in tearDown, so routes, forced failures and recorded
     * calls never carry over from one test to the next.
     */
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
        AppProcess.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Turns the callback of Constants.init into a return value: awaitValue hands in done and
     * returns the Result it receives. The service id and SDK version passed here reappear in the
     * request path and in the loaded constants.
     */
    private fun init(): Result = awaitValue { done ->
        Constants.init(context, "kr.ixralio.epic7", "live", "1.0.0") { done(it) }
    }

    @Test
    fun constantsAreFetchedMergedAndStored() {
        // Set on the stub so the test can see it come back under maintenance_config in the merged
        // constants.
        server.constants!!.gameNotice = JSONObject().put("title", "maintenance")

        assertTrue(init().isSuccessful)

        // single() also checks that init made exactly one constants request.
        val call = server.callsTo("/ssg/access/clients/sdk/.*").single()
        // The path is the SDK version followed by the service id, both as passed to
        // Constants.init.
        assertEquals("/ssg/access/clients/sdk/1.0.0/kr.ixralio.epic7", call.path)
        // The header ends with a dash and the service id, so only the part before "-kr" is
        // compared.
        assertEquals("STOVESDK-Base-2.9.1", call.header("caller-ID")!!.substringBefore("-kr"))
        // categories and gds are flattened into one object
        assertEquals(server.baseUrl(), Constants["gateway_url", ""])
        assertEquals("kr.ixralio.epic7", Constants["service_id", ""])
        assertEquals("127.0.0.1", Constants.constants.getJSONObject("gds").getString("ip"))
        assertEquals("STC_REMO", Constants["viewarea_id", ""])
        assertEquals("maintenance", Constants.constants.getJSONObject("maintenance_config").getString("title"))
        // Typed read of the same merged constants, with an empty default.
        assertEquals("live", Constants.get<String>("environment", ""))
        // stored for the next start
        val prefs = context.getSharedPreferences(Constants.SharedPreferencesName, Context.MODE_PRIVATE)
        // The raw stored string does not contain the key name, while the extension get below reads
        // back plain JSON, so what is written is not the plain text.
        assertFalse(prefs.getString("constants", "")!!.contains("gateway_url"))
        assertEquals(server.baseUrl(), JSONObject(prefs.get(context, "constants", null)!!).getString("gateway_url"))
    }

    @Test
    fun failedConstantsRequestFallsBackToStoredConstants() {
        // Every stub reply now fails with status 500, so the constants request fails.
        server.failWith = 500

        // init still reports success, and the values asserted next are still present even though
        // the request failed.
        assertTrue(init().isSuccessful)
        assertEquals(server.baseUrl(), Constants["constants_url", ""])
        assertEquals("live", Constants["environment", ""])
    }

    @Test
    fun requestThroughNetworkReportsSuccessAndServerErrors() {
        // The echo route returns the posted JSON with "seen": true added, which shows the body
        // reached the server.
        server.route("POST", "/echo", { PlatformServer.Reply.ok(it.json().put("seen", true)) })
        // This route answers 401 with an error code and message in its body, which Network turns
        // into a server-error Result carrying both.
        server.route("GET", "/denied", { PlatformServer.Reply.error(401, 40104, "token expired") })

        val body = JSONObject().put("a", 1).toString().toByteArray()
        val (ok, response) = awaitValue<Pair<Result, Response?>> { done ->
            Network.performRequest(Request("${server.baseUrl()}/echo", HttpMethod.POST, body, "application/json")) { r, resp -> done(r to resp) }
        }
        assertTrue(ok.isSuccessful)
        assertEquals(200, response!!.statusCode)
        assertTrue(JSONObject(String(response.body)).getBoolean("seen"))

        val (denied, _) = awaitValue<Pair<Result, Response?>> { done ->
            Network.performRequest(Request("${server.baseUrl()}/denied", HttpMethod.GET)) { r, resp -> done(r to resp) }
        }
        assertTrue(denied.isServerError)
        assertEquals(40104, denied.errorCode)
        assertEquals("token expired", denied.errorMessage)

        // The same request through the three-argument callback overload, whose third value is
        // ignored here.
        val (okHttp, metrics) = awaitValue<Pair<Result, Response?>> { done ->
            Network.performRequest(Request("${server.baseUrl()}/echo", HttpMethod.POST, body, "application/json")) { r, resp, _ -> done(r to resp) }
        }
        assertTrue(okHttp.isSuccessful)
        assertEquals(200, metrics!!.statusCode)
        assertTrue(JSONObject(String(metrics.body)).getBoolean("seen"))

        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // before any HTTP exchange.
        val (unreachable, _) = awaitValue<Pair<Result, Response?>> { done ->
            Network.performRequest(Request("http://127.0.0.1:1/none", HttpMethod.GET)) { r, resp -> done(r to resp) }
        }
        // The failure is reported in Network's own domain with its no-connection code, not as a
        // server error.
        assertEquals(Network.Domain, unreachable.domain)
        assertEquals(Network.NoConnectionError, unreachable.errorCode)
    }

    @Test
    fun encryptedPreferencesRoundTrip() {
        val prefs = context.getSharedPreferences("base-test", Context.MODE_PRIVATE)
        prefs.put(context, "secret", "value")

        // put stores the value in a form whose raw string does not contain it. get decodes it, and
        // for an absent key returns the default passed.
        assertFalse(prefs.getString("secret", "")!!.contains("value"))
        assertEquals("value", prefs.get(context, "secret", null))
        assertEquals("fallback", prefs.get(context, "absent", "fallback"))
    }

    @Test
    fun languageSwitchIsStoredAndApplied() {
        // Cleared first so the switch starts with no cached language.
        Localization.cachedLanguage = null
        // The observer is registered before setLanguage so its notification cannot be missed;
        // awaitValue returns once it fires.
        awaitValue<Unit> { done ->
            LocalizationObserver.observe { done(Unit) }
            Localization.setLanguage(context, Language.Japanese)
        }
        // Cleared again so getLanguage has to return what setLanguage stored rather than the
        // cached value.
        Localization.cachedLanguage = null

        assertEquals(Language.Japanese, Localization.getLanguage(context))
        // The configuration context carries the chosen language as its first locale: "ja" for
        // Japanese.
        assertEquals("ja", Localization.createConfigurationContext(context).resources.configuration.locales[0].language)
    }
}
