/*
 * Samples a share of calls to time one GET request against a configured latency endpoint, then
 * turns the network layer's timing marks into a nested client/server report handed to
 * Log.addLatencyLog. measure drives the run: it applies a sampling chance, lets LatencyMapTask
 * fill shared holders for the response and timing map under a timeout, derives phase durations
 * with latencyBetween, and checks them before building the report. Each abandoned run is reported
 * through traceDrop with its own event name, except a sampling skip or a missing response or
 * timing map.
 */
package com.fenvozo.log

import android.content.Context
import android.os.Build
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

internal class LatencyLog {
    /**
     * Returns true only when every header name in the "latency_map_acceleration_header_key" list
     * appears in the response, compared case-insensitively; e.g. ["X-Edge"] matches a response
     * header "x-edge". An empty or unparseable list yields false.
     */
    fun isAccelerated(response: Response): Boolean {
        val keysJson = Constants.get<String>("latency_map_acceleration_header_key", "[]")
        val requiredHeaders = try {
            JSONArray(keysJson)
        } catch (_: Throwable) {
            JSONArray()
        }
        if (requiredHeaders.length() == 0) {
            return false
        }

        val responseHeaders = response.allHeaderFields.keys
            .map { it.lowercase() }
            .toSet()

        for (i in 0 until requiredHeaders.length()) {
            val requiredHeader = requiredHeaders.optString(i).lowercase()
            if (!responseHeaders.contains(requiredHeader)) {
                return false
            }
        }
        return true
    }

    /**
     * Extra fields override "url" on a key clash, since map plus keeps the right-hand value;
     * tracing errors are swallowed so they never abort measure.
     */
    internal fun traceDrop(name: String, url: String, extra: Map<String, Any?>) {
        try {
            Logger.trace(
                level = LogLevel.INFO,
                name = name,
                tags = logTagList("latency"),
                data = mapOf("url" to url) + extra,
            )
        } catch (_: Throwable) {
        }
    }

    internal suspend fun measure(context: Context) {
        // With the default 30, a draw from 1..100 passes only for 1..30, so about 30% of calls
        // continue; 0 disables the run and 100 or more always runs it.
        val chance: Int = Constants["latency_map_chance", 30]
        if (chance == 0 || (1..100).random() > chance) {
            return
        }

        // A failed Wi-Fi lookup counts as not on Wi-Fi rather than aborting the measurement.
        val isConnectedToWiFi = try {
            Device.isConnectedToWifi(context)
        } catch (_: Throwable) {
            false
        }

        val url = Constants["latency_map_url", "https://latency-map.example"]
        // Holders are shared with LatencyMapTask so it can publish its results back to this
        // method.
        val request = Ref.ObjectRef<Request>()
        request.element = Request(url, HttpMethod.GET)
            .setModule(Log.ModuleName)
            .setVersion("2.9.2")
        // Wall-clock time sent as client_info.request; phase durations come from the separate
        // "mono_" marks.
        val requestStartTime = System.currentTimeMillis()

        val response = Ref.ObjectRef<Response?>()
        val latencyTimings = Ref.ObjectRef<Map<String, Any?>?>()

        // The task fills the response and timings. A run longer than 35 seconds yields null
        // here and is traced as a timeout.
        val finished = withTimeoutOrNull(35_000L) {
            LatencyMapTask(request, this@LatencyLog, url, response, latencyTimings).run()
        }

        if (finished == null) {
            traceDrop("latency.map.timeout", url, emptyMap())
            return
        }

        // A run that ends without a response or timing map stops quietly, without a trace.
        val result = response.element ?: return
        // The network layer reports the timings as Long values.
        @Suppress("UNCHECKED_CAST")
        val timing = latencyTimings.element as Map<String, Long>? ?: return

        val latencyMapUrl: String = Constants["latency_map_url", "https://latency-map.example"]

        try {
            val isAccelerated = isAccelerated(result)

            // 1. 연결 재활용 여부
            val connectionReused = timing["connectionAcquired"] != null && timing["connectStart"] == null

            // 2. 디바이스/클라이언트 정보
            val deviceInfo = CommonLog.makeDeviceInfo()
            val clientInfo = mapOf(
                "ip" to Constants.get("ip", ""),
                "nation" to Constants.get("nation", ""),
                "lang" to Localization.getLanguageString(context),
                "timezone" to Constants.get("timezone", ""),
                "utc_offset" to Constants.get("utc_offset", ""),
                "carrier" to deviceInfo.getString("carrier"),
                "os" to "AOS",
                "os_version" to Build.VERSION.RELEASE,
                "request" to requestStartTime,
                "connectedWIFI" to isConnectedToWiFi,
            )

            // 3. 서버 응답 파싱
            val responseString = String(result.body, Charsets.UTF_8)
            // A body that is not a JSON object throws here and is traced as latency.map.exception
            // by the outer catch.
            val responseData = JSONObject(responseString)

            // 4. 레이턴시 계산
            val dnsLatency = latencyBetween(timing, "dnsStart", "dnsEnd")
            val connectLatency = latencyBetween(timing, "connectStart", "connectEnd")
            val recvLatency = latencyBetween(timing, "requestHeadersStart", "responseHeadersStart")
            val totalLatency = latencyBetween(timing, "callStart", "responseBodyEnd")

            // 5. 필수 레이턴시 검증
            if (recvLatency == null || recvLatency <= 0) {
                traceDrop("latency.map.invalid", latencyMapUrl, mapOf("reason" to "recv_first_byte", "value" to recvLatency, "connection_reused" to connectionReused))
                return
            }
            if (totalLatency == null || totalLatency <= 0) {
                traceDrop("latency.map.invalid", latencyMapUrl, mapOf("reason" to "result", "value" to totalLatency, "connection_reused" to connectionReused))
                return
            }

            // 6. 부가 레이턴시 검증
            val resolvedDns = dnsLatency ?: 0L
            val resolvedConnect = connectLatency ?: 0L
            if (resolvedDns < 0 || resolvedConnect < 0) {
                traceDrop("latency.map.negative", latencyMapUrl, mapOf("dns_resolution" to resolvedDns, "established" to resolvedConnect))
                return
            }

            // DNS/연결 구간이 null이면 0으로 채움
            val zeroFilledSegments = listOf("dns_resolution" to dnsLatency, "established" to connectLatency)
                .filter { it.second == null }
                .map { it.first }
            // Zero-filled phases are traced, but the sample is still logged.
            if (zeroFilledSegments.isNotEmpty()) {
                traceDrop("latency.map.zerofilled", latencyMapUrl, mapOf("segments" to zeroFilledSegments.joinToString(","), "connection_reused" to connectionReused))
            }

            // 7. Latency log 조합
            val clientAndServerInfo = mapOf(
                "client_info" to clientInfo,
                "server_info" to arrayOf(
                    mapOf(
                        "acceleration" to isAccelerated,
                        "platform" to responseData.getString("platform"),
                        "region" to responseData.getString("region"),
                        "request" to (timing["callStart"] ?: 0L),
                        "response" to (timing["responseBodyEnd"] ?: 0L),
                        "result" to totalLatency,
                        "latency_info" to mapOf(
                            "dns_resolution" to mapOf(
                                "request" to (timing["dnsStart"] ?: 0L),
                                "response" to (timing["dnsEnd"] ?: 0L),
                                "result" to resolvedDns,
                            ),
                            "established" to mapOf(
                                "request" to (timing["connectStart"] ?: 0L),
                                "response" to (timing["connectEnd"] ?: 0L),
                                "result" to resolvedConnect,
                            ),
                            "recv_first_byte" to mapOf(
                                "request" to (timing["requestHeadersStart"] ?: 0L),
                                "response" to (timing["responseHeadersStart"] ?: 0L),
                                "result" to recvLatency,
                            ),
                        ),
                    ),
                ),
            )

            // The event has an empty name; the nested maps and array are converted by JSONObject's
            // map constructor.
            Log.addLatencyLog(
                context, LogEvent(
                    name = "",
                    parameters = JSONObject(clientAndServerInfo)
                )
            )
        } catch (e: Throwable) {
            // Any failure while assembling, such as a server body lacking "platform" or "region",
            // is traced instead of propagated.
            traceDrop("latency.map.exception", latencyMapUrl, mapOf("error" to e.toString()))
        }

    }

    /**
     * Reads marks stored under a "mono_" prefix; e.g. mono_dnsStart=1000 and mono_dnsEnd=1042 give
     * 42. A missing mark yields null, and out-of-order marks give a negative span.
     */
    private fun latencyBetween(map: Map<String, Long>, start: String, end: String): Long? {
        val s = map["mono_$start"] ?: return null
        val e = map["mono_$end"] ?: return null
        return e - s
    }
}
