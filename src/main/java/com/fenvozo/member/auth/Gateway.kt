/*
 * Builds HTTP requests for the member and auth server endpoints and hands each one to
 * Network.performRequest, tagged with module "MemberAuth" and version "2.9.1". Each endpoint
 * method appends a fixed path to serverUrl and sends the caller's headers and body, changing them
 * only where noted. An endpoint-specific handler turns each response into its listener's
 * arguments. makeHeaders produces the common headers, and convert reshapes a login or link
 * response into a token-and-user JSON object.
 */
package com.fenvozo.member.auth

import android.content.Context
import android.net.Uri
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object Gateway {

    /**
     * SDK-Version, Game-Version and platform-type are always set. Authorization is added only for
     * a non-null, non-empty token, and Accept-Language for any non-null language. Example: token
     * "abc" with no language gives four headers, the last "authorization: bearer abc".
     */
    internal fun makeHeaders(context: Context, token: String? = null, language: String? = null): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("SDK-Version", "2.9.1")
            put("Game-Version", Utils.getAppVersion(context))
            put("platform-type", "MOBILE")

            if (token != null && token.isNotEmpty()) {
                put("authorization", "bearer $token")
            }
            if (language != null) {
                put("Accept-Language", language)
            }
        }
    }

    /**
     * Throws JSONException when a required field is absent, so callers must catch it; required
     * fields include account_info, access_token, expires_in, refresh_token, member_no,
     * account_type, person_verify_yn and country_cd.
     */
    @Throws(JSONException::class)
    internal fun convert(
        jsonObject: JSONObject,
        providerLoginMap: Map<String, String> = emptyMap(),
        isFromLink: Boolean = false
    ): JSONObject {
        // The trace is written before any field is read, so it appears even when conversion then
        // throws.
        Logger.trace(
            name = "MemberGateway.convert",
            data = mapOf(
                "json_object" to jsonObject.toString(),
                "provider_login_map" to JSONObject(providerLoginMap),
                "is_from_link" to isFromLink
            )
        )

        val accountInfo = jsonObject.getJSONObject("account_info")

        val result = JSONObject()
        result.put("token", jsonObject.getString("access_token"))
        result.put("expires_in", jsonObject.getString("expires_in"))
        // Link responses carry refresh_token at the top level; other responses carry it inside
        // account_info.
        if (isFromLink) {
            result.put("refresh_token", jsonObject.getString("refresh_token"))
        } else {
            result.put("refresh_token", accountInfo.getString("refresh_token"))
        }

        // optString gives "" for a missing key, so recall_token is copied only when present and
        // non-empty.
        val recallToken = jsonObject.optString("recall_token")
        if (recallToken.isNotEmpty()) {
            result.putIgnoreException("recall_token", recallToken)
        }

        // 링크 응답은 최상위의 member_no 를 사용한다.
        val memberNo: Long = if (isFromLink) {
            jsonObject.getLong("member_no")
        } else {
            accountInfo.getLong("member_no")
        }
        val accountType = accountInfo.getInt("account_type")

        val userObject = JSONObject()
        userObject.put("memberNumber", memberNo)
        // The user object's userId is always the member number as text, e.g. 42 gives "42", even
        // when a provider user below gets a different userId.
        userObject.put("userId", memberNo.toString())
        userObject.put("verifiedIdentity", accountInfo.getString("person_verify_yn") == "Y")

        userObject.put("nationality", accountInfo.getString("country_cd"))

        // True when any one of these holds: account_type is 0, login_country_cd is "KR", or an age
        // field is present. Example: account_type 2, login_country_cd "US" and no age gives false.
        userObject.put(
            "verifiedAge",
            accountType == 0 || accountInfo.optString("login_country_cd") == "KR" || accountInfo.has("age")
        )

        // account_info의 account_type이 1일 때 userId는 providerLoginMap의 member_no를 우선 참조하고, 없다면 member_no를 사용한다.
        val userId: String
        // Three shapes result. Type 1 gets a provider user with userId, email and verifiedEmail.
        // Any other nonzero type gets one with only type and a userId taken from member_id. Type 0
        // gets no providerUsers key at all.
        if (accountType == 1) {
            // isNullOrEmpty covers both a missing key and an empty value, and the fallback reads
            // member_no from account_info even for link responses. Example: an empty map and
            // member_no 42 give userId "42".
            userId = providerLoginMap["member_no"].let {
                if (it.isNullOrEmpty()) {
                    accountInfo.getLong("member_no").toString()
                } else {
                    it
                }
            }

            val providerUser = JSONObject()

            providerUser.put("type", accountType)
            providerUser.put("userId", userId)
            providerUser.put("email", accountInfo.getString("member_id"))
            providerUser.put(
                "verifiedEmail",
                accountInfo.getString("email_verify_yn") == "Y"
            )

            userObject.put("providerUsers", JSONArray().put(providerUser))
        } else {
            if (accountType != 0) {
                userId = accountInfo.getString("member_id")
                val providerUser = JSONObject()

                providerUser.put("type", accountType)
                providerUser.put("userId", userId)

                userObject.put("providerUsers", JSONArray().put(providerUser))
            }
        }

        result.put("user", userObject)

        return result
    }

    fun link(
        serverUrl: String,
        version: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        providerLoginMap: Map<String, String>,
        listener: (Result, JSONObject?) -> Unit
    ) {
        // version is inserted as given, so "v1" yields serverUrl + "/mmember/v1/link_account".
        val restPath = String.format("/mmember/%s/link_account", version)
        val url = serverUrl + restPath
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        // Unlike the other endpoints, this handler also receives providerLoginMap.
        val handler = LoginResponseHandler(listener, providerLoginMap)
        Network.performRequest(request, listener = handler)
    }

    fun fetchCaptcha(
        serverUrl: String,
        listener: (Result, String?, String?) -> Unit
    ) {
        val restPath = "/blockchecker/v1.0/captcha/keys"
        val url = serverUrl + restPath
        // Sent with no body, no headers and a 7-second timeout; the listener's two strings come
        // from CaptchaResponseHandler.
        val request = Request(url = url, method = HttpMethod.POST, timeoutSec = 7)
            .setModule("MemberAuth").setVersion("2.9.1")
        val handler = CaptchaResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun member(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result, AccessToken?) -> Unit
    ) {
        val restPath = "/mauth/v5/member"
        val url = serverUrl + restPath

        // optString yields "" when the token is absent, and takeIf turns that into null, so
        // nothing moves. Otherwise the token is removed from the caller's requestBody, which is
        // changed in place, and sent as a header. Example: {"Captcha-Token":"x","a":1} sends body
        // {"a":1} with header Captcha-Token: x.
        val captcha = requestBody.optString("Captcha-Token").takeIf { it.isNotEmpty() }
        captcha?.let {
            requestBody.remove("Captcha-Token")
        }

        // toMutableMap copies, so the caller's headers map is left unchanged.
        val headerValues = headers.toMutableMap()

        captcha?.let {
            headerValues["Captcha-Token"] = captcha
        }

        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headerValues
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = TokenResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun reloadCaptcha(
        serverUrl: String,
        listener: (Result, String?, String?) -> Unit
    ) {
        val restPath = "/blockchecker/v1.0/captcha/reload"
        val url = serverUrl + restPath
        // Same request shape as fetchCaptcha, but with a different path and
        // CaptchaResponseHandler2.
        val request = Request(url = url, method = HttpMethod.POST, timeoutSec = 7)
            .setModule("MemberAuth").setVersion("2.9.1")
        val handler = CaptchaResponseHandler2(listener)
        Network.performRequest(request, listener = handler)
    }

    fun restrict(
        serverUrl: String,
        headers: Map<String, String>,
        banCd: String,
        appId: String,
        language: String,
        listener: (Result, String?) -> Unit
    ) {
        val restPath = "/mauth/v4/restrict"
        val baseUri = Uri.parse(serverUrl + restPath)
        // Uri.Builder percent-encodes each value, so codes with spaces or reserved characters
        // arrive intact.
        val queryUri = baseUri.buildUpon()
            .appendQueryParameter("ban_cd", banCd)
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("lang_cd", language)
            .build()
        // A GET with an empty body; the three query parameters carry all the input.
        val request = Request(
            url = queryUri.toString(),
            method = HttpMethod.GET,
            body = ByteArray(0),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = MessageResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun tempCode(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result, String?) -> Unit
    ) {
        val restPath = "/mauth/v4/tempcode"
        val url = serverUrl + restPath
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = TempCodeResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun unregisterCancel(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val restPath = "/mmember/v2/unregister/cancel"
        val url = serverUrl + restPath
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = UnregisterCancelCallback(listener)
        Network.performRequest(request, listener = handler)
    }

    fun validAuthCode(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result, String?) -> Unit
    ) {
        val restPath = "/mauth/v3/valid_authcode"
        val url = serverUrl + restPath
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = RefreshTokenResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun wakeup(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val restPath = "/mauth/v2/wakeup"
        val url = serverUrl + restPath
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = ServerCodeResponseHandler(listener)
        Network.performRequest(request, listener = handler)
    }

    fun withdrawal(
        serverUrl: String,
        headers: Map<String, String>,
        listener: (Result) -> Unit
    ) {
        val restPath = "/mmember/v2/platform/withdrawal"
        val url = serverUrl + restPath
        // No body is sent; the request carries only the supplied headers.
        val request = Request(
            url = url,
            method = HttpMethod.POST,
            body = ByteArray(0),
            contentType = "application/json",
            headers = headers
        ).setModule("MemberAuth").setVersion("2.9.1")
        val handler = ServerCodeCallbackHandler(listener)
        Network.performRequest(request, listener = handler)
    }
}
