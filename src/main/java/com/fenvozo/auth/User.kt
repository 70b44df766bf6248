/*
 * Models a signed-in account: the user id, linked provider accounts, a member number, an optional
 * game profile and verification flags, read from and written back to JSON. Instances come from the
 * JSON constructor, `from`, or local storage under the key "user", and carry the session `token`
 * that every server call puts into its headers. Link and unlink calls start a provider login or a
 * gateway request and report through handler objects that end in the caller's `(Result) -> Unit`
 * listener. Setting the game profile also updates its stored copy and the user info attached to
 * logs, then calls `gameProfileChangedListener`. When `Constants.enableGUID` is false,
 * `setGameProfile` and both `link` overloads pass the call on to the user of
 * `com.fenvozo.member.auth.Auth.accessToken`.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class User  {

    /**
     * Stays unassigned after the no-argument constructor, so reading `userId` before one of the
     * other constructors has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _userId: String
    /**
     * Same rule as `_userId`: `providerUsers`, `isGuest`, `equals`, `hashCode` and `toJSONObject`
     * all read this field and throw while it is unassigned.
     */
    private lateinit var _providerUsers: List<ProviderUser>

    @get:Keep
    val userId: String
        get() = _userId

    @get:Keep
    val providerUsers: List<ProviderUser>
        get() = _providerUsers

    @get:Keep
    var memberNumber: Long = 0L
        private set
    @get:Keep
    var gameProfile: GameProfile? = null
        private set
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
     * Defaults to true, the same fallback the JSON constructor uses when "verifiedDevice" is
     * absent.
     */
    @get:Keep
    var verifiedDevice: Boolean = true
        private set
    @get:Keep
    var deviceRegistrationPolicy: Boolean = false
        private set

    /**
     * Only the JSON constructor assigns this, and `saveAtStorage` reads it, so a User built any
     * other way must not be saved.
     */
    private lateinit var _jsonObject: JSONObject

    /**
     * Sent through `Gateway.makeHeaders` on every unlink and link request this class makes.
     */
    internal var token: String = ""
    internal var refreshToken: String = ""

    /**
     * Called once at the very end of `setGameProfile`, after storage and log user info have been
     * updated.
     */
    internal var gameProfileChangedListener: (() -> Unit)? = null
    internal var accessTokenChangedListener: ((JSONObject) -> Unit)? = null

    internal val tag = "User"

    constructor()

    @Keep
    constructor(userId: String, providerUsers: List<ProviderUser>) {
        this._userId = userId
        this._providerUsers = providerUsers
    }

    @Keep
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {

        this._jsonObject = jsonObject

        this._userId = jsonObject.getString("userId")

        this.memberNumber = jsonObject.getLong("memberNumber")

        val list = arrayListOf<ProviderUser>()
        if (jsonObject.has("providerUsers")) {
            val ja = jsonObject.getJSONArray("providerUsers")
            val length = ja.length()
            for (i in 0 until length) {
                val subJsonObject = ja.getJSONObject(i)
                ProviderUser.from(subJsonObject.toString())?.let {
                    list.add(it)
                }
            }
        }
        this._providerUsers = list

        if (jsonObject.has("gameProfile")) {
            // The value is turned back into a string and parsed by `GameProfile.from`, which may
            // leave `gameProfile` null.
            val gp = jsonObject.get("gameProfile").toString()
            this.gameProfile = GameProfile.from(gp)
        }

        this.nationality = jsonObject.getString("nationality")
        this.verifiedIdentity = jsonObject.getBoolean("verifiedIdentity")
        this.verifiedAge = jsonObject.optBoolean("verifiedAge", false)
        this.verifiedDevice = jsonObject.optBoolean("verifiedDevice", true)
        this.deviceRegistrationPolicy = jsonObject.optBoolean("deviceRegistrationPolicy", false)
    }

    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (memberNumber != other.memberNumber) return false
        if (userId != other.userId) return false
        if (providerUsers != other.providerUsers) return false
        if (gameProfile != other.gameProfile) return false
        if (verifiedIdentity != other.verifiedIdentity) return false
        if (verifiedAge != other.verifiedAge) return false
        if (verifiedDevice != other.verifiedDevice) return false
        if (deviceRegistrationPolicy != other.deviceRegistrationPolicy) return false
        if (nationality != other.nationality) return false

        return true
    }

    @Keep
    override fun hashCode(): Int {
        // Combines the same nine fields as `equals`, in the same order, so equal users hash alike.
        var result = memberNumber.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + providerUsers.hashCode()
        result = 31 * result + (gameProfile?.hashCode() ?: 0)
        result = 31 * result + verifiedIdentity.hashCode()
        result = 31 * result + verifiedAge.hashCode()
        result = 31 * result + verifiedDevice.hashCode()
        result = 31 * result + deviceRegistrationPolicy.hashCode()
        result = 31 * result + nationality.hashCode()
        return result
    }

    @Keep
    override fun toString(): String {
        return "User(" +
                "memberNumber=$memberNumber, " +
                "userId='$userId', " +
                "providerUsers=$providerUsers, " +
                "gameProfile=$gameProfile, " +
                "nationality='$nationality', " +
                "verifiedIdentity=$verifiedIdentity, " +
                "verifiedAge=$verifiedAge, " +
                "verifiedDevice=$verifiedDevice, " +
                "deviceRegistrationPolicy=$deviceRegistrationPolicy" +
                ")"
    }

    @get:Keep
    val isGuest: Boolean
        get() = _providerUsers.isEmpty()

    /**
     * Setting this only replaces the field; it skips the listener, storage and log updates that
     * `setGameProfile` performs.
     */
    internal var savedGameProfile: GameProfile?
        get() = gameProfile
        set(gameProfile) {
            this.gameProfile = gameProfile
        }

    internal fun saveAtStorage(context: Context) {
        // Writes the JSON the user was parsed from, not `toJSONObject()`, so values changed after
        // parsing, such as `gameProfile`, are not part of what is saved.
        AuthHelper.saveAtStorage(context, "user", _jsonObject.toString())
    }

    @Keep
    fun setGameProfile(context: Context, gameProfile: GameProfile?) {
        if (Constants.enableGUID) {
            Logger.trace(
                name = "User.setGameProfile",
                data = mapOf(
                    "context" to context,
                    "game_profile" to gameProfile?.toJSONObject()
                )
            )

            // Detaches the old profile's listener so that later edits to it no longer trigger
            // saves tied to this user.
            this.gameProfile?.propertiesChangedListener = null
            this@User.gameProfile = gameProfile

            val logArgs = JSONObject().apply {
                gameProfile?.let {
                    putIgnoreException("gameProfile", it.toJSONObject())
                }
            }
            Log.add(context, LogEvent("User.gameProfile", parameters = logArgs, isCustomAction = false))

            // A null profile deletes the stored one; otherwise the new profile gets a
            // `GameProfileSaver` and is written to storage immediately.
            if (gameProfile == null) {
                GameProfile.deleteFromStorage(context)
            } else {
                gameProfile.propertiesChangedListener = GameProfileSaver(gameProfile, this)
                gameProfile.saveAtStorage(context)
            }

            Logger.trace(
                name = "User.setLogUserInfo",
                data = mapOf(
                    "context" to context,
                    "game_profile" to gameProfile?.toJSONObject()
                )
            )

            // Keeps the log user info in step with the profile: each of "character_no" and
            // "world_id" is set when the profile has that value and removed otherwise, including
            // when the profile is null.
            val userInfo = Log.getUserInfo(context)
            if (gameProfile == null) {
                userInfo.remove("character_no")
                userInfo.remove("world_id")
            } else {
                if (gameProfile.characterNumber == null) {
                    userInfo.remove("character_no")
                } else {
                    userInfo.putIgnoreException(
                        "character_no",
                        gameProfile.characterNumber
                    )
                }
                if (gameProfile.world == null) {
                    userInfo.remove("world_id")
                } else {
                    userInfo.putIgnoreException("world_id", gameProfile.world)
                }
            }
            Log.setUserInfo(context, userInfo)

            // `Logger` gets a new object rather than an edit of the existing one, and the
            // character number is stored as a string of its long value, so a characterNumber of 12
            // becomes "12".
            Logger.setUserInfo(JSONObject().apply {
                gameProfile?.let {
                    it.characterNumber?.let { characterNumber ->
                        putIgnoreException("character_no", characterNumber.toLong().toString())
                    }
                }
                gameProfile?.let {
                    it.world?.let { worldID ->
                        putIgnoreException("world_id", worldID)
                    }
                }
            })

            gameProfileChangedListener?.invoke()
        } else {
            // The profile is copied across by serializing it and parsing it as the member-auth
            // type; nothing happens when there is no access token or user.
            com.fenvozo.member.auth.Auth.accessToken?.user?.setGameProfile(
                context,
                com.fenvozo.member.auth.GameProfile.from(gameProfile?.toJSONObject().toString())
            )
        }
    }

    @Keep
    fun link(activity: Activity, provider: Provider, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                LogLevel.INFO,
                "User.link",
                logTagList(LogTag.CALL),
                mapOf("activity" to activity, "provider_code" to provider.providerCode)
            )
            // Guest status is read before the provider login starts and handed to the result
            // handler.
            val guest = isGuest
            val linkHandler = LinkResultHandler(this, guest, activity, provider, listener)
            // The provider runs its own login, and `ProviderLoginHandler2` passes the outcome to
            // `LinkResultHandler`, which calls `listener`.
            provider.login(activity, ProviderLoginHandler2(provider, this, activity, linkHandler))
        } else {
            com.fenvozo.member.auth.Auth.accessToken?.user?.link(activity, provider, ResultForwarder2(listener))
        }
    }

    @Keep
    fun link(activity: Activity, provider: Provider, list: List<TermsOfServiceData>, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.trace(
                LogLevel.INFO,
                "User.link",
                logTagList(LogTag.CALL),
                mapOf(
                    "activity" to activity,
                    "provider_code" to provider.providerCode,
                    "terms_of_service_list" to list.map { it.sequence }
                )
            )
            val guest = isGuest
            // The channel-link variant uses `LinkChannelResultHandler` and also carries the
            // accepted terms of service.
            val linkHandler = LinkChannelResultHandler(this, guest, activity, provider, listener)
            // birth, nation and email token are taken out of the provider map and passed separately
            val map = provider.map.toMutableMap()
            val birth = map.remove("birth") ?: ""
            val nation = map.remove("nation") ?: ""
            val emailVerifyToken = map.remove("email_verify_token") ?: ""
            provider.map = map.toMap()
            provider.login(
                activity,
                ProviderLoginHandler(provider, this, activity, linkHandler, list, birth, nation, emailVerifyToken)
            )
        } else {
            // Each terms entry is converted through JSON into the member-auth type, and entries
            // whose conversion returns null are dropped.
            val memberTermsList = list.mapNotNull { it: TermsOfServiceData ->
                com.fenvozo.member.auth.termsofservice.TermsOfServiceData.from(it.toJSONObject())
            }
            com.fenvozo.member.auth.Auth.accessToken?.user?.link(
                activity,
                provider,
                memberTermsList,
                ResultPassThrough(listener)
            )
        }
    }

    @Keep
    fun unlink(context: Context, provider: Provider, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "User.unlink",
            logTagList(LogTag.CALL),
            mapOf("context" to context, "provider_code" to provider.providerCode)
        )
        val unlinkCallback = UnlinkResultCallback(this, context, provider, listener)
        val unlinkForwarder = UnlinkResultForwarder(unlinkCallback)
        // The server address is read from `Constants`, with a built-in default when
        // "auth_sign_url" is not configured.
        val authSignUrl = Constants.get(
            "auth_sign_url",
            "https://s-api.onstove.com"
        )
        val headers = Gateway.makeHeaders(context, this.token)
        val locale = Localization.getLanguageString(context)
        // Stays "" when no linked account has the provider's code; if several do, the last one in
        // `providerUsers` is used.
        var provider_user_id = ""
        for (i in this.providerUsers) {
            if (i.code == provider.providerCode) {
                provider_user_id = i.userId
            }
        }
        val args = mapOf(
            "provider_user_id" to provider_user_id,
            "provider_cd" to provider.providerCode
        )
        // Passing false puts the provider fields under "provider_user" rather than
        // "provider_data".
        val obj = buildRequestObject(false, provider.providerCode, args)
        MegaGateway.unlinkGameChannel(
            context,
            authSignUrl,
            headers,
            obj,
            locale,
            UnlinkResponseHandler(this, context, unlinkForwarder)
        )
    }

    /**
     * Produces the same keys the JSON constructor reads, so `from(toJSONObject().toString())`
     * rebuilds an equal user; "gameProfile" is left out when it is null.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val obj = JSONObject()
        obj.putIgnoreException("memberNumber", this.memberNumber)
        obj.putIgnoreException("userId", this.userId)
        val array = JSONArray()
        this.providerUsers.forEach {
            array.put(it.toJSONObject())
        }
        obj.putIgnoreException("providerUsers", array)
        this.gameProfile?.let {
            obj.putIgnoreException("gameProfile", it.toJSONObject())
        }
        obj.putIgnoreException("nationality", this.nationality)
        obj.putIgnoreException("verifiedIdentity", this.verifiedIdentity)
        obj.putIgnoreException("verifiedAge", this.verifiedAge)
        obj.putIgnoreException("verifiedDevice", this.verifiedDevice)
        obj.putIgnoreException("deviceRegistrationPolicy", this.deviceRegistrationPolicy)

        return obj
    }

    internal fun getTermsOfServiceDataListForRegister(
        context: Context,
        listener: (Result, List<TermsOfServiceData>) -> Unit
    ) {
        // Fetches the terms needed for registration and forwards the result and list to
        // `listener`.
        TermsOfService.fetchForRegister(context, TermsOfServiceListForwarder(listener))
    }

    /**
     * Builds the same link request as `linkGameMember` and sends it to the same server, but
     * through a different gateway call and callback.
     */
    internal fun linkGameChannel(
        context: Context,
        provider: Provider,
        args: Map<String, Any?>,
        listener: (Result) -> Unit
    ) {
        val linkServer = Constants.get("auth_sign_url", "https://s-api.onstove.com")
        val headers = Gateway.makeHeaders(context, this.token)
        val obj = buildRequestObject(true, provider.providerCode, args)
        val locale = Localization.getLanguageString(context)
        MegaGateway.linkGameChannel(
            context,
            linkServer,
            headers,
            obj,
            locale,
            LinkGameChannelCallback(context, this, listener)
        )
    }

    internal fun linkGameMember(
        context: Context,
        provider: Provider,
        args: Map<String, Any?>,
        listener: (Result) -> Unit
    ) {
        val linkServer = Constants.get("auth_sign_url", "https://s-api.onstove.com")
        val headers = Gateway.makeHeaders(context, this.token)
        val obj = buildRequestObject(true, provider.providerCode, args)
        val locale = Localization.getLanguageString(context)
        MegaGateway.linkGameMember(
            context,
            linkServer,
            headers,
            obj,
            locale,
            LinkGameMemberCallback(context, this, listener)
        )
    }

    /**
     * The same `method` value is written under both "provider" and "join_method"; "list" and
     * "userinfo_reason" are added only when they are not null.
     */
    internal fun addLogEvent(
        context: Context,
        name: String,
        result: Result,
        method: String,
        list: String? = null,
        loginEnvironment: String? = null,
        userinfoReason: String? = null
    ) {
        val args = JSONObject().apply {
            putIgnoreException("result", result.toJSONObject())
            putIgnoreException("provider", method)
            putIgnoreException("join_method", method)

            list?.let {
                putIgnoreException("list", list)
            }
            putIgnoreException("login_environment", loginEnvironment)
            userinfoReason?.let {
                putIgnoreException("userinfo_reason", userinfoReason)
            }
        }

        Log.add(context, LogEvent(name, parameters = args, isCustomAction = false))
    }

    /**
     * Builds the body shared by link and unlink: client and service ids from `Constants`, the
     * provider code, the provider fields, "gds_info" and "device_info". For example, args
     * {"user_id": "a", "fb_account_list": "[1]"} put "user_id" inside the provider object and a
     * top-level "fb_account_list" array [1].
     */
    private fun buildRequestObject(
        isLink: Boolean,
        providerCode: String,
        args: Map<String, Any?>
    ): JSONObject {

        val clientId = Constants.get(
            "market_game_id",
            ""
        )
        val serviceID = Constants.get(
            "service_id",
            ""
        )

        val obj = JSONObject()
        obj.putIgnoreException("client_id", clientId)
        obj.putIgnoreException("service_id", serviceID)
        obj.putIgnoreException("provider_cd", providerCode)

        val providerObj = JSONObject()
        // Every key except "fb_account_list" ends up in the provider object, whichever branch it
        // takes.
        for ((key, value) in args.iterator()) {
            when (key) {
                "password" -> providerObj.putIgnoreException("password", value)
                "user_id" -> providerObj.putIgnoreException("user_id", value)
                "fb_account_list" -> {
                    try {
                        // The value must be a JSON array string; if it fails to parse,
                        // "fb_account_list" is left out of the request.
                        obj.putIgnoreException("fb_account_list", JSONArray(value as String))
                    } catch (e: JSONException) {
                    }
                }
                else -> providerObj.putIgnoreException(key, value)
            }
        }

        if (isLink) {
            obj.putIgnoreException("provider_data", providerObj)
        } else {
            obj.putIgnoreException("provider_user", providerObj)
        }

        // The default "{}" gives an empty "gds_info" object; a configured value that does not
        // parse as a JSON object leaves the key out.
        val gdsString = Constants.get(
            "gds",
            "{}"
        )

        try {
            obj.putIgnoreException("gds_info", JSONObject(gdsString))
        } catch (e: JSONException) {
        }

        // Device info is sent without "carrier" and "runningPlatformType".
        val deviceInfo = CommonLog.makeDeviceInfo().apply {
            remove("carrier")
            remove("runningPlatformType")
        }

        obj.putIgnoreException("device_info", deviceInfo)

        return obj
    }

    @Keep
    companion object {

        internal fun deleteFromStorage(context: Context) {
            AuthHelper.deleteFromStorage(context, "user")
        }

        @Keep
        fun from(jsonString: String): User? {
            return try {
                User(JSONObject(jsonString))
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Returns null both when nothing is stored under "user" and when the stored text cannot be
         * parsed into a User.
         */
        internal fun getUserFromStorage(context: Context): User? {
            val userString = AuthHelper.loadFromStorage(context, "user", null)

            userString?.run {
                try {
                    return User(JSONObject(this))
                } catch (e: JSONException) {
                    return null
                }
            }

            return null
        }
    }
}
