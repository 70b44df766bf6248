/*
 * Logs the reset-password view event on the given ChangePasswordFragment only when the result is
 * canceled; the map is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.base.result.Result

internal class ChangePasswordResultLogger(private val fragment: ChangePasswordFragment): (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (result.isCanceled) {
            fragment.logEvent("view.settings.account.reset.pw")
        }
    }
}
