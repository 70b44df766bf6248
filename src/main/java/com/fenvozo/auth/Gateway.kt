/*
 * Builds the auth HTTP requests and passes each to Network.performRequest with a handler that
 * adapts the response to the caller's listener shape. Every request is tagged with the Auth module
 * and the SDK version, and most endpoints take a base URL, caller headers and a UTF-8 JSON body.
 * The two CAPTCHA calls send no headers or body and set a 7-second timeout, while the others set
 * none of their own. Each listener shape (Result only, Result plus a string, or Result plus key
 * and URL) reaches its own handler.
 */
package com.fenvozo.auth

import android.content.Context
import android.net.Uri
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONObject

object Gateway {
    /**
     * Requests new CAPTCHA keys; CaptchaResponseHandler turns the reply into the key and URL
     * passed to listener.
     */
    fun fetchCaptcha(serverUrl: String, listener: (Result, String?, String?) -> Unit) {
        val url = "$serverUrl/blockchecker/v1.0/captcha/keys"
        val request = Request(url, HttpMethod.POST, timeoutSec = 7).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = CaptchaResponseHandler(listener))
    }

    /**
     * Same request shape as fetchCaptcha, aimed at the reload path with its own response handler.
     */
    fun reloadCaptcha(serverUrl: String, listener: (Result, String?, String?) -> Unit) {
        val url = "$serverUrl/blockchecker/v1.0/captcha/reload"
        val request = Request(url, HttpMethod.POST, timeoutSec = 7).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = CaptchaReloadResponseHandler(listener))
    }

    fun checkGameWithdraw(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result) -> Unit) {
        // The service id is read from Constants on each call and becomes the last path segment.
        val url = "$serverUrl/gc/v1.1/mobile/check/${Constants.get("service_id", "")}"
        val request = Request(url, HttpMethod.POST, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = WithdrawResponseHandler(listener))
    }

    /**
     * Sends an empty byte array as the body, so the request carries only the caller's headers.
     */
    fun withdrawal(serverUrl: String, headers: Map<String, String>, listener: (Result) -> Unit) {
        val url = "$serverUrl/mmember/v2/platform/withdrawal"
        val request = Request(url, HttpMethod.POST, ByteArray(0), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = ResultResponseCallback(listener))
    }

    fun cancelGameWithdraw(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result) -> Unit) {
        // Uses DELETE with a JSON body, and the service id is placed into the query string as is,
        // whereas restrict builds its query through Uri.
        val url = "$serverUrl/stove-terms/v3.0/withdraw/cancel?service_id=${Constants.get("service_id", "")}"
        val request = Request(url, HttpMethod.DELETE, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = CancelWithdrawResponseHandler(listener))
    }

    fun wakeup(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result) -> Unit) {
        val url = "$serverUrl/mauth/v2/wakeup"
        val request = Request(url, HttpMethod.POST, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = ResultResponseHandler(listener))
    }

    fun tempCode(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result, String?) -> Unit) {
        val url = "$serverUrl/mauth/v4/tempcode"
        val request = Request(url, HttpMethod.POST, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = TempCodeResponseHandler(listener))
    }

    /**
     * Result plus a string reaches listener through RefreshTokenResponseParser.
     */
    fun validAuthCode(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result, String?) -> Unit) {
        val url = "$serverUrl/mauth/v3/valid_authcode"
        val request = Request(url, HttpMethod.POST, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = RefreshTokenResponseParser(listener))
    }

    fun restrict(serverUrl: String, headers: Map<String, String>, banCd: String, appId: String, language: String, listener: (Result, String?) -> Unit) {
        // Uri.Builder percent-encodes each appended value and keeps the order: ban_cd, then
        // app_id, then lang_cd.
        val url = Uri.parse("$serverUrl/mauth/v4/restrict").buildUpon().appendQueryParameter("ban_cd", banCd).appendQueryParameter("app_id", appId).appendQueryParameter("lang_cd", language).build().toString()
        val request = Request(url, HttpMethod.GET, ByteArray(0), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = MessageResponseHandler(listener))
    }

    fun unregisterCancel(serverUrl: String, headers: Map<String, String>, requestBody: JSONObject, listener: (Result) -> Unit) {
        val url = "$serverUrl/mmember/v2/unregister/cancel"
        val request = Request(url, HttpMethod.POST, requestBody.toString().toByteArray(Charsets.UTF_8), "application/json", headers).setModule("Auth").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseParser(listener))
    }

    /**
     * SDK version, app version and platform type are always set. The bearer token is added only
     * when token is non-null and non-empty, and Accept-Language whenever language is non-null,
     * even if empty. Example: makeHeaders(ctx, token = "abc") gives four entries, including
     * authorization "bearer abc", and no Accept-Language.
     */
    internal fun makeHeaders(context: Context, token: String? = null, language: String? = null): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["SDK-Version"] = "2.9.1"
            it["Game-Version"] = Utils.getAppVersion(context)
            it["platform-type"] = "MOBILE"

            if (token != null && token.isNotEmpty()) {
                it["authorization"] = "bearer $token"
            }
            if (language != null) {
                it["Accept-Language"] = language
            }
        }
    }
}
