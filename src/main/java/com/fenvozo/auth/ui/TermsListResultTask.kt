package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Posted to hand the captured result and terms list to the listener.
 */
class TermsListResultTask(
    val listener: (Result, List<*>) -> Unit,
    val result: Result, val termsList: List<*>
) : () -> Unit {
    override fun invoke() {
        listener.invoke(result, termsList)
    }
}
