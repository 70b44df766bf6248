/*
 * Talks to the member auth server and shapes its replies. authRefresh, authSignIn and
 * fetchWhiteListUser each build a JSON request tagged with the MemberAuth module and pass the raw
 * network result and response to a callback object. fetchSanction turns the restriction data in a
 * result into a follow-up restrict call through Gateway. makeFailResult turns an error body into a
 * Result whose extra values depend on the code. convert reshapes a sign-in reply into a token
 * object with a user section.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object MegaGateway {

    /**
     * Reads banCd from the restriction JSON in the result's userInfo and asks the server for
     * sanction details; SanctionFetchCallback receives the parsed restriction object and the
     * caller's callback.
     */
    internal fun fetchSanction(
        context: Context,
        serverUrl: String,
        language: String,
        result: Result,
        callback: (Map<String, String>?) -> Unit
    ) {
        val userInfo = result.userInfo
        // With no userInfo or no restrict entry this falls back to an empty object, which has no
        // banCd, so getString throws and the callback gets null without any request.
        val sanctions = if (userInfo != null) {
            userInfo["restrict"] ?: "{}"
        } else {
            "{}"
        }

        val userInfoJsonObject = JSONObject(sanctions)

        try {
            val banCd = userInfoJsonObject.getString("banCd")

            val serviceId = Constants.get("service_id", "")

            val headers = Gateway.makeHeaders(context)

            val serverResultCallback = SanctionFetchCallback(userInfoJsonObject, callback)

            Gateway.restrict(serverUrl, headers, banCd, serviceId, language, serverResultCallback)
        } catch (e: JSONException) {
            callback.invoke(null)
        }
    }

    /**
     * Accepts either code/message or return_code/return_message; if neither key of a pair exists,
     * getInt or getString throws JSONException to the caller.
     */
    internal fun makeFailResult(jsonObject: JSONObject): Result {
        val errCode = if (jsonObject.has("code")) jsonObject.getInt("code") else jsonObject.getInt("return_code")
        val errMsg = if (jsonObject.has("message")) jsonObject.getString("message") else jsonObject.getString("return_message")
        return when (errCode) {
            44000-> {
                val valueObject = jsonObject.getJSONObject("value")
                 // With an access token in value, the member number and token are passed on;
                 // without one, a login web URL is passed instead.
                 if (valueObject.has("access_token")) {
                     val member_no = valueObject.getString("member_no")
                     val access_token = valueObject.getString("access_token")
                     Result.makeServerErrorResult(errCode, errMsg, mapOf("member_no" to member_no, "access_token" to access_token))
                } else {
                    val defaultUrl = "https://signin.example/login"
                    val serviceRegion = Constants.get("service_region", "global")
                    // service_region "vn" selects the regional default, and a configured login web
                    // URL constant overrides either default.
                    val loginUrl = Constants.get("stove_login_web_url", if (serviceRegion == "vn") "https://signin-vn.example/login" else defaultUrl)
                    Result.makeServerErrorResult(errCode, errMsg, mapOf("url" to loginUrl))
                }
            }

            44001-> {
                if (jsonObject.has("value")) {
                    val value =jsonObject.getJSONObject("value")
                    // access_token is optional here and becomes an empty string, but both withdraw
                    // dates are required; withdraw_dt is exposed under the key withdrawal_dt.
                    val token = value.optString("access_token", "")
                    val withdrawDt = value.getString("withdraw_dt")
                    val withdrawRequestDt = value.getString("withdraw_request_dt")
                    Result.makeServerErrorResult(errCode, errMsg, mapOf("access_token" to token, "withdrawal_dt" to withdrawDt
                        ,"withdraw_request_dt" to withdrawRequestDt))
                } else {
                    Result.makeServerErrorResult(errCode, errMsg)
                }
            }

            // These codes carry the same login URL extra as the no-token path of 44000.
            44004, 43101, 43102, 43103-> {
                val defaultUrl = "https://signin.example/login"
                val serviceRegion = Constants.get("service_region", "global")
                val loginUrl = Constants.get("stove_login_web_url", if (serviceRegion == "vn") "https://signin-vn.example/login" else defaultUrl)
                Result.makeServerErrorResult(errCode, errMsg, mapOf("url" to loginUrl))
            }

            43104-> {
                val valueObject = jsonObject.getJSONObject("value")
                // The RESTRICT object is stored as JSON text under restrict, the same key
                // fetchSanction parses back with JSONObject.
                val restrict = valueObject.getJSONObject("RESTRICT")

                Result.makeServerErrorResult(errCode, errMsg, mapOf("restrict" to restrict.toString()))
            }

            else-> {
                Result.makeServerErrorResult(errCode, errMsg)
            }
        }
    }

    /**
     * Sends the body as UTF-8 JSON to the refresh path; MegaGatewayResponseParser receives the
     * listener, context and language.
     */
    fun authRefresh(context: Context, serverUrl: String, requestBody: JSONObject, language: String, listener: (Result, JSONObject?) -> Unit) {
        val path = "/sign/v2.0/mobile/refresh"
        val url = serverUrl + path
        val headers = Gateway.makeHeaders(context)
        val body = requestBody.toString().toByteArray(Charsets.UTF_8)
        val callback = MegaGatewayResponseParser(listener, context, language)
        val request = Request(url, HttpMethod.POST, body, "application/json", headers)
                .setModule("MemberAuth")
                .setVersion("2.9.1")
        Network.performRequest(request) { result, response -> callback.invoke(result, response) }
    }

    fun authSignIn(context: Context, serverUrl: String, requestBody: JSONObject, language: String, headers: Map<String, String>, listener: (Result, JSONObject?) -> Unit) {
        // Captcha 토큰은 요청 본문에서 빼서 헤더로 보낸다
        val path = "/sign/v2.1/mobile/signin"
        val url = serverUrl + path
        val captchaTokenKey = "Captcha-Token"
        // The captcha value is removed from requestBody itself, so the caller's object loses it: a
        // body {"id":"a","Captcha-Token":"x"} is sent as {"id":"a"} with the header Captcha-Token:
        // x.
        val captchaToken = if (requestBody.optString(captchaTokenKey).isNotEmpty()) requestBody.remove(captchaTokenKey).toString() else null

        // Copying the headers leaves the caller's map unchanged.
        val mutableHeaders = headers.toMutableMap()
        if (captchaToken != null && captchaToken.isNotEmpty()) {
            mutableHeaders[captchaTokenKey] = captchaToken
        }
        val body = requestBody.toString().toByteArray(Charsets.UTF_8)
        val callback = MegaGatewayResponseHandler(listener, context, language)
        val request = Request(url, HttpMethod.POST, body, "application/json", mutableHeaders)
                .setModule("MemberAuth")
                .setVersion("2.9.1")
        Network.performRequest(request) { result, response -> callback.invoke(result, response) }
    }

    /**
     * Any missing required key throws JSONException, because getString, getInt and getJSONObject
     * are used for everything except recall_token, login_country_cd and the optional member
     * fields.
     */
    internal fun convert(jsonObject: JSONObject): JSONObject {
        Logger.trace(LogLevel.DEBUG, "MemberMegaGateway.convert", emptyList(), mapOf("json_object" to jsonObject.toString()))

        val result = JSONObject()

        // put token
        val token = jsonObject.getString("access_token")
        result.put("token", token)

        // put expire time
        val expire = jsonObject.getString("expires_in")
        result.put("expires_in", expire)

        // put refresh token
        val refreshToken = jsonObject.getString("refresh_token")
        result.put("refresh_token", refreshToken)

        // put recall token
        val recallToken = jsonObject.optString("recall_token")
        // optString gives an empty string when the key is absent, so recall_token is only written
        // when the server sends a non-empty value.
        if (recallToken.isNotEmpty()) {
            result.putIgnoreException("recall_token", recallToken)
        }

        val accessToken = JSONObject()
        // put member
        val member = jsonObject.getJSONObject("member")
        val user = jsonObject.getJSONObject("user")

        val providerType = member.getInt("account_type")
        accessToken.put("memberNumber", user.getLong("user_id"))
        accessToken.put("userId", user.getString("user_id"))
        // Y/N flags become booleans, and anything other than "Y" is false.
        accessToken.put("verifiedIdentity", member.getString("person_verify_yn") == "Y")
        accessToken.put("nationality", member.getString("country_cd"))

        // account_type 0 or login country KR counts as verified; otherwise only the presence of
        // age decides. For example, type 2 with country US and no age gives false.
        val verifiedAge =
            if (providerType == 0 || member.optString("login_country_cd") == "KR") true
            else member.has("age")
        accessToken.put("verifiedAge", verifiedAge)
        val providerUsers = JSONArray()
        // account_type 0 leaves providerUsers empty; any other type adds one entry, and only type
        // 1 with an email adds the email fields.
        if (providerType != 0) {
            val identifier = member.getString("provider_user_id")
            val providerUser = JSONObject()
            providerUser.put("type", providerType)
            providerUser.put("userId", identifier)
            if (providerType == 1 && member.has("email")) {
                providerUser.put("email", member.getString("email"))
                providerUser.put("verifiedEmail", member.getString("email_verify_yn") == "Y")
            }
            providerUsers.put(providerUser)
        }
        accessToken.put("providerUsers", providerUsers)

        result.put("user", accessToken)

        return result
    }

    /**
     * Runs a GET with an empty body and places the ids into the query string as given;
     * WhiteUserCheckCallback reduces the reply to a boolean.
     */
    fun fetchWhiteListUser(serverUrl: String, serviceId: String, deviceId: String, headers: Map<String, String>, listener: (Boolean) -> Unit) {
        val path = "/maintenance/v2.0/whiteuser/check?category=GAME&service_id1=$serviceId&device_id=$deviceId"
        val url = "$serverUrl$path"
        val callback = WhiteUserCheckCallback(listener)
        val request = Request(url, HttpMethod.GET, ByteArray(0), "application/json", headers)
                .setModule("MemberAuth")
                .setVersion("2.9.1")
        Network.performRequest(request) { result, response -> callback.invoke(result, response) }
    }
}
