package com.fenvozo.base.network

import com.fenvozo.base.result.Result

/**
 * Like ResultResponseCallback, but always passes Result.successResult.
 */
internal class SuccessResponseCallback(
    private val callback: (Result, Response, Map<String, String>) -> Unit,
    private val response: Response,
    private val headers: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        callback(Result.successResult, response, headers)
    }
}
