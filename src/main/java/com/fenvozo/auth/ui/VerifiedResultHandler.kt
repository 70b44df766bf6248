/*
 * Closes VerifyFragment on a close-all or successful result and passes that result on with an
 * empty map, dropping the received userInfo.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyFragment
import com.fenvozo.base.result.Result

internal class VerifiedResultHandler(private val fragment: VerifyFragment, private val result: Result) : (Result, Map<String, String>) -> Unit {

    override fun invoke(verifiedResult: Result, userInfo: Map<String, String>) {
        if (verifiedResult == EmailUI.closeAllResult || verifiedResult.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(verifiedResult, emptyMap())
        } else if (result.isCanceled) {
            // Cancellation is checked on the earlier captured result, not the new one, and only
            // logs a view event.
            fragment.logEvent("view.request.verify.email")
        }
    }
}
