package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

/**
 * [CloseAllResultForwarder] is used in [LogoutOnFailureCallback].
 * It ignores the given result and forwards [EmailUI.closeAllResult] to the callback.
 *
 * @property callback
 */
internal class CloseAllResultForwarder(private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    /**
     * Whatever result handleResult ends with, the caller sees close-all, so the whole flow closes.
     */
    override fun invoke(result: Result) {
        callback.invoke(EmailUI.closeAllResult)
    }
}
