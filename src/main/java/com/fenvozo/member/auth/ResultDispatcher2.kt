/*
 * Binds a result to its listener as a task for ThreadHelper.runOnUiThread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class ResultDispatcher2(
    private val listener: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        listener.invoke(result)
    }
}
