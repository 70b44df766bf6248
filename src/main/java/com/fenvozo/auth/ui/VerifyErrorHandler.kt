/*
 * Checks the result given at construction, not the argument; only for error code 46207 does it pop
 * back and send close-all with an empty map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.base.result.Result

internal class VerifyErrorHandler(
    private val result: Result,
    private val fragment: VerifyConfirmFragment
): (Result) -> Unit {
    override fun invoke(callbackResult: Result) {
        if (result.errorCode == 46207) {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, emptyMap())
        }
    }
}
