/*
 * Routes the result of the link registration screen back to the login fragment. Success and
 * close-all pop the fragment and pass the result on to its listener. A cancel logs the login view
 * event, and doLoginResult puts the returned email into the email field.
 */
package com.fenvozo.auth.ui.email

import com.fenvozo.base.result.Result

internal class LinkRegisterResultHandler(private val fragment: LoginFragment) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, data: Map<String, String>) {
        when (result) {
            Result.successResult -> {
                fragment.popBackStack()
                fragment.listener?.invoke(result, data)
            }
            // This branch is checked before the else, so close-all is forwarded and never logged
            // as a cancel.
            EmailUI.closeAllResult -> {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, data)
            }
            else -> {
                if (result.isCanceled) {
                    fragment.logEvent(LoginFragment.SGS_EMAIL_LOGIN_VIEW_EVENT)
                } else if (result == EmailUI.doLoginResult) {
                    val email = data["email"] as String?
                    fragment.binding?.emailEditText?.setText(email)
                }
            }
        }
    }
}
