/*
 * Builds and sends a password-reset request each time it is invoked. It reads the current access
 * token, the gateway URL from `Constants` and the device language, and builds request headers from
 * them. The JSON body carries the logout type, member number and new password.
 * `MegaGateway.resetPassword` receives all of this, with the caller's callback wrapped in
 * `EmailResetResultCallback`.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ResetPasswordRequest(
    private val context: Context,
    private val logoutType: String,
    private val password: String,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Read on each call, so a token refreshed between construction and invocation is the one
        // that gets used.
        val accessToken = Auth.getAccessToken()
        val url = Constants.get("gateway_url", "https://api.gateway.example")
        val language = Localization.getLanguageString(context)
        // With no access token this is null, and headers are built without a token value.
        val accessTokenString = accessToken?.token
        val headers = MegaGateway.makeHeaders(context, accessTokenString, language)
        val body = JSONObject().apply {
            putIgnoreException("accountType", 1)
            putIgnoreException("logoutType", logoutType)
            // Falls back to 0 when there is no token or the token has no user.
            putIgnoreException("member_no", accessToken?.user?.memberNumber ?: 0L)
            putIgnoreException("password", password)
        }
        MegaGateway.resetPassword(
            url,
            headers,
            body,
            EmailResetResultCallback(context, callback)
        )
    }
}
