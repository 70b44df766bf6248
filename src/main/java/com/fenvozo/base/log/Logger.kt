/*
 * Builds log entries, prints them to logcat and then, depending on state, buffers, drops or saves
 * them in the background. init creates the repository, registers LoggerLifecycleObserver and
 * launches initialization on the main thread; the observer then calls start on foreground and
 * cancel on background, which recreate or tear down the shared IO scope and the policy-update job.
 * Until isInitialized is true and policyEnabled is non-null, trace keeps entries in tempLogList
 * under a lock on this object, and saveTempLogs later drains them into the repository. Every
 * launch goes through the shared scope, so nothing runs between cancel and the next start.
 */
package com.fenvozo.base.log

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogPayload
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.LogTagValue
import com.fenvozo.base.log.model.logTagList
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * stove log 기능 클래스
 */
object Logger {

    @Keep
    const val USER_INFO_GUID_KEY: String = "guid"
    @Keep
    const val USER_INFO_WORLD_ID_KEY = "world_id"
    @Keep
    const val USER_INFO_MEMBER_NO_KEY = "member_no"
    @Keep
    const val USER_INFO_CHARACTER_NO_KEY = "character_no"
    @Keep
    const val USER_INFO_PROVIDER_CODE_KEY = "provider_code"

    /**
     * While false, startPolicyUpdate does nothing and trace buffers entries instead of saving
     * them.
     */
    internal var isInitialized: Boolean = false

    // Mutex
    internal val tempLogMutex = Mutex()
    /**
     * Makes repository.saveLog calls in saveTempLogs run one at a time, each with its own flush
     * check.
     */
    internal val saveMutex = Mutex()

    // Repository
    internal var repository: LogRepository? = null

    // 로그 policy (true : 로그 저장, false : 로그 저장 X)
    internal var policyEnabled: Boolean? = null

    // 임시 로그
    @Volatile
    internal var tempLogList: ArrayList<LogPayload> = arrayListOf()

    // Coroutine
    private var policyJob: Job? = null
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
     * The scope is replaced in start after cancel has closed it.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal fun init(context: Context) {
        // The application context is kept so the repository does not hold on to whatever context
        // the caller passed.
        repository = LogRepository(context.applicationContext)

        // 라이프사이클 등록 실패 시 초기화 중단
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LoggerLifecycleObserver)
        } catch (e: Exception) {
            trace(LogLevel.TEST, "Logger.init", exception = e)
            // Returning here means the initialization coroutine is never launched.
            return
        }

        scope.launch(Dispatchers.Main) {
            InitializeLoggerCoroutine()()
        }
    }

    internal fun start() {
        // 로그 초기화
        if (!scope.isActive) {
            // A cancelled scope starts no new children, so without a fresh scope every later
            // launch after a background/foreground cycle would never run.
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }

        startPolicyUpdate()
    }

    internal fun startPolicyUpdate() {
        if (isInitialized == false) {
            return
        }
        // 정책 업데이트 AtForeground
        trace(LogLevel.TEST, "Logger.startPolicyUpdate")
        // Cancels the previous policy job before launching a new one, so repeated starts do not
        // pile up parallel jobs.
        policyJob?.let {
            trace(LogLevel.TEST, "Logger.cancelPolicyUpdate")
            it.cancel()
            policyJob = null
        }
        policyJob = scope.launch(Dispatchers.IO) {
            PolicyUpdateCoroutine()(this)
        }
    }

    internal fun cancel() {
        // 정책 업데이트 AtBackground
        policyJob?.let {
            trace(LogLevel.TEST, "Logger.cancelPolicyUpdate")
            it.cancel()
            policyJob = null
        }
        // Cancels the scope and all its children, including pending save and send coroutines.
        // Later trace or flush launches stay inert until start builds a new scope.
        scope.cancel("Logger cancelled")
    }

    /**
     * 임시 로그를 저장소로 옮김 (저장 후 필요 시 전송)
     */
    internal suspend fun saveTempLogs() {
        // Copies and clears under the same lock trace uses to append, so an entry added
        // concurrently goes into the emptied list for a later drain and is neither lost nor saved
        // twice.
        val logs = synchronized(this) {
            val copied = tempLogList.toList()
            tempLogList.clear()
            copied
        }
        for (log in logs) {
            var needFlush = false
            // Only the save is locked, and flush is called after the lock is released. flush can
            // be triggered once per saved entry.
            saveMutex.withLock {
                needFlush = repository?.saveLog(log) ?: false
            }
            if (needFlush) {
                flush()
            }
        }
    }

    /**
     * 유저 정보 저장
     */
    @Keep
    fun setUserInfo(userInfo: JSONObject?) {
        // Before init the repository is null and the call is ignored.
        repository?.setUserInfo(userInfo)
    }

    /**
     * 로그 보내기
     */
    @Keep
    fun flush() {
        scope.launch(Dispatchers.IO) {
            SendLogCoroutine()()
        }
    }

    /**
     * 로그 보내기 (TEMP)
     */
    @Keep
    fun trace(
        level: LogLevel = LogLevel.DEBUG, name: String = "",
        tags: List<LogTagValue> = emptyList(),
        data: Map<String, Any?> = emptyMap(),
        exception: Throwable? = null
    ) {
        // The url is moved into the name and removed from data, so the recursive call cannot match
        // again. As TEST, the entry only reaches logcat.
        if ((data["url"] as String?)?.contains("/crash-log/v2.0/log") == true) {
            trace(LogLevel.TEST, "CrashLog ${data["url"]}", tags, data.toMutableMap().apply {
                remove("url")
            })
            return
        }
        val dataJsonObject = JSONObject().apply {
            for ((key, value) in data) {
                // Null values are skipped. Maps and lists become JSONObject and JSONArray, so {"a"
                // to listOf(1,2)} is stored as {"a":[1,2]}.
                if (value != null) {
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    val convertedValue = when (value) {
                        is Map<*, *> -> JSONObject(value)
                        is List<*> -> JSONArray(value)
                        else -> value
                    }
                    putIgnoreException(key, convertedValue)
                }
            }
            exception?.let {
                // For IllegalStateException("x") this adds error "java.lang.IllegalStateException:
                // x", error_message "x" and error_type "java.lang.IllegalStateException".
                putIgnoreException("error", exception.toString())
                putIgnoreException("error_message", exception.message)
                putIgnoreException("error_type", exception.javaClass.name)
            }
        }
        val log = LogPayload(
            level,
            name,
            tags,
            dataJsonObject
        )

        val builder = StringBuilder()
        builder.appendLine("🍀")
        builder.appendLine("${log.name}")
        builder.appendLine("${log.tags.joinToString(", ") { LogTagMapper(it) }}")
        // JSONObject escapes slashes, so "a\/b" is printed as "a/b".
        builder.appendLine("${log.data.toString().replace("\\/", "/")}")
        // Appends the seventh frame of the current call stack, or "null" when the stack is
        // shorter.
        builder.append(
            Throwable().fillInStackTrace().stackTrace.getOrNull(6)
        )
        builder.appendLine("}")
        builder.append("🍀")
        val logString = builder.toString()
        // With the debug flag, each level picks its own logcat priority; otherwise everything goes
        // out at DEBUG. With default tag settings, isLoggable passes only INFO and above, so
        // VERBOSE and DEBUG output needs a lowered tag level.
        if (Constants.get("debug", false)) {
            when (log.level) {
                LogLevel.TEST -> {
                    if (Log.isLoggable("stove-sdk", Log.VERBOSE)) {
                        Log.v("stove-sdk", logString)
                    }
                }

                // DEBUG entries are printed at INFO priority, the same as INFO entries.
                LogLevel.DEBUG -> {
                    if (Log.isLoggable("stove-sdk", Log.INFO)) {
                        Log.i("stove-sdk", logString)
                    }
                }

                LogLevel.INFO -> {
                    if (Log.isLoggable("stove-sdk", Log.INFO)) {
                        Log.i("stove-sdk", logString)
                    }
                }

                LogLevel.ERROR -> {
                    if (Log.isLoggable("stove-sdk", Log.ERROR)) {
                        Log.e("stove-sdk", logString)
                    }
                }
            }
        } else {
            // release logcat
            if (Log.isLoggable("stove-sdk", Log.DEBUG)) {
                Log.d("stove-sdk", logString)
            }
        }
        // TEST entries end here: they are printed but never buffered or saved.
        if (log.level == LogLevel.TEST) {
            return
        }
        // Before init or a policy decision, at most 50 entries are held, and the 51st and later
        // are dropped. saveTempLogs later moves them into the repository.
        if (isInitialized == false || policyEnabled == null) {
            synchronized(this@Logger) {
                if (tempLogList.size < 50) {
                    tempLogList.add(log)
                }
            }
            return
        }
        // A policy of false discards the entry after printing.
        if (policyEnabled == false) {
            return
        }
        // Each entry gets its own IO coroutine, so save order across entries is not guaranteed by
        // this call.
        scope.launch(Dispatchers.IO) {
            SaveLogCoroutine2(log)()
        }
    }

    /**
     * 로그 전송 정책 업데이트
     */
    @Keep
    fun updatePolicy() {
        trace(LogLevel.TEST, "Logger.updatePolicy", tags = logTagList(LogTag.CALL))
        scope.launch(Dispatchers.IO) {
            updateLogPolicy()
        }
    }

    fun cancelTargetingTimer() {

    }

    fun startTargetingTimer() {

    }
}
