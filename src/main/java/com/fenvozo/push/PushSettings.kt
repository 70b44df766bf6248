/*
 * Carries whether day and night push are enabled, where null means the value was not given, and
 * converts it to and from JSON under the enabledDay and enabledNight keys.
 */
package com.fenvozo.push

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class PushSettings(
        val enabledDay: Boolean?,
        val enabledNight: Boolean?
) {
    @Keep
    companion object {
        private const val EnabledDayKey = "enabledDay"
        private const val EnabledNightKey = "enabledNight"
        @Keep
        fun from(jsonString: String): PushSettings? {
            return try {
                val jsonObject = JSONObject(jsonString)
                val enabledDay =
                        if (jsonObject.has(EnabledDayKey)) jsonObject.getBoolean(EnabledDayKey)
                        else null
                val enabledNight =
                        if (jsonObject.has(EnabledNightKey)) jsonObject.getBoolean(EnabledNightKey)
                        else null
                PushSettings(enabledDay, enabledNight)
            } catch (e: JSONException) {
                null
            }
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(EnabledDayKey, enabledDay)
        jsonObject.putIgnoreException(EnabledNightKey, enabledNight)
        return jsonObject
    }
}
