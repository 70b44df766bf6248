/*
 * Logs the login view event on the fragment when the result is canceled; other results and the map
 * are ignored.
 */
package com.fenvozo.auth.ui.guid.email

import com.fenvozo.base.result.Result

internal class CancelResultHandler(private val fragment: LoginFragment) : (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, map: Map<String, String>) {
        if (result.isCanceled) {
            fragment.logEvent(LoginFragment.loginViewEvent)
        }
    }
}
