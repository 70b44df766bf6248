/*
 * Runs once an operation result has been handled on the verify screen. Only for error code 46007,
 * it marks the stored token's user as email-verified, saves the rebuilt token, closes the screen
 * and reports success.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.VerifyAnotherFragment
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result

internal class TokenVerifiedCallback(
    val fragment: VerifyAnotherFragment,
    val result: Result
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Any other error code leaves the screen open and calls no listener; p0 is never read.
        if (result.errorCode == 46007) {
            val properties = Auth.accessToken
            if (properties != null) {
                val user = properties.user.toJSONObject()
                Utils.updateAccessTokenJsonObject(user, "verifiedEmail", true)

                // The token is rebuilt from its JSON with the updated user swapped in. The screen
                // is closed even when no token exists.
                val properties2 = properties.toJSONObject()
                properties2.putIgnoreException("user", user)
                val token: AccessToken = AccessToken(properties2)
                Auth.setAccessToken(fragment.attachedContext, token)
            }
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, emptyMap<String, String>())
        }
    }
}
