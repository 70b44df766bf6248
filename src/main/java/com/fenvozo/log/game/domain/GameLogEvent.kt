package com.fenvozo.log.game.domain

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject

/**
 * Defines a structured game log event.
 *
 * **Usage Rules:**
 * - Use [parameters] for flat key-value pairs sent directly to the server.
 * - Use [additionalParameters] for nested or structured data (e.g., arrays, objects).
 */
 @Keep
data class GameLogEvent(
    /**
     * Optional primary event payload (flat key-value pairs).
     */
    val parameters: JSONObject? = null,

    /**
     * Additional structured data (arrays, objects, nested values).
     */
    val additionalParameters: JSONObject? = null
) {
    /**
     * Merge this model into [target].
     *
     * - Merges [parameters] as top-level fields.
     * - Adds [additionalParameters] as a "contents" object if present.
     */
    fun mergeInto(target: JSONObject) {
        // Merge parameters into top-level JSON
        parameters?.keys()?.forEach { key ->
            target.putIgnoreException(key, parameters.get(key))
        }

        // Add additionalParameters under "contents"
        additionalParameters?.let {
            // If put fails, "contents" is silently left out. Because it is written after
            // parameters, it replaces any "contents" key that came from parameters.
            try {
                target.put(CONTENTS_KEY, it)
            } catch (_: Exception) {
                // Ignore exceptions
            }
        }
    }

    /**
     * Convert this model to a JSONObject.
     */
    fun toJSONObject(): JSONObject {
        // Builds a new object on every call, so the caller may change the result freely.
        val result = JSONObject()
        mergeInto(result)
        return result
    }

    @Keep
    companion object {
        private const val PARAMETERS_KEY = "parameters"
        private const val ADDITIONAL_PARAMETERS_KEY = "additionalParameters"
        private const val CONTENTS_KEY = "contents"

        /**
         * Create a GameLogEvent from a JSON string.
         *
         * Expected format:
         * ```
         * {
         *   "parameters": { "key": "value", ... },
         *   "additionalParameters": { "array": [...], "nested": { ... } }
         * }
         * ```
         */
        @Keep
        @JvmStatic
        fun from(jsonString: String): GameLogEvent? {
            // Malformed JSON returns null instead of throwing. "{}" yields an event with both
            // fields null.
            return try {
                val jsonObject = JSONObject(jsonString)
                // optJSONObject returns null when the value is not an object, so "parameters": [1]
                // is treated as absent.
                val parameters = if (jsonObject.has(PARAMETERS_KEY) && !jsonObject.isNull(PARAMETERS_KEY)) {
                    jsonObject.optJSONObject(PARAMETERS_KEY)
                } else {
                    null
                }
                val additionalParameters = if (jsonObject.has(ADDITIONAL_PARAMETERS_KEY) && !jsonObject.isNull(ADDITIONAL_PARAMETERS_KEY)) {
                    jsonObject.optJSONObject(ADDITIONAL_PARAMETERS_KEY)
                } else {
                    null
                }
                GameLogEvent(parameters, additionalParameters)
            } catch (e: Exception) {
                null
            }
        }
    }
}
