/*
 * Wraps a three-argument callback and its already-computed result, response and event metrics into
 * a no-argument action that replays them when run.
 */
package com.fenvozo.base.network

import com.fenvozo.base.result.Result

internal class ResultResponseCallback(
    private val callback: (Result, Response?, Map<String, Long>?) -> Unit,
    private val result: Result,
    private val response: Response?,
    private val cumulativeEventMetrics: Map<String, Long>?,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, response, cumulativeEventMetrics)
    }
}
