/*
 * Acts on an integer choice after registration: a value of 1 closes the fragment and requests a
 * login with the entered email, and any other value resets the input field.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.guid.email.RegisterFragment

class RegisterResultHandler4(private val fragment: RegisterFragment,
                             private val email: String) : (Int) -> Unit {
    override fun invoke(int: Int) {
        if (int == 1) {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.doLoginResult, mapOf("email" to email))
        } else {
            fragment.resetEditText()
        }
    }
}
