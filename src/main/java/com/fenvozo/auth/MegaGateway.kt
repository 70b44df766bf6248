/*
 * Builds the auth HTTP requests and turns sign-in server JSON into the shape the rest of the
 * module reads. Each request method builds a URL under serverUrl and serialises the JSON body with
 * String.toByteArray, which uses UTF-8. It then tags the request with the Auth module and hands it
 * to Network.performRequest, along with a parser object for that endpoint that later calls the
 * listener. Several methods remove a Captcha-Token entry from the caller's mutable request body,
 * so that JSONObject is changed. makeFailResult maps error codes to server-error Results with
 * extra fields, and convert rewrites a success payload into token and user fields.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object MegaGateway {
  /**
   * Reads the restrict JSON text from the result's userInfo and asks Gateway.restrict for the
   * sanction details of its banCd, passing the reply to SanctionResponseHandler.
   */
  internal fun fetchSanction(
      context: Context,
      serverUrl: String,
      language: String,
      result: Result,
      listener: (Map<String, String>?) -> Unit
  ) {
    // A missing restrict entry becomes an empty object, so the banCd lookup below throws
    // JSONException and is handled by the catch.
    val restrict = JSONObject(result.userInfo?.get("restrict") ?: "{}")
    try {
      val banCode = restrict.getString("banCd")
      val serviceId = Constants.get("service_id", "")
      Gateway.restrict(
          serverUrl,
          Gateway.makeHeaders(context),
          banCode,
          serviceId,
          language,
          SanctionResponseHandler(restrict, listener))
    } catch (e: JSONException) {
      // A missing banCd reports null to the listener without calling Gateway.restrict.
      listener(null)
    }
  }

  internal fun makeFailResult(jsonObject: JSONObject): Result {
    // message and code are required; a reply missing either throws JSONException out of this
    // method.
    val message = jsonObject.getString("message")
    val code = jsonObject.getInt("code")
    // This default applies only when no login web URL constant is configured and service_region is
    // not vn.
    val defaultLoginUrl = "https://accounts-qa2.example/login"
    when (code) {
      // When value has no access_token, this case falls out of the when, so the result gets the
      // login URL map instead; for example, code 44000 with value {} yields a map holding only
      // url.
      44000 -> {
        val value = jsonObject.getJSONObject("value")
        if (value.has("access_token")) {
          val memberNo = value.getString("member_no")
          val accessToken = value.getString("access_token")
          return Result.makeServerErrorResult(
              code, message, mapOf("member_no" to memberNo, "access_token" to accessToken))
        }
      }
      // Without a value object, only code and message are returned. With one, access_token
      // defaults to empty while both withdrawal dates are required, and withdraw_dt is stored
      // under the key withdrawal_dt.
      44001 -> {
        if (jsonObject.has("value")) {
          val value = jsonObject.getJSONObject("value")
          val accessToken = value.optString("access_token", "")
          val withdrawDate = value.getString("withdraw_dt")
          val withdrawRequestDate = value.getString("withdraw_request_dt")
          return Result.makeServerErrorResult(
              code,
              message,
              mapOf(
                  "access_token" to accessToken,
                  "withdrawal_dt" to withdrawDate,
                  "withdraw_request_dt" to withdrawRequestDate))
        }
        return Result.makeServerErrorResult(code, message)
      }
      // These codes carry no extra fields and always fall through to the login URL map below.
      44004,
      43101,
      43102,
      43103 -> {}
      // value is required here, but a missing provider_cd becomes an empty string.
      45011 -> {
        val providerCode = jsonObject.getJSONObject("value").optString("provider_cd", "")
        return Result.makeServerErrorResult(code, message, mapOf("provider_cd" to providerCode))
      }
      // The nested RESTRICT object is passed on as JSON text under restrict, the same key name
      // fetchSanction reads and parses.
      43104 -> {
        val value = jsonObject.getJSONObject("value")
        return Result.makeServerErrorResult(
            code, message, mapOf("restrict" to value.getJSONObject("RESTRICT").toString()))
      }
      else -> return Result.makeServerErrorResult(code, message)
    }

    // The result carries the login web page URL, chosen by service region
    val loginWebUrl =
        Constants.get(
            "stove_login_web_url",
            if (Constants.get("service_region", "global") == "vn") "https://accounts-qa2-vn.example/login"
            else defaultLoginUrl)
    return Result.makeServerErrorResult(code, message, mapOf("url" to loginWebUrl))
  }

  /**
   * Rewrites a sign-in success payload into token fields plus a user object. access_token,
   * expires_in, refresh_token, user, member and the member's person_verify_yn and country_cd are
   * required, and any of them missing throws JSONException.
   */
  internal fun convert(jsonObject: JSONObject): JSONObject {
    Logger.trace(name = "MegaGateway.convert", data = mapOf("json_object" to jsonObject))

    val newJson =
        JSONObject().apply {
          put("token", jsonObject.getString("access_token"))
          put("expires_in", jsonObject.getString("expires_in"))
          put("refresh_token", jsonObject.getString("refresh_token"))
          // optString yields an empty string for a missing key, so recall_token is copied only
          // when present and non-empty.
          jsonObject.optString("recall_token").let { if (it.isNotEmpty()) putIgnoreException("recall_token", it) }
        }

    val user = jsonObject.getJSONObject("user")
    val member = jsonObject.getJSONObject("member")
    val devicePolicy = jsonObject.optJSONObject("device_policy")
    // account_type defaults to 0 when absent; it then counts as age-verified below and is compared
    // with each provider's type for isLogin.
    val loginType = member.optInt("account_type")

    val userJson =
        JSONObject().apply {
          put("userId", user.getString("user_id"))
          // memberNumber takes the same user_id value as userId.
          put("memberNumber", user.getString("user_id"))
          put("verifiedIdentity", member.getString("person_verify_yn") == "Y")
          put("nationality", member.getString("country_cd"))
          // With no device_policy object, registration is reported as not enforced and the device
          // as verified.
          if (devicePolicy == null) {
            put("deviceRegistrationPolicy", false)
            put("verifiedDevice", true)
          } else {
            put("deviceRegistrationPolicy", true)
            put("verifiedDevice", devicePolicy.getString("device_regist_yn") == "N")
          }
          // Age counts as verified for account type 0 or a KR login country, otherwise only when
          // member has an age key; for example, type 1 from US without age gives false.
          put(
              "verifiedAge",
              if (loginType == 0 || member.optString("login_country_cd") == "KR") true
              else member.has("age")
          )
        }

    // Builds providerUsers from user.providers and skips entries that are not objects; when
    // providers is absent the array stays empty.
    JSONArray().also { providerUsers ->
      user.optJSONArray("providers")?.let { providers ->
        for (i in 0 until providers.length()) {
          providers.optJSONObject(i)?.also { providerUser ->
            val code = providerUser.optString("provider_cd")
            val userId = providerUser.optString("provider_user_id")
            val type = providerUser.optInt("account_type")
            val providerType = providerUser.optString("provider_type")
            providerUsers.put(JSONObject().apply {
              put("code", code)
              put("type", type)
              put("userId", userId)
              put("isMain", providerType == "MAIN")
              // isLogin is true for every provider whose account_type equals the member's
              // account_type, so several entries can be true at once.
              put("isLogin", loginType == type)
              // Only the MAIN provider with type 1 gets the member's email, and email_verify_yn is
              // required there.
              if (providerType == "MAIN" && type == 1) {
                put("email", member.optString("email"))
                put("verifiedEmail", member.getString("email_verify_yn") == "Y")
              }
            })
          }
        }
      }

      // These puts run inside also after the loop, so user and an empty providerUsers array are
      // attached even when there are no providers.
      userJson.put("providerUsers", providerUsers)
      newJson.put("user", userJson)
    }

    return newJson
  }

  /**
   * Sends a GET with an empty body, with serviceId and deviceId placed in the query string;
   * WhiteUserChecker turns the reply into a Boolean for the listener.
   */
  fun fetchWhiteListUser(
      serverUrl: String,
      serviceId: String,
      deviceId: String,
      headers: Map<String, String>,
      listener: (Boolean) -> Unit
  ) {
    val url = "$serverUrl/maintenance/v2.0/whiteuser/check?category=GAME&service_id1=$serviceId&device_id=$deviceId"
    val request =
        Request(url, HttpMethod.GET, ByteArray(0), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = WhiteUserChecker(listener)
    Network.performRequest(request) { result, response -> callback(result, response) }
  }

  /**
   * Any Captcha-Token body field is removed from requestBody and sent as a header on a copy of
   * headers, so the map passed in is not changed.
   */
  fun gameMember(
      serverUrl: String,
      headers: Map<String, String>,
      requestBody: JSONObject,
      listener: ResultCallback
  ) {
    val url = "$serverUrl/mauth/v5/member"
    val newHeaders = headers.toMutableMap()
    val token = requestBody.optString("Captcha-Token")
    if (token.isNotEmpty()) {
      requestBody.remove("Captcha-Token")
    }
    if (!token.isNullOrEmpty()) {
      newHeaders["Captcha-Token"] = token
    }

    val request =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", newHeaders)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = ServerResponseParser2(listener)
    Network.performRequest(request) { result, response -> callback(result, response) }
  }

  /**
   * Moves Captcha-Token from body to header like gameMember, but starts from Gateway.makeHeaders;
   * GatewayRetryLoginResponseParser handles the reply with context and language.
   */
  fun login(
      context: Context,
      serverUrl: String,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    val url = "$serverUrl/sign/v2.1/game/signin"
    val token = requestBody.optString("Captcha-Token")
    if (token.isNotEmpty()) {
      requestBody.remove("Captcha-Token")
    }

    val headers = Gateway.makeHeaders(context).toMutableMap()
    if (!token.isNullOrEmpty()) {
      headers["Captcha-Token"] = token
    }

    val request =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = GatewayRetryLoginResponseParser(listener, context, language)
    Network.performRequest(request) { result, response -> callback(result, response) }
  }

  /**
   * Sends requestBody unchanged with the default gateway headers;
   * GatewayFallbackLoginResponseParser handles the reply.
   */
  fun refreshLogin(
      context: Context,
      serverUrl: String,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    val url = "$serverUrl/sign/v2.0/game/refresh"
    val headers = Gateway.makeHeaders(context)
    val request =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = GatewayFallbackLoginResponseParser(listener, context, language)
    Network.performRequest(request) { result, response -> callback(result, response) }
  }

  /**
   * Removes any Captcha-Token field from the body, then sends it with the default gateway headers
   * to MegaLoginResponseHandler.
   */
  fun registerGUID(
      context: Context,
      serverUrl: String,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    val url = "$serverUrl/sign/v2.0/game/user"
    val headers = Gateway.makeHeaders(context)
    val token = requestBody.optString("Captcha-Token")
    if (token.isNotEmpty()) {
      requestBody.remove("Captcha-Token")
    }

    val request =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = MegaLoginResponseHandler(listener, context, language)
    Network.performRequest(request) { result, response -> callback(result, response) }
  }

  fun linkGameChannel(
      context: Context,
      serverUrl: String,
      headers: Map<String, String>,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    val url = "$serverUrl/sign/v1.0/game/link_channel"
    // Adds the current session's refresh token to the body; Auth.getAccessToken() may be null,
    // which passes a null value to putIgnoreException.
    requestBody.putIgnoreException("refresh_token", Auth.getAccessToken()?.refreshToken)
    val req =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = GatewayResponseParser(listener, context, language)
    Network.performRequest(req) { result, response -> callback(result, response) }
  }

  fun linkGameMember(
      context: Context,
      serverUrl: String,
      headers: Map<String, String>,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    // The body is sent as given, with no refresh token added, and GatewayLoginResponseParser
    // handles the reply.
    val url = "$serverUrl/sign/v1.0/game/link_member"
    val req =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = GatewayLoginResponseParser(listener, context, language)
    Network.performRequest(req) { result, response -> callback(result, response) }
  }

  fun unlinkGameChannel(
      context: Context,
      serverUrl: String,
      headers: Map<String, String>,
      requestBody: JSONObject,
      language: String,
      listener: (Result, JSONObject?) -> Unit
  ) {
    val url = "$serverUrl/sign/v1.0/game/del_channel"
    // Adds the refresh token the same way as linkGameChannel before sending; MegaResponseHandler
    // parses the reply.
    requestBody.putIgnoreException("refresh_token", Auth.getAccessToken()?.refreshToken)
    val req =
        Request(url, HttpMethod.POST, requestBody.toString().toByteArray(), "application/json", headers)
            .setModule("Auth")
            .setVersion("2.9.1")
    val callback = MegaResponseHandler(listener, context, language)
    Network.performRequest(req) { result, response -> callback(result, response) }
  }
}
