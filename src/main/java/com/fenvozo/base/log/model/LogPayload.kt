/*
 * Holds one log entry and serializes it to JSON with its level, name, tag strings and data.
 */
package com.fenvozo.base.log.model

import com.fenvozo.base.log.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal data class LogPayload(
        val level: LogLevel = LogLevel.DEBUG,
        var name: String = "",
        val tags: List<LogTagValue> = emptyList(),
        val data: JSONObject = JSONObject()
) {
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            try {
                put("level", level.value)
                put("name", name)
                // Predefined tags are written as their enum value string, and custom tags are
                // written as given.
                put("tags", JSONArray(tags.map {
                    when (it) {
                        is LogTagValue.Predefined -> it.tag.value
                        is LogTagValue.Custom -> it.tag
                    }
                }))
                put("data", data)
            } catch (e: JSONException) {
                Logger.trace(
                    level = LogLevel.TEST,
                    name = "LogPayload.toJSONObject",
                    exception = e
                )
            }
        }
    }
}
