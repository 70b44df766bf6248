/*
 * Samples network latency to configured endpoints and reports each usable sample as a GET beacon
 * to a gateway. measure uses latency_map_chance to decide whether to run at all, then calls
 * probeAll twice, three seconds apart. probeAll reads the URL list and waits on probeEndpoint for
 * each endpoint's timing map. It derives DNS, connect and first-byte durations with monoDelta and
 * sends one beacon per valid endpoint. Most failures are logged through traceDrop with the
 * endpoint and round number instead of being thrown.
 */
package com.fenvozo.log

import android.net.Uri
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import kotlin.coroutines.resume

class NGdsLatencyLog {

    // latency_map_chance 확률로 각 엔드포인트의 지연을 두 차례 측정해 보고한다.
    internal suspend fun measure() {
        // With the default of 30, a draw from 1..100 above 30 skips the run, giving a 30% chance.
        // A chance of 0 or below always skips, and 100 or above always runs.
        val chance = Constants.get("latency_map_chance", 30)
        if (chance == 0) {
            return
        } else {
            // 1~100 중 뽑은 값이 chance 보다 크면 측정하지 않음
            if ((1..100).random() > chance) {
                return
            }
        }

        // An exception in one round is logged and does not stop the other round from running.
        for (idx in 1..2) {
            // 두 번째 측정은 대기 후 진행
            if (idx > 1) {
                delay(LATENCY_PROBE_INTERVAL_MS)
            }
            try {
                probeAll(idx)
            } catch (e: Throwable) {
                traceDrop("latency.probe.error", "-", idx, mapOf("error" to e.toString()))
            }
        }
    }

    // 지연 측정 및 결과 전송 (idx = 1 또는 2)
    private suspend fun probeAll(idx: Int) {
        val urls = try {
            val arr = JSONArray(Constants.get("platform_ngds_map_url", "[]"))
            val result = mutableListOf<String>()
            for (i in 0 until arr.length()) {
                val u = arr.optString(i)
                if (u.startsWith("http://") || u.startsWith("https://")) {
                    result.add(u)
                }
            }
            result
        } catch (_: Throwable) {
            emptyList()
        }

        // 엔드포인트별 타이밍 맵 수집
        val responses = mutableListOf<Pair<String, Map<String, Any?>>>()
        // Endpoints are probed one after another, so each one can add up to 35 seconds to a round.
        // Endpoints that return no timing map are dropped here.
        for (url in urls) {
            val timings = probeEndpoint(url, idx)
            if (timings != null) {
                responses.add(url to timings)
            }
        }

        // 엔드포인트마다 따로 예외를 처리한다.
        for ((url, timings) in responses) {
            try {
                // A connection counts as reused when it was acquired but no connect step was
                // recorded.
                val reused = timings["connectionAcquired"] != null && timings["connectStart"] == null
                // Keys are passed without the mono_ prefix, which monoDelta adds. For example,
                // mono_dnsStart 1000 and mono_dnsEnd 1040 give 40.
                val dnsMs = monoDelta(timings, "dnsStart", "dnsEnd")
                val connectMs = monoDelta(timings, "connectStart", "connectEnd")
                val ttfbMs = monoDelta(timings, "requestHeadersStart", "responseHeadersStart")
                val dnsResolve = dnsMs ?: 0L
                val established = connectMs ?: 0L

                // A missing or non-positive first-byte time makes the sample unusable, so no
                // beacon is sent for this endpoint.
                if (ttfbMs == null || ttfbMs <= 0) {
                    traceDrop(
                        "latency.probe.invalid",
                        url,
                        idx,
                        mapOf("reason" to "ttfb", "value" to ttfbMs, "connection_reused" to reused)
                    )
                    continue
                }

                // 음수 구간은 보고하지 않는다
                if (dnsResolve < 0 || established < 0) {
                    traceDrop(
                        "latency.probe.negative",
                        url,
                        idx,
                        mapOf("dns_resolve" to dnsResolve, "established" to established)
                    )
                    continue
                }

                // On a reused connection connectMs is null, so established is listed here and
                // reported as 0.
                val missing = listOf("dns_resolve" to dnsMs, "established" to connectMs)
                    .filter { it.second == null }
                    .map { it.first }
                if (missing.isNotEmpty()) {
                    // 값이 없는 구간은 0으로 채워 보고하고, 그 사실만 추적한다
                    traceDrop(
                        "latency.probe.zerofilled",
                        url,
                        idx,
                        mapOf("segments" to missing.joinToString(","), "connection_reused" to reused)
                    )
                }

                val baseUrl = Constants.get("ngds_gateway_url", "https://api.gateway.example")
                // The gateway base comes from ngds_gateway_url, falling back to a built-in
                // default. The endpoint, the three durations and the round number become query
                // parameters.
                val beaconUrl = Uri.parse(baseUrl + "/ngds/v1.1/geolocation")
                    .buildUpon()
                    .appendQueryParameter("endpoint", url)
                    .appendQueryParameter("dns_resolve", dnsResolve.toString())
                    .appendQueryParameter("established", established.toString())
                    .appendQueryParameter("ttfb", ttfbMs.toString())
                    .appendQueryParameter("os", "AOS")
                    .appendQueryParameter("version", "2.9.2")
                    .appendQueryParameter("idx", idx.toString())
                    .build()
                    .toString()

                // 전송 전에 결과를 로그로 남긴다
                Logger.trace(
                    LogLevel.INFO,
                    "latency.probe.result",
                    logTagList("latency"),
                    mapOf(
                        "endpoint" to url,
                        "idx" to idx,
                        "dns_resolve" to dnsResolve,
                        "established" to established,
                        "ttfb" to ttfbMs,
                        "connection_reused" to reused
                    )
                )

                val r = Request(beaconUrl, HttpMethod.GET, contentType = "application/json")
                    .setModule("Log")
                    .setVersion("2.9.2")
                // The completion callback does nothing, so the outcome of the beacon send is never
                // logged.
                Network.performRequest(r) { _, _, _ ->
                    // Ignore result
                }
            } catch (e: Throwable) {
                traceDrop("latency.probe.exception", url, idx, mapOf("error" to e.toString()))
            }
        }
    }

    // 단일 엔드포인트 측정. 35초 안에 끝나지 않으면 중단하고 수집된 타이밍 맵(없으면 null)을 반환합니다.
    private suspend fun probeEndpoint(url: String, idx: Int): Map<String, Any?>? {
        val request = Request(url, HttpMethod.GET)
            .setModule("Log")
            .setVersion("2.9.2")
        var timings: Map<String, Any?>? = null
        // After 35 seconds the wait is cancelled and null is returned. If the network callback
        // arrives later, its isActive check skips resuming the cancelled continuation.
        val completed = withTimeoutOrNull(PROBE_TIMEOUT_MS) {
            suspendCancellableCoroutine<Unit> { cont ->
                Network.performRequest(request) { result, _, map ->
                    try {
                        if (result.isSuccessful && map != null) {
                            // The callback captures timings, which is read after the wait ends. It
                            // stays null on failure and on timeout.
                            timings = map
                        } else {
                            traceDrop(
                                "latency.probe.fail",
                                url,
                                idx,
                                mapOf("error_code" to result.errorCode, "error_message" to result.errorMessage)
                            )
                        }
                    } catch (e: Throwable) {
                        traceDrop("latency.probe.error", url, idx, mapOf("error" to e.toString()))
                    }
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }
            }
        }
        // completed is Unit when the callback resumed in time, and null only on timeout.
        if (completed == null) {
            traceDrop("latency.probe.timeout", url, idx, emptyMap())
        }
        return timings
    }

    // mono_ 접두 키로 기록된 두 시각의 차이. 하나라도 없으면 null
    private fun monoDelta(timings: Map<String, Any?>, startKey: String, endKey: String): Long? {
        // The cast accepts only Long or null. Any other type, such as Int, throws
        // ClassCastException, which is logged by the caller's per-endpoint catch.
        val start = timings["mono_$startKey"] as Long?
        val end = timings["mono_$endKey"] as Long?
        if (start != null && end != null) {
            return end - start
        }
        return null
    }

    /**
     * url and idx are merged with extra. Because the right-hand map wins in a plus, an extra key
     * named url or idx overrides them. Errors from logging are swallowed so they never propagate
     * into a probe.
     */
    internal fun traceDrop(tag: String, url: String, idx: Int, extra: Map<String, Any?>) {
        try {
            Logger.trace(
                LogLevel.INFO,
                tag,
                logTagList("latency"),
                mapOf("url" to url, "idx" to idx) + extra
            )
        } catch (_: Throwable) {
        }
    }

    companion object {
        // 두 번째 측정 전 대기 시간
        private const val LATENCY_PROBE_INTERVAL_MS = 3_000L

        // 엔드포인트 하나의 측정 제한 시간
        private const val PROBE_TIMEOUT_MS = 35_000L
    }
}
