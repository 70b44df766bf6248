package com.fenvozo.auth.ui.guid.email

import android.view.View
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.IgnoreResultHandler4
import com.fenvozo.auth.ui.JoinResultHandler
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * The member has no account in this game yet (45006): once the game terms are agreed, registers it
 * with the entered email and password; close-all ends the screen, cancel keeps it.
 */
internal class LoginRegisterGameHandler(private val fragment: LoginFragment) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        fragment.setProgressVisibility(View.GONE, true)
        when {
            result.isSuccessful -> {
                fragment.setProgressVisibility(View.VISIBLE, true)
                Email.registerForGame(
                    fragment.requireContext(),
                    fragment.binding?.emailEditText?.text.toString(),
                    fragment.binding?.passwordEditText?.text.toString(),
                    list,
                    listener = JoinResultHandler(fragment)
                )
            }
            result == EmailUI.closeAllResult -> {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, emptyMap())
            }
            result.isCanceled -> fragment.logEvent(LoginFragment.loginViewEvent)
            else -> OperationUI.handleResult(fragment, result, IgnoreResultHandler4)
        }
    }
}
