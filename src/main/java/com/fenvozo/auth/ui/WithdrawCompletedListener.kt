/*
 * Closes the withdraw screen and passes the completion screen's result on to the
 * WithdrawFragment's listener, if one is set.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class WithdrawCompletedListener(
    private val fragment: WithdrawFragment
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        fragment.popBackStack()
        fragment.listener?.invoke(result)
    }
}
