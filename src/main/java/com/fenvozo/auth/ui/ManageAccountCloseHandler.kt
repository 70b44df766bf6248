/*
 * Closes ManageAccountFragment and forwards the result, or logs a settings view when the flow was
 * canceled.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class ManageAccountCloseHandler(private val fragment: ManageAccountFragment) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        // closeAllResult is matched by equality regardless of its success flag. Failures that are
        // neither closeAllResult nor canceled do nothing.
        if (result.isSuccessful || result == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(result)
        } else if (result.isCanceled) {
            fragment.addLogEvent("view.settings")
        }
    }
}
