/*
 * Builds HTTP requests for the sign-in, password, member, sign-out and email-verification
 * endpoints, and hands each to Network.performRequest with a response parser that turns the reply
 * into a Result for the caller's listener. Every request carries the same module and version tags.
 * fetchSanction builds its own headers with makeHeaders, while the other calls take headers from
 * the caller. Sanction lookup takes two steps: fetchSanction reads a ban code from an earlier
 * Result's "restrict" info, then calls the private restriction request. makeFailResult turns a
 * failed reply into an error Result whose extra fields depend on the error code.
 */
package com.fenvozo.auth.ui.email

import android.content.Context
import android.net.Uri
import com.fenvozo.auth.ui.AccessTokenResponseHandler2
import com.fenvozo.auth.ui.CertifiedEmailResponseParser
import com.fenvozo.auth.ui.GatewayResponseParser
import com.fenvozo.auth.ui.ParseResponseHandler
import com.fenvozo.auth.ui.SanctionFetchHandler
import com.fenvozo.auth.ui.ServerResponseHandler
import com.fenvozo.auth.ui.ServerResponseParser
import com.fenvozo.auth.ui.ServerResponseParser2
import com.fenvozo.auth.ui.ServerResponseWithMessageParser
import com.fenvozo.auth.ui.SessionResponseHandler
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject

internal object MegaGateway {

    val tag = "MegaGateway"

    /**
     * Sends a GET with an empty body and the three values as query parameters.
     * ServerResponseWithMessageParser decodes the reply and passes it to the SanctionFetchHandler.
     */
    private fun requestRestriction(
        serverUrl: String,
        headers: Map<String, String>,
        banCd: String,
        appId: String,
        langCd: String,
        callback: SanctionFetchHandler
    ) {
        // appendQueryParameter percent-encodes each value, so a ban code or language tag with
        // reserved characters cannot break the query string.
        val uri = Uri.parse("$serverUrl/mauth/v4/restrict")
            .buildUpon()
            .appendQueryParameter("ban_cd", banCd)
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("lang_cd", langCd)
            .build()
            .toString()

        val request = Request(
            uri,
            HttpMethod.GET,
            ByteArray(0),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseWithMessageParser(callback))
    }

    /**
     * Looks up the restriction details for the ban code found in the result's "restrict" info.
     * Without a ban code, the raw restriction info is handed back as is.
     */
    fun fetchSanction(
        context: Context,
        serverUrl: String,
        language: String,
        result: Result,
        listener: (Map<String, String>) -> Unit
    ) {
        // When userInfo is null or has no "restrict" entry, this parses "{}", so the banCd lookup
        // below throws and the fallback branch runs.
        val restrict = JSONObject(result.userInfo?.get("restrict") ?: "{}")
        try {
            // getString throws JSONException when "banCd" is absent, which skips the network call.
            val banCd = restrict.getString("banCd")
            // Sent as app_id and empty when "service_id" is not configured.
            val serviceId = Constants.get("service_id", "")
            val headers = makeHeaders(context)
            // The handler gets the original restrict object as well as the listener, so the
            // caller's restrict data travels with the lookup.
            requestRestriction(serverUrl, headers, banCd, serviceId, language, SanctionFetchHandler(restrict, listener))
        } catch (e: JSONException) {
            // Fallback: the listener is called at once on the calling thread with the unchanged
            // restrict JSON, and no request is made.
            listener(mapOf("restrict" to restrict.toString()))
        }
    }

    /**
     * Builds a server error result from a failed response, attaching the extra info
     * that the given error code carries.
     */
    fun makeFailResult(json: JSONObject): Result {
        // Accepts both reply shapes, code/message and return_code/return_message. If neither key
        // is present, getInt or getString throws JSONException to the caller.
        val code = if (json.has("code")) json.getInt("code") else json.getInt("return_code")
        val message = if (json.has("message")) json.getString("message") else json.getString("return_message")

        // Only 44000 with a token, 44001, 43104 and unlisted codes return inside this when. For
        // example, code 44000 with value {"member_no":"7","access_token":"t"} returns both fields,
        // but 44000 with no access_token falls through to the login-URL result, as do 43101–43103
        // and 44004.
        when (code) {
            44000 -> {
                // getJSONObject throws if a 44000 reply has no "value" object, even though the
                // token check below treats the token as optional.
                val value = json.getJSONObject("value")
                if (value.has("access_token")) {
                    return Result.makeServerErrorResult(
                        code,
                        message,
                        mapOf(
                            "member_no" to value.getString("member_no"),
                            "access_token" to value.getString("access_token")
                        )
                    )
                }
            }
            44001 -> {
                // A 44001 reply without "value" still yields an error Result, just without the
                // withdrawal fields.
                if (json.has("value")) {
                    val value = json.getJSONObject("value")
                    // access_token may be absent and defaults to "", but both dates are required
                    // and throw if missing. The server's "withdraw_dt" is stored under the key
                    // "withdrawal_dt".
                    return Result.makeServerErrorResult(
                        code,
                        message,
                        mapOf(
                            "access_token" to value.optString("access_token", ""),
                            "withdrawal_dt" to value.getString("withdraw_dt"),
                            "withdraw_request_dt" to value.getString("withdraw_request_dt")
                        )
                    )
                }
                return Result.makeServerErrorResult(code, message)
            }
            // These codes carry no extra data and continue to the login-URL result below.
            43101, 43102, 43103, 44004 -> Unit
            43104 -> {
                val value = json.getJSONObject("value")
                // The upper-case RESTRICT object is stored as a JSON string under "restrict",
                // which is the key fetchSanction reads. A Result built here can therefore be
                // passed straight to fetchSanction.
                return Result.makeServerErrorResult(
                    code,
                    message,
                    mapOf("restrict" to value.getJSONObject("RESTRICT").toString())
                )
            }
            else -> return Result.makeServerErrorResult(code, message)
        }

        // The remaining codes send the user to the login web page
        val loginUrl = Constants.get(
            "stove_login_web_url",
            if (Constants.get("service_region", "global") == "vn") {
                "https://accounts-qa2.portal-vn.example/login"
            } else {
                "https://accounts-qa2.portal.example/login"
            }
        )
        return Result.makeServerErrorResult(code, message, mapOf("url" to loginUrl))
    }

    /**
     * GET with the member number in the path and no body. The parser reports a Result plus a
     * nullable Boolean and String to the listener.
     */
    fun certifiedEmail(
        serverUrl: String,
        memberNumber: Long,
        headers: Map<String, String>,
        listener: (Result, Boolean?, String?) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mauth/v3/certified_email/member_no/$memberNumber",
            HttpMethod.GET,
            headers = headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = CertifiedEmailResponseParser(listener))
    }

    /**
     * PUT to the v2.0 password path, decoded by ServerResponseParser. resetPassword uses a
     * different path version and parser, so the two are not interchangeable.
     */
    fun changePassword(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mmember/v2.0/password",
            HttpMethod.PUT,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseParser(listener))
    }

    /**
     * POST that asks the server to check a password. ServerResponseHandler turns the reply into a
     * single Result.
     */
    fun checkPassword(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mmember/v2/check_password",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseHandler(listener))
    }

    /**
     * POST to the password reset endpoint. Unlike the other password calls, its reply is decoded
     * by GatewayResponseParser.
     */
    fun findPassword(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mmember/v3/password/reset",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = GatewayResponseParser(listener))
    }

    /**
     * Shares AccessTokenResponseHandler2 with login and signInGame. The handler receives the
     * context and language and gives the listener a Result and a string map.
     */
    fun generateGUID(
        context: Context,
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        language: String,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        val request = Request(
            "$serverUrl/sign/v2.0/game/user",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(
            request,
            listener = AccessTokenResponseHandler2(listener, context, language)
        )
    }

    /**
     * Mobile sign-in. The request body is sent as UTF-8 JSON, and the reply goes through the same
     * token handler as generateGUID.
     */
    fun login(
        context: Context,
        serverUrl: String,
        requestBody: JSONObject,
        language: String,
        headers: Map<String, String>,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        val request = Request(
            "$serverUrl/sign/v2.1/mobile/signin",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(
            request,
            listener = AccessTokenResponseHandler2(listener, context, language)
        )
    }

    /**
     * SDK-Version, Game-Version and platform-type are always set. authorization is added only for
     * a non-empty token, as "bearer <token>". Accept-Language is added whenever language is
     * non-null, even when it is an empty string.
     */
    internal fun makeHeaders(
        context: Context,
        token: String? = null,
        language: String? = null
    ): Map<String, String> {
        return mutableMapOf<String, String>()
            .apply {
                put("SDK-Version", "2.9.1")
                put("Game-Version", Utils.getAppVersion(context))
                put("platform-type", "MOBILE")

                if (!token.isNullOrEmpty()) {
                    put("authorization", "bearer $token")
                }

                language?.let { lang ->
                    put("Accept-Language", lang)
                }
            }
    }

    /**
     * POST to the member endpoint. ServerResponseHandler decodes the reply, as in checkPassword.
     */
    fun member(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mauth/v5/member",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseHandler(listener))
    }

    /**
     * POST to the sign-out endpoint; the scope of sign-out is whatever requestBody specifies.
     * ServerResponseParser delivers the Result.
     */
    fun removeAllSession(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/sign/v1.0/user/signout",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseParser(listener))
    }

    /**
     * PUT to the v2 password path. ServerResponseParser2 decodes the reply, unlike changePassword.
     */
    fun resetPassword(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val request = Request(
            "$serverUrl/mmember/v2/password",
            HttpMethod.PUT,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = ServerResponseParser2(listener))
    }

    /**
     * Game sign-in. It follows the same request-and-token-handler pattern as login, with a
     * different endpoint.
     */
    fun signInGame(
        context: Context,
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        language: String,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        val request = Request(
            "$serverUrl/sign/v2.1/game/signin",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(
            request,
            listener = AccessTokenResponseHandler2(listener, context, language)
        )
    }

    /**
     * POST that opens an email verification session. SessionResponseHandler gives the listener a
     * Result and a nullable String.
     */
    fun verificationSession(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result, String?) -> Unit
    ) {
        val request = Request(
            "$serverUrl/auth-secure/v1.0/email/session",
            HttpMethod.POST,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        Network.performRequest(request, listener = SessionResponseHandler(listener))
    }

    /**
     * Checks a session's status. The session id goes into the query and is encoded by the Uri
     * builder, while requestBody is still serialized into the request body.
     */
    fun verificationStatus(
        serverUrl: String,
        session: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        listener: (Result, String?) -> Unit
    ) {
        val uri = Uri.parse("$serverUrl/auth-secure/v1.0/email/session/status")
            .buildUpon()
            .appendQueryParameter("session", session)
            .build()
            .toString()

        val request = Request(
            uri,
            HttpMethod.GET,
            requestBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        ).setModule("AuthUI").setVersion("2.9.1")

        // ParseResponseHandler delivers a Result and a nullable String, the same callback shape as
        // verificationSession.
        Network.performRequest(request, listener = ParseResponseHandler(listener))
    }
}
