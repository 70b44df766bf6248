/*
 * Wraps Network.performRequest in a cancellable suspension. The continuation and the shared
 * response and result refs go to MapResponseHandler, which handles the request's completion.
 */
package com.fenvozo.log

import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LatencyMapTask(
    private val request: Ref.ObjectRef<Request>,
    private val latencyLog: LatencyLog,
    private val eventName: String,
    private val responseRef: Ref.ObjectRef<Response?>,
    private val resultRef: Ref.ObjectRef<Map<String, Any?>?>,
) {
    suspend fun run() {
        suspendCancellableCoroutine<Unit> { cont ->
            try {
                val map = MapResponseHandler(responseRef, resultRef, latencyLog, eventName, cont)
                Network.performRequest(request.element) { result, response, body ->
                    map.invoke(result, response, body)
                }
            } catch (e: Throwable) {
                // If building the handler or starting the request throws, the drop is traced and
                // the coroutine is resumed here, so the caller is not left suspended.
                latencyLog.traceDrop("latency.map.error", eventName, mapOf("error" to e.toString()))
                // The isActive check skips resuming a continuation that was already cancelled or
                // resumed.
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }
}
