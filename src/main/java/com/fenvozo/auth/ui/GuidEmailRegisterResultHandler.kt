/*
 * Handles a numeric outcome: a value whose toInt() is 1 pops the register fragment and sends
 * EmailUI.doLoginResult with the email to the listener. Any other value resets the edit text.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.guid.email.RegisterFragment

class GuidEmailRegisterResultHandler(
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
