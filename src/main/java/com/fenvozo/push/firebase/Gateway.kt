/*
 * Builds and sends the push module's HTTP calls: reading and writing the PUSH and NIGHTPUSH terms
 * agreements, reporting a notification as read, and reading, replacing or deleting entries of the
 * recipients resource. Each method builds a URL from serverUrl plus service_id, viewarea_id or
 * nation values from Constants. It attaches a bearer token where one is given and tags the request
 * with module PushFirebase and version 2.9.0. It then hands the request to Network.performRequest
 * with a handler that wraps the caller's listener. fetch and update compute the nation the same
 * way, and makePushSettings turns a terms response into PushSettings.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object Gateway {

    // Reads the PUSH and NIGHTPUSH agreements out of a terms response.
    @Throws(JSONException::class)
    internal fun makePushSettings(json: JSONObject): PushSettings {
        // Throws JSONException if value or select_list is missing or an item lacks select_type or
        // agree_yn, so callers must catch it.
        val selectList = json.getJSONObject("value").getJSONArray("select_list")
        var enabledDay: Boolean? = null
        var enabledNight: Boolean? = null
        for (i in 0 until selectList.length()) {
            val item = selectList.getJSONObject(i)
            val selectType = item.getString("select_type")
            // Only the exact string Y counts as agreement; N, lowercase y or any other value gives
            // false.
            val agreed = item.getString("agree_yn") == "Y"
            // Other select types are skipped, and if a type appears twice the later entry wins.
            if (selectType == "PUSH") {
                enabledDay = agreed
            } else if (selectType == "NIGHTPUSH") {
                enabledNight = agreed
            }
        }
        // A type absent from the list reads as not agreed, e.g. a list holding only PUSH with Y
        // yields day true and night false.
        return PushSettings(enabledDay ?: false, enabledNight ?: false)
    }

    fun fetch(
        serverUrl: String,
        token: String,
        listener: (Result, PushSettings?) -> Unit
    ) {
        // The nation sent to the server is the device's country code, not its language; the
        // language only feeds the null check.
        var nation: String? = java.util.Locale.getDefault().language
        var locale: String = java.util.Locale.getDefault().country
        val regex = "[0-9]{3}".toRegex()
        when {
            // Numeric region codes, e.g. the country 419 of the locale es_419, are replaced by the
            // Constants nation value (default argument KR); a country such as US passes through
            // unchanged.
            regex.findAll(locale).count() > 0 -> {
                locale = com.fenvozo.base.constants.Constants.get("nation", "KR")
            }
            nation == null -> {
                locale = com.fenvozo.base.constants.Constants.get("nation", "KR")
            }
        }
        val serviceId = com.fenvozo.base.constants.Constants.get("service_id", "")
        val viewareaId = com.fenvozo.base.constants.Constants.get("viewarea_id", "")
        val url = "$serverUrl/stove-terms/v3.0/agree/select?service_id=$serviceId&nation=$locale&viewarea_id=$viewareaId"

        // The raw response goes to PushSettingsResponseHandler, which receives the caller's
        // listener.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.GET, contentType = "application/json", headers = mutableMapOf<String, String>().apply {
            // The authorization header is added only for a non-empty token, so an anonymous fetch
            // sends no header.
            if (token.isNotEmpty()) {
                this["authorization"] = "bearer $token"
            }
        }).setModule("PushFirebase").setVersion("2.9.0"), listener = PushSettingsResponseHandler(listener))
    }

    fun update(
        serverUrl: String,
        settings: PushSettings,
        token: String,
        listener: (Result, PushSettings?) -> Unit
    ) {
        val url = "$serverUrl/stove-terms/v3.0/agree/select"
        val json = JSONObject().apply {
            putIgnoreException(this, "service_id", com.fenvozo.base.constants.Constants.get("service_id", ""))
            var nation: String? = java.util.Locale.getDefault().language
            var locale: String = java.util.Locale.getDefault().country
            // Same nation rule as fetch; keep both copies in step so reads and writes name the
            // same country.
            val regex = "[0-9]{3}".toRegex()
            when {
                regex.findAll(locale).count() > 0 -> {
                    locale = com.fenvozo.base.constants.Constants.get("nation", "KR")
                }
                nation == null -> {
                    locale = com.fenvozo.base.constants.Constants.get("nation", "KR")
                }
            }
            putIgnoreException(this, "nation", locale)
            putIgnoreException(this, "viewarea_id", com.fenvozo.base.constants.Constants.get("viewarea_id", ""))
            val array = JSONArray().apply {
                // Only non-null flags are sent, so a null flag is left out of select_list; e.g.
                // PushSettings(true, null) sends a single PUSH entry with agree_yn Y.
                settings.enabledDay?.let {
                    val pushRequest = if (it) "Y" else "N"
                    val item = JSONObject().apply {
                        putIgnoreException(this, "select_type", "PUSH")
                        putIgnoreException(this, "agree_yn", pushRequest)
                    }
                    put(item)
                }
                settings.enabledNight?.let {
                    val nightPushRequest = if (it) "Y" else "N"
                    val item = JSONObject().apply {
                        putIgnoreException(this, "select_type", "NIGHTPUSH")
                        putIgnoreException(this, "agree_yn", nightPushRequest)
                    }
                    put(item)
                }
            }
            putIgnoreException(this, "select_list", array)
        }

        // Agreements are written by a PUT of the JSON body, and the reply goes to
        // PushSettingsCallbackHandler rather than the response handler used by fetch.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.PUT, json.toString().toByteArray(), "application/json", mutableMapOf<String, String>().apply {
            if (token.isNotEmpty()) {
                this["authorization"] = "bearer $token"
            }
        }).setModule("PushFirebase").setVersion("2.9.0"), listener = PushSettingsCallbackHandler(listener))
    }

    fun notificationsRead(serverUrl: String, pidString: String, token: String?) {
        // pid is scheduleId:marketGameId:worldId:country:language
        val components = pidString.split(":")
        // A pid with any other number of colon-separated parts is dropped silently, e.g.
        // 10:20:3:KR:ko passes but a value with a sixth part does not.
        if (components.size != 5) {
            return
        }

        val body = JSONObject().apply {
            try {
                put("schedule_id", components[0])
                put("market_game_id", components[1])
                put("world_id", components[2])
                put("country", components[3])
                put("language", components[4])
                // A null token is sent as an empty push_token.
                put("push_token", token ?: "")
            } catch (_: JSONException) {
                // Because apply is inline, this return leaves notificationsRead itself, so no
                // request is sent when the body cannot be built.
                return
            }
        }

        val url = "$serverUrl/mobile-push/v1.0/notifications/read"

        // No authorization header is attached and there is no caller listener; the result goes to
        // NoOpResponseListener.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.PUT, body.toString().toByteArray(), "application/json").setModule("PushFirebase").setVersion("2.9.0"), listener = NoOpResponseListener)
    }

    fun getRecipients(
        serverUrl: String,
        token: String,
        listener: (Result, JSONObject) -> Unit
    ) {
        val url = "$serverUrl/mobile-push/v1.0/recipients"
        // Unlike the other calls, the bearer header is set even when token is empty;
        // JsonValueResponseHandler delivers a JSONObject along with the result.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.GET, headers = mapOf("authorization" to "bearer $token")).setModule("PushFirebase").setVersion("2.9.0"), listener = JsonValueResponseHandler(listener))
    }

    @Suppress("SameParameterValue")
    fun putRecipients(
        serverUrl: String,
        token: String,
        requestBody: JSONObject,
        listener: (Result) -> Unit
    ) {
        val url = "$serverUrl/mobile-push/v1.0/recipients"
        // requestBody is sent as given, so the caller is responsible for the recipients payload.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.PUT, requestBody.toString().toByteArray(), "application/json", mutableMapOf<String, String>().apply {
            if (token.isNotEmpty()) {
                this["authorization"] = "bearer $token"
            }
        }).setModule("PushFirebase").setVersion("2.9.0"), listener = ResultOnlyCallbackHandler(listener))
    }

    @Suppress("SameParameterValue")
    fun deleteRecipients(
        serverUrl: String,
        token: String,
        listener: (Result) -> Unit
    ) {
        // The push token travels in the query string rather than a header, and game_id is the
        // service_id constant.
        val url = "$serverUrl/mobile-push/v1.0/recipients?game_id=${com.fenvozo.base.constants.Constants.get("service_id", "")}&push_token=$token"
        // Only the result reaches the listener, through ResultNotifier.
        com.fenvozo.base.network.Network.performRequest(com.fenvozo.base.network.Request(url, com.fenvozo.base.network.HttpMethod.DELETE, contentType = "application/json").setModule("PushFirebase").setVersion("2.9.0"), listener = ResultNotifier(listener))
    }
}
