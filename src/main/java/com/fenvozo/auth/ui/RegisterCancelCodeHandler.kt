/*
 * Callback bound to an earlier register result that closes the fragment and reports cancellation
 * for a fixed set of error codes.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.base.result.Result

class RegisterCancelCodeHandler(private val fragment: RegisterFragment,
                                private val result: Result) : (Result) -> Unit {

    override fun invoke(result: Result) {
        // The switch is on the stored result, not the argument, and codes outside the list do
        // nothing.
        when (this.result.errorCode) {
            40000,
            46001,
            46005,
            46006,
            46350 -> {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.canceledResult, emptyMap())
            }
        }
    }
}
