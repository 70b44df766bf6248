/*
 * Defers a two-argument callback, always passing Result.successResult and the captured non-null
 * response.
 */
package com.fenvozo.base.network

import com.fenvozo.base.result.Result

internal class SuccessResponseSink(
    private val callback: (Result, Response?) -> Unit,
    private val response: Response,
) : () -> Unit {
    override fun invoke() {
        callback(Result.successResult, response)
    }
}
