/*
 * Decides what follows a login step. On success it goes to post-login handling, first running
 * email verification with the same token when AuthUI reports the email unverified. On failure it
 * pops the fragment and reports the result with no token and an empty map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class LoginResultHandler2(private val fragment: NewLoginFragment, private val token: AccessToken?) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            if (AuthUI.verifiedEmail()) {
                fragment.handlePostLogin(token)
            } else {
                EmailUI.verifyEmail(fragment, VerifyLoginResultHandler(fragment, token))
            }
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(result, null, emptyMap())
        }
    }
}
