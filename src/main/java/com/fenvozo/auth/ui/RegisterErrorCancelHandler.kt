/*
 * Closes the register fragment and reports cancellation, but only when its stored result has one
 * of the listed error codes.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.RegisterFragment
import com.fenvozo.base.result.Result

class RegisterErrorCancelHandler(private val fragment: RegisterFragment,
                                 private val result: Result) : (Result) -> Unit {

    override fun invoke(result: Result) {
        // The argument is ignored; the stored result is tested, and any unlisted code leaves the
        // fragment untouched.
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
