/*
 * Callback run after a registration error has been handled. It checks the error code captured at
 * construction, not the result it is later given.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.base.result.Result

class ErrorCodeHandler(
    private val fragment: RegisterFragment,
    private val result: Result
) : (Result) -> Unit {
    /**
     * finalResult is ignored. For any code other than the five listed nothing happens and the
     * screen stays open.
     */
    override fun invoke(finalResult: Result) {
        // These error codes close the registration screen as canceled
        when (result.errorCode) {
            40000,
            46001,
            46005,
            46006,
            46350
            -> {
                fragment.popBackStack()
                // The fragment is popped before the listener hears of the cancel, and a null
                // listener is skipped.
                fragment.listener?.invoke(Result.canceledResult, emptyMap())
            }
        }
    }
}
