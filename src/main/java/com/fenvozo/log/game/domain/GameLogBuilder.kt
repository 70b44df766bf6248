/*
 * Builds one JSON log record from a game event. It adds tracking fields, the player ids, device
 * and locale data, config values from Constants, and network ids. The event's own fields are
 * copied in last. Each call reads changing sources (the clock, a random UUID, Constants, Device
 * and the stored first-execute value), so two builds of the same event differ.
 * GameLogEvent.toJSONObject puts parameters at the top level and additionalParameters under
 * "contents", so both can replace fields set earlier.
 */
package com.fenvozo.log.game.domain

import android.content.Context
import android.util.Log
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone
import java.util.UUID

internal class GameLogBuilder {
    companion object {
        /**
         * Writes JSON null instead of an empty or whitespace-only string. For example, Constants
         * returning "" for "ip" gives "client_ip": null, while non-blank values are kept as given.
         */
        private fun JSONObject.putNullIfBlank(key: String, value: String?) {
            putIgnoreException(key, if (value.isNullOrBlank()) JSONObject.NULL else value)
        }
    }

    internal fun buildGameLog(context: Context, gameLogEvent: GameLogEvent): JSONObject {
        return JSONObject().apply {
            // Base information
            putIgnoreException("create_log_timestamp", System.currentTimeMillis())
            // A new random UUID is made per call, so every built record gets a distinct tracking
            // id.
            putIgnoreException("log_tracking_id", UUID.randomUUID().toString())

            try {
                // When "gds" is unset, the "{}" default adds an empty object. Malformed text makes
                // the JSONObject constructor throw, which is caught so the record is still built
                // without gds_info.
                putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
            } catch (e: JSONException) {
                Log.w("GameLogBuilder", "Invalid GDS JSON: ${e.message}")
            }

            // Player information
            val userInfo = com.fenvozo.log.Log.getUserInfo(context)
            // A missing user_id is sent as the string "0".
            val userId = userInfo.optString("user_id", "0")
            
            // In GUID mode the id goes under "guid" and member_no is an explicit null. Otherwise
            // only member_no is written and no guid key exists.
            if (Constants.enableGUID) {
                putIgnoreException("guid", userId)
                putIgnoreException("member_no", JSONObject.NULL)
            } else {
                putIgnoreException("member_no", userId)
            }

            // Character info must be sent even if empty.
            val characterInfo = JSONObject().apply {
                // optLong gives 0 for a missing or non-numeric value, so zero and negatives are
                // dropped. An empty world_id is also omitted, so character_info is {} when both
                // are absent.
                val characterNo = userInfo.optLong("character_no").takeIf { it > 0L }
                val worldId = userInfo.optString("world_id").takeIf { it.isNotEmpty() }

                if (characterNo != null) {
                    put("character_no", characterNo)
                }
                if (worldId != null) {
                    put("world_id", worldId)
                }
            }
            putIgnoreException("character_info", characterInfo)

            // Device information
            putIgnoreException("device_id", Device.getDeviceId(context))
            // A null ad id is sent as an empty string, unlike client_ip and country, which become
            // null when blank.
            putIgnoreException("device_adid", Device.getAdId(context) ?: "")
            putIgnoreException("device_name", Device.getDeviceName())
            putIgnoreException("device_os_name", Device.getOsName())
            putIgnoreException("device_os_ver", Device.getOsVersion())
            putIgnoreException("locale", Localization.getLanguageString(context))
            putIgnoreException("timezone", TimeZone.getDefault().id)
            putNullIfBlank("client_ip", Constants.get("ip", ""))
            putNullIfBlank("country", Constants.get("nation", ""))

            // Environment IDs
            val id_engine = JSONObject().apply {
                putIgnoreException("mcc", Device.getMcc(context))
                putIgnoreException("mnc", Device.getMnc(context))
                putIgnoreException("external_id", Device.getExternalId())
            }
            putIgnoreException("id_engine", id_engine)

            putNullIfBlank("app_id", Constants.get("service_id", ""))
            putNullIfBlank("app_publish_ver", Utils.getAppVersion(context))
            // Unlike app_id, an unset market_game_id stays "" rather than null.
            putIgnoreException("market_game_id", Constants.get("market_game_id", ""))

            putIgnoreException("log_sdk_version", "2.9.2")

            // Falls back to "live" when no environment is configured.
            putIgnoreException("environment", Constants.get("environment", "live"))
            putIgnoreException("session_id", Device.getTransactionId())

            val isFirstExecuteStr = CommonLog.getIsFirstExecute(context)

            // Falls back to 1 when the stored value is missing or not a number.
            val isFirstExecuteValue = isFirstExecuteStr?.toIntOrNull() ?: 1
            // For example, a stored "0" gives 0, while null or "abc" gives 1.
            putIgnoreException("is_first_execute", isFirstExecuteValue)

            val gameLog = gameLogEvent.toJSONObject()

            // Copied after all built fields, so an event key with the same name wins. For example,
            // an event parameter "locale" replaces the device locale.
            gameLog.keys().forEach { key ->
                putIgnoreException(key, gameLog[key])
            }
        }
    }
}
