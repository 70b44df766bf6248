package com.fenvozo.base.network

import com.fenvozo.base.result.Result

/**
 * Same forwarding as ResultResponseCallback, visible only within this file.
 */
private class ResultResponseCallbackAlt(
    private val callback: (Result, Response, Map<String, String>) -> Unit,
    private val result: Result,
    private val response: Response,
    private val headers: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        callback(result, response, headers)
    }
}
