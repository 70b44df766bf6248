/*
 * Defers a three-argument callback, always passing Result.successResult with the captured non-null
 * response and optional metrics.
 */
package com.fenvozo.base.network

import com.fenvozo.base.result.Result

internal class SuccessResponseCallback(
    private val callback: (Result, Response?, Map<String, Long>?) -> Unit,
    private val response: Response,
    private val cumulativeEventMetrics: Map<String, Long>?,
) : () -> Unit {
    override fun invoke() {
        callback(Result.successResult, response, cumulativeEventMetrics)
    }
}
