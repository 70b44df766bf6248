package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [ResultForwardCallback2] will forward [Result] instance to the parameter callback.
 *
 * @property callback the callback
 */
internal class ResultForwardCallback2(private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    /**
     * Passes the result unchanged; success is not replaced with Result.successResult.
     */
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
