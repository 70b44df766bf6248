/*
 * Pops the verify fragment and forwards the result with its userInfo on a close-all result or a
 * success. A cancel only logs a view event, and any other failure is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyFragment
import com.fenvozo.base.result.Result

class VerifyResultHandler(private val fragment: VerifyFragment) : (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, userInfo: Map<String, String>) {
        if (result == EmailUI.closeAllResult || result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(result, userInfo)
        } else if (result.isCanceled) {
            fragment.logEvent("view.request.verify.email")
        }
    }
}
