/*
 * Builds and sends the Play Games server requests: listing a session's links, linking a session,
 * signing in, and looking up restriction details. Each request gets its headers from buildHeaders,
 * and results reach callers through listener objects rather than return values. For code 43104,
 * makeFailResult stores restriction JSON under "restrict", which is the key fetchSanction later
 * reads from a Result's userInfo.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import android.net.Uri
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestTask {

	internal companion object {

		/**
		 * The headers keep their insertion order. Authorization is added only for a non-null,
		 * non-empty token: for example, "abc" gives "bearer abc", while null or "" adds nothing.
		 */
		fun buildHeaders(context: Context, token: String? = null): LinkedHashMap<String, String> {
			val headers = LinkedHashMap<String, String>()
			headers["SDK-Version"] = "2.9.0"
			headers["Game-Version"] = Utils.getAppVersion(context)
			headers["platform-type"] = "MOBILE"

			if (token?.isNotEmpty() == true) headers["authorization"] = "bearer $token"

			return headers
		}

		internal fun fetchSanction(context: Context, baseUrl: String, langCd: String, result: Result,
								  listener: (Map<String, String>?) -> Unit) {
			// A Result without restrict userInfo falls back to an empty object, which has no banCd
			// and so ends in the catch branch.
			val restrict = result.userInfo?.get("restrict") ?: "{}"
			val restrictJson = JSONObject(restrict)
			try {
				// getString throws JSONException when banCd is missing, so the network request is
				// skipped.
				val banCd = restrictJson.getString("banCd")
				val appId = Constants.get("service_id", "")
				val headers = buildHeaders(context)
				performRestrictRequest(baseUrl, headers, banCd, appId, langCd, FetchSanctionHandler(restrictJson, listener))
			} catch (e: JSONException) {
				// Without a ban code the raw restriction data is handed back as is.
				listener(mapOf("restrict" to restrictJson.toString()))
			}
		}

		// Turns a server error response into a Result, adding the extra data some error codes carry.
		internal fun makeFailResult(json: JSONObject): Result {
			// Either field pair is accepted: code and message first, otherwise return_code and
			// return_message.
			val code = if (json.has("code")) json.getInt("code") else json.getInt("return_code")
			val message = if (json.has("message")) json.getString("message") else json.getString("return_message")
			val defaultLoginWebUrl = "https://accounts-qa2.service.example/login"

			return when (code) {
				44000 -> {
					val value = json.getJSONObject("value")
					// With an access token, the Result carries member_no and access_token; without
					// one, it carries a login URL instead.
					if (value.has("access_token")) {
						Result.makeServerErrorResult(code, message, mapOf(
								"member_no" to value.getString("member_no"),
								"access_token" to value.getString("access_token")))
					} else {
						// A configured login URL wins; otherwise, the default depends on whether
						// service_region is vn.
						val url = Constants.get("stove_login_web_url",
								if (Constants.get("service_region", "global") == "vn") "https://accounts-qa2.service-vn.example/login" else defaultLoginWebUrl)
						Result.makeServerErrorResult(code, message, mapOf("url" to url))
					}
				}

				44001 -> {
					// Without a value object, only the code and message are reported; access_token
					// defaults to empty when value lacks it.
					if (json.has("value")) {
						val value = json.getJSONObject("value")
						val accessToken = value.optString("access_token", "")
						val withdrawDt = value.getString("withdraw_dt")
						val withdrawRequestDt = value.getString("withdraw_request_dt")
						Result.makeServerErrorResult(code, message, mapOf(
								"access_token" to accessToken,
								"withdrawal_dt" to withdrawDt,
								"withdraw_request_dt" to withdrawRequestDt))
					} else {
						Result.makeServerErrorResult(code, message)
					}
				}

				// These four codes share one outcome: a Result carrying the login URL, chosen the
				// same way as in the 44000 branch.
				44004, 43101, 43102, 43103 -> {
					val url = Constants.get("stove_login_web_url",
							if (Constants.get("service_region", "global") == "vn") "https://accounts-qa2.service-vn.example/login" else defaultLoginWebUrl)
					Result.makeServerErrorResult(code, message, mapOf("url" to url))
				}

				43104 -> {
					val value = json.getJSONObject("value")
					// The RESTRICT object is stored as a string under restrict, which is the form
					// fetchSanction parses.
					Result.makeServerErrorResult(code, message, mapOf("restrict" to value.getJSONObject("RESTRICT").toString()))
				}

				else -> Result.makeServerErrorResult(code, message)
			}
		}

		internal fun fetch(context: Context, sessionId: String, listener: (Result, JSONArray) -> Unit) {
			val gameId = Constants.get("service_id", "")
			val signUrl = Constants.get("auth_sign_url", "https://s-api.service.example")
			val url = "$signUrl/sign/v1.0/gpg/link/list/$gameId/$sessionId"

			val headers = buildHeaders(context)

			val request = Request(url, HttpMethod.GET, ByteArray(0), "application/json", headers)
			request.module = "auth-googleplaygames"
			request.version = "2.9.0"

			// The listener is called once on each path. It gets the value array on code 0;
			// otherwise it gets an empty array with the network result, a server error, or code -1
			// carrying the parse exception text.
			Network.performRequest(request) { result, response ->
				if (!result.isSuccessful) {
					listener(result, JSONArray())
				} else {
					try {
						val responseJson = JSONObject(String(response!!.body))
						val code = responseJson.getInt("code")
						val message = responseJson.getString("message")

						if (code == 0) {
							listener(Result.successResult, responseJson.getJSONArray("value"))
						} else {
							listener(Result.makeServerErrorResult(code, message), JSONArray())
						}
					} catch (e: JSONException) {
						listener(Result.makeServerErrorResult(-1, e.toString()), JSONArray())
					}
				}
			}
		}

		internal fun link(context: Context, sessionId: String, listener: (Result, JSONObject?) -> Unit) {
			val signUrl = Constants.get("auth_sign_url", "https://s-api.service.example")

			val url = "$signUrl/sign/v1.0/gpg/link"

			// The bearer header is added only when a current access token exists.
			val headers = buildHeaders(context, Auth.getAccessToken()?.token)

			val param = JSONObject()
			param.put("recall_session_id", sessionId)

			val request = Request(url, HttpMethod.POST, param.toString().toByteArray(), "application/json", headers)
			request.module = "auth-googleplaygames"
			request.version = "2.9.0"

			Network.performRequest(request, listener = ServerResponseHandler(listener))
		}

		internal fun signIn(context: Context, uri: String, recallToken: String? = "", listener: (Result, Map<String, String>) -> Unit) {
			val sendRequestFun = AuthRequestSender(context, uri, recallToken, listener)

			val jsonObject = JSONObject()
			jsonObject.putIgnoreException("client_id", Constants.get("market_game_id", ""))
			jsonObject.putIgnoreException("service_id", Constants.get("service_id", ""))
			jsonObject.putIgnoreException("provider_cd", "GPG")

			val jsonObject2 = JSONObject()
			jsonObject2.putIgnoreException("recall_token", recallToken)
			jsonObject.putIgnoreException("provider_data", jsonObject2)

			try {
				// gds_info is added only when the gds constant parses as JSON; an unparsable value
				// is left out and the request still goes ahead.
				jsonObject.putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
			} catch (e: JSONException) {
				// Exception can be safely ignored.
			}
			val deviceInfo = CommonLog.makeDeviceInfo()
			deviceInfo.remove("carrier")
			deviceInfo.remove("runningPlatformType")

			jsonObject.putIgnoreException("device_info", deviceInfo)

			// The assembled body is handed to AuthRequestSender, which was built with the same
			// uri, recall token and listener.
			sendRequestFun(jsonObject)
		}

		fun performRestrictRequest(baseUrl: String, headers: LinkedHashMap<String, String>, banCd: String, appId: String,
								   langCd: String, listener: FetchSanctionHandler) {
			// Uri.Builder encodes each query value, so ban, app and language codes containing
			// spaces or symbols still form a valid URL.
			var requestUrl = Uri.parse("$baseUrl/mauth/v4/restrict").buildUpon()
					.appendQueryParameter("ban_cd", banCd).appendQueryParameter("app_id", appId)
					.appendQueryParameter("lang_cd", langCd).build().toString()

			val request = Request(requestUrl, HttpMethod.GET, ByteArray(0), "application/json", headers)
			request.module = "auth-googleplaygames"
			request.version = "2.9.0"

			// The response goes through MessageResponseHandler to the FetchSanctionHandler built
			// from the original restriction JSON.
			Network.performRequest(request, listener = MessageResponseHandler(listener))
		}
	}
}
