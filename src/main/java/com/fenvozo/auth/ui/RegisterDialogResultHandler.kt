/*
 * Turns an integer dialog choice into one of two register-screen actions.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.RegisterFragment

internal class RegisterDialogResultHandler(
    private val fragment: RegisterFragment,
    private val email: String
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // Only 1 pops the fragment and sends doLoginResult carrying the email; every other value
        // calls resetEditText.
        if (value == 1) {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.doLoginResult, mapOf("email" to email))
        } else {
            fragment.resetEditText()
        }
    }
}
