/*
 * Forwards events to a PlatformLogger created in init, keeps the signed-in user's info cached in
 * memory and in shared preferences, and tracks foreground play time. A coroutine timer, started
 * from setUserInfo or on return to the foreground, reports minutes played since playStartTime at a
 * configurable interval, and the same report runs when the app goes to the background or the user
 * changes. Play-time state is guarded by the object's monitor, which the timer coroutine also
 * takes, so reportPlayTime must run before cancelPlayTimer, which clears the start time. Flushing
 * and play-time sending run on one single-thread scope.
 */
package com.fenvozo.log

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import com.fenvozo.base.util.Utils
import com.fenvozo.log.platform.PlatformLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@Keep
object Log {
    @Keep
    const val Domain = "com.fenvozo.log"
    const val DEFAULT_LOG_FIRE_COUNT = 50

    @Keep
    const val WorldKey = "world_id"

    @Keep
    const val UserIdKey = "user_id"

    @Keep
    const val OauthTypeKey = "oauth_type"

    const val ModuleName = "Log"

    @Keep
    const val TokenKey = "token"

    @Keep
    const val CharacterNumberKey = "character_no"

    /**
     * Backed by a single thread, so FlushLogsTask and SendPlayTimeTask launches run on one
     * background thread.
     */
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    /**
     * Lets the latency measurement in setLifecycleCallback start at most once per process.
     */
    private val lifecycleRegistered = AtomicBoolean(false)
    /**
     * Set by the first add call and used only to run VersionLogAction once.
     */
    private var isPlayTimerStarted = false
    internal var platformLogger: PlatformLogger? = null
    /**
     * In-memory copy of the stored user info; null makes the next getUserInfo read preferences
     * again.
     */
    private var cachedUserInfo: JSONObject? = null

    @Synchronized
    private fun cancelPlayTimer() {
        // Clearing playStartTime makes a later reportPlayTime return early, so callers report
        // before cancelling.
        playTimerJob?.cancel()
        playTimerJob = null
        playStartTime = null
    }

    /**
     * Reads a public static String field by reflection; a missing class or field, or a non-String
     * value, gives null.
     */
    internal fun getVersion(className: String, fieldName: String): String? {
        try {
            val value = Class.forName(className).getField(fieldName).get(null)
            if (value is String) {
                return value
            }
        } catch (exception: Exception) {
        }
        return null
    }

    internal fun measurePlayTime(context: Context, url: String, body: ByteArray, headers: Map<String, String>) {
        // Posts the prepared body to the game-log path under the given base URL.
        val request = Request("$url/gamelog/v2.0/setgamelog", HttpMethod.POST, body, headers = headers)
            .setModule(ModuleName)
            .setVersion("2.9.2")
        Network.performRequest(context, request, true)
    }

    internal fun traceLatencyError(name: String, error: Throwable) {
        try {
            Logger.trace(LogLevel.INFO, name, logTagList("latency"), mapOf("error" to error.toString()))
        } catch (_: Throwable) {
        }
    }

    @Synchronized
    private fun runPlayTimer(context: Context) {
        val playTimeSec = Constants.get("play_time_sec", 1800)
        if (playTimeSec < 0) return
        // Below 0 the timer is off; 0 picks Int.MAX_VALUE seconds, so no tick in practice; values
        // under 60 become 60 and larger ones are capped at 3600, e.g. the default 1800 ticks every
        // 30 minutes.
        val intervalSec = when {
            playTimeSec == 0 -> Int.MAX_VALUE
            playTimeSec < 60 -> 60
            else -> playTimeSec.coerceAtMost(3600)
        }
        cancelPlayTimer()
        playTimerJob = CoroutineScope(Dispatchers.Default).launch {
            synchronized(this@Log) {
                // The job may be cancelled before it first runs; checking isActive under the lock
                // keeps a cancelled job from restoring a start time that cancelPlayTimer just
                // cleared.
                if (!isActive) return@launch
                playStartTime = Date().time / 1000
            }
            while (isActive) {
                delay(intervalSec * 1000L)
                synchronized(this@Log) {
                    if (!isActive) return@launch
                    // Each tick reports the elapsed interval and restarts counting from now, so no
                    // minute is reported twice.
                    reportPlayTime(context)
                    playStartTime = Date().time / 1000
                }
            }
        }
    }

    @Synchronized
    internal fun reportPlayTime(context: Context) {
        (1..10000).random()
        val startTimeSec = playStartTime ?: return
        // Elapsed seconds are divided by 60 in Long arithmetic before rint, so minutes are
        // truncated; e.g. 179 s gives 2. Under one minute, or without a token, nothing is sent.
        val playTime = Math.rint(((Date().time / 1000 - startTimeSec) / 60).toDouble()).toInt()
        if (playTime < 1) return
        val token = getUserInfo(context).optString(TokenKey).ifEmpty { return }
        // The body is a key=value string joined by "&", with values not encoded.
        val body = mapOf(
            "play_time" to playTime.toString(),
            "transaction_id" to UUID.randomUUID().toString(),
            "game_id" to Constants["service_id", ""],
        ).entries.joinToString("&") { "${it.key}=${it.value}" }
        scope.launch { SendPlayTimeTask(context, body, token).run() }
    }

    @Keep
    @JvmStatic
    fun flush(context: Context) {
        Logger.trace(LogLevel.TEST, "Log.flush")
        // Runs asynchronously; the call returns before logs are sent.
        scope.launch { FlushLogsTask(context).run() }
    }

    @Keep
    @JvmStatic
    fun getSDKVersions(context: Context): JSONObject {
        return try {
            // Returns the nested SDK object from the stored version JSON, or an empty object when
            // the preference is missing or does not parse.
            val stringValue = CommonLog.getSharedPreferences(context).get(context, "version_android", null) ?: "{}"
            JSONObject(stringValue).getJSONObject("stove_sdk")
        } catch (exception: Exception) {
            JSONObject()
        }
    }

    @Keep
    @JvmStatic
    fun setExternalId(id: String) {
        Logger.trace(LogLevel.INFO, "Log.setExternalId", data = mapOf("external_id" to id))
        Device.setExternalId(id)
    }

    @Keep
    @JvmStatic
    fun setLifecycleCallback(activity: Activity) {
        val appContext = activity.applicationContext
        // Callbacks register on every call, while the latency measurement below runs once per
        // process through lifecycleRegistered.
        activity.application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                    // Only a return from background restarts the timer, and only for a user with a
                    // token.
                    if (wasBackgrounded) {
                        wasBackgrounded = false
                        val userToken = getUserInfo(appContext).optString(TokenKey)
                        if (userToken.isNotEmpty()) {
                            runPlayTimer(appContext)
                        }
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                    // Stopping one activity while the app stays in the foreground is ignored; on
                    // leaving the foreground the elapsed time is reported before the timer is
                    // cancelled.
                    if (!Utils.isForeground(appContext)) {
                        wasBackgrounded = true
                        synchronized(this@Log) {
                            reportPlayTime(appContext)
                            cancelPlayTimer()
                        }
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        if (!lifecycleRegistered.compareAndSet(false, true)) return
        CoroutineScope(Dispatchers.Default).launch { MeasureLatencyTask(appContext).run() }
    }

    internal fun addLatencyLog(context: Context, logEvent: LogEvent) {
        // Before init creates platformLogger, latency logs are dropped.
        platformLogger?.addLatencyLog(context, logEvent)
    }

    @Keep
    fun getUserInfo(context: Context): JSONObject {
        // A missing or unparseable stored value caches an empty object, so later reads return it
        // without touching preferences until setUserInfo changes the cache.
        cachedUserInfo?.let { return it }
        val stringValue = CommonLog.getSharedPreferences(context).get(context, "userInfo", null)
        if (stringValue != null) {
            try {
                val jsonObject = JSONObject(stringValue)
                cachedUserInfo = jsonObject
                return jsonObject
            } catch (exception: JSONException) {
            }
        }
        val emptyJSON = JSONObject()
        cachedUserInfo = emptyJSON
        return emptyJSON
    }

    internal fun init(context: Context) {
        // Must run before add or addLatencyLog, which do nothing while platformLogger is null.
        LocalizationObserver.observe(AppSetDeviceLanguageAction(context))
        platformLogger = PlatformLogger(context)
    }

    @Keep
    @Synchronized
    fun setUserInfo(context: Context, userInfo: JSONObject) {
        // An empty object signs the user out: the running session is reported, the timer stopped
        // and the stored info removed.
        if (userInfo.length() == 0) {
            reportPlayTime(context)
            cancelPlayTimer()
            cachedUserInfo = null
            CommonLog.getSharedPreferences(context).remove(context, "userInfo")
        } else {
            val tokenValue = userInfo.optString(TokenKey)
            // Info without a token is kept in memory only, and play time stops.
            if (tokenValue.isEmpty()) {
                reportPlayTime(context)
                cancelPlayTimer()
                cachedUserInfo = userInfo
            } else if (getUserInfo(context).has(UserIdKey)) {
                reportPlayTime(context)
                cachedUserInfo = userInfo
                CommonLog.getSharedPreferences(context).put(context, "userInfo", userInfo.toString())
                runPlayTimer(context)
            } else {
                cachedUserInfo = userInfo
                CommonLog.getSharedPreferences(context).put(context, "userInfo", userInfo.toString())
                runPlayTimer(context)
            }
        }
    }

    @Keep
    @JvmStatic
    @JvmOverloads
    fun add(context: Context, event: LogEvent, listener: ResultCallback? = null) {
        if (!isPlayTimerStarted) {
            this.isPlayTimerStarted = true
            ThreadHelper.runOnDefaultThread(VersionLogAction(context))
        }
        // Non-custom click events are also traced locally under the click tag.
        if (event.name.startsWith("click.") && !event.isCustomAction) {
            Logger.trace(LogLevel.INFO, event.name, logTagList(LogTag.CLICK))
        }
        // Events are dropped if init has not yet created platformLogger.
        platformLogger?.add(context, event, listener)
    }

    /**
     * Set when the app leaves the foreground so onActivityStarted can tell a return from a plain
     * activity switch.
     */
    private var wasBackgrounded = false
    /**
     * Epoch seconds when the current play interval began; null when no timer is running.
     */
    internal var playStartTime: Long? = null
    private var playTimerJob: Job? = null
}
