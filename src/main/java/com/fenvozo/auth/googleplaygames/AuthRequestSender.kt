/*
 * Posts a JSON body to the sign endpoint joined with path. It passes the reply to an
 * AccessTokenResponseHandler, which reports to callback.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

class AuthRequestSender(
    private val context: Context,
    private val path: String,
    private val recallToken: String?,
    private val callback: (Result, Map<String, String>) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(body: JSONObject) {
        // The base URL comes from Constants with a built-in fallback, and path is joined to it
        // with one slash.
        val signUrl = Constants.get("auth_sign_url", "https://s-api.gameplatform.example") + "/" + path

        val latestRequest = Request(
            signUrl,
            HttpMethod.POST,
            body.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            RequestTask.buildHeaders(context = context)
        )
        // The module and version tags are set on the request before it is handed to Network.
        latestRequest.module = "auth-googleplaygames"
        latestRequest.version = "2.9.0"

        Network.performRequest(latestRequest, listener = AccessTokenResponseHandler(context, recallToken, callback))
    }
}
