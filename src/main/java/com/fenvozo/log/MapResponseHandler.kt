/*
 * Bridges a network completion callback to a suspended coroutine. The caller creates both Ref
 * holders, suspends on the continuation, and reads the holders after resumption. The holders are
 * left untouched unless the request succeeded with both a response and a map.
 */
package com.fenvozo.log

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 요청 결과가 성공이면 응답과 타이밍 맵을 공유 참조에 담고, 끝나면 대기 중인 코루틴을 재개합니다.
 */
internal class MapResponseHandler(
    private val responseRef: Ref.ObjectRef<Response?>,
    private val mapRef: Ref.ObjectRef<Map<String, Any?>?>,
    private val latencyLog: LatencyLog,
    private val endpoint: String,
    private val continuation: CancellableContinuation<Unit>
) : (Result, Response?, Map<String, Any?>?) -> Unit {
    override fun invoke(result: Result, response: Response?, map: Map<String, Any?>?) {
        try {
            if (result.isSuccessful && response != null && map != null) {
                responseRef.element = response
                mapRef.element = map
            } else {
                latencyLog.traceDrop(
                    "latency.map.fail",
                    endpoint,
                    mapOf("error_code" to result.errorCode, "error_message" to result.errorMessage)
                )
            }
        } catch (e: Throwable) {
            latencyLog.traceDrop("latency.map.error", endpoint, mapOf("error" to e.toString()))
        }
        // Resumes on failure and on exception too. The isActive check skips a continuation that
        // was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
