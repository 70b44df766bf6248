/*
 * Defers a three-argument callback with its captured result, response and event metrics, calling
 * it with function-call syntax when run.
 */
package com.fenvozo.base.network

import com.fenvozo.base.result.Result

internal class ResultResponseCallbackAlt(
    private val callback: (Result, Response?, Map<String, Long>?) -> Unit,
    private val result: Result,
    private val response: Response?,
    private val cumulativeEventMetrics: Map<String, Long>?,
) : () -> Unit {
    override fun invoke() {
        callback(result, response, cumulativeEventMetrics)
    }
}
