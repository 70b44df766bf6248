/*
 * Captures a listener and a result so the call can be deferred; every invoke repeats it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/** Forwards [result] to [listener]. */
class ResultNotifyAction(
    private val listener: (Result) -> Unit,
    private val result: Result,
) : Function0<Unit> {

    override fun invoke() {
        listener(result)
    }
}
