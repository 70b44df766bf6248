/*
 * Ignores its argument and checks the result captured at construction instead. For error codes
 * 40000, 46001, 46005, 46006 or 46350, it pops the register fragment and reports a canceled result
 * with an empty map. Other codes do nothing.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.RegisterFragment
import com.fenvozo.base.result.Result

class RegisterErrorHandler(
    private val fragment: RegisterFragment,
    private val result: Result
) : (Result) -> Unit
{
    override fun invoke(result: Result) {
        when (this.result.errorCode) {
            40000,
            46001,
            46005,
            46006,
            46350 -> {
                fragment.popBackStack()
                fragment.listener?.invoke(
                    Result.canceledResult,
                    emptyMap<String, String>()
                )
            }
        }
    }
}
