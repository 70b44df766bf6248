/*
 * Models a signed-in member: identity, linked provider accounts, an optional game profile,
 * nationality, verification flags and session tokens. A User is built from JSON, either directly,
 * through from, or from the stored "user" entry, and saveAtStorage writes back that same parsed
 * JSON. The two link methods start provider.login with handler objects that hold this User and the
 * listener. doLink sends the gateway link request using the session tokens. setGameProfile swaps
 * the profile, persists or deletes it, and pushes character and world ids into both log user-info
 * stores before notifying gameProfileChangedListener.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class User {

    /**
     * Set only by the JSON constructor. The other constructors leave it at 0.
     */
    @get:Keep
    var memberNumber: Long = 0
        private set

    /**
     * The (userId, providerUsers) and JSON constructors set this, but the no-argument one does
     * not. On such an instance, reading userId throws UninitializedPropertyAccessException.
     */
    private lateinit var _userId: String

    @get:Keep
    val userId: String
        get() = _userId

    /**
     * Left unset by the no-argument constructor, so providerUsers, isGuest, toJSONObject and
     * equals throw on such an instance.
     */
    private lateinit var _providerUsers: List<ProviderUser>

    @get:Keep
    val providerUsers: List<ProviderUser>
        get() = _providerUsers

    /**
     * Read-only view of savedGameProfile, which setGameProfile replaces.
     */
    @get:Keep
    val gameProfile: GameProfile?
        get() = savedGameProfile

    /**
     * Invoked as the last step of setGameProfile, after storage and both log user-info stores are
     * updated.
     */
    internal var gameProfileChangedListener: (() -> Unit)? = null

    @get:Keep
    var nationality: String = ""
        private set

    @get:Keep
    var verifiedIdentity: Boolean = false
        private set

    @get:Keep
    var verifiedAge: Boolean = false
        private set

    /**
     * Defaults to true, matching the optBoolean fallback in the JSON constructor. verifiedAge
     * falls back to false.
     */
    @get:Keep
    var verifiedDevice = true
        private set

    internal var accessTokenChangedListener: ((JSONObject) -> Unit)? = null

    internal var savedGameProfile: GameProfile? = null

    /**
     * True when no provider accounts are linked. That includes JSON with no "providerUsers" array,
     * or one where every entry fails to parse.
     */
    @get:Keep
    val isGuest: Boolean get() = providerUsers.isEmpty()

    internal val tag = "MemberUser"

    /**
     * doLink sends token in the gateway headers and refreshToken in the request body. Both start
     * empty.
     */
    internal var token = ""

    internal var refreshToken = ""

    /**
     * Keeps the exact JSON given to the parsing constructor. saveAtStorage writes this object, so
     * later changes such as a new game profile are not part of it. It is unset for the other
     * constructors.
     */
    private lateinit var _jsonObject: JSONObject

    @Keep
    internal constructor(userId: String, providerUsers: List<ProviderUser>) {
        this._userId = userId
        this._providerUsers = providerUsers
    }

    constructor()

    /**
     * User 객체를 생성합니다.
     * User.from() 함수를 사용하시면 이 생성자를 직접 사용하실 필요가 없습니다.
     */
    @Keep
    @Throws(JSONException::class)
    internal constructor(jsonObject: JSONObject) {
        this._jsonObject = jsonObject

        // userId, memberNumber, nationality and verifiedIdentity are read with get calls, so a
        // missing key throws JSONException. from and getUserFromStorage turn that into null.
        _userId = jsonObject.getString("userId")
        memberNumber = jsonObject.getLong("memberNumber")
        _providerUsers = ArrayList<ProviderUser>().apply {
            if (jsonObject.has("providerUsers")) {
                val providerUsersArray = jsonObject.getJSONArray("providerUsers")
                for (i in 0 until providerUsersArray.length()) {
                    // Each element is re-serialized and parsed on its own, and entries for which
                    // ProviderUser.from returns null are dropped.
                    ProviderUser.from(providerUsersArray.getJSONObject(i).toString())?.let {
                        add(it)
                    }
                }
            }
        }
        if (jsonObject.has("gameProfile")) {
            // The profile goes straight into savedGameProfile without the
            // propertiesChangedListener that setGameProfile attaches.
            savedGameProfile = GameProfile.from(jsonObject.get("gameProfile").toString())
        }
        nationality = jsonObject.getString("nationality")
        verifiedIdentity = jsonObject.getBoolean("verifiedIdentity")
        // Optional flags: a missing verifiedAge becomes false and a missing verifiedDevice becomes
        // true.
        verifiedAge = jsonObject.optBoolean("verifiedAge", false)
        verifiedDevice = jsonObject.optBoolean("verifiedDevice", true)
    }

    @Keep
    fun link(activity: Activity, provider: Provider, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberUser.link",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "provider_code" to provider.providerCode
            )
        )
        // The listener goes only into LinkProviderCallback, which is wrapped in
        // ProviderLoginHandler along with the provider and this User.
        val linkProviderCallback = LinkProviderCallback(this, activity, provider, listener)
        provider.login(activity, ProviderLoginHandler(provider, this, activity, linkProviderCallback))
    }

    @Keep
    companion object {
        /**
         * Removes the same "user" key that saveAtStorage writes and getUserFromStorage reads.
         */
        internal fun deleteFromStorage(context: Context) {
            AuthHelper.deleteFromStorage(context, "user")
        }

        @Keep
        fun from(jsonString: String): User? {
            return try {
                val jsonObject = JSONObject(jsonString)
                User(jsonObject)
            } catch (e: JSONException) {
                null
            }
        }

        internal fun getUserFromStorage(context: Context): User? {
            // A missing entry (null default) and unparsable stored JSON both give null.
            return AuthHelper.loadFromStorage(context, "user", null)?.let {
                try {
                    val jsonObject = JSONObject(it)
                    User(jsonObject)
                } catch (e: JSONException) {
                    null
                }
            }
        }
    }

    /**
     * Records a "User.link" event. joinMethod is written under both "provider" and "join_method".
     * The optional arguments are added only when non-null, with requestId stored as
     * "userinfo_reason".
     */
    internal fun addLogEvent(context: Context, result: Result, joinMethod: String, list: String? = null, loginEnvironment: String? = null, requestId: String? = null) {
        // 회원연합 가입 수단 관련 로그 정의
        val event = LogEvent(
            "User.link",
            parameters = JSONObject().apply {
                putIgnoreException("result", result.toJSONObject())
                putIgnoreException("provider", joinMethod)
                putIgnoreException("join_method", joinMethod)
                list?.let {
                    putIgnoreException("list", it)
                }
                loginEnvironment?.let {
                    putIgnoreException("login_environment", it)
                }
                requestId?.let {
                    putIgnoreException("userinfo_reason", it)
                }
            }
        )
        Log.add(context, event)
    }

    /**
     * The gateway URL falls back to a default and the market game id to empty. member_id comes
     * from map["user_id"], or is empty when that key is absent. The response is handled by
     * LinkResponseHandler, which also holds this User and the listener.
     */
    internal fun doLink(context: Context, providerCode: String, accountType: Int, map: Map<String, String>, accessToken: String, listener: (Result) -> Unit) {
        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
        val marketGameId = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context)
        val headers = Gateway.makeHeaders(context, token, language)
        val body = JSONObject().apply {
            putIgnoreException("refresh_token", refreshToken)
            putIgnoreException("market_game_id", marketGameId)
            putIgnoreException("account_type", accountType)
            putIgnoreException("access_token", accessToken)
            putIgnoreException("member_id", map["user_id"] ?: "")
            putIgnoreException("link_type", "OLD")
        }
        Gateway.link(gatewayUrl, providerCode, headers, body, map, LinkResponseHandler(this, context, listener))
    }

    internal fun getTermsOfServiceDataListForRegister(context: Context, listener: (Result, List<TermsOfServiceData>) -> Unit) {
        // The fetch outcome reaches listener through TermsOfServiceFetchHandler.
        TermsOfService.fetchForRegister(context, TermsOfServiceFetchHandler(listener))
    }

    internal fun performMegaLoginWithLink(context: Context, provider: Provider, map: Map<String, String>, listener: (Result, String?) -> Unit) {
        // Runs Auth.doMegaLogin with the given map, and wraps listener in MegaLoginLinkHandler
        // together with this User, context, provider and map.
        Auth.doMegaLogin(context, provider, map, true, MegaLoginLinkHandler(this, context, provider, map, listener))
    }

    @Keep
    fun setGameProfile(context: Context, gameProfile: GameProfile?) {
        Logger.trace(name = "MemberUser.setGameProfile", data = mapOf("context" to context, "game_profile" to gameProfile?.toJSONObject()))
        // 이전에 설정된 `gameProfile`의 `propertiesChangedListener`는 해제한다.
        this.savedGameProfile?.propertiesChangedListener = null

        this.savedGameProfile = gameProfile

        // 이벤트 로깅
        Log.add(
            context,
            LogEvent(
                name = "User.gameProfile",
                parameters = JSONObject().apply {
                    gameProfile?.let {
                        putIgnoreException("gameProfile", it.toJSONObject())
                    }
                }
            )
        )

        // Passing null deletes the stored profile. Otherwise the new profile gets a save action
        // for later property changes and is persisted now.
        if (gameProfile == null) {
            GameProfile.deleteFromStorage(context)
        } else {
            gameProfile.propertiesChangedListener = GameProfileSaveAction(gameProfile, this)
            gameProfile.saveAtStorage(context)
        }

        // 로그에서 사용할 user_info 설정하기
        Logger.trace(name = "MemberUser.setLogUserInfo", data = mapOf("context" to context, "game_profile" to gameProfile?.toJSONObject()))
        // Each id is removed when absent and overwritten when present. For example, a profile with
        // a world but no character number keeps world_id and drops character_no.
        val userInfo = Log.getUserInfo(context)
        if (gameProfile == null) {
            userInfo.remove("character_no")
            userInfo.remove("world_id")
        } else {
            if (gameProfile.characterNumber == null) {
                userInfo.remove("character_no")
            } else {
                userInfo.putIgnoreException("character_no", gameProfile.characterNumber)
            }
            if (gameProfile.world == null) {
                userInfo.remove("world_id")
            } else {
                userInfo.putIgnoreException("world_id", gameProfile.world)
            }
        }
        Log.setUserInfo(context, userInfo)

        // Logger에서도 사용할 user_info 설정하기
        Logger.setUserInfo(
            JSONObject().apply {
                gameProfile?.characterNumber?.let {
                    putIgnoreException("character_no", it.toLong().toString())
                }
                gameProfile?.world?.let {
                    putIgnoreException("world_id", it)
                }
            }
        )
        gameProfileChangedListener?.invoke()
    }

    internal fun saveAtStorage(context: Context) {
        // Works only on instances built from JSON. Elsewhere _jsonObject is uninitialized and this
        // throws.
        AuthHelper.saveAtStorage(context, "user", _jsonObject.toString())
    }

    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("memberNumber", memberNumber)
            putIgnoreException("userId", userId)
            putIgnoreException(
                "providerUsers",
                JSONArray().apply {
                    providerUsers.forEach { user ->
                        put(user.toJSONObject())
                    }
                }
            )
            gameProfile?.let {
                putIgnoreException("gameProfile", it.toJSONObject())
            }
            putIgnoreException("nationality", nationality)
            putIgnoreException("verifiedIdentity", verifiedIdentity)
            putIgnoreException("verifiedAge", verifiedAge)
            putIgnoreException("verifiedDevice", verifiedDevice)
        }
    }

    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as User

        if (memberNumber != other.memberNumber) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (providerUsers != other.providerUsers) {
            return false
        }
        if (gameProfile != other.gameProfile) {
            return false
        }
        if (verifiedIdentity != other.verifiedIdentity) {
            return false
        }
        if (verifiedAge != other.verifiedAge) {
            return false
        }
        if (verifiedDevice != other.verifiedDevice) {
            return false
        }
        if (nationality != other.nationality) {
            return false
        }

        return true
    }

    @Keep
    override fun hashCode(): Int {
        // Combines the same fields as equals with the 31 multiplier, so equal users hash alike. A
        // null profile contributes 0.
        var result = memberNumber.hashCode()
        result = (31 * result + userId.hashCode())
        result = (31 * result + providerUsers.hashCode())
        result = (31 * result + (gameProfile?.hashCode() ?: 0))
        result = (31 * result + verifiedIdentity.hashCode())
        result = (31 * result + verifiedAge.hashCode())
        result = (31 * result + verifiedDevice.hashCode())
        result = (31 * result + nationality.hashCode())
        return result
    }

    @Keep
    override fun toString(): String {
        // Leaves out token and refreshToken.
        return "User(memberNumber=$memberNumber, userId='$userId', providerUsers=$providerUsers, gameProfile=$gameProfile, nationality='$nationality', verifiedIdentity=$verifiedIdentity, verifiedAge=$verifiedAge, verifiedDevice=$verifiedDevice)"
    }

    @Keep
    fun link(activity: Activity, provider: Provider, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberUser.link",
            logTagList(LogTag.CALL),
            mapOf(
                "activity" to activity,
                "provider_code" to provider.providerCode,
                "terms_of_service_list" to list.map { it.sequence }
            )
        )
        val termsAgreementCallback = TermsLinkCallback(this, activity, provider, listener)
        val providerMap = provider.map.toMutableMap()
        val registeredBirth = providerMap.remove("birth") ?: ""
        val registeredNationality = providerMap.remove("nation") ?: ""
        val emailVerifyToken = providerMap.remove("email_verify_token") ?: ""
        provider.map = providerMap.toMap()
        provider.login(activity, ProviderLoginHandler2(provider, this, activity, termsAgreementCallback, list, registeredBirth, registeredNationality, emailVerifyToken))
    }
}
