/*
 * Represents a signed-in member's access token. It is built from a server JSON response, kept in
 * memory together with its User, saved to and restored from auth storage, and renewed through the
 * network gateway. parse fills every field: it strips the nested "user" object, builds a User from
 * it and attaches listeners, built with this token, to the User and its game profile. The token
 * JSON (without the user) and the user are saved under separate storage keys, and
 * getAccessTokenFromStorage puts them back together. The companion object also keeps a short login
 * history and the most recent login provider in the same storage.
 */
package com.fenvozo.member.auth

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
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class AccessToken {

    internal constructor() : super()

    @Keep
    internal constructor(jsonObject: JSONObject) {
        parse(jsonObject)
    }

    /**
     * Empty until parse runs; hasToken and tokenHeader both read it.
     */
    @get:Keep
    var token = ""
        private set

    @get:Keep
    var user = User()
        private set

    /**
     * Set only for Google Play Games logins.
     */
    internal var recallToken = ""
    internal var refreshToken = ""
    /**
     * Holds the object last passed to parse, after its "user" key has been removed.
     */
    private lateinit var _jsonObject: JSONObject
    internal var accessTokenChangedListener: (() -> Unit)? = null

    internal var expiresIn: Long = 0

    internal val tag = "MemberAccessToken"

    /**
     * Fields are assigned in order, and getString/getLong throw JSONException when token,
     * refresh_token or expires_in is missing, so a failure part way through leaves the earlier
     * fields already replaced; recall_token is optional and becomes an empty string when absent.
     */
    fun parse(jsonObject: JSONObject) {
        this._jsonObject = jsonObject
        token = jsonObject.getString("token")
        recallToken = jsonObject.optString("recall_token")
        refreshToken = jsonObject.getString("refresh_token")
        expiresIn = jsonObject.getLong("expires_in")
        // The User is replaced only when the response carries a user; otherwise the current user
        // and its listeners stay as they were.
        if (jsonObject.has("user")) {
            val userJsonObject = jsonObject.getJSONObject("user")
            // Removing the key changes the caller's object, so _jsonObject and the stored token
            // data hold no user; the user is saved separately by user.saveAtStorage.
            jsonObject.remove("user")
            user = User(userJsonObject)
            user.token = token
            user.refreshToken = refreshToken

            // Each listener is constructed with this token, and the game profile listener is
            // attached only when a game profile exists.
            user.accessTokenChangedListener = AccessTokenJsonListener(this)
            user.gameProfileChangedListener = GameProfileChangedNotifier(this)
            if (user.gameProfile != null) {
                user.gameProfile!!.propertiesChangedListener = GameProfilePropertiesListener(user.gameProfile!!, this)
            }
        }
    }

    // Re-parses the token while keeping the previously saved game profile.
    internal fun parseFromJSONObjectAndSetGameProfile(jsonObject: JSONObject?) {
        // parse builds a new User when the JSON has a user, which would drop the saved game
        // profile, so it is read first and put back afterwards; a null argument throws at the !!.
        val savedGameProfile = user.savedGameProfile
        parse(jsonObject!!)
        user.savedGameProfile = savedGameProfile
    }

    /**
     * Logs a "login" event for a token refresh: provider is empty, login_type is fixed to
     * "refresh", and extra parameters come from Auth.getAdditionalParameters for the result.
     */
    internal fun addLogEvent(context: Context, result: Result) {
        val parameters = JSONObject()
        parameters.putIgnoreException("result", result.toJSONObject())
        parameters.putIgnoreException("provider", "")
        parameters.putIgnoreException("login_type", "refresh")
        val additionalParameters = Auth.getAdditionalParameters(result)
        Log.add(
            context,
            LogEvent(
                "login",
                parameters = parameters,
                additionalParameters = additionalParameters,
                isCustomAction = false
            ),
            LoginLogListener(context)
        )
    }

    /**
     * Compares token, user, recallToken, refreshToken and expiresIn but ignores the stored JSON
     * and the listener; hashCode uses the same five fields, so equal tokens hash equally.
     */
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccessToken

        if (token != other.token) return false
        if (user != other.user) return false
        if (recallToken != other.recallToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    internal val isGooglePlayGamesLogin: Boolean get() {
        return (recallToken.isNotEmpty())
    }

    /**
     * With token "abc" this yields the pair ("Authorization", "bearer abc").
     */
    @get:Keep
    val tokenHeader: Pair<String, String>
        get() {
            return Pair("Authorization", "bearer $token")
        }

    internal fun hasToken(): Boolean {
        return (token.isNotEmpty())
    }

    @Keep
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + recallToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }

    /**
     * Picks one of three renewal paths from the user: member number 0 goes straight to
     * doAuthRefresh, a guest signs in again with provider_cd "SG" and its member number as
     * user_id, and any other member uses doAuthRefresh. Every path wraps the caller's listener in
     * TokenRefreshCallback; the first and last paths differ only in the forwarder class.
     */
    @Keep
    fun refresh(context: Context, listener: (Result) -> Unit) {
        Logger.trace(LogLevel.INFO, "MemberAccessToken.refresh", logTagList(LogTag.CALL), mapOf("context" to context))
        val refreshCallback = TokenRefreshCallback(this, context, listener)
        Logger.trace(name = "MemberAccessToken.refreshInternal", data = mapOf("context" to context))
        if (user.memberNumber == 0L) {
            doAuthRefresh(context, TokenRefreshForwarder(refreshCallback))
        } else {
            if (user.isGuest) {
                val callback =
                    TokenRefreshRelay(refreshCallback)
                Logger.trace(name = "MemberAccessToken.doAuthSign", tags = logTagList(LogTag.CALL), data = mapOf("context" to context))
                // The guest sign-in sends the same base parameters as a refresh plus provider
                // data, along with gateway headers that the refresh request does not send.
                val url = Constants.get("auth_sign_url", "https://s-api.platform.example")!!
                val language = Localization.getLanguageString(context)
                val headers = Gateway.makeHeaders(context)

                val jsonObject = createBaseParams()
                jsonObject.putIgnoreException("provider_cd", "SG")

                val providerDataJsonObject = JSONObject()
                providerDataJsonObject.putIgnoreException("user_id", this.user.memberNumber.toString())

                jsonObject.putIgnoreException("provider_data", providerDataJsonObject)
                MegaGateway.authSignIn(
                    context,
                    url,
                    jsonObject,
                    language,
                    headers,
                    AuthSignCallback(this, context, callback)
                )
            } else {
                doAuthRefresh(context, TokenRefreshResultForwarder(refreshCallback))
            }
        }
    }

    /**
     * Writes the JSON last given to parse (without its user) under "accessToken" and then lets the
     * user save itself; parse must have run first, because _jsonObject is lateinit.
     */
    internal fun saveAtStorage(context: Context) {
        val data = _jsonObject.toString()
        AuthHelper.saveAtStorage(context, "accessToken", data)
        user.saveAtStorage(context)
    }

    /**
     * Builds a fresh object that, unlike the stored token data, includes the user's JSON under
     * "user".
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("token", token)
        jsonObject.putIgnoreException("recall_token", recallToken)
        jsonObject.putIgnoreException("refresh_token", refreshToken)
        jsonObject.putIgnoreException("expires_in", expiresIn)
        jsonObject.putIgnoreException("user", user.toJSONObject())
        return jsonObject
    }

    override fun toString(): String {
        return "AccessToken(token='$token', refreshToken='$refreshToken', recallToken='$recallToken', expiresIn=$expiresIn, user=$user)"
    }

    /**
     * regist_flag "1" is added only when the token string is non-empty; a token restored from
     * storage has its token blanked, so refreshing it sends no flag.
     */
    fun doAuthRefresh(context: Context, listener: (Result) -> Unit) {
        Logger.trace(name = "MemberAccessToken.doAuthRefresh", tags = logTagList(LogTag.CALL), data = mapOf("context" to context))
        val url = Constants.get("auth_sign_url", "https://s-api.platform.example")!!
        val language = Localization.getLanguageString(context)

        val jsonObject = createBaseParams()
        jsonObject.putIgnoreException("refresh_token", refreshToken)
        if (hasToken()) {
            jsonObject.putIgnoreException("regist_flag", "1")
        }
        MegaGateway.authRefresh(context, url, jsonObject, language, AuthRefreshCallback(this, context, listener))
    }

    @Keep
    companion object {
        @JvmStatic
        @Keep
        fun deleteLoginHistories(context: Context, list: List<LoginHistory>) {
            val histories = getLoginHistories(context)
            val re = JSONArray()
            for (history in histories) {
                if (!list.contains(history)) {
                    re.put(history.toJSONObject())
                }
            }
            val json = re.toString()
            AuthHelper.saveAtStorage(context, "history", json)
        }

        /**
         * Puts the new entry first, then copies older entries not equal to it and stops once three
         * are held: with stored [A, B, C, D] and new E the result is [E, A, B]; if E equals A it
         * becomes [E, B, C].
         */
        fun addLoginHistory(context: Context, loginHistory: LoginHistory) {
            val loginHistories = getLoginHistories(context)

            val re = JSONArray()
            re.put(loginHistory.toJSONObject())
            for (history in loginHistories) {
                if (loginHistory != history) {
                    re.put(history.toJSONObject())
                }

                if (re.length() > 2) {
                    break
                }
            }
            val json = re.toString()
            AuthHelper.saveAtStorage(context, "history", json)
        }

        fun addRecentLogin(context: Context, provider: Int) {
            AuthHelper.saveAtStorage(context, "recentLogin", provider.toString())
        }

        /**
         * Removes the token key and has User and GameProfile remove their stored data as well.
         */
        internal fun deleteFromStorage(context: Context) {
            AuthHelper.deleteFromStorage(context, "accessToken")
            User.deleteFromStorage(context)
            GameProfile.deleteFromStorage(context)
        }

        /**
         * Returns null when no token is stored, when no user is stored, or when the stored token
         * JSON cannot be parsed (for example if refresh_token is missing); the user comes from its
         * own storage key, because the token JSON holds none.
         */
        internal fun getAccessTokenFromStorage(context: Context): AccessToken? {
            val data = AuthHelper.loadFromStorage(context, "accessToken")
            if (data != null) {
                try {
                    val user = User.getUserFromStorage(context)
                    if (user != null) {
                        val jsonObject = JSONObject(data)
                        // The token is overwritten with an empty string before parsing, so a
                        // restored token reports hasToken false and its tokenHeader carries no
                        // token value.
                        jsonObject.putIgnoreException("token", "")
                        val token = AccessToken(jsonObject)
                        token.user = user
                        token.user.token = token.token
                        token.user.refreshToken = token.refreshToken
                        token.recallToken = token.recallToken
                        // The saved game profile comes from GameProfile storage, and the same
                        // listeners as in parse are attached to the restored user.
                        token.user.savedGameProfile =
                            GameProfile.getGameProfileFromStorage(context)
                        token.user.accessTokenChangedListener = AccessTokenJsonListener(token)
                        token.user.gameProfileChangedListener = GameProfileChangedNotifier(token)
                        token.user.gameProfile?.propertiesChangedListener =
                            GameProfilePropertiesListener(token.user.gameProfile!!, token)
                        return token
                    }
                } catch (e: JSONException) {

                }
            }
            return null
        }

        @JvmStatic
        @Keep
        fun getLoginHistories(context: Context): List<LoginHistory> {
            // A missing key gives an empty list; a JSON error anywhere discards every entry read
            // so far and also gives an empty list, while entries that LoginHistory.from turns into
            // null are skipped one at a time.
            val history = AuthHelper.loadFromStorage(context, "history")
            if (history == null) {
                return emptyList()
            }
            try {
                val re: MutableList<LoginHistory> = ArrayList()
                val array = JSONArray(history)
                val size = array.length()
                for (i in 0 until size) {
                    val data = array.getJSONObject(i).toString()
                    val lh: LoginHistory? = LoginHistory.from(data)
                    if (lh != null) re.add(lh)
                }
                return re
            } catch (ignored: JSONException) {
            }
            return emptyList()
        }

        /**
         * Null when nothing is stored or the text is not an Int: "3" gives 3 and "x" gives null.
         */
        fun getRecentLogin(context: Context): Int? {
            val data = AuthHelper.loadFromStorage(context, "recentLogin")
            return if (data != null) {
                data.toIntOrNull()
            } else null
        }

        /**
         * Create JSONObject with base information to make API call for authentication.
         *
         * [`client_id`, `service_id`, `device_info`, `gds_info`]
         */
        private fun createBaseParams(): JSONObject {
            val baseParams = JSONObject()
            baseParams.putIgnoreException("client_id", Constants.get("market_game_id", ""))
            baseParams.putIgnoreException("service_id", Constants.get("service_id", ""))
            // The device info from CommonLog has carrier and runningPlatformType removed before it
            // is sent.
            val deviceInfo = CommonLog.makeDeviceInfo()
            deviceInfo.remove("carrier")
            deviceInfo.remove("runningPlatformType")
            baseParams.putIgnoreException("device_info", deviceInfo)
            // gds_info is left out when the gds constant is not valid JSON; "{}" is the fallback
            // passed to Constants.get.
            try {
                baseParams.putIgnoreException(
                    "gds_info",
                    JSONObject(Constants.get("gds", "{}"))
                )
            } catch (ignored: JSONException) {
            }
            return baseParams
        }
    }
}
