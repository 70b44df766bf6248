/*
 * Requests an SSO key from the gateway using the current access token and reports the outcome
 * through SsoKeyCallback.
 */
package com.fenvozo.view

import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class FetchSsoKeyTask(private val callback: (Result, String?) -> Unit) : () -> Unit {
    override fun invoke() {
        // Without a token an empty string is sent, and the request is still made.
        val token = Auth.getAccessToken()?.token ?: ""
        val gatewayUrl = Constants.get("gateway_url", "")
        val body = JSONObject()
        body.put("access_token", token)
        Gateway.fetchSsoKey(gatewayUrl, body, SsoKeyCallback(callback))
    }
}
