/*
 * Logs the email login view event when the result is canceled and ignores every other result and
 * its data.
 */
package com.fenvozo.auth.ui.email

import com.fenvozo.base.result.Result

internal class CancelResultHandler(private val fragment: LoginFragment) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, data: Map<String, String>) {
        if (result.isCanceled) {
            fragment.logEvent(LoginFragment.SGS_EMAIL_LOGIN_VIEW_EVENT)
        }
    }
}
