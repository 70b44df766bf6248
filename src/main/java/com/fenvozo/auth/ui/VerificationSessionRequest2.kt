/*
 * Starts a LINK verification session for changing the user's email. It builds headers from the
 * current access token and a JSON body, then sends them to the gateway. VerifyAnotherHandler
 * receives the reply along with the callback.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

class VerificationSessionRequest2(
    private val context: Context,
    private val email: String,
    private val callback: (Result) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Uses the built-in default when no gateway_url constant is configured.
        val gatewayUrl = Constants.get("gateway_url", "https://gateway.example")
        // Without an access token, null is passed on to makeHeaders.
        val accessTokenStr = Auth.accessToken?.token
        val headers = MegaGateway.makeHeaders(context, accessTokenStr)
        val body = JSONObject().also {
            it.putIgnoreException("verify_type", "LINK")
            it.putIgnoreException("use_type", "USER_ID_UPDATE")
            it.putIgnoreException("email", email)
        }
        MegaGateway.verificationSession(gatewayUrl, headers, body, VerifyAnotherHandler(context, callback))
    }
}
