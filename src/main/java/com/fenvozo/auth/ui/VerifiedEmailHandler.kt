/*
 * Ends an email-verification step. When the stored Result has error code 46007, it marks the user
 * in the saved access token as email-verified, stores the rebuilt token, leaves the fragment and
 * reports success to its listener. With any other code nothing happens, and the Result passed to
 * invoke is not read.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result

internal class VerifiedEmailHandler(
    private val result: Result,
    private val fragment: VerifyConfirmFragment
) : (Result) -> Unit {

    override fun invoke(param: Result) {
        val errorCode = result.errorCode
        if (errorCode == 46007) {
            Auth.accessToken?.let { token: AccessToken ->
                // user 정보의 verifiedEmail 업데이트
                token.user.toJSONObject().apply {
                    Utils.updateAccessTokenJsonObject(this, "verifiedEmail", true)
                    // Inside run, this is the token's JSON, so this@apply names the updated user
                    // object put under "user".
                    token.toJSONObject().run {
                        putIgnoreException("user", this@apply)
                        // verified user 정보로 token 갱신
                        Auth.setAccessToken(fragment.attachedContext, AccessToken(this))
                    }
                }
            }
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, emptyMap())
        }
    }
}
