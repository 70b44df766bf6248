/*
 * Takes a prepared request body and flags it for auto-registration when asked. It then sends it
 * through MegaGateway.authSignIn with the device language and gateway headers. The JSON reply
 * reaches the callback as an AccessToken via AccessTokenCallback.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class SignInRequestBuilder(
    private val autoRegister: Boolean,
    private val context: Context,
    private val loginId: String,
    private val callback: (Result, AccessToken?) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(body: JSONObject) {
        if (autoRegister) {
            // The flag is written into the same body object the caller passed in.
            putIgnoreException(body, "regist_flag", "1")
        }

        MegaGateway.authSignIn(context, loginId, body,
                Localization.getLanguageString(context), Gateway.makeHeaders(
                context),
                AccessTokenCallback(callback))
    }
}
