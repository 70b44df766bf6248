/*
 * Starts an email sign-in, either through Email's game sign-in or by posting a JSON body to a sign
 * URL with MegaGateway. On the second path, extras can add a registration flag and headers, and
 * LoginResultMerger wraps the callback with the credentials.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

class SignInAction(
    private val context: Context,
    private val account: String,
    private val password: String,
    private val extras: Map<String, Any>?,
    private val callback: EmailLoginCallback
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        // In GUID mode the extras go unparsed to Email.signInGame, and nothing below runs.
        if (Constants.enableGUID) {
            Email.signInGame(context, account, password, extras, callback)
            return
        }

        val signUrl = Constants.get("auth_sign_url", "https://s-api.onstove.com")
        val jsonBody: JSONObject = Email.makeBaseJsonBody(false, account, password)

        extras?.let { map ->
            if (map.containsKey("regist_flag")) {
                val registFlag = map["regist_flag"] as String
                jsonBody.putIgnoreException("regist_flag", registFlag)
            }
        }

        val languageString = Localization.getLanguageString(context)
        val headers = MegaGateway.makeHeaders(context).toMutableMap()
        // Extra headers are put after the defaults, so a matching key overrides the default; a
        // non-map value adds nothing.
        headers.putAll((extras?.get("header") as? Map<String, String> ?: emptyMap()))

        val loginResultCallback = LoginResultMerger(account, password, callback)
        MegaGateway.login(context, signUrl, jsonBody, languageString, headers, loginResultCallback)
    }
}
