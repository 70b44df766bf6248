/*
 * Holds the process-wide sign-in state for the member auth module: the current access token, the
 * refresh, heartbeat and play-time jobs, and the counters behind the daily play-time limit. Public
 * entry points trace the call and queue a task on the default thread, with a callback that wraps
 * the caller's listener. doJoin and doMegaLogin assemble the JSON bodies for sign-up and sign-in
 * from configuration constants and provider fields. Installing a token goes through
 * setAccessToken, which stores it, updates log user info, restarts the refresh timer and notifies
 * AuthObserver; deleteAccessToken reverses this. The jobs it launches run on Dispatchers.Default,
 * each in its own CoroutineScope.
 */
package com.fenvozo.member.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.NetworkObserver
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
object Auth {
    @Keep
    const val Domain = "com.fenvozo.auth"
    const val ModuleName = "MemberAuth"

    /**
     * These error codes are paired with Domain in Result objects; unauthorizedErrorResult and
     * getAuthConfigurationErrorResult build two of them.
     */
    @Keep
    const val AuthConfigurationError = 30001

    @Keep
    const val UnauthorizedError = 30002

    @Keep
    const val MaintenanceError = 30003

    @Keep
    const val AppUpdateError = 30004

    /**
     * These keys are looked up through Constants.get, and the Default URL constants are the values
     * used when the matching URL key is unset.
     */
    const val ServerUrlKey = "mega_gateway_url"
    const val GatewayUrlKey = "gateway_url"
    const val MarketGameIdKey = "market_game_id"
    const val ServiceIdKey = "service_id"
    const val AuthSignServerUrlKey = "auth_sign_url"
    const val GdsInfoKey = "gds_info"
    const val ClientIdKey = "client_id"
    const val ProviderCodeKey = "provider_cd"
    const val ProviderDataKey = "provider_data"
    const val RefreshTokenKey = "refresh_token"

    const val GuestProviderCode = "SG"
    const val GuestProviderType = 0
    const val EmailProviderType = 1

    const val DefaultAuthSignUrl = "https://s-api.onstove.com"
    const val DefaultServerUrl = "https://api.onstove.com"
    const val DefaultGatewayUrl = "https://api.onstove.com"

    /**
     * Set by ActivityLifecycleCallback when the app leaves the foreground and cleared when it
     * returns; runGamePlayTimer will not start while it is true.
     */
    internal var inBackground = false

    /**
     * Built on first read and then reused, so every caller of unauthorizedErrorResult gets the
     * same Result.
     */
    private val unauthorizedErrorResultLazy = lazy {
        Result(Domain, UnauthorizedError, "Unauthorized")
    }
    @get:Keep
    val unauthorizedErrorResult : Result by unauthorizedErrorResultLazy

    /**
     * The current signed-in token, or null when logged out. Only code in this object assigns it,
     * through the setAccessToken overloads and deleteAccessToken.
     */
    @SuppressLint("StaticFieldLeak")
    internal var accessToken: AccessToken? = null
        private set

    internal var zone: String? = null

    var settingsLoaded = false
    /**
     * Each job is replaced, never stacked: the run methods cancel the previous job before
     * launching a new one, and null means no loop is running. ActivityLifecycleCallback checks
     * tokenRefreshJob for null to decide whether to restart refresh.
     */
    var tokenRefreshJob: Job? = null
    var heartbeatJob: Job? = null

    // 게임 플레이 타임 관련
    // - 베트남(VTCO) 빌드에서만 동작, daily_play_limit_sec(초) 기준
    private const val defaultPlayLimitSec = 1800
    /**
     * gamePlayStartTime is the elapsedRealtime stamp of the running session, or 0 when none is
     * running. gamePlaySeconds holds the seconds accumulated from earlier sessions. playTimeStage
     * and firstPlayTimeNoticePending go back to 1 and true on logout or reset.
     */
    private var gamePlayTimerJob: Job? = null
    internal var playTimeListener : ((Result) -> Unit)? = null
    internal var playTimeStage = 1
    internal var firstPlayTimeNoticePending = true
    internal var playTimeMessage: String = ""
    internal var firstPlayTimeMessage: String = ""
    internal var gamePlayStartTime = 0L
    internal var gamePlaySeconds = 0L

    @Keep
    @JvmStatic
    fun getAccessToken(): AccessToken? = accessToken

    /**
     * Builds a sign-up body from the join type, provider fields, agreed terms, birth date, nation
     * and email verification token, and posts it to the member endpoint of the auth-sign server.
     * The listener receives the outcome through TokenForwardCallback.
     */
    internal fun doJoin(
        context: Context,
        joinType: Int,
        providerLoginMap: Map<String, String>,
        tosList: List<TermsOfServiceData>,
        birth: String,
        nation: String,
        emailVerifyToken: String,
        listener : (Result, AccessToken?) -> Unit
    ) {
        val serverUrl = Constants.get(AuthSignServerUrlKey, DefaultAuthSignUrl)
        val language = Localization.getLanguageString(context)
        val headers = Gateway.makeHeaders(context, language = language)
        val body = JSONObject()
        putIgnoreException(body, "game_version", Utils.getAppVersion(context))
        putIgnoreException(body, "join_type", joinType)
        putIgnoreException(body, "market_game_id", Constants.get(MarketGameIdKey, ""))

        // Provider fields are copied into the top-level body with a few renames: user_id becomes
        // member_id, and both captcha keys write the same Captcha-Token field. fb_account_list is
        // parsed as a JSON array and dropped silently if it is not valid array text.
        for((key, value) in providerLoginMap) {
            when (key) {
                "fb_account_list" -> {
                    try {
                        putIgnoreException(body, "fb_account_list", JSONArray(value))
                    }
                    catch (e: JSONException) {
                        // ignore
                    }
                }
                "SignUpCaptchaKey" -> {
                    putIgnoreException(body, "Captcha-Token", value)
                }
                "Captcha-Token" -> {
                    putIgnoreException(body, "Captcha-Token", value)
                }
                "user_id" -> {
                    putIgnoreException(body, "member_id", value)
                }
                "password" -> {
                    putIgnoreException(body, "password", value)
                }
                else -> {
                    putIgnoreException(body, key, value)
                }
            }
        }

        val serviceId = Constants.get(ServiceIdKey, "")
        val serviceNation = Constants.get("nation", "")
        val ip = Constants.get("ip", "")

        // 동의한 약관을 현재 서비스 약관과 공통 약관으로 나눈다
        val tosGlobal = JSONArray()
        val tosLocal = JSONArray()
        // Only agreed terms are sent. A term whose serviceId equals the configured service_id goes
        // into tosGlobal, which is submitted under that service_id; any other term goes into
        // tosLocal, which is submitted under the environment-based id below. Example: service_id
        // "A" with agreed terms (A, 3) and (B, 7) gives tosGlobal [3] and tosLocal [7].
        for(tos in tosList.filter { it.isAgreed }) {
            if(serviceId == tos.serviceId) {
                tosGlobal.put(tos.sequence)
            }
            else {
                tosLocal.put(tos.sequence)
            }
        }

        // Both agreement entries are always added, even when their terms_nos array is empty.
        val termsAgrees = JSONArray()
        val tosGlobalParameter = JSONObject()
        putIgnoreException(tosGlobalParameter, "service_type", "stove.game_id")
        putIgnoreException(tosGlobalParameter, "service_id", serviceId)
        putIgnoreException(tosGlobalParameter, "viewarea_id", Constants.get("viewarea_id", "STC_REMO"))
        putIgnoreException(tosGlobalParameter, "platform", "MOBILE")
        putIgnoreException(tosGlobalParameter, "terms_nos", tosGlobal)
        putIgnoreException(tosGlobalParameter, "nation", serviceNation)
        putIgnoreException(tosGlobalParameter, "ip", ip)
        termsAgrees.put(tosGlobalParameter)

        val tosLocalParameter = JSONObject()
        putIgnoreException(tosLocalParameter, "service_type", "stove.game_id")
        val environment = Constants.get("environment", "live")
        // Any environment value not listed here, including the default "live", takes the else
        // branch.
        val localServiceId = when(environment) {
            "dev" -> "Stove"
            "sandbox" -> "222"
            "qa2" -> "274"
            "qa" -> "274"
            else -> "10"
        }
        putIgnoreException(tosLocalParameter, "service_id", localServiceId)
        putIgnoreException(tosLocalParameter, "viewarea_id", Constants.get("viewarea_id", "STC_REMO"))
        putIgnoreException(tosLocalParameter, "platform", "MOBILE")
        putIgnoreException(tosLocalParameter, "terms_nos", tosLocal)
        putIgnoreException(tosLocalParameter, "nation", serviceNation)
        putIgnoreException(tosLocalParameter, "ip", ip)
        termsAgrees.put(tosLocalParameter)

        putIgnoreException(body, "terms_agree", termsAgrees)

        // optional 항목
        putIgnoreException(body, "service_id", Constants.get(ServiceIdKey, ""))
        // Guests never send a birth date. For everyone else, an empty string also counts as not
        // given.
        if(joinType != GuestProviderType && 0 < birth.length) {
            putIgnoreException(body, "birth", birth)
        }
        if(0 < emailVerifyToken.length) {
            putIgnoreException(body, "email_verify_token", emailVerifyToken)
        }

        try {
            // gds_info starts from the gds constant, which is an empty object when unset, plus the
            // request language. If that constant is not valid JSON, the constructor throws and the
            // whole gds_info field is left out of the body.
            val gdsInfo = JSONObject(Constants.get("gds", "{}"))
            putIgnoreException(gdsInfo, "lang", language)
            // A non-guest who supplies a nation overrides the configured nation and marks it as
            // not the default; guests keep the configured value.
            if(joinType != GuestProviderType && 0 < nation.length) {
                gdsInfo.put("is_default", false)
                gdsInfo.put("nation", nation)
            }
            putIgnoreException(body, GdsInfoKey, gdsInfo)
        }
        catch(e: JSONException) {
            // ignore
        }

        var deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        putIgnoreException(body, "device_info", deviceInfo)

        Gateway.member(
            serverUrl = serverUrl,
            headers = headers,
            requestBody = body,
            listener = TokenForwardCallback(listener)
        )
    }

    @Keep
    @JvmStatic
    fun activateAccount(context: Context, memberNumber: Long, token: String, listener : (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.activateAccount", logTagList(LogTag.CALL), mapOf(
            "context" to context.toString(),
            "member_number" to memberNumber
        ))

        // Like the other public entry points, this only traces the call and queues the work. It
        // returns before the request finishes, and the result reaches the listener through the
        // wrapping callback.
        val callback = ActivateAccountCallback(context, memberNumber, listener)
        ThreadHelper.runOnDefaultThread(
            MemberWakeupTask(context, token, memberNumber, callback)
        )
    }

    @Keep
    @JvmStatic
    fun cancelWithdrawal(context: Context, token: String, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.cancelWithdrawal", logTagList(LogTag.CALL), mapOf(
            "context" to context.toString()
        ))

        val callback = CancelWithdrawalCallback(context, listener)
        ThreadHelper.runOnDefaultThread(
            UnregisterCancelTask(context, token, callback)
        )
    }

    @Keep
    @JvmStatic
    fun register(
        activity: Activity,
        provider: Provider,
        list: List<TermsOfServiceData>,
        listener: (Result, AccessToken?) -> Unit
    ) {
        Logger.trace(LogLevel.INFO, "$ModuleName.register", logTagList(LogTag.CALL), mapOf(
            "activity" to activity,
            "provider_code" to provider.providerCode,
            "terms_of_service_list" to list.map { it.sequence }
        ))

        val callback = RegisterCallback(activity, provider, listener)
        ThreadHelper.runOnDefaultThread(
            ProviderLoginTask(provider, activity, callback, list)
        )
    }

    @Keep
    @JvmStatic
    fun initialize(activity: Activity, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.initialize", logTagList(LogTag.CALL), mapOf(
            "activity" to activity
        ))

        val context = activity.applicationContext
        val callback = InitializeResultHandler(activity, listener)
        // Both initialize overloads run the same AuthInitAction. This one passes a null version
        // and uses InitializeResultHandler; the other passes the version string and uses
        // InitializeWithExtraHandler.
        ThreadHelper.runOnDefaultThread(
            AuthInitAction(context, callback, this, null, activity)
        )
    }

    @Keep
    @JvmStatic
    fun initialize(activity: Activity, version: String, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.initialize", logTagList(LogTag.CALL), mapOf(
            "activity" to activity,
            "version" to version
        ))

        val context = activity.applicationContext
        val callback = InitializeWithExtraHandler(activity, version, listener)
        ThreadHelper.runOnDefaultThread(
            AuthInitAction(context, callback, this, version, activity)
        )
    }

    @Keep
    @JvmStatic
    fun isVtcoBuild(): Boolean {
        // True only when service_region is exactly "vn". An unset region reads as "global", which
        // is also the value fallbackConstantsPatch writes when the region is empty.
        return Constants.get("service_region", "global") == "vn"
    }

    @Keep
    @JvmStatic
    fun login(activity: Activity, provider: Provider, listener: (Result, AccessToken?) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.login", logTagList(LogTag.CALL), mapOf(
            "activity" to activity,
            "provider_code" to provider.providerCode
        ))

        val callback = LoginCompleteCallback(activity, provider, listener)
            ThreadHelper.runOnDefaultThread(
            LoginStarter(activity, callback, provider)
        )
    }

    /**
     * Unlike doJoin, this does not post the request itself. It builds the sign-in body and hands
     * it synchronously to SignInRequestBuilder, which already holds the server URL, link flag and
     * listener. Provider fields other than fb_account_list and the captcha keys go into a nested
     * provider_data object, not the top level. gds_info is sent as configured, without a language.
     */
    internal fun doMegaLogin(context: Context, provider: Provider, providerLoginMap: Map<String, String>, isLink: Boolean = false, listener : (Result, AccessToken?) -> Unit) {
        val serverUrl = Constants.get(AuthSignServerUrlKey, DefaultAuthSignUrl)
        val marketGameId = Constants.get(MarketGameIdKey, "")
        val serviceId = Constants.get(ServiceIdKey, "")
        val providerCode = provider.providerCode
        val callback = SignInRequestBuilder(isLink, context, serverUrl, listener)
        val body = JSONObject()
        putIgnoreException(body, "client_id", marketGameId)
        putIgnoreException(body, "service_id", serviceId)
        putIgnoreException(body, "provider_cd", providerCode)
        val providerData = JSONObject()
        for((key, value) in providerLoginMap) {
            when (key) {
                "fb_account_list" -> {
                    try {
                        putIgnoreException(body, "fb_account_list", JSONArray(value))
                    }
                    catch (e: JSONException) {
                        // ignore
                    }
                }
                "SignInCaptchaKey" -> {
                    putIgnoreException(body, "Captcha-Token", value)
                }
                "Captcha-Token" -> {
                    putIgnoreException(body, "Captcha-Token", value)
                }
                "user_id" -> {
                    putIgnoreException(providerData, "user_id", value)
                }
                "password" -> {
                    putIgnoreException(providerData, "password", value)
                }
                else -> {
                    putIgnoreException(providerData, key, value)
                }
            }
        }
        putIgnoreException(body, "provider_data", providerData)
        try {
            val gdsInfo = JSONObject(Constants.get("gds", "{}"))
            putIgnoreException(body, GdsInfoKey, gdsInfo)
        }
        catch(e: JSONException) {
            // ignore
        }
        var deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        putIgnoreException(body, "device_info", deviceInfo)
        callback(body)
    }

    @Keep
    @JvmStatic
    fun logout(context: Context) {
        Logger.trace(LogLevel.INFO, "$ModuleName.logout", emptyList(), mapOf(
            "context" to context.toString()
        ))
        // The member number is read before deleteAccessToken clears the token; in the other order
        // it would always be null.
        logEvent(context, "logout", number = accessToken?.user?.memberNumber)
        deleteAccessToken(context)
    }

    @Keep
    @JvmStatic
    fun setAccessToken(context: Context, accessToken: AccessToken) {
        // 전달받은 토큰을 스토리지에 저장하고 자동 갱신 타이머를 시작한다.
        accessToken.accessTokenChangedListener = AccessTokenSaver(context)
        accessToken.saveAtStorage(context)

        setLogUserInfo(context, accessToken)
        // Assigned before runTokenRefreshTimer because that method reads this field, not a
        // parameter. In the other order it would start or skip refresh based on the previous
        // token.
        this.accessToken = accessToken
        runTokenRefreshTimer(context)
        addLoginHistory(context, accessToken)
        AuthObserver.callback()
    }

    @Keep
    fun setPlayTimeMessage(firstTimeMessage: String, timeMessage: String) {
        this.firstPlayTimeMessage = firstTimeMessage
        this.playTimeMessage = timeMessage
    }

    @Keep
    @JvmStatic
    fun setPlayTimeListener(context: Context, listener: (Result) -> Unit) {
        this.playTimeListener = listener
    }

    @Keep
    @JvmStatic
    fun withdraw(context: Context, listener : (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "$ModuleName.withdraw", logTagList(LogTag.CALL), mapOf(
            "context" to context.toString()
        ))

        val callback = WithdrawCallback(context, listener)
        ThreadHelper.runOnDefaultThread(
            WithdrawRequest(context, callback)
        )
    }

    // internal
    internal fun runTokenRefreshTimer(context: Context) {
        // Any earlier loop is cancelled first, so at most one refresh loop runs. A new one starts
        // only when the stored token's hasToken() is true, so after logout the job stays null.
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null

        val token = accessToken
        if(token != null && token.hasToken()) {
            tokenRefreshJob = CoroutineScope(Dispatchers.Default).launch {
                TokenRefreshLoop(context).run()
            }
        }
    }

    internal fun cancelTokenRefreshTimer() {
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
    }

    internal fun runHeartbeatTimer(context: Context) {
        heartbeatJob?.cancel()
        heartbeatJob = null
        // The interval comes from heartbeat_sec, or 300 when unset, and is handed to
        // HeartbeatLoop. Unlike the refresh loop, this starts whether or not anyone is signed in.
        val interval = Constants.get("heartbeat_sec", 300)
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            HeartbeatLoop(interval, context).heartbeat()
        }
    }

    internal fun cancelHeartbeatTimer() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * Only replaces the field: nothing is stored, logged or notified, and running timers are left
     * as they are. deleteAccessToken uses it to clear the token.
     */
    fun setAccessToken(token: AccessToken?) {
        this.accessToken = token
    }

    /**
     * Runs the same sequence as the public setAccessToken. With notify false, the login history
     * update and the AuthObserver call are skipped, so the token is installed silently.
     */
    internal fun setAccessToken(context: Context, token: AccessToken, notify: Boolean) {
        token.accessTokenChangedListener = AccessTokenSaver(context)
        token.saveAtStorage(context)

        setLogUserInfo(context, token)
        accessToken = token
        runTokenRefreshTimer(context)
        if(notify) {
            addLoginHistory(context, token)
            AuthObserver.callback()
        }
    }

    /**
     * Logger.updatePolicy runs on every call. A null token clears both user-info sinks and resets
     * all play-time state, as resetGamePlayTime does. A non-null token restarts the play timer and
     * fills two user-info objects with different shapes.
     */
    internal fun setLogUserInfo(context: Context, token: AccessToken?) {
        Logger.updatePolicy()
        if(null == token) {
            val logUserInfo = JSONObject()
            Log.setUserInfo(context, logUserInfo)
            Logger.setUserInfo(null)
            // 게임플레이 타이머 리셋 (로그아웃 상태)
            gamePlayTimerJob?.cancel()
            gamePlayTimerJob = null
            firstPlayTimeNoticePending = true
            gamePlayStartTime = 0L
            gamePlaySeconds = 0L
            playTimeStage = 1
        } else {
            // 게임플레이 타이머 관리 (로그인 상태)
            runGamePlayTimer(context, token)

            var logUserInfo: JSONObject
            // Only the first provider user is used; when there is none, oauth_type and
            // provider_code are left out.
            val providerUser = token.user.providerUsers?.firstOrNull()

            logUserInfo = JSONObject()
            putIgnoreException(logUserInfo, "token", token.token)
            putIgnoreException(logUserInfo, "user_id", token.user.userId)
            token.user.gameProfile?.let {
                it.characterNumber?.let { characterNumber -> putIgnoreException(logUserInfo, "character_no", characterNumber.toLong()) }
                it.world?.let { worldId -> putIgnoreException(logUserInfo, "world_id", worldId) }
            }
            providerUser?.let {
                putIgnoreException(logUserInfo, "oauth_type", it.type.toString())
            }
            // 토큰 값은 trace 로그에 남기지 않는다
            Logger.trace(LogLevel.DEBUG, "$ModuleName.setLogUserInfo", emptyList(), mapOf(
                "user_info" to JSONObject(logUserInfo.toString()).apply { remove("token") }
            ))
            // Log receives the object that still holds the token. The traced copy was rebuilt from
            // its text, so removing the token from that copy leaves this object unchanged.
            Log.setUserInfo(context, logUserInfo)

            // The Logger object uses different field names and carries no token: member_no is the
            // user id, and character_no is a string here while Log got it as a number.
            logUserInfo = JSONObject()
            putIgnoreException(logUserInfo, "member_no", token.user.userId)
            providerUser?.let {
                putIgnoreException(logUserInfo, "provider_code", it.type.toString())
            }
            token.user.gameProfile?.let {
                it.characterNumber?.let { characterNumber -> putIgnoreException(logUserInfo, "character_no", characterNumber.toLong().toString()) }
                it.world?.let { worldId -> putIgnoreException(logUserInfo, "world_id", worldId) }
            }
            Logger.setUserInfo(logUserInfo)
        }
    }

    /**
     * Starts the countdown for the current session when the build, app state, token and limit all
     * allow it, and otherwise stops it.
     */
    internal fun runGamePlayTimer(context: Context, token: AccessToken?) {
        // 베트남(VTCO) 빌드가 아니면 타이머 미동작
        if(!isVtcoBuild()) return
        // 백그라운드 상태이거나 로그아웃된 상태면 타이머를 멈춘다
        if(inBackground || token == null || !token.hasToken()) {
            // 로그아웃된 상태면 누적 시간과 단계를 초기화
            if(null == token || !token.hasToken()) {
                // On logout the counters are cleared before cancelGamePlayTimer runs, so that call
                // finds gamePlayStartTime at 0 and adds nothing. When the app is only
                // backgrounded, the running session is added to gamePlaySeconds instead.
                gamePlayStartTime = 0L
                gamePlaySeconds = 0L
                playTimeStage = 1
            }

            cancelGamePlayTimer()
            return
        }

        // A daily_play_limit_sec of zero or below turns the timer off; defaultPlayLimitSec is used
        // when the key is unset.
        val playLimitSec = Constants.get("daily_play_limit_sec", defaultPlayLimitSec)
        if(0 >= playLimitSec) {
            cancelGamePlayTimer()
            return
        }
        // An active job means a session is already being timed; returning here keeps its start
        // stamp instead of restarting it.
        if(gamePlayTimerJob?.isActive == true) return

        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the
        // measured time stays steady.
        gamePlayStartTime = SystemClock.elapsedRealtime()

        // 최초 1회만 UI 스레드 작업을 실행한다
        if(firstPlayTimeNoticePending) {
            ThreadHelper.runOnUiThread(AuthErrorNotifier)
            // The flag is set back to true only by the logout branch of setLogUserInfo or by
            // resetGamePlayTime.
            firstPlayTimeNoticePending = false
        }

        // The countdown receives the token and the limit and runs in this job's own scope, so
        // cancelling the job stops it.
        gamePlayTimerJob = CoroutineScope(Dispatchers.Default).launch {
            PlayTimeCountdown(token, playLimitSec).countdown(this)
        }
    }

    internal fun cancelGamePlayTimer() {
        // 진행 중이던 플레이 시간(초)을 누적한다
        if(0 < gamePlayStartTime) {
            // Only whole seconds are counted: a start at 10,000 ms and a stop at 75,500 ms add 65
            // seconds and drop the half second. Clearing the stamp keeps a second call from
            // counting the same span twice.
            gamePlaySeconds += ((SystemClock.elapsedRealtime() - gamePlayStartTime) / 1000).toInt()
            gamePlayStartTime = 0
        }

        gamePlayTimerJob?.cancel()
        gamePlayTimerJob = null
    }

    /**
     * A full reset, unlike cancelGamePlayTimer: the running span is discarded rather than added,
     * and the once-only notice is armed again.
     */
    internal fun resetGamePlayTime() {
        gamePlayTimerJob?.cancel()
        gamePlayTimerJob = null
        firstPlayTimeNoticePending = true
        gamePlayStartTime = 0L
        gamePlaySeconds = 0L
        playTimeStage = 1
    }

    internal fun addLoginHistory(context: Context, accessToken: AccessToken) {
        // Guests get no history. A non-guest must have at least one provider user, since !! and
        // first() throw otherwise, and only the first one is recorded.
        if(!accessToken.user.isGuest) {
            val providerUser = accessToken.user.providerUsers!!.first()
            val providerType = providerUser.type
            val loginHistory = when(providerType) {
                // Only email logins keep the refresh token, email and member number; other
                // providers store just their type.
                EmailProviderType -> {
                    LoginHistory(
                        providerType,
                        accessToken.refreshToken,
                        providerUser.email,
                        accessToken.user.memberNumber)
                }
                else -> LoginHistory(providerType)
            }

            AccessToken.addLoginHistory(context, loginHistory)
        }
    }

    /**
     * Reads the current token, so it must run before the token is deleted. Only the first history
     * with the same type and email is removed, and non-email accounts are left alone.
     */
    internal fun deleteLoginHistoriesForWithdrawal(context: Context) {
        val providerUser = accessToken?.user?.providerUsers?.firstOrNull() ?: return
        // 이메일 계정이면 같은 이메일의 로그인 기록을 지운다
        if(providerUser.type == EmailProviderType) {
            val loginHistory = AccessToken.getLoginHistories(context).firstOrNull {
                it.providerType == providerUser.type && it.email == providerUser.email
            } ?: return
            AccessToken.deleteLoginHistories(context, listOf(loginHistory))
        }
    }

    internal fun deleteAccessToken(context: Context) {
        Logger.trace(LogLevel.DEBUG, "$ModuleName.deleteAccessToken", emptyList(), mapOf(
            "context" to context.toString()
        ))
        // Checked before clearing, so AuthObserver fires only when a token was actually removed; a
        // second call in a row notifies nobody.
        val isDeleted = null != this.accessToken
        this.setAccessToken(null)
        // Clearing log user info also stops the play timer and resets its counters.
        setLogUserInfo(context, null)
        AccessToken.deleteFromStorage(context)
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
        if(isDeleted) {
            AuthObserver.callback()
        }
    }

    /**
     * An empty maintenance_config answers false at once, with no request. Otherwise the answer
     * comes from the white-list lookup for this device and service, passed through
     * WhiteListUserCallback and InvertBooleanCallback together with the config string.
     */
    internal fun checkMaintenance(context: Context, listener: (Boolean, String) -> Unit) {
        val maintenanceConfig = Constants.get("maintenance_config", "")
        if(maintenanceConfig.isEmpty()) {
            listener(false, maintenanceConfig)
            return
        }
        val callback = InvertBooleanCallback(listener, maintenanceConfig)
        val serverUrl = Constants.get(ServerUrlKey, DefaultServerUrl)
        val headers = mapOf("Accept-Language" to Localization.getLanguageString(context))
        val deviceId = Utils.getDeviceId(context)
        val serviceId = Constants.get(ServiceIdKey, "")
        MegaGateway.fetchWhiteListUser(serverUrl, serviceId, deviceId, headers, WhiteListUserCallback(callback))
    }

    // 설정에 없는 서비스 지역과 약관 노출 영역 값을 기본값으로 채운다
    internal fun fallbackConstantsPatch() {
        // service_region is filled first because the viewarea_id default below depends on it.
        // Example: region "vn" with no viewarea_id gives STC_REMO_VN, while an empty region
        // becomes global and then STC_REMO.
        if(Constants.constants.optString("service_region", "").isEmpty()) {
            Constants.constants.put("service_region", "global")
        }
        if(Constants.constants.optString("viewarea_id", "").isEmpty()) {
            val viewareaId = if(Constants.constants.optString("service_region", "global") == "vn") "STC_REMO_VN" else "STC_REMO"
            Constants.constants.put("viewarea_id", viewareaId)
        }
    }

    internal fun getAppUpdate(): JSONObject? {
        // Returns null both when update_config is empty and when it is not valid JSON, so callers
        // cannot tell these cases apart.
        val updateConfig = Constants.get("update_config", "")
        if(updateConfig.isEmpty()) {
            return null
        }
        return try {
            JSONObject(updateConfig)
        }
        catch(e: JSONException) {
            null
        }
    }

    // 1: 강제 업데이트, 2: 선택 업데이트, 3: 업데이트 정보 없음
    internal fun getAppVersionStatus(appUpdate: JSONObject?): Int {
        if(appUpdate == null) {
            return 3
        }
        // A missing update_type makes getString throw and also gives 3; any value other than
        // ENFORCE_UPDATE gives 2.
        val isEnforce = try {
            appUpdate.getString("update_type") == "ENFORCE_UPDATE"
        }
        catch(e: JSONException) {
            return 3
        }
        return if(isEnforce) 1 else 2
    }

    internal fun getAuthConfigurationErrorResult(message: String): Result {
        return Result(Domain, AuthConfigurationError, message)
    }

    internal fun getZone(context: Context): String? {
        // Reads com.fenvozo.environment from this package's manifest meta-data; returns null when
        // there is no meta-data bundle or no such key.
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return applicationInfo.metaData?.getString("com.fenvozo.environment")
    }

    internal fun setLifecycleCallback(activity: Activity) {
        val context = activity.applicationContext
        // Every call registers a new callback instance, so calling this twice makes each lifecycle
        // event handled twice. The callback keeps the application context, not the activity.
        activity.application.registerActivityLifecycleCallbacks(ActivityLifecycleCallback(context))
    }

    internal fun setNetworkObserver() {
        NetworkObserver.observe(NetworkStateListener)
    }

    /**
     * Only successful results get the event tag; for failures this returns null.
     */
    fun getAdditionalParameters(result: Result): JSONObject? {
        return if(result.isSuccessful) {
            JSONObject().apply {
                putIgnoreException(this, "event_tag", "stove_mobile_sdk")
            }
        }
        else null
    }

    internal fun logEvent(
        context: Context,
        eventName: String,
        result: Result? = null,
        number: Long? = null,
        provider: String? = null,
        flushLog: Boolean = false,
        loginType: String? = null,
        extra: JSONObject? = null,
        join_method: String? = null,
        version: String? = null,
        loginEnvironment: String? = null
        ) {

        // With a result, contents holds it plus whichever optional fields are non-null. Without a
        // result, only the member number survives: logEvent(ctx, "logout", number = 42) sends
        // {memberNumber: 42} and drops provider and the other fields. With no number either,
        // contents is null.
        val contents: JSONObject? = result?.toJSONObject()?.let {

            JSONObject().apply {
                putIgnoreException(this, "result", it)

                if(null != number)
                    putIgnoreException(this, "memberNumber", number)

                if(null != provider)
                    putIgnoreException(this, "provider", provider)

                if(null != loginType)
                    putIgnoreException(this, "login_type", loginType)

                if(null != join_method)
                    putIgnoreException(this, "join_method", join_method)

                if(null != version)
                    putIgnoreException(this, "version", version)

                if(null != loginEnvironment)
                    putIgnoreException(this, "login_environment", loginEnvironment)
            }
        } ?: number?.let{ JSONObject().apply {
            putIgnoreException(this, "memberNumber", it)
        }}

        // extra is passed unchanged as additionalParameters, and flushLog and the context go to
        // LogFlushCallback rather than to Log.add itself.
        Log.add(context,
            LogEvent(
                name = eventName,
                parameters = contents,
                additionalParameters = extra,
                isCustomAction = false
            ),
            LogFlushCallback(
                flushLog = flushLog,
                context = context
            )
        )
    }
}
