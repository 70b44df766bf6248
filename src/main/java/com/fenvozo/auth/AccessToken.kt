/*
 * Holds a signed-in session (token, refresh and recall tokens, expiry, and the User parsed from
 * server JSON) and persists it through AuthHelper. Parsing splits the user out of the JSON so
 * token and user are stored under separate keys, and it wires listeners that link the user and its
 * game profile back to this token. refresh chooses between a guest login, a refresh login, or
 * handing off to the member-side token, building requests from Constants and sending them through
 * MegaGateway. The companion keeps a short login history and the recent login type, and restores
 * or clears the stored session.
 */
package com.fenvozo.auth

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
import com.fenvozo.member.auth.Auth as MemberAuth

class AccessToken {

	/**
	 * Server JSON as last parsed, with the user entry removed; saveAtStorage writes it. Being
	 * lateinit, it is unset on an instance made by the no-argument constructor until a parse runs,
	 * so saving such an instance throws.
	 */
	private lateinit var _jsonObject: JSONObject

	@get:Keep
	var token: String = ""
		internal set
	/// ##user##
	@get:Keep
	var user: User = User()
		private set
	/// ##recall_token##
	internal var recallToken: String = ""

	/// ##refresh_token##
	internal var refreshToken: String = ""

	/// ##expires_in##
	internal var expiresIn: Long = 0L

	internal var accessTokenChangedListener: (() -> Unit)? = null

	internal val tag = "AccessToken"

	/**
	 * token, refresh_token and expires_in are required, and getString/getLong throw JSONException
	 * when they are missing; an absent recall_token becomes an empty string. When a user entry
	 * exists, it is removed from the kept JSON, which is why saveAtStorage stores the user
	 * separately. The new User gets copies of both tokens plus listeners pointing back at this
	 * instance. Without a user entry, the previous user stays.
	 */
	private fun parseFromJsonObject(jsonObject: JSONObject){
		_jsonObject = jsonObject
		token = jsonObject.getString("token")
		recallToken = jsonObject.optString("recall_token")
		refreshToken = jsonObject.getString("refresh_token")
		expiresIn = jsonObject.getLong("expires_in")

		if (jsonObject.has("user")) {
			val userJson = jsonObject.getJSONObject("user")
			jsonObject.remove("user")
			user = User(userJson)
			user.token = token
			user.refreshToken = refreshToken
			user.accessTokenChangedListener = AccessTokenJsonListener(this)
			user.gameProfileChangedListener = AccessTokenChangeNotifier(this)
			val gameProfile = user.gameProfile
			if (gameProfile != null) {
				gameProfile.propertiesChangedListener =
						GameProfileSaveListener(
								gameProfile,
								this
						)
			}

		}
	}

	// Re-parses the token while keeping the game profile saved before parsing
	internal fun parseFromJSONObjectAndSetGameProfile(jsonObject: JSONObject?) {
		val savedGameProfile = user.savedGameProfile
		// A null argument throws NullPointerException. The saved profile is read first because
		// parsing may replace user with a fresh User.
		parseFromJsonObject(jsonObject!!)
		user.savedGameProfile = savedGameProfile
	}

	/**
	 * Logs a refresh-type login with an empty provider; extra parameters come from
	 * Auth.getAdditionalParameters for the same result.
	 */
	internal fun addLogEvent(context: Context, result: Result) {
		val parameters = JSONObject()
		putIgnoreException(parameters, "result", result.toJSONObject())
		putIgnoreException(parameters, "provider", "")
		putIgnoreException(parameters, "login_type", "refresh")
		val additionalParameters = Auth.getAdditionalParameters(result)
		Log.add(
				context,
				LogEvent("login", parameters = parameters, additionalParameters = additionalParameters, isCustomAction = false),
				LoginLogEventListener(context)
		)
	}


	constructor(){}


	@Keep
	internal constructor(jsonObject: JSONObject) {
		parseFromJsonObject(jsonObject)
	}


	// region protected
	@Keep
	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true

		if (other?.javaClass != javaClass) {
			return false
		}

		other as AccessToken

		// Compares the same five fields that hashCode combines, so equal instances hash alike.
		if (token != other.token) return false
		if (user != other.user) return false
		if (recallToken != other.recallToken) return false
		if (refreshToken != other.refreshToken) return false
		if (expiresIn != other.expiresIn) return false
		return true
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
	// endregion


	// region public
	@Keep
	fun getTokenHeader(): Pair<String, String> {
		return Pair("Authorization", "bearer $token")
	}

	internal fun hasToken(): Boolean {
		return token.isNotEmpty()
	}

	internal val isGooglePlayGamesLogin: Boolean
		get() {
			// Only a non-empty recall token marks this kind of login; refresh uses it to keep such
			// guests off the guest-login path.
			return recallToken.isNotEmpty()
		}

	@Keep
	fun refresh(context: Context, listener: (Result) -> Unit) {
		// With enableGUID off, refreshing goes to the member module's current token. If that
		// module has none, listener is never invoked.
		if (Constants.enableGUID) {
			Logger.trace(LogLevel.INFO, "AccessToken.refresh", logTagList(LogTag.CALL), mapOf("context" to context))
			val refreshHandler = RefreshResultHandler(this, context, listener)
			Logger.trace(name = "AccessToken.refreshInternal", data = mapOf("context" to context))

			// memberNumber 0 refreshes with LoginResultForwarder, and a guest without a recall
			// token logs in again as a guest. Every other case refreshes with
			// RegisterResultForwarder, and all three report through the same RefreshResultHandler.
			if (user.memberNumber == 0L) {
				this.refreshLogin(context, LoginResultForwarder(refreshHandler))
			} else if (this.user.isGuest && !this.isGooglePlayGamesLogin) {
				val guestHandler = JoinResultForwarder(refreshHandler)
				login(context, guestHandler)
			} else {
				this.refreshLogin(context, RegisterResultForwarder(refreshHandler))
			}
		} else {
			val accessToken = MemberAuth.getAccessToken()
			accessToken?.refresh(context, AccessTokenRefresher(this, listener))
		}
	}

	internal fun saveAtStorage(context: Context) {
		// The stored JSON has no user entry, so the user is written under its own keys by the next
		// call.
		AuthHelper.saveAtStorage(context, "accessToken", _jsonObject.toString())

		this.user.saveAtStorage(context)
	}

	@Keep
	fun toJSONObject(): JSONObject {
		val accessTokenJSON = JSONObject()

		putIgnoreException(accessTokenJSON, "token", token)
		putIgnoreException(accessTokenJSON, "recall_token", recallToken)
		putIgnoreException(accessTokenJSON, "refresh_token", refreshToken)
		putIgnoreException(accessTokenJSON, "expires_in", expiresIn)

		putIgnoreException(accessTokenJSON, "user", this.user.toJSONObject())


		return accessTokenJSON
	}

	override fun toString(): String {
		return "AccessToken(" +
				"token='$token', " +
				"refreshToken='$refreshToken', " +
				"recallToken='$recallToken', " +
				"expiresIn=$expiresIn, " +
				"user=$user" +
				")"
	}
	// endregion

	private fun login(context: Context, resultHandler: (Result) -> Unit) {
		Logger.trace(name = "AccessToken.login", tags = logTagList(LogTag.CALL), data = mapOf("context" to context))
		// The guest user id restored from GuestProvider is sent as provider data, and the same id
		// is handed to GuestLoginHandler.
		val baseURL = Constants.get("auth_sign_url", "https://api.platform.example")
		val marketGameId = Constants.get("market_game_id", "")
		val gameId = Constants.get("service_id", "")
		val parameter = JSONObject()
		putIgnoreException(parameter, "provider_cd", "GUEST")
		putIgnoreException(parameter, "client_id", marketGameId)
		putIgnoreException(parameter, "service_id", gameId)
		val providerData = JSONObject()
		val userId = GuestProvider().restoreForMaintainGuest(context)
		putIgnoreException(providerData, "user_id", userId)
		putIgnoreException(parameter, "provider_data", providerData)
		try {
			// A gds value that is not valid JSON is dropped silently, and the request goes out
			// without gds_info.
			val gdsInfo = JSONObject(Constants.get("gds", "{}"))
			putIgnoreException(parameter, "gds_info", gdsInfo)
		} catch (ignored: JSONException) {
		}

		val device_info = CommonLog.makeDeviceInfo()
		device_info.remove("carrier")
		device_info.remove("runningPlatformType")

		putIgnoreException(parameter, "device_info", device_info)

		val language = Localization.getLanguageString(context)
		MegaGateway.login(context, baseURL, parameter, language, GuestLoginHandler(this, context, userId, resultHandler))
	}

	private fun refreshLogin(context: Context, listener: (Result) -> Unit) {
		Logger.trace(name = "AccessToken.refreshLogin", tags = logTagList(LogTag.CALL), data = mapOf("context" to context))
		val baseURL = Constants.get("auth_sign_url", "https://api.platform.example")
		val marketGameId = Constants.get("market_game_id", "")
		val gameId = Constants.get("service_id", "")
		val parameter = JSONObject()
		putIgnoreException(parameter, "refresh_token", refreshToken)
		putIgnoreException(parameter, "client_id", marketGameId)
		putIgnoreException(parameter, "service_id", gameId)
		try {
			val gdsInfo = JSONObject(Constants.get("gds", "{}"))
			putIgnoreException(parameter, "gds_info", gdsInfo)
		} catch (ignored: JSONException) {
		}

		val device_info = CommonLog.makeDeviceInfo()
		device_info.remove("carrier")
		device_info.remove("runningPlatformType")

		putIgnoreException(parameter, "device_info", device_info)

		// regist_flag is sent only when a token is present. A session restored from storage has
		// its token blanked, so it refreshes without the flag.
		if (this.hasToken()) {
			putIgnoreException(parameter, "regist_flag", "1")
		}

		val language = Localization.getLanguageString(context)
		MegaGateway.refreshLogin(context, baseURL, parameter, language, AccessTokenRefreshCallback(this, context, listener))
	}

	@Keep
	companion object {
		@Keep
		fun getLoginHistories(context: Context): List<LoginHistory> {
			// A missing history key yields an empty list. A parse error anywhere discards the
			// whole list, and entries that LoginHistory.from cannot read are skipped.
			val jsonString = AuthHelper.loadFromStorage(context, "history", null)
					?: return emptyList()
			try {
				val histories = mutableListOf<LoginHistory>()
				val historyList = JSONArray(jsonString)
				for (i in 0 until historyList.length()) {
					val historyString = historyList.getJSONObject(i).toString()
					val history = LoginHistory.from(historyString)
					if (history != null) {
						histories.add(history)
					}
				}
				return histories
			} catch (e: JSONException) {
				return emptyList()
			}
		}

		fun addLoginHistory(context: Context, loginHistory: LoginHistory) {
			val histories = getLoginHistories(context)
			val historyList = JSONArray()

			// 시간순으로 넣되
			historyList.put(loginHistory.toJSONObject())

			// 하나의 LoginCategory당 1개만
			for (history in histories) {
				// For providerType 1, older entries are kept unless equal to the new one; for
				// other types, older entries of the same type are dropped. Example: stored [A type
				// 2, B type 3, C type 2] plus new D type 2 gives [D, B].
				if (loginHistory.providerType == 1) {
					if (loginHistory != history) {
						historyList.put(history.toJSONObject())
					}
				} else if (loginHistory.providerType != 1
						&& (loginHistory.providerType != history.providerType)
				) {
					historyList.put(history.toJSONObject())
				}
				// Checked after each append, so at most three entries are saved, newest first.
				if (historyList.length() > 2) {
					break
				}
			}

			AuthHelper.saveAtStorage(context, "history", historyList.toString())
		}

		@Keep
		fun deleteLoginHistories(context: Context, list: List<LoginHistory>) {
			val histories = getLoginHistories(context)
			val historyList = JSONArray()
			for (history in histories) {
				// Relies on LoginHistory equality, so only entries equal to one in list are
				// dropped.
				if (!list.contains(history)) {
					historyList.put(history.toJSONObject())
				}
			}
			AuthHelper.saveAtStorage(context, "history", historyList.toString())
		}

		@Keep
		fun addRecentLogin(context: Context, type: Int) {
			AuthHelper.saveAtStorage(context, "recentLogin", type.toString())
		}

		@Keep
		fun getRecentLogin(context: Context): Int? {
			val jsonString = AuthHelper.loadFromStorage(context, "recentLogin", null)
			if (jsonString != null) {
				// A stored value that is not an integer returns null, the same as no value.
				return jsonString.toIntOrNull()
			}
			return null
		}

		internal fun deleteFromStorage(context: Context) {
			// Clears the guest id, token, user and game-profile records; login history and the
			// recent-login type stay.
			GuestProvider().remove(context)


			AuthHelper.deleteFromStorage(context, "accessToken")
			User.deleteFromStorage(context)
			GameProfile.deleteFromStorage(context)
		}

		internal fun getAccessTokenFromStorage(context: Context): AccessToken? {
			val jsonString = AuthHelper.loadFromStorage(context, "accessToken", null)
			if (jsonString != null) {
				try {
					// Restoring needs both a stored token and a stored user. If either is missing,
					// or the token JSON is malformed, the result is null.
					val user = User.getUserFromStorage(context)
					if (user != null) {
						val jsonObject = JSONObject(jsonString)
						// The token is blanked before parsing, so the restored instance has an
						// empty token (hasToken() is false) while its refresh token survives.
						putIgnoreException(jsonObject, "token", "")
						val result = AccessToken(jsonObject)
						// The stored user replaces any parsed one and gets the same token copies
						// and listeners that parseFromJsonObject wires, plus the saved game
						// profile.
						result.user = user
						result.user.token = result.token
						result.user.refreshToken = result.refreshToken
						result.recallToken = result.recallToken
						result.user.savedGameProfile = GameProfile.getGameProfileFromStorage(context)
						result.user.accessTokenChangedListener =
								AccessTokenJsonListener(result)
						result.user.gameProfileChangedListener =
								AccessTokenChangeNotifier(result)
						val gameProfile =
								result.user.gameProfile
						if (gameProfile != null) {
							gameProfile.propertiesChangedListener =
									GameProfileSaveListener(
											gameProfile, result
									)
						}
						return result
					}
				} catch (ignored: JSONException) {
				}

			}
			return null
		}
	}
}
