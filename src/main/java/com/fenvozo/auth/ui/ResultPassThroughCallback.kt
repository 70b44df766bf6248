package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [ResultPassThroughCallback] forwards the result to the callback.
 *
 * @property callback the callback
 */
internal class ResultPassThroughCallback(private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    /**
     * Failures are forwarded as they are; nothing is mapped or replaced.
     */
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
