/*
 * Runs the two latency measurements in turn, each guarded so that a failure in the first is logged
 * and does not skip the second.
 */
package com.fenvozo.log

import android.content.Context

class MeasureLatencyTask(private val context: Context) {
    suspend fun run() {
        try {
            LatencyLog().measure(context)
        } catch (e: Throwable) {
            Log.traceLatencyError("latency.map.error", e)
        }
        try {
            NGdsLatencyLog().measure()
        } catch (e: Throwable) {
            Log.traceLatencyError("latency.probe.error", e)
        }
    }
}
