/*
 * Starts an email link verification session by building gateway headers from the current access
 * token and sending a LINK/EMAIL request body. EmailVerifyHandler delivers the outcome to the
 * callback.
 */
package com.fenvozo.auth.ui

import android.content.Context

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result

import org.json.JSONObject

internal class VerificationSessionRequest(
    private val context: Context,
    private val callback: Function1<Result, Unit>
) : Function0<Unit> {

    override fun invoke() {
        val url = Constants.get("gateway_url", "https://api.gateway.example")
        // The token is null when Auth holds no access token, and makeHeaders receives that null as
        // it is.
        val accessToken = Auth.getAccessToken()?.token
        val headers = MegaGateway.makeHeaders(context, accessToken)
        val jsonObject = JSONObject().apply {
            putIgnoreException("verify_type", "LINK")
            putIgnoreException("use_type", "EMAIL")
        }

        MegaGateway.verificationSession(url, headers, jsonObject, EmailVerifyHandler(context, callback))
    }
}
