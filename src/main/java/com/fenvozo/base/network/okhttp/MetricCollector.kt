/*
 * Keeps event timestamps for each call. create starts an empty map, put stores wall-clock and
 * monotonic milliseconds per event and ignores calls that were never created or were already
 * removed, and remove returns a snapshot and forgets the call.
 */
package com.fenvozo.base.network.okhttp

import okhttp3.Call

import java.util.concurrent.ConcurrentHashMap

object MetricCollector {
    private val callTimings = ConcurrentHashMap<Call, ConcurrentHashMap<String, Long>>()

    internal const val MonotonicPrefix = "mono_"

    internal fun create(call: Call) {
        callTimings[call] = ConcurrentHashMap()
    }

    internal fun put(
        call: Call,
        eventName: String,
    ) {
        callTimings[call]?.apply {
            put(eventName, System.currentTimeMillis())
            put("${MonotonicPrefix}$eventName", System.nanoTime() / 1_000_000)
        }
    }

    fun remove(call: Call): Map<String, Long>? = callTimings.remove(call)?.toMap()
}
