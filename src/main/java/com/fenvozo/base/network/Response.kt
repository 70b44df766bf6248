/*
 * Holds one HTTP response's status, timing, headers and raw body bytes, and turns it into JSON or
 * a map for logging. Equality and hashing are written by hand so the body is compared by content.
 * toJSONObject chooses how to store the body from its first non-blank character.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

import com.fenvozo.base.json.toMap
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class Response(
    val statusCode: Int,
    val elapsedTimeMs: Long,
    val allHeaderFields: Map<String, String>,
    val body: ByteArray,
) {
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Response

        if (statusCode != other.statusCode) return false
        if (elapsedTimeMs != other.elapsedTimeMs) return false
        if (allHeaderFields != other.allHeaderFields) return false
        // contentEquals compares bytes, so equal bodies held in separate arrays still match.
        if (!body.contentEquals(other.body)) return false

        return true
    }

    @Keep
    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + elapsedTimeMs.hashCode()
        result = 31 * result + allHeaderFields.hashCode()
        // contentHashCode keeps hashCode consistent with the byte-wise equals above.
        result = 31 * result + body.contentHashCode()
        return result
    }

    /**
     * Only 2xx counts, so 304 or any redirect returns false.
     */
    fun isSuccess(): Boolean = statusCode in 200..299

    @Keep
    fun toJSONObject(id: String): JSONObject {
        return JSONObject().apply {
            try {
                put("network_id", id)
                put("statusCode", statusCode)
                put("elapsedTimeMs", elapsedTimeMs)
                put("headers", JSONObject(allHeaderFields))

                if (body.isNotEmpty()) {
                    val bodyStr = body.toString(Charsets.UTF_8).trim()
                    try {
                        when {
                            // Example: a body of " [1,2] " trims to "[1,2]" and goes under
                            // body_array, while "ok" goes under body_string.
                            bodyStr.startsWith("{") -> put("body", JSONObject(bodyStr))
                            bodyStr.startsWith("[") -> put("body_array", JSONArray(bodyStr))
                            else -> put("body_string", bodyStr)
                        }
                    } catch (e: Exception) {
                        // A body that starts with a brace or bracket but fails to parse is logged
                        // with its text, then replaced by a placeholder.
                        Logger.trace(
                            level = LogLevel.ERROR,
                            name = "Response.toJSONObject",
                            data = mapOf("body_string" to bodyStr),
                            exception = e,
                        )
                        put("body_string", "[invalid JSON body]")
                    }
                }
            } catch (e: Exception) {
                // Fields put before the failure stay in the object alongside this error entry.
                put("error", "Failed to serialize Response: ${e.message}")
            }
        }
    }

    @Keep
    fun toMap(id: String): Map<String, Any> = toJSONObject(id).toMap()

    /**
     * Prints the full body as text rather than the array's identity.
     */
    @Keep
    override fun toString(): String =
        "Response(statusCode=$statusCode, elapsedTimeMs=$elapsedTimeMs, allHeaderFields=$allHeaderFields, body=${
            String(body)
        })"
}
