package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [ResultCallbackRunnable3] invokes callback with the result on UI thread.
 *
 */
internal class ResultCallbackRunnable3(private val callback: (Result) -> Unit, private val result: Result) :
    Function0<Unit> {
    /**
     * Captures the result so the call can be posted later as a task.
     */
    override fun invoke() {
        callback.invoke(result)
    }
}
