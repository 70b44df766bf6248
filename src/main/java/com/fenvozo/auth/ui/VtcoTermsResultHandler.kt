package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * Handles the Terms of Service result during the VTCO login.
 *
 * It hides the progress bar and, depending on the result, pops the back stack and invokes the listener,
 * logs a view event or lets OperationUI handle the result.
 */
class VtcoTermsResultHandler(
    private val fragment: VTCOLoginFragment,
    private val accessToken: AccessToken?
) : (Result, List<TermsOfServiceData>) -> Unit {
    /**
     * Called with the Terms of Service result.
     */
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        fragment.setProgressVisibility(View.GONE)

        if (result.isSuccessful) {
            // If the result is successful, pop the back stack and invoke the listener.
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, accessToken, emptyMap())
        } else if (result == EmailUI.closeAllResult) {
            // If the result is a close all result, pop the back stack and invoke the listener with the close all result.
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
        } else if (result.isCanceled) {
            // If the result is canceled, log a view event.
            fragment.logEvent(if (fragment.isLink) "view.vtco.link" else "view.vtco.signin")
        } else {
            // If the result is not successful, handle the result.
            OperationUI.handleResult(fragment, result) {}
        }
    }
}
