package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyAnotherFragment
import com.fenvozo.base.result.Result

/**
 * Outcome of the confirm screen opened for another email: success and close-all end this screen
 * too; a cancel logs its view again.
 */
internal class VerifiedEmailResultHandler(
    private val fragment: VerifyAnotherFragment,
    private val result: Result
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(verifiedResult: Result, userInfo: Map<String, String>) {
        if (verifiedResult == EmailUI.closeAllResult || verifiedResult.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(verifiedResult, emptyMap())
        } else if (verifiedResult.isCanceled) {
            fragment.logEvent("view.request.verify.email.change")
        }
    }
}
