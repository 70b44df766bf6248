/*
 * Routes authentication calls and holds the current access token. Initialize, login, register,
 * logout and account calls either go to local action objects run on the default thread or to the
 * member module's Auth. Storing a token through setAccessToken persists it, updates the logging
 * user info, starts the refresh timer and records login history, and deleteAccessToken undoes
 * those steps. The lifecycle callback from setLifecycleCallback pauses and resumes the play-time
 * timer, the heartbeat logger and token refresh when the app goes to the background and comes
 * back; each of these runs as a coroutine Job kept in this object's fields. Signed login and
 * registration payloads are built as JSON by sendSignedRequest and passed to a callback rather
 * than sent here.
 */
package com.fenvozo.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.Keep
import com.fenvozo.auth.termsofservice.TermsOfServiceData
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each public call branches on Constants.enableGUID. When it is true the local flow runs here,
 * mostly on the default thread; otherwise the call is delegated to com.fenvozo.member.auth.Auth.
 */
object Auth {
    internal var isInitialized = false
    /**
     * Fallback hosts: DefaultServerUrl is used for ServerUrlKey in checkMaintenance, and
     * DefaultAuthSignUrl is used for AuthSignServerUrlKey in doRegisterMember, doRegisterGUID and
     * the signed login overload.
     */
    const val DefaultServerUrl = "https://api.service.example"
    const val DefaultGatewayUrl = "https://api.service.example"
    const val DefaultAuthSignUrl = "https://s-api.service.example"
    const val AuthSignServerUrlKey = "auth_sign_url"
    const val ClientIdKey = "client_id"
    const val ServiceIdKey = "service_id"
    /**
     * Provider type codes compared against ProviderUser.type and the registration join type;
     * GuestProviderType drops birth and nation from doRegisterMember, and EmailProviderType picks
     * which histories deleteLoginHistoriesForWithdrawal removes.
     */
    const val GuestProviderType = 0
    const val EmailProviderType = 1
    const val DeviceInfoKey = "device_info"
    const val ProviderCodeKey = "provider_cd"
    const val ProviderDataKey = "provider_data"
    const val GdsInfoKey = "gds_info"
    const val ServerUrlKey = "mega_gateway_url"
    const val GatewayUrlKey = "gateway_url"
    const val UserIdKey = "user_id"
    const val PasswordKey = "password"
    const val MarketGameIdKey = "market_game_id"
    const val RefreshTokenKey = "refresh_token"
    /**
     * A null Job means no loop of that kind is running, because every cancel helper sets its field
     * back to null; onActivityStarted relies on tokenRefreshJob being null to decide whether to
     * refresh the token.
     */
    private var tokenRefreshJob: Job? = null
    private var heartbeatJob: Job? = null
    /**
     * Set to true by onActivityStopped once no activity of the app is in the foreground, and
     * cleared by the next onActivityStarted; while it is true, runGamePlayTimer will not start a
     * loop.
     */
    internal var inBackground = false
    private var gamePlayJob: Job? = null
    private val defaultDailyPlayLimitSec = 1800  // 기본 하루 플레이 시간 30분 (초 단위)
    /**
     * Starts at 1 and goes up by one each time a full play interval passes; resetGamePlayTime sets
     * it back to 1, and so does runGamePlayTimer when the token is missing.
     */
    internal var playTimeState = 1
    internal var playTimeListener: ((Result) -> Unit)? = null
    /**
     * Makes the first-play notice fire once per session, until resetGamePlayTime sets it back to
     * true.
     */
    private var firstPlayTimeNoticePending = true
    /**
     * Both message strings are empty until setPlayTimeMessage fills them, and they are sent as the
     * message of Results with code 0.
     */
    internal var playTimeMessage: String = ""
    internal var firstPlayTimeMessage: String = ""
    /**
     * A value of 0 means no play span is being timed; cancelGamePlayTimer checks this to avoid
     * counting the same span twice.
     */
    internal var gamePlayStartTime: Long = 0  // SystemClock.elapsedRealtime() 기준
    internal var accumulatedPlayTimeSec: Long = 0L
    /**
     * The current token, the same one getAccessToken() returns.
     */
    internal var accessToken: AccessToken? = null
        get() = if (Constants.enableGUID) field else com.fenvozo.member.auth.Auth.getAccessToken()?.let { AccessToken(it.toJSONObject()) }
        /**
         * In member mode the getter ignores the backing field and builds a new AccessToken from
         * the member token's JSON on every read, so field writes only take effect when enableGUID
         * is true.
         */
        private set
    /**
     * Reading zone before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var zone: String
    const val ModuleName = "Auth"

    @Keep
    const val Domain = "com.fenvozo.auth"

    @Keep
    const val AuthConfigurationError = 30001

    @Keep
    const val UnauthorizedError = 30002

    @Keep
    const val MaintenanceError = 30003

    @Keep
    const val AppUpdateError = 30004

    @Keep
    @JvmStatic
    fun isVtcoBuild() : Boolean {
        // A missing service_region defaults to global, so only an explicit vn value returns true;
        // this flag gates the whole play-time timer.
        val service_region = Constants.get<String>("service_region", "global")
        return service_region == "vn"
    }

    /**
     * Auth 모듈을 초기화합니다.
     *
     * @param [activity] Activity 컨텍스트
     * @param [listener] 초기화 시도의 처리 결과를 콜백으로 반환하는 리스너
     */
    @Keep
    @JvmStatic
    fun initialize(activity: Activity, listener: (Result) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.initialize", logTagList(LogTag.CALL), mapOf("activity" to activity))
            // Passes the application context plus a null version, which separates this call from
            // the versioned overload below that passes its version string to the same
            // AuthInitAction.
            ThreadHelper.runOnDefaultThread(action = AuthInitAction(activity.applicationContext, InitializeResultHandler(activity, listener), Auth, null, activity))
        } else {
            // In member mode the listener is wrapped so that member-module results reach the
            // caller's (Result) -> Unit.
            val callbackWrapper = InitializeCallback(activity, listener)
            com.fenvozo.member.auth.Auth.initialize(activity, callbackWrapper)
        }

    }

    @Keep
    @JvmStatic
    fun getAccessToken() : AccessToken? = accessToken

    /**
     * 로그인 액션을 수행합니다.
     *
     * @param [activity] Activity 종류의 컨텍스트
     * @param [provider] 클라이언트에서 로그인할 대상이 되는 Provider를 전달하기 위한 객체
     * @param [listener] Login 시도의 처리 결과를 콜백으로 반환하는 리스너
     */
    @Keep
    @JvmStatic
    fun login(activity: Activity, provider: Provider, listener: (Result, AccessToken?) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.login", logTagList(LogTag.CALL), mapOf("activity" to activity, "provider_code" to provider.providerCode))
            ThreadHelper.runOnDefaultThread(action = ProviderLoginStarter(activity, LoginResultHandler(activity, provider, listener), provider))
        } else {
            // For StoveAppProvider a single member-module provider is created once and reused; the
            // caller's map is merged over its existing map in a new mutable copy, so caller keys
            // win and earlier keys persist. For example, a stored map {a:1} plus a caller map
            // {a:2,b:3} gives {a:2,b:3}, and a later call with {c:4} gives {a:2,b:3,c:4}.
            val newProvider = if (provider is StoveAppProvider) {
                val newMap = provider.map
                if (memberStoveAppProvider == null) {
                    memberStoveAppProvider = com.fenvozo.member.auth.StoveAppProvider()
                }
                // The non-null assertion relies on the lazy creation just above.
                val memberProvider = memberStoveAppProvider!!
                if (newMap != null) {
                    val cloneMap = memberProvider.map.toMutableMap()
                    cloneMap.putAll(newMap)
                    memberProvider.map = cloneMap
                }
                memberProvider
            } else {
                provider
            }
            // The wrapper gets the caller's original provider, while the member module receives
            // the converted one.
            val callbackWrapper = MemberLoginCallback(provider, listener)
            com.fenvozo.member.auth.Auth.login(activity, newProvider, callbackWrapper)
        }
    }

    @Keep
    var memberStoveAppProvider: com.fenvozo.member.auth.StoveAppProvider? = null

    /**
     * 회원 가입 액션을 수행합니다.
     *
     * @param activity Activity 종류의 컨텍스트
     * @param provider 클라이언트에서 회원 가입할 대상이 되는 Provider를 전달하기 위한 객체
     * @param list 이용약관 동의가 완료된 Terms Of Service (TOS) 데이터 목록
     * @param listener  회원 가입 시도의 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun register(activity: Activity, provider: Provider, list: List<TermsOfServiceData>, listener: (Result, AccessToken?) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.register", logTagList(LogTag.CALL), mapOf("activity" to activity, "provider_code" to provider.providerCode, "terms_of_service_list" to list.map { it.sequence }))
            ThreadHelper.runOnDefaultThread(action = ProviderLoginStarter2(provider, activity, RegisterHandler(activity, provider, listener), list))
        } else {
            val callbackWrapper = MemberTokenConverter(listener)
            val members = mutableListOf<com.fenvozo.member.auth.termsofservice.TermsOfServiceData>()
            // Each entry is converted through its JSON form; entries for which from() returns null
            // are dropped without notice, so the member list can be shorter than the input.
            list.forEach {
                com.fenvozo.member.auth.termsofservice.TermsOfServiceData.from(it.toJSONObject())?.let { memberData ->
                    members.add(memberData)
                }
            }
            com.fenvozo.member.auth.Auth.register(activity, provider, members, callbackWrapper)
        }
    }

    /**
     * 로그아웃 액션을 수행합니다.
     */
    @Keep
    @JvmStatic
    fun logout(context: Context) {
        // The guest-logout trace is written in both modes, before the branch, while the token is
        // still readable.
        getAccessToken()?.let { accessToken ->
            accessToken.user?.let {
                if (it.isGuest) {
                    Logger.trace(LogLevel.INFO, "Auth.guestLogout", data = mapOf("member_number" to getAccessToken()?.user?.memberNumber))
                }
            }
        }
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.logout", data = mapOf("context" to context.toString()))
            // The logout event is added before deleteAccessToken because the member number is read
            // from the token that deletion clears.
            addLogEvent(context, "logout", memberNumber = getAccessToken()?.user?.memberNumber)
            deleteAccessToken(context)
        } else {
            com.fenvozo.member.auth.Auth.logout(context)
        }

    }

    /**
     * 회원 탈퇴를 취소합니다.
     *
     * @param context Application 종류의 컨텍스트
     * @param token 탈퇴 취소 요청에 사용하는 토큰
     * @param listener 요청 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun cancelWithdrawal(context: Context, token: String, listener: (Result) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.cancelWithdrawal", logTagList(LogTag.CALL), mapOf("context" to context.toString()))
            // The listener is wrapped in CancelWithdrawalHandler and reaches the caller through
            // it.
            ThreadHelper.runOnDefaultThread(action = UnregisterCancelAction(context, token, CancelWithdrawalHandler(context, listener)))
        } else {
            com.fenvozo.member.auth.Auth.cancelWithdrawal(context, token, ResultPassThrough2(listener))
        }

    }

    /**
     * 계정활성화를 요청합니다.
     *
     * @param [context] Application 종류의 컨텍스트
     * @param [memberNumber] 회원 번호
     * @param [token] 계정활성화 요청에 사용하는 토큰
     * @param [listener] 요청 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun activateAccount(context: Context, memberNumber: Long, token: String, listener: (Result) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.activateAccount", logTagList(LogTag.CALL), mapOf("context" to context.toString(), "member_number" to memberNumber))
            ThreadHelper.runOnDefaultThread(action = WakeupRequest(context, token, memberNumber, ActivateAccountCallback(context, memberNumber, listener)))
        } else {
            com.fenvozo.member.auth.Auth.activateAccount(context, memberNumber, token, ResultPassThrough3(listener))
        }

    }

    /**
     * 게임 회원 탈퇴 대기 액션을 수행합니다.
     *
     * @param [context] Application 종류의 컨텍스트
     * @param [listener] 요청 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun withdraw(context: Context, listener: (Result) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.withdraw", logTagList(LogTag.CALL), mapOf("context" to context.toString()))
            // WithdrawalTask runs on the default thread and reports through WithdrawResultHandler,
            // which wraps the caller's listener.
            ThreadHelper.runOnDefaultThread(WithdrawalTask(context, WithdrawResultHandler(context, listener)))
        } else {
            com.fenvozo.member.auth.Auth.withdraw(context, ResultRelay(listener))
        }
    }

    /**
     * 게임 회원 탈퇴 대기를 취소합니다.
     * @param [context] Application 종류의 컨텍스트
     * @param [listener] 요청 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun cancelGameWithdraw(context: Context, listener: (Result) -> Unit) {
        // Unlike the other public calls, this one and checkGameWithdraw do not check enableGUID
        // and always run the local task.
        Logger.trace(LogLevel.INFO, "Auth.cancelGameWithdraw", logTagList(LogTag.CALL), mapOf("context" to context.toString()))
        ThreadHelper.runOnDefaultThread(CancelGameWithdrawTask(context, CancelGameWithdrawCallback(context, listener)))
    }

    /**
     * 게임 회원 탈퇴 대기 상태를 확인합니다.
     * @param [context] Application 종류의 컨텍스트
     * @param [listener] 요청 처리결과를 콜백으로 반환하기 위한 리스너
     */
    @Keep
    @JvmStatic
    fun checkGameWithdraw(context: Context, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "Auth.checkGameWithdraw", logTagList(LogTag.CALL), mapOf("context" to context.toString()))
        ThreadHelper.runOnDefaultThread(CheckGameWithdrawRequest(context, CheckGameWithdrawCallback(context, listener)))
    }

    @Keep
    @JvmStatic
    fun setPlayTimeListener(context: Context, listener: (Result) -> Unit) {
        // In member mode the listener is only forwarded, and the local playTimeListener field
        // keeps its old value.
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.Auth.setPlayTimeListener(context, listener)
            return
        }

        // runGamePlayTimer invokes this listener on the UI thread.
        this.playTimeListener = listener
    }

    @Keep
    fun setPlayTimeMessage(firstTimeMessage: String, timeMessage: String) {
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.Auth.setPlayTimeMessage(firstTimeMessage, timeMessage)
            return
        }
        // The interval message is read again at each tick, so a change takes effect at the next
        // notice; the first message is read only when a timer starts while the first notice is
        // pending.
        this.firstPlayTimeMessage = firstTimeMessage
        this.playTimeMessage = timeMessage
    }

    internal fun setLogUserInfo(context: Context, accessToken: AccessToken?) {
        // The policy is updated before user info changes. A null token clears both log sinks and
        // resets play time; otherwise the play timer is started first and then two user-info
        // objects are built.
        Logger.updatePolicy()
        if (accessToken == null) {
            Log.setUserInfo(context, JSONObject())
            Logger.setUserInfo(null)
            resetGamePlayTime()
        } else {
            runGamePlayTimer(context, accessToken)
            // The main provider is the first provider user with isLogin set; if there is none,
            // oauth_type and provider_code are left out.
            val mainProviderUser = accessToken.user.providerUsers.find { it.isLogin }
            val userInfo = JSONObject().apply {
                putIgnoreException(this, UserIdKey, accessToken.user.userId)
                putIgnoreException(this, "token", accessToken.token)
                mainProviderUser?.let {
                    putIgnoreException(this, "oauth_type", mainProviderUser.type)
                }
                accessToken.user.gameProfile?.let {
                    it.characterNumber?.let { characterNumber -> putIgnoreException(this, "character_no", characterNumber.toLong()) }
                    it.world?.let { world -> putIgnoreException(this, "world_id", world) }
                }
            }

            Logger.trace(name = "Auth.setLogUserInfo", data = mapOf("user_info" to userInfo))
            Log.setUserInfo(context, userInfo)

            val gameUserInfo = JSONObject().apply {
                putIgnoreException(this, "guid", accessToken.user.userId)
                mainProviderUser?.let {
                    it.code?.let { providerCode -> putIgnoreException(this, "provider_code", providerCode) }
                }
                accessToken.user.gameProfile?.let {
                    it.characterNumber?.let { characterNumber -> putIgnoreException(this, "character_no", characterNumber.toLong().toString()) }
                    it.world?.let { world -> putIgnoreException(this, "world_id", world) }
                }
            }
            Logger.setUserInfo(gameUserInfo)
        }
    }

    private fun runGamePlayTimer(context: Context, accessToken: AccessToken?) {
        // Play-time tracking applies only when isVtcoBuild() is true.
        if (!isVtcoBuild()) {
            return
        }

        // Going to the background pauses the timer and keeps the accumulated seconds, while a
        // missing or empty token also resets accumulated time and playTimeState to their starting
        // values.
        if (inBackground || accessToken == null || !accessToken.hasToken()) {
            if (accessToken == null || !accessToken.hasToken()) {
                accumulatedPlayTimeSec = 0L
                playTimeState = 1
            }
            cancelGamePlayTimer()
            return
        }

        val limit = Constants.get("daily_play_limit_sec", defaultDailyPlayLimitSec)
        // A configured limit of zero or less turns the feature off and stops any running timer.
        if (limit <= 0) {
            cancelGamePlayTimer()
            return
        }

        // An already active job is left running, so gamePlayStartTime is not overwritten in the
        // middle of a span.
        if (gamePlayJob?.isActive == true) {
            return
        }

        gamePlayStartTime = SystemClock.elapsedRealtime()
        if (firstPlayTimeNoticePending) {
            // The first notice is posted right away with code 0 and firstPlayTimeMessage, before
            // the first interval passes.
            ThreadHelper.runOnUiThread { playTimeListener?.invoke(Result(Domain, 0, firstPlayTimeMessage)) }
            firstPlayTimeNoticePending = false
        }

        // The first wait finishes the partly played interval. For example, with a limit of 1800
        // and 2000 accumulated seconds, 2000 % 1800 is 200, so the first wait is 1600 seconds;
        // with 0 or 3600 accumulated seconds the remainder is 0 and the full 1800 seconds are
        // waited.
        var waitSec: Long = limit - (accumulatedPlayTimeSec % limit)
        // The job runs in a standalone scope on Dispatchers.Default that is not tied to any
        // lifecycle; cancelGamePlayTimer or resetGamePlayTime cancel it, which interrupts the
        // pending delay.
        gamePlayJob = CoroutineScope(Dispatchers.Default).launch {
            // 제한 시간마다 플레이 시간 안내
            while (isActive) {
                // The first wait is what remains of the current interval after the accumulated
                // total; later waits are the full limit. With 1800 a full wait is 1,800,000 ms
                // before the next notice and playTimeState increment.
                delay(waitSec * 1000L)
                waitSec = limit.toLong()
                playTimeState++
                val message = playTimeMessage
                ThreadHelper.runOnUiThread { playTimeListener?.invoke(Result(Domain, 0, message)) }
            }
        }
    }

    internal fun cancelGamePlayTimer() {
        // The running span is added to the total in whole seconds, with leftover milliseconds
        // dropped. For example, starting at 10,000 ms elapsedRealtime and stopping at 75,900 ms
        // adds 65 seconds; then gamePlayStartTime is set to 0 so a repeated call adds nothing.
        if (gamePlayStartTime > 0) {
            val elapsed = ((SystemClock.elapsedRealtime() - gamePlayStartTime) / 1000).toInt()
            accumulatedPlayTimeSec += elapsed
            gamePlayStartTime = 0
        }

        gamePlayJob?.cancel()
        gamePlayJob = null
    }

    internal fun resetGamePlayTime() {
        // Unlike cancelGamePlayTimer, this discards the running span instead of adding it, and
        // allows the first-play notice to fire again.
        gamePlayJob?.cancel()
        gamePlayJob = null
        firstPlayTimeNoticePending = true
        gamePlayStartTime = 0
        accumulatedPlayTimeSec = 0L
        playTimeState = 1
    }

    internal fun runHeartbeatTimer(context: Context) {
        // Cancelling first keeps only one heartbeat loop alive. With the default of 300 seconds,
        // the loop waits 300,000 ms before each heartbeat event, so the first one comes only after
        // a full interval.
        cancelHeartbeatTimer()
        val heartbeatSec = Constants.get("heartbeat_sec", 300)
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                delay(heartbeatSec * 1000L)
                addLogEvent(context, "heartbeat", triggerUpload = true)
            }
        }
    }

    private fun cancelHeartbeatTimer() {
        heartbeatJob?.let {
            it.cancel()
            heartbeatJob = null
        }
    }

    internal fun cancelTokenRefreshTimer() {
        tokenRefreshJob?.let {
            it.cancel()
            tokenRefreshJob = null
        }
    }

    @Keep
    @JvmStatic
    fun initialize(activity: Activity, version: String, listener: (Result) -> Unit) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            Logger.trace(LogLevel.INFO, "Auth.initialize", logTagList(LogTag.CALL), mapOf("activity" to activity, "version" to version))
            // Same flow as the first initialize, but the version goes both to AuthInitAction and
            // to InitializeResultHandler2.
            ThreadHelper.runOnDefaultThread(action = AuthInitAction(activity.applicationContext, InitializeResultHandler2(activity, version, listener), Auth, version, activity))
        } else {
            val callbackWrapper = InitializeCallbackHandler(activity, listener)
            com.fenvozo.member.auth.Auth.initialize(activity, version, callbackWrapper)
        }
    }

    internal val serviceId: String
        get() {
            // This value is computed on every read from the environment setting. It can differ
            // from the service_id constant used by sendSignedRequest and
            // makeGameTermsOfServiceList; any environment not listed, including the default live,
            // takes the else value.
            val env = Constants.get<String>("environment", "live")
            return when (env) {
                "dev" -> "Stove"
                "qa" -> "274"
                "qa2" -> "274"
                "sandbox" -> "222"
                else -> "10"
            }
        }

    internal fun runTokenRefreshTimer(context: Context) {
        // Any running refresh loop is cancelled first, so a call with no usable token leaves no
        // loop running; a new loop starts only when a token exists and hasToken() is true.
        cancelTokenRefreshTimer()

        if (getAccessToken() == null) {
            return
        }
        val accessToken = getAccessToken()
        if (accessToken != null && !accessToken.hasToken()) {
            return
        }

        tokenRefreshJob = CoroutineScope(Dispatchers.Default).launch {
            TokenRefreshLoop(context).run()
        }
    }

    internal fun addLogEvent(context: Context, event: String, result: Result? = null, memberNumber: Long? = null,
                            provider: String? = null, triggerUpload: Boolean = false, loginTypeCd: String? = null,
                            additionalParams: JSONObject? = null, joinTypeCd: String? = null, gameVersion: String? = null, uiLang: String? = null) {

        // Properties are built only when there is a result, or else when there is just a member
        // number; with neither, the event has no parameters. For example, logout with member
        // number 7 and no result logs {"memberNumber":7}, and any optional field that is null is
        // left out.
        val properties = if (result != null) {
            JSONObject().apply {
                putIgnoreException(this, "result", result.toJSONObject())
                memberNumber?.let { putIgnoreException(this, "memberNumber", memberNumber) }
                provider?.let { putIgnoreException(this, "provider", provider) }
                loginTypeCd?.let { putIgnoreException(this, "login_type", loginTypeCd) }
                joinTypeCd?.let { putIgnoreException(this, "join_method", joinTypeCd) }
                gameVersion?.let { putIgnoreException(this, "version", gameVersion) }
                uiLang?.let { putIgnoreException(this, "login_environment", uiLang) }
            }
        } else if (memberNumber != null) {
            JSONObject().apply {
                putIgnoreException(this, "memberNumber", memberNumber)
            }
        } else null

        // LogFlushCallback2 receives triggerUpload, which decides whether this event should start
        // an upload.
        Log.add(
            context = context,
            event = LogEvent(name = event, parameters = properties, additionalParameters = additionalParams, isCustomAction = false),
            listener = LogFlushCallback2(triggerUpload, context)
        )
    }

    internal fun addLoginHistory(context: Context, accessToken: AccessToken) {
        // Guests get no history. Each provider user with isLogin set gets its own LoginHistory,
        // and all of them share the token's refresh token and member number.
        if (accessToken.user.isGuest) {
            return
        }
        for (i in accessToken.user.providerUsers) {
            if (i.isLogin) {
                AccessToken.addLoginHistory(context, LoginHistory(i.type, accessToken.refreshToken,
                    i.email, accessToken.user.memberNumber, i.isMain))
            }
        }
    }

    internal fun deleteLoginHistoriesForWithdrawal(context: Context) {
        // Returns early unless the current user has an email provider. Otherwise it deletes only
        // the first stored email history whose member number matches the current token, and it
        // matches nothing once the token has been deleted.
        var hasEmailProvider = false
        getAccessToken()?.user?.providerUsers?.forEach {
            if (it.type == EmailProviderType) {
                hasEmailProvider = true
            }
        }
        if (!hasEmailProvider) {
            return
        }
        for (history in AccessToken.getLoginHistories(context)) {
            if (history.providerType == EmailProviderType && history.memberNumber == getAccessToken()?.user?.memberNumber) {
                AccessToken.deleteLoginHistories(context, listOf(history))
                return
            }
        }
    }

    internal fun deleteAccessToken(context: Context) {
        // Whether a token existed is recorded before the field is cleared, so AuthObserver is
        // notified only when a token was actually removed. setLogUserInfo(null) also resets play
        // time, and the refresh loop is cancelled last.
        val existToken = getAccessToken() != null
        accessToken = null
        Logger.trace(name = "Auth.deleteAccessToken", data = mapOf("context" to context.toString()))
        setLogUserInfo(context, null)
        AccessToken.deleteFromStorage(context)
        cancelTokenRefreshTimer()
        if (existToken) {
            AuthObserver.callback()
        }
    }

    fun getAdditionalParameters(result: Result): JSONObject? {
        // Successful results get an object holding event_tag, and failed ones get null.
        return if (result.isSuccessful) {
            JSONObject().apply {
                putIgnoreException(this, "event_tag", "stove_mobile_sdk")
            }
        } else null
    }

    fun setAccessToken(accessToken: AccessToken?) {
        // Only swaps the field, with no storage write, log update, timer or observer call.
        this.accessToken = accessToken
    }

    @Keep
    @JvmStatic
    fun setAccessToken(context: Context, accessToken: AccessToken) {
        val enableGUID = Constants.enableGUID
        if (enableGUID) {
            // The change listener is attached before saving so later token changes are also
            // persisted. The field is assigned before runTokenRefreshTimer because that method
            // reads getAccessToken().
            accessToken.accessTokenChangedListener = PersistAccessTokenAction(context)
            accessToken.saveAtStorage(context)
            setLogUserInfo(context, accessToken)
            this.accessToken = accessToken
            runTokenRefreshTimer(context)
            addLoginHistory(context, accessToken)
            AuthObserver.callback()
        } else {
            // In member mode the token is passed across through its JSON form.
            com.fenvozo.member.auth.Auth.setAccessToken(context, com.fenvozo.member.auth.AccessToken(accessToken.toJSONObject()))
        }

    }

    internal fun setAccessToken(context: Context, accessToken: AccessToken, notify: Boolean) {
        // Same order as the public setter, but login history and the observer callback run only
        // when notify is true.
        accessToken.accessTokenChangedListener = PersistAccessTokenAction(context)
        accessToken.saveAtStorage(context)
        setLogUserInfo(context, accessToken)
        this.accessToken = accessToken
        runTokenRefreshTimer(context)
        if (notify) {
            addLoginHistory(context, accessToken)
            AuthObserver.callback()
        }
    }

    internal fun makeGameTermsOfServiceList(termsOfServiceDataList: List<TermsOfServiceData>): JSONObject {
        // Only agreed items whose serviceId equals the configured service_id are kept. For
        // example, with a configured value X, items (3, agreed, X) and (4, not agreed, X) give
        // terms_nos [3]. makeStoveTermsOfServiceList builds the same shape but filters and tags
        // with the environment-derived serviceId property.
        val serviceId = Constants.get<String>(ServiceIdKey, "")
        val nation = Constants.get<String>("nation", "")
        val ip = Constants.get<String>("ip", "")
        val termsNos = JSONArray()
        termsOfServiceDataList.forEach {
            if (it.isAgreed && serviceId == it.serviceId) {
                termsNos.put(it.sequence)
            }
        }

        return JSONObject().apply {
            putIgnoreException(this, "service_type", "stove.game_id")
            putIgnoreException(this, ServiceIdKey, serviceId)
            putIgnoreException(this, "viewarea_id", Constants.get<String>("viewarea_id", "STC_REMO"))
            putIgnoreException(this, "platform", "MOBILE")
            putIgnoreException(this, "terms_nos", termsNos)
            putIgnoreException(this, "nation", nation)
            putIgnoreException(this, "ip", ip)
        }
    }

    internal fun makeStoveTermsOfServiceList(termsOfServiceDataList: List<TermsOfServiceData>): JSONObject {
        val nation = Constants.get<String>("nation", "")
        val ip = Constants.get<String>("ip", "")
        val termsNos = JSONArray()

        termsOfServiceDataList.forEach {
            if (it.isAgreed && serviceId == it.serviceId) {
                termsNos.put(it.sequence)
            }
        }

        return JSONObject().apply {
            putIgnoreException(this, "service_type", "stove.game_id")
            putIgnoreException(this, ServiceIdKey, serviceId)
            putIgnoreException(this, "viewarea_id", Constants.get<String>("viewarea_id", "STC_REMO"))
            putIgnoreException(this, "platform", "MOBILE")
            putIgnoreException(this, "terms_nos", termsNos)
            putIgnoreException(this, "nation", nation)
            putIgnoreException(this, "ip", ip)
        }
    }

    internal fun doRegisterMember(context: Context, type: Int, providerLoginMap: Map<String, String>,
                                  list: List<TermsOfServiceData>, birth: String,
                                  nation: String, emailVerifyToken: String, listener: (Result, AccessToken?) -> Unit) {
        // The registration body is sent to the auth-sign host through MegaGateway.gameMember, and
        // RegisterMemberResultHandler turns the reply into the listener's result and token.
        val authSignUrl = Constants.get<String>(AuthSignServerUrlKey, DefaultAuthSignUrl)
        val uiLang = Localization.getLanguageString(context)
        val headers = Gateway.makeHeaders(context, null, uiLang)

        val parameters = JSONObject().apply {
            putIgnoreException(this, "game_version", Utils.getAppVersion(context))
            putIgnoreException(this, "join_type", type)
            putIgnoreException(this, MarketGameIdKey, Constants.get<String>(MarketGameIdKey, ""))
            // user_id is renamed to member_id here, while sendSignedRequest keeps it as user_id.
            // An fb_account_list that is not a valid JSON array is dropped. The service_id written
            // after this loop replaces any same key from the map.
            providerLoginMap.forEach {
                when (it.key) {
                    UserIdKey -> putIgnoreException(this, "member_id", it.value)
                    PasswordKey -> putIgnoreException(this, it.key, it.value)
                    "Captcha-Token" -> putIgnoreException(this, it.key, it.value)
                    "fb_account_list" -> {
                        try {
                            putIgnoreException(this, it.key, JSONArray(it.value))
                        } catch (e: JSONException) {
                            // Nothing
                        }
                    }
                    else -> putIgnoreException(this, it.key, it.value)
                }
            }

            val serviceId = Constants.get<String>(ServiceIdKey, "")
            putIgnoreException(this, ServiceIdKey, serviceId)

            val termsOfService = JSONArray()
            // terms_agree always holds two objects, the makeStoveTermsOfServiceList one first and
            // the game one second.
            termsOfService.put(makeStoveTermsOfServiceList(list))
            termsOfService.put(makeGameTermsOfServiceList(list))

            putIgnoreException(this, "terms_agree", termsOfService)
            if (type != GuestProviderType && birth.isNotEmpty()) {
                putIgnoreException(this, "birth", birth)
            }
            if (emailVerifyToken.isNotEmpty()) {
                putIgnoreException(this, "email_verify_token", emailVerifyToken)
            }

            try {
                // gds_info starts from the gds config and always gets lang. For non-guests with a
                // nation, nation is set and is_default becomes false. If the config is not valid
                // JSON, or a put throws, gds_info is left out entirely.
                val gdsInfo = JSONObject(Constants.get<String>("gds", "{}"))
                putIgnoreException(gdsInfo, "lang", uiLang)
                if (type != GuestProviderType) {
                    if (nation.isNotEmpty()) {
                        gdsInfo.put("is_default", false)
                        gdsInfo.put("nation", nation)
                    }
                }
                putIgnoreException(this, GdsInfoKey, gdsInfo)
            } catch (e: JSONException) {
                // Nothing
            }

            val deviceInfo = CommonLog.makeDeviceInfo()
            deviceInfo.remove("carrier")
            deviceInfo.remove("runningPlatformType")

            putIgnoreException(this, DeviceInfoKey, deviceInfo)
        }

        MegaGateway.gameMember(authSignUrl, headers, parameters, RegisterMemberResultHandler(listener))
    }

    internal fun doRegisterGUID(context: Context, provider: Provider, providerLoginMap: Map<String, String>,
                               list: List<TermsOfServiceData>, listener: (Result, AccessToken?) -> Unit) {
        val authSignUrl = Constants.get<String>(AuthSignServerUrlKey, DefaultAuthSignUrl)
        val marketGameId = Constants.get<String>(MarketGameIdKey, "")
        val serviceId = Constants.get<String>(ServiceIdKey, "")
        val languageString = Localization.getLanguageString(context)
        // No request is sent here; the signed payload goes to RegisterGUIDRequestHandler together
        // with the context, URL and language it needs to continue.
        sendSignedRequest(marketGameId, serviceId, provider.providerCode, providerLoginMap,
            RegisterGUIDRequestHandler(provider, list, context, authSignUrl, languageString, listener))
    }

    internal fun checkMaintenance(context: Context, listener: (Boolean, String) -> Unit) {
        val maintenanceConfig = Constants.get<String>("maintenance_config", "")
        // With no maintenance config the listener gets false and the empty config right away,
        // without a network call. Otherwise the whitelist result passes through
        // WhiteListUserCallback and then InvertedBooleanCallback.
        if (maintenanceConfig.isEmpty()) {
            listener(false, maintenanceConfig)
            return
        }
        val maintenanceCheckHandler = InvertedBooleanCallback(listener, maintenanceConfig)
        val serverUrl = Constants.get<String>(ServerUrlKey, DefaultServerUrl)
        val headers = mapOf("Accept-Language" to Localization.getLanguageString(context))
        val deviceId = Utils.getDeviceId(context)
        val serviceId = Constants.get<String>(ServiceIdKey, "")
        MegaGateway.fetchWhiteListUser(serverUrl, serviceId, deviceId, headers, WhiteListUserCallback(maintenanceCheckHandler))
    }

    // 누락된 서비스 지역과 뷰 영역 값을 기본값으로 채움
    internal fun fallbackConstantsPatch() {
        // Writes straight into Constants.constants so later reads see the defaults. The region is
        // filled first because the view-area default depends on it; for example, both missing
        // gives global and STC_REMO, while region vn gives STC_REMO_VN.
        val serviceRegion = Constants.constants.optString("service_region", "")
        if (serviceRegion.isEmpty()) {
            Constants.constants.put("service_region", "global")
        }
        val viewareaId = Constants.constants.optString("viewarea_id", "")
        if (viewareaId.isEmpty()) {
            val defaultViewareaId = if (Constants.constants.optString("service_region", "global") == "vn") "STC_REMO_VN" else "STC_REMO"
            Constants.constants.put("viewarea_id", defaultViewareaId)
        }
    }

    internal fun getAppUpdate(): JSONObject? {
        // Returns null when update_config is empty or is not valid JSON.
        val updateConfig = Constants.get<String>("update_config", "")
        if (updateConfig.isNotEmpty()) {
            return try {
                JSONObject(updateConfig)
            } catch (e: JSONException) {
                null
            }
        }
        return null
    }

    // 1: 강제 업데이트, 2: 그 외 업데이트, 3: 업데이트 정보 없음
    internal fun getAppVersionStatus(appUpdate: JSONObject?): Int {
        if (appUpdate != null) {
            return try {
                // A missing update_type key throws and gives 3, and any value other than
                // ENFORCE_UPDATE gives 2; for example {"update_type":"OPTIONAL"} gives 2 and {}
                // gives 3.
                if (appUpdate.getString("update_type") == "ENFORCE_UPDATE") 1 else 2
            } catch (e: JSONException) {
                3
            }
        }
        return 3
    }

    internal fun getAuthConfigurationErrorResult(message: String): Result {
        return Result(Domain, AuthConfigurationError, message)
    }

    internal fun getZone(context: Context): String? {
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Returns null when the app has no meta-data or no com.fenvozo.environment entry.
        return applicationInfo.metaData?.getString("com.fenvozo.environment")
    }

    internal fun initializeCallback(activity: Activity, result: Result) {
        // InitializeObserver is notified only on success, and failures are not passed on here.
        if (result.isSuccessful) {
            InitializeObserver.callback(activity)
        }
    }

    internal fun setNetworkObserver() {
        NetworkObserver.observe(NetworkStateHandler)
    }

    internal fun setLifecycleCallback(activity: Activity) {
        val context = activity.applicationContext
        // The callback is registered on the Application, so it sees every activity; each call to
        // this method adds one more callback, and each transition then runs once per registration.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Nothing
            }

            override fun onActivityPaused(activity: Activity) {
                // Nothing
            }

            override fun onActivityResumed(activity: Activity) {
                // Nothing
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Nothing
            }

            override fun onActivityStarted(activity: Activity) {
                // Acts only when coming back from the background. Play time resumes, a new
                // heartbeat loop starts, activate and an immediate heartbeat are logged and
                // flushed, and if no refresh loop exists a usable token is refreshed, with
                // RefreshTimerStarter restarting the timer.
                if (inBackground) {
                    inBackground = false
                    runGamePlayTimer(context, getAccessToken())
                    runHeartbeatTimer(context)
                    addLogEvent(context, "activate")
                    addLogEvent(context, "heartbeat", triggerUpload = true)
                    Logger.trace(LogLevel.INFO, "Auth.activate")
                    Logger.flush()
                    if (tokenRefreshJob == null) {
                        val accessToken = getAccessToken()
                        if (accessToken != null && accessToken.hasToken()) {
                            accessToken.refresh(context, RefreshTimerStarter(context))
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The isForeground check keeps switching between the app's own activities from
                // counting as going to the background.
                if (Utils.isForeground(context).not()) {
                    inBackground = true
                    cancelGamePlayTimer()
                    cancelHeartbeatTimer()
                    addLogEvent(context, "deactivate", triggerUpload = true)
                    Logger.trace(LogLevel.INFO, "Auth.deactivate")
                    Logger.flush()
                }
            }
        })
    }

    @get:Keep
    val unauthorizedErrorResult: Result by lazy {
        Result(Domain, UnauthorizedError, "Unauthorized")
    }

    fun login(context: Context, provider: Provider, providerLoginMap: Map<String, String>, isLink: Boolean = false, listener: (Result, AccessToken?) -> Unit) {
        // RegistFlagLoginAction receives the signed payload along with isLink, the context and the
        // auth-sign URL.
        val authSignUrl = Constants.get<String>(AuthSignServerUrlKey, DefaultAuthSignUrl)
        sendSignedRequest(Constants.get<String>(MarketGameIdKey, ""),
            Constants.get<String>(ServiceIdKey, ""),
            provider.providerCode, providerLoginMap, RegistFlagLoginAction(isLink, context, authSignUrl, listener))
    }

    private fun sendSignedRequest(clientId: String, serviceId: String, providerCode: String,
                                  providerData: Map<String, String>, callback: (JSONObject) -> Unit) {
        // Runs synchronously and calls the callback on the caller's thread with the finished
        // payload. A gds config that is not valid JSON is left out. For example, providerData
        // {user_id:a, password:b, Captcha-Token:t, foo:x} gives a top-level Captcha-Token t and
        // provider_data {user_id:a, password:b, foo:x}.
        val request = JSONObject().apply {
            putIgnoreException(this, ClientIdKey, clientId)
            putIgnoreException(this, ServiceIdKey, serviceId)
            putIgnoreException(this, ProviderCodeKey, providerCode)
            val deviceInfo = CommonLog.makeDeviceInfo()
            deviceInfo.remove("carrier")
            deviceInfo.remove("runningPlatformType")
            putIgnoreException(this, DeviceInfoKey, deviceInfo)

            try {
                putIgnoreException(this, GdsInfoKey, JSONObject(Constants.get<String>("gds", "{}")))
            } catch (e: JSONException) {
            }

            // Captcha-Token 과 fb_account_list 는 provider_data 가 아닌 최상위에 넣음
            val data = JSONObject()
            providerData.forEach {
                when (it.key) {
                    UserIdKey -> putIgnoreException(data, UserIdKey, it.value)
                    PasswordKey -> putIgnoreException(data, it.key, it.value)
                    "Captcha-Token" -> putIgnoreException(this, it.key, it.value)
                    "fb_account_list" -> {
                        try {
                            putIgnoreException(this, it.key, JSONArray(it.value))
                        } catch (e: JSONException) {
                        }
                    }

                    else -> putIgnoreException(data, it.key, it.value)
                }
            }
            putIgnoreException(this, ProviderDataKey, data)
        }

        callback.invoke(request)
    }
}
