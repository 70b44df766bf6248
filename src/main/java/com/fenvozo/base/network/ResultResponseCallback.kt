package com.fenvozo.base.network

import com.fenvozo.base.result.Result

/**
 * Binds all three arguments into a no-argument action that can be run later.
 */
internal class ResultResponseCallback(
    private val callback: (Result, Response, Map<String, String>) -> Unit,
    private val result: Result,
    private val response: Response,
    private val headers: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, response, headers)
    }
}
