/*
 * Turns a raw transport result (status, headers, body, elapsed time) into a Response, optionally
 * traces it with the request URL, and passes it to the caller's callback on the default thread
 * through SuccessResponseSink. Every response that arrives here is reported with
 * Result.successResult, whatever its status code.
 */
package com.fenvozo.base.network

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class ResponseHandler(
    private val logEnabled: Boolean,
    private val tag: String,
    private val request: Request,
    private val callback: (Result, Response?) -> Unit,
) : (Int, Map<String, String>, ByteArray, Long) -> Unit { // statusCode, headers, body, elapsedTimeMs
    override fun invoke(
        statusCode: Int,
        allHeaderFields: Map<String, String>,
        byteArray: ByteArray,
        elapsedTimeMs: Long,
    ) {
        val networkResponse = Response(
            statusCode = statusCode,
            elapsedTimeMs = elapsedTimeMs,
            allHeaderFields = allHeaderFields,
            body = byteArray,
        )
        if (logEnabled) Network.traceResponse(tag, networkResponse, request.url, false, null)
        ThreadHelper.runOnDefaultThread(SuccessResponseSink(callback, networkResponse))
    }
}
