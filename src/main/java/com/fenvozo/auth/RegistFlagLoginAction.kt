/*
 * Completes a login request body in place and sends it. It sets regist_flag to the string "1" or
 * "0" from the flag and reads the language string from Localization. It then calls
 * MegaGateway.login with a LoginResultParser, which turns the response into an AccessToken for the
 * callback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import org.json.JSONObject

class RegistFlagLoginAction(
    private val registFlag: Boolean,
    private val context: Context,
    private val name: String,
    private val callback: (Result, AccessToken?) -> Unit
) : Function1<JSONObject, Unit> {
    override fun invoke(requestBody: JSONObject) {
        if (registFlag) {
            requestBody.putIgnoreException("regist_flag", "1")
        } else {
            requestBody.putIgnoreException("regist_flag", "0")
        }

        val languageString =
            Localization.getLanguageString(
                context
            )
        MegaGateway.login(
            context,
            name,
            requestBody,
            languageString,
            LoginResultParser(callback)
        )
    }
}
