/*
 * Acts on a numeric choice from the change-password screen. A value of 1 removes all sessions, and
 * the outcome is handled by ChangePasswordResultHandler3. Any other value pops the screen and
 * reports success.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.result.Result

class RemoveSessionHandler(private val fragment: ChangePasswordFragment) : (Number) -> Unit {

    override fun invoke(value: Number) {
        if (value.toInt() == 1) {
            Email.removeAllSession(fragment.attachedContext, ChangePasswordResultHandler3(fragment))
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, emptyMap())
        }
    }
}
