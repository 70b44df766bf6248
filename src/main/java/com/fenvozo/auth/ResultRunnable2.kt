/*
 * Pairs a callback with a fixed result, so invoking this Action delivers that result later.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class ResultRunnable2(
    private val callback: ResultCallback,
    private val result: Result
) : Action {
    override fun invoke() {
        callback.invoke(result)
    }
}
