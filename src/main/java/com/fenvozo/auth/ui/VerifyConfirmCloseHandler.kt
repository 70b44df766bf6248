/*
 * Closes VerifyConfirmFragment whatever result arrives and reports closeAllResult with an empty
 * map to its listener, if set. The incoming result itself is discarded.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.base.result.Result

class VerifyConfirmCloseHandler(private val fragment: VerifyConfirmFragment) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        fragment.popBackStack()
        fragment.listener?.invoke(EmailUI.closeAllResult, emptyMap())
    }
}
