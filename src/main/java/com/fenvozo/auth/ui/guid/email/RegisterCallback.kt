/*
 * Reacts to the result of the regular registration flow for a LoginFragment. Success or close-all
 * pops the fragment and passes the result and map to its listener. A cancel logs the login view
 * event, and a do-login result puts map["email"] into the email field.
 */
package com.fenvozo.auth.ui.guid.email

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class RegisterCallback(private val fragment: LoginFragment) : (Result, Map<String, String>) -> Unit {

    override fun invoke(registerResult: Result, map: Map<String, String>) {
        // Equality checks come before isCanceled, so an exact success or close-all result never
        // reaches the cancel branch.
        when {
            registerResult == Result.successResult -> {
                fragment.popBackStack()
                fragment.listener?.invoke(registerResult, map)
            }
            registerResult == EmailUI.closeAllResult -> {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, map)
            }
            registerResult.isCanceled -> {
                fragment.logEvent(LoginFragment.loginViewEvent)
            }
            registerResult == EmailUI.doLoginResult -> {
                val email = map["email"]
                fragment.binding?.emailEditText?.setText(email)
            }
        }
    }
}
