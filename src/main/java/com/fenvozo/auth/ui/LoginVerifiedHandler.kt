/*
 * Runs after a device check: it closes the login fragment and reports either success or a
 * close-all result.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class LoginVerifiedHandler(private val fragment: NewLoginFragment) : (Result) -> Unit {

    override fun invoke(result: Result) {
        // The incoming result is not read; only the device-verified state picks the branch.
        val verified = AuthUI.verifiedDevice()
        if (verified) {
            fragment.popBackStack()
            // Success carries the current access token, whereas the close-all path below passes no
            // token.
            fragment.listener?.invoke(Result.successResult, Auth.getAccessToken(), emptyMap())
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
        }
    }
}
