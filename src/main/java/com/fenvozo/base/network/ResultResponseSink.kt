/*
 * Captures a result and optional response so a two-argument callback can run later as a
 * no-argument action.
 */
package com.fenvozo.base.network

import com.fenvozo.base.result.Result

internal class ResultResponseSink(
    private val callback: (Result, Response?) -> Unit,
    private val result: Result,
    private val response: Response?,
) : () -> Unit {
    override fun invoke() {
        callback(result, response)
    }
}
