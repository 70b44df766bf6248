/*
 * Holds a result with its string parameters and delivers both to the callback when run, on the
 * thread that runs it.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultMapDeliveryTask(
    private val callback: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val params: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        callback(result, params)
    }
}
