package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [SuccessForwardCallback] forwards [Result.successResult] to the given callback.
 *
 * @property callback the callback to handle [Result.successResult] instance
 */
internal class SuccessForwardCallback(private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    /**
     * The incoming result is ignored, so even a failure is reported as success.
     */
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
