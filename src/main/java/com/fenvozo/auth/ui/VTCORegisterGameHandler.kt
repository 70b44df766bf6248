/*
 * Reacts to the game registration step of the VTCO login flow: success shows the progress
 * indicator again and calls doRegister with the terms list, a close-all result closes the fragment
 * and reports it with no token, and other failures go to OperationUI with the outcome ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class VTCORegisterGameHandler(private val fragment: VTCOLoginFragment,
                              private val provider: Provider) :
        (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(registerGameResult: Result, list: List<TermsOfServiceData>) {
        fragment.setProgressVisibility(View.GONE)
        if (registerGameResult.isSuccessful) {
            fragment.setProgressVisibility(View.VISIBLE)
            fragment.doRegister(provider, list, true)
        } else {
            // No isCanceled check comes first here; only an exact match with the close-all result
            // closes the fragment, and every other failure is handed to OperationUI.
            if (registerGameResult == EmailUI.closeAllResult) {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
            } else {
                // Handle Error Result
                OperationUI.handleResult(fragment, registerGameResult, RegisterGameResultIgnorer)
            }
        }
    }
}
