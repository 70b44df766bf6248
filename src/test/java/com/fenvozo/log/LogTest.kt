/*
 * Checks the log modules against the PlatformServer stub. It covers action logs kept in a Room
 * table and sent in batches, the latency map and probe beacons, play-time reports, SDK version
 * logs, game logs, and the SDK logger's policy and NDJSON sends. Each test calls start first,
 * which sets the stub's extra constants, starts the app process, loads the constants and clears
 * the platform and game tables left by earlier tests. Room access runs through onIo on one
 * background thread, and eventually polls for effects that arrive asynchronously. tearDown calls
 * settle so in-flight sends finish before the server stops.
 */
package com.fenvozo.log

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTagValue
import com.fenvozo.base.log.room.SdkLogDatabase
import com.fenvozo.base.result.Result
import com.fenvozo.log.game.GameLog
import com.fenvozo.log.game.database.GameLogDatabase
import com.fenvozo.log.game.domain.GameLogEvent
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.android.AppProcess
import stubs.platform.PlatformServer
import testsupport.awaitValue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import testsupport.eventually

@RunWith(RobolectricTestRunner::class)
class LogTest {
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The single background thread behind onIo, shut down in tearDown.
     */
    private val io = Executors.newSingleThreadExecutor()

    /**
     * Getters rather than fields, so each use asks getDatabase or getInstance with the current
     * application context.
     */
    private val platformDao get() = LogRoomDatabase.getDatabase(context).logDao()
    private val gameDao get() = GameLogDatabase.getDatabase(context).gameLogDao()
    private val sdkDao get() = SdkLogDatabase.getInstance(context).sdkLogDao()

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
    }

    @After
    fun tearDown() {
        settle()
        server.stop()
        io.shutdown()
    }

    /** Starts the process (manifest providers and initializers) and loads the constants. */
    private fun start(vararg constants: Pair<String, Any>) {
        // No SDK version list unless a test gives one: the version log would join the batches counted here.
        server.constants.extra["version_android"] = ""
        // Values a test passes override the default above; for example, "minimum_log_fire_count"
        // to 2 changes when a batch is sent.
        constants.forEach { server.constants.extra[it.first] = it.second }
        AppProcess.start()
        // Loaded after the extras are set, so the constants the log code reads include them.
        val result = awaitValue<Result> { done -> Constants.init(context, SERVICE, "live", "1.0.0") { done(it) } }
        assertTrue(result.isSuccessful)
        // The databases are process-wide: drop rows an earlier test left.
        onIo { platformDao.deleteAll(); gameDao.deleteAll() }
    }

    /** Room refuses the main thread, which is the test's thread here. */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get(20, TimeUnit.SECONDS)

    /**
     * Lets the requests still in flight (the SDK logger's sends and policy asks) finish: their
     * answers are delivered on the main looper, which the next test starts afresh.
     */
    private fun settle() {
        // For about 300 ms the main looper is drained every 10 ms, so answers posted to it are
        // delivered.
        val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(300)
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Then waits until the SDK logger's mutex is released, so no send is still running when
        // the server stops.
        eventually("the SDK logger's send", 40) { !Logger.tempLogMutex.isLocked }
    }

    /**
     * Blocks on Log.add's callback and returns its result.
     */
    private fun addLog(event: LogEvent): Result = awaitValue { done -> Log.add(context, event) { done(it) } }

    /**
     * The same for GameLog.add, which takes done directly as its callback.
     */
    private fun addGameLog(event: GameLogEvent): Result = awaitValue { done -> GameLog.add(context, event, done) }

    @Test
    fun actionLogIsStoredThenSentInABatchAndDeletedLocally() {
        start()

        // With the default fire count, a single log is only stored, not sent.
        assertTrue(addLog(LogEvent("click.start", parameters = JSONObject().put("stage", 3))).isSuccessful)
        assertEquals(1, onIo { platformDao.getLogCount() })
        assertTrue(server.log.platformLogs.isEmpty())

        // flush sends the stored rows, and they are deleted once the batch is accepted.
        Log.flush(context)
        eventually("the local rows to go") { onIo { platformDao.getLogCount() } == 0 }

        val sent = server.log.platformLogs.single()
        assertEquals("click.start", sent.getJSONObject("action_info").getString("action_type"))
        assertEquals(3, sent.getJSONObject("action_info").getJSONObject("action_param").getInt("stage"))
        assertEquals(SERVICE, sent.getString("app_id"))
        // The caller-ID header names the log module, its version and the service id.
        assertEquals("STOVESDK-Log-2.9.2-$SERVICE", server.callsTo("/multiline/std_stove").single().header("caller-ID"))
    }

    @Test
    fun reachingTheFireCountSendsAndARefusedBatchKeepsItsRows() {
        // A fire count of 2 makes the second stored log trigger a send.
        start("minimum_log_fire_count" to 2)
        // The stub refuses the first platform batch only.
        server.log.refusePlatformBatches.set(1)

        addLog(LogEvent("first"))
        assertTrue(server.callsTo("/multiline/std_stove").isEmpty())
        // The second log reaches the fire count: the batch is sent (and refused) before the
        // listener hears of the log.
        addLog(LogEvent("second"))
        // The second log sent the batch, which was refused, so both rows stay stored.
        assertEquals(1, server.callsTo("/multiline/std_stove").size)
        assertEquals(2, onIo { platformDao.getLogCount() })

        // The flush resends both rows; this time the stub accepts them, the rows go, and the call
        // count reaches 2.
        Log.flush(context)
        eventually("the local rows to go") { onIo { platformDao.getLogCount() } == 0 }
        assertEquals(
            listOf("first", "second"),
            server.log.platformLogs.map { it.getJSONObject("action_info").getString("action_type") },
        )
        assertEquals(2, server.callsTo("/multiline/std_stove").size)
    }

    @Test
    fun latencyMapAndProbesAreMeasuredAndReported() {
        val probe = server.baseUrl() + "/ngds-probe/a"
        // A chance of 100 and one probe URL on the stub itself, passed as a JSON array string.
        start("latency_map_chance" to 100, "platform_ngds_map_url" to JSONArray().put(probe).toString())
        // The device info is built and awaited before the lifecycle callback is set.
        awaitValue<JSONObject> { done -> CommonLog.makeDeviceInfoAsync(context, done) }

        // Setting the lifecycle callback with a started activity is followed by exactly one
        // latency log in the table.
        Log.setLifecycleCallback(Robolectric.buildActivity(Activity::class.java).setup().get())
        eventually("the latency log") { onIo { platformDao.getLogCount() } == 1 }
        Log.flush(context)
        eventually("the latency log sent") { server.log.platformLogs.isNotEmpty() }
        val latency = server.log.platformLogs.single()
        assertEquals("global_latency_map", latency.getString("log_source_type"))
        val serverInfo = latency.getJSONObject("action_info").getJSONObject("action_param").getJSONArray("server_info").getJSONObject(0)
        // The stub's probe answers with region "local", and the measured result is positive.
        assertEquals("local", serverInfo.getString("region"))
        assertTrue(serverInfo.getLong("result") > 0)

        // Each probe endpoint is measured twice, three seconds apart, and reported by a beacon.
        eventually("the second beacon") { server.log.beacons.size == 2 }
        // The beacons carry idx "1" and "2" for the two measurements of the same endpoint.
        assertEquals(listOf("1", "2"), server.log.beacons.map { it["idx"] })
        assertEquals(probe, server.log.beacons[0]["endpoint"])
        assertTrue(server.log.beacons[0]["ttfb"]!!.toLong() > 0)
    }

    @Test
    fun playTimeIsReportedWithTheUsersTokenWhenTheUserLeaves() {
        start()
        // User info with a token starts the play timer that the next line waits for.
        Log.setUserInfo(context, JSONObject().put(Log.UserIdKey, "1001").put(Log.TokenKey, "token-1"))
        eventually("the play timer") { Log.playStartTime != null }
        // Moves the start back by 150 so there is play time to report.
        Log.playStartTime = Log.playStartTime!! - 150

        // a new token: the time played so far goes out with the token it was played under
        Log.setUserInfo(context, JSONObject().put(Log.UserIdKey, "1001").put(Log.TokenKey, "token-2"))
        // The span played so far is reported with token-1, even though token-2 is now set.
        eventually("the play-time report") { server.log.playTimes.isNotEmpty() }
        assertEquals("bearer token-1", server.log.playTimes.single()["authorization"])
        eventually("the play timer") { Log.playStartTime != null }
        Log.playStartTime = Log.playStartTime!! - 150

        // Empty user info ends the session: the second span is reported, and the stored user info
        // is left empty.
        Log.setUserInfo(context, JSONObject())
        eventually("the play-time report") { server.log.playTimes.size == 2 }
        val report = server.log.playTimes[1]
        // The start was moved back by 150 again, which the stub is expected to receive as
        // play_time "2".
        assertEquals("2", report["play_time"])
        assertEquals(SERVICE, report["game_id"])
        assertEquals("bearer token-2", report["authorization"])
        assertTrue(Log.getUserInfo(context).length() == 0)
    }

    @Test
    fun sdkVersionsAreLoggedOnlyWhenTheyChange() {
        // Each entry names a class and a static property to read: the log module's Domain, the OS
        // release, and a class that does not exist.
        val versions = JSONArray()
            .put(JSONObject().put("name", "LogDomain").put("className", "com.fenvozo.log.Log").put("propertyName", "Domain"))
            .put(JSONObject().put("name", "os").put("className", "android.os.Build\$VERSION").put("propertyName", "RELEASE"))
            .put(JSONObject().put("name", "absent").put("className", "no.such.Sdk").put("propertyName", "VERSION"))
        start("version_android" to versions.toString())

        // Running the action reads each named property; the missing class is left out rather than
        // failing.
        VersionLogAction(context)()
        assertEquals("com.fenvozo.log", Log.getSDKVersions(context).getString("LogDomain"))
        // The first run stores one version log.
        eventually("the version log") { onIo { platformDao.getLogCount() } == 1 }
        // A second run with unchanged versions adds no row, so a single version log is sent.
        VersionLogAction(context)()
        Log.flush(context)
        eventually("the version log sent") { onIo { platformDao.getLogCount() } == 0 }

        val version = server.log.platformLogs.single().getJSONObject("action_info")
        assertEquals("MVP.version", version.getString("action_type"))
        val param = version.getJSONObject("action_param")
        // The log module's own version and the listed entries are reported in separate objects,
        // and the missing class has no entry.
        assertEquals("2.9.2", param.getJSONObject("stove_sdk").getString("Log"))
        assertEquals(android.os.Build.VERSION.RELEASE, param.getJSONObject("3rd_party_sdk").getString("os"))
        assertFalse(param.getJSONObject("3rd_party_sdk").has("absent"))
    }

    @Test
    fun gameLogIsStoredAndSentWhenABatchIsFull() {
        // With a batch size of 2, the first game log is only stored and the second fills the batch
        // and sends it.
        start("game_log_batch_size" to 2)

        assertTrue(addGameLog(GameLogEvent(JSONObject().put("event", "stage_clear").put("stage", 1))).isSuccessful)
        assertEquals(1, onIo { gameDao.getLogCount() })

        assertTrue(addGameLog(GameLogEvent(JSONObject().put("event", "stage_clear").put("stage", 2), JSONObject().put("party", "a"))).isSuccessful)
        // Sent as one batch, after which the local rows are deleted.
        eventually("the local rows to go") { onIo { gameDao.getLogCount() } == 0 }

        assertEquals("/game-log/$SERVICE", server.callsTo("/game-log/.*").single().path)
        val sent = server.log.gameLogs
        // Both events arrive in order; the second's extra object appears under contents, and each
        // carries app_id.
        assertEquals(listOf(1, 2), sent.map { it.getInt("stage") })
        assertEquals("stage_clear", sent[0].getString("event"))
        assertEquals("a", sent[1].getJSONObject("contents").getString("party"))
        assertEquals(SERVICE, sent[0].getString("app_id"))
    }

    @Test
    fun gameLogIsRefusedWhenOffEmptyOrTooLargeAndKeptWhenTheServerRefuses() {
        start("game_log_batch_size" to 0)
        // a game_log_batch_size of 0: game logging is off.
        assertTrue(addGameLog(GameLogEvent(JSONObject().put("event", "x"))).isCanceled)

        // Re-enables game logging with a batch size of 1 and reloads the constants so the new
        // value is read.
        server.constants.extra["game_log_batch_size"] = 1
        assertTrue(awaitValue<Result> { done -> Constants.init(context, SERVICE, "live", "1.0.0") { done(it) } }.isSuccessful)
        // An empty event is refused as canceled, and so is one with a 61,440-character value (60 ×
        // 1024); neither is stored.
        assertTrue(addGameLog(GameLogEvent(JSONObject())).isCanceled)
        assertTrue(addGameLog(GameLogEvent(JSONObject().put("blob", "x".repeat(60 * 1024)))).isCanceled)
        assertEquals(0, onIo { gameDao.getLogCount() })

        // The stub refuses the next game batch only.
        server.log.refuseGameBatches.set(1)
        // With a batch size of 1 the log is sent at once. The send is refused, yet add reports
        // success and the row is kept.
        assertTrue(addGameLog(GameLogEvent(JSONObject().put("event", "kept"))).isSuccessful)
        assertEquals(1, server.callsTo("/game-log/.*").size)
        assertEquals(1, onIo { gameDao.getLogCount() })
        // flush resends the kept row, which is accepted and then deleted.
        GameLog.flush(context)
        eventually("the local rows to go") { onIo { gameDao.getLogCount() } == 0 }
        assertEquals("kept", server.log.gameLogs.single().getString("event"))
    }

    /**
     * True when any of the first 100 rows in the SDK log table has the given client_log name;
     * runBlocking waits for the DAO read on the calling thread.
     */
    private fun sdkLogStored(name: String) =
        runBlocking { sdkDao.getLogs(100) }.any { JSONObject(it.content!!).getJSONObject("client_log").getString("name") == name }

    @Test
    fun sdkLoggerAsksThePolicyThenSendsItsLogsAsNdjson() {
        start()
        // The logger asks once the constants are loaded; in this shared test process they may
        // have been loaded by an earlier test, from an earlier server, so ask again.
        Logger.updatePolicy()
        // Waits until the stub has seen a policy request and the logger has turned its policy on.
        eventually("the policy") { server.log.policyRequests.isNotEmpty() && Logger.policyEnabled == true }
        val conditions = server.log.policyRequests.last().getJSONObject("conditions")
        assertEquals(SERVICE, conditions.getString("game_id"))
        assertEquals("android", conditions.getString("os_name"))

        // An INFO trace with one tag and a data map; it is stored in Room before it is sent.
        Logger.trace(LogLevel.INFO, "stage.clear", listOf(LogTagValue.from("game")), mapOf("stage" to 3))
        eventually("the log in Room") { onIo { sdkLogStored("stage.clear") } }
        // Lets earlier sends finish and the mutex be released before flushing.
        settle()
        Logger.flush()
        eventually("the crash-log batch") { server.log.crashLogs.any { it.getJSONObject("client_log").getString("name") == "stage.clear" } }

        val call = server.callsTo("/crash-log/v2.0/log").last()
        // The batch is sent as NDJSON; any parameter after ";", such as a charset, is ignored.
        assertEquals("application/x-ndjson", call.header("Content-Type")!!.substringBefore(";"))
        val log = server.log.crashLogs.first { it.getJSONObject("client_log").getString("name") == "stage.clear" }
        assertEquals("info", log.getJSONObject("client_log").getString("level"))
        assertEquals("game", log.getJSONObject("client_log").getJSONArray("tags").getString(0))
        assertEquals(3, log.getJSONObject("client_log").getJSONObject("data").getInt("stage"))
        // client_info reports sdk_version 2.9.1, which differs from the 2.9.2 in the log module's
        // caller-ID.
        assertEquals("2.9.1", log.getJSONObject("client_info").getJSONObject("app").getString("sdk_version"))
        // Once sent, the row leaves the table.
        eventually("the sent row to go") { !onIo { sdkLogStored("stage.clear") } }
    }

    @Test
    fun sdkLoggerDropsLogsWhileThePolicyIsOffAndKeepsTestLogsInLogcat() {
        // The stub's policy answers off until target is set back to true.
        server.log.target = false
        start()
        Logger.updatePolicy()
        eventually("the policy") { server.log.policyRequests.isNotEmpty() && Logger.policyEnabled == false }
        // Traced while the policy is off, so it is dropped and never stored.
        Logger.trace(LogLevel.ERROR, "dropped")

        server.log.target = true
        Logger.updatePolicy()
        eventually("the policy") { Logger.policyEnabled == true }
        // A TEST-level trace stays in logcat and is never sent; the INFO trace after it is stored
        // and sent.
        Logger.trace(LogLevel.TEST, "logcat.only")
        Logger.trace(LogLevel.INFO, "kept")
        eventually("the log in Room") { onIo { sdkLogStored("kept") } }
        settle()
        Logger.flush()
        eventually("the crash-log batch") { server.log.crashLogs.any { it.getJSONObject("client_log").getString("name") == "kept" } }

        val names = server.log.crashLogs.map { it.getJSONObject("client_log").getString("name") }
        assertFalse(names.contains("dropped"))
        assertFalse(names.contains("logcat.only"))
    }

    private companion object {
        /**
         * The service id passed to Constants.init, and also the app_id and game_id the sent logs
         * are expected to carry.
         */
        const val SERVICE = "kr.ixralio.epic7"
    }
}
