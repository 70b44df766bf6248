package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [ResultDispatchRunnable] invokes the callback with the result.
 *
 * @property callback The callback
 * @property result The result
 */
internal class ResultDispatchRunnable(private val callback: (Result) -> Unit, private val result: Result) :
    Function0<Unit> {
    /**
     * Captures the callback and the result so the call can be posted as a task.
     */
    override fun invoke() {
        callback.invoke(result)
    }
}
