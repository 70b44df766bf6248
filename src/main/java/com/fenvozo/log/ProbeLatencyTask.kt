/*
 * Suspends until a probe request completes. ProbeResultCallback stores a successful body in
 * responseRef or traces a drop, and then resumes the coroutine.
 */
package com.fenvozo.log

import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

class ProbeLatencyTask(
    private val request: Ref.ObjectRef<Request>,
    private val latencyLog: NGdsLatencyLog,
    private val eventName: String,
    private val label2: Int,
    private val responseRef: Ref.ObjectRef<Map<String, Any>?>,
) {
    suspend fun run() {
        suspendCancellableCoroutine<Unit> { cont ->
            try {
                // The callback owns the continuation, so on the normal path the request's
                // completion resumes the caller, not this block.
                val callback =
                    ProbeResultCallback(responseRef, latencyLog, eventName, label2, cont)
                Network.performRequest(request.element) { result, response, body ->
                    callback.invoke(result, response, body)
                }
            } catch (e: Throwable) {
                latencyLog.traceDrop(
                    "latency.probe.error",
                    eventName,
                    label2,
                    mapOf("error" to e.toString())
                )
                // Setup failures resume here instead; isActive guards against resuming a
                // continuation that was cancelled or already resumed.
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }
}
