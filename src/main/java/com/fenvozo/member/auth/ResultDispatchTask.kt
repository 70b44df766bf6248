/*
 * Holds a listener, result and map so the call can be posted later, such as to the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class ResultDispatchTask(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        listener(result, map)
    }
}
