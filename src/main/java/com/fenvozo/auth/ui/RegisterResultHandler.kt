/*
 * Works like GuidEmailRegisterResultHandler, but for the email RegisterFragment. If the value's
 * toInt() is 1, it pops the fragment and passes EmailUI.doLoginResult with the email to the
 * listener; otherwise it resets the edit text.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.RegisterFragment

class RegisterResultHandler(
    private val fragment: RegisterFragment,
    private val email: String
) : (Number) -> Unit
{
    override fun invoke(result: Number) {
        if (result.toInt() == 1) {
            fragment.popBackStack()
            fragment.listener?.invoke(
                EmailUI.doLoginResult,
                mapOf("email" to email)
            )
        } else {
            fragment.resetEditText()
        }
    }
}
