/*
 * Handles the result of the game-registration agreement step for one provider. Success continues
 * with doRegister, EmailUI.closeAllResult closes the fragment and notifies the listener, and any
 * other failure goes to OperationUI.handleResult with an empty callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class NewLoginRegisterGameHandler(private val fragment: NewLoginFragment, private val provider: Provider) :
    Function2<Result, List<TermsOfServiceData>, Unit> {
    override fun invoke(registerGameResult: Result, gameList: List<TermsOfServiceData>) {
        // Progress is hidden on every path; only the success branch shows it again before
        // doRegister starts.
        fragment.setProgressVisibility(View.GONE)
        if (registerGameResult.isSuccessful) {
            fragment.setProgressVisibility(View.VISIBLE)
            fragment.doRegister(provider, gameList, true)
        } else if (registerGameResult == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, null, mapOf())
        } else {
            OperationUI.handleResult(fragment, registerGameResult) { }
        }
    }
}
