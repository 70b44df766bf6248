/*
 * Sends a find-password request. It reads the sign URL from Constants, builds headers from the
 * current access token, and fills a JSON body with the language. The request goes to
 * MegaGateway.findPassword, and FindPasswordResultHandler receives the outcome together with the
 * caller's callback.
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

internal class FindPasswordAction(
    private val context: Context,
    private val email: String,
    private val callback: (Result) -> Unit,
) : () -> Unit {

    override fun invoke() {
        val signUrl = Constants.get("auth_sign_url", "https://sign-api.example")

        val accessToken = Auth.getAccessToken()?.token

        val language = Localization.getLanguageString(context)

        val headers = MegaGateway.makeHeaders(context, accessToken)

        val param = JSONObject()

        // The email is added only when there is no access token; with a token, the body carries
        // just the language.
        if (accessToken == null) {
            param.putIgnoreException("email", email)
        }

        param.putIgnoreException("language", language)

        MegaGateway.findPassword(
            signUrl,
            headers,
            param,
            FindPasswordResultHandler(
                context,
                callback
            )
        )
    }
}
