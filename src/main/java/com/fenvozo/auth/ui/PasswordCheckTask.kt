/*
 * Sends a password check for the signed-in account to the gateway when invoked. It reads the
 * current access token and builds headers from that token and the device language. It also builds
 * a JSON body with the account fields and the password, then calls MegaGateway.checkPassword. The
 * response goes to a ConfirmPasswordResultHandler that wraps the callback.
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

internal class PasswordCheckTask(private val context: Context, private val password: String, private val callback: (Result) -> Unit) : () -> Unit {
    override fun invoke() {
        val token = Auth.getAccessToken()
        val url = Constants.get("gateway_url", "https://gateway.example")
        val language = Localization.getLanguageString(context)
        val headers = MegaGateway.makeHeaders(context, token?.token, language)
        val params = JSONObject()
        params.putIgnoreException("accountType", 1)
        params.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        // With no access token or no user, the member number is sent as 0.
        params.putIgnoreException("member_no", token?.user?.memberNumber ?: 0L)
        params.putIgnoreException("password", password)

        MegaGateway.checkPassword(url, headers, params, ConfirmPasswordResultHandler(context, callback))
    }
}
