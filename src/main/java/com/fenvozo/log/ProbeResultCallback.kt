/*
 * Completion handler for a probe request. It stores the body only when the result succeeded and a
 * body exists. Otherwise it traces the failure's error code and message. It then resumes the
 * waiting coroutine if it is still active, so repeated calls resume it at most once.
 */
package com.fenvozo.log

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class ProbeResultCallback(
    private val responseRef: Ref.ObjectRef<Map<String, Any>?>,
    private val latencyLog: NGdsLatencyLog,
    private val eventName: String,
    private val label: Int,
    private val continuation: CancellableContinuation<Unit>,
) {
    operator fun invoke(result: Result, response: Response?, body: Map<String, Any>?) {
        try {
            if (result.isSuccessful && body != null) responseRef.element = body
            else latencyLog.traceDrop("latency.probe.fail", eventName, label, mapOf(
                "error_code" to result.errorCode,
                "error_message" to result.errorMessage,
            ))
        } catch (e: Throwable) {
            // An exception while storing or tracing is traced as an error rather than escaping, so
            // the resume below can still run.
            latencyLog.traceDrop("latency.probe.error", eventName, label, mapOf("error" to e.toString()))
        }
        if (continuation.isActive) continuation.resume(Unit)
    }
}
