/*
 * Builds a JSON summary of SDK versions and logs it only when it differs from the copy last saved
 * in shared preferences. The version_android constant holds a JSON array of entries, each naming a
 * class and a property. Each entry is resolved through Log.getVersion and sorted into stove_sdk,
 * which starts with fixed Base and Log versions, or into 3rd_party_sdk.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.toMap
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VersionLogAction(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        val versionStr = Constants.get("version_android", "")
        // An empty or unparseable constant ends the action without logging.
        if (versionStr.isEmpty()) return

        val versionArray = try {
            JSONArray(versionStr)
        } catch (e: JSONException) {
            return
        }

        val stoveJson = JSONObject().apply {
            put("Base", "2.9.0")
            put("Log", "2.9.2")
        }

        val thirdPartyJson = JSONObject().apply {
            for (i in 0 until versionArray.length()) {
                try {
                    // A missing field makes getString throw, which drops only that entry.
                    val obj = versionArray.getJSONObject(i)
                    val name = obj.getString("name")
                    val className = obj.getString("className")
                    val propertyName = obj.getString("propertyName")

                    // Entries whose version resolves to null are left out of both groups.
                    val version = Log.getVersion(className, propertyName)
                    if (version != null) {
                        // Classes under com.fenvozo. go into stove_sdk; all others go into
                        // 3rd_party_sdk.
                        if (className.startsWith("com.fenvozo.")) {
                            stoveJson.put(name, version)
                        } else {
                            put(name, version)
                        }
                    }
                } catch (e: JSONException) {
                    // malformed entries are skipped
                }
            }
        }

        val version = JSONObject().apply {
            put("stove_sdk", stoveJson)
            put("3rd_party_sdk", thirdPartyJson)
        }

        val preferences = CommonLog.getSharedPreferences(context)
        // The serialized JSON is compared with the stored copy. The new value is saved before the
        // event and the trace are sent, so an unchanged version set is not logged again.
        if (preferences.get(context, "version_android", "") != version.toString()) {
            preferences.put(context, "version_android", version.toString())
            Log.add(context, LogEvent("MVP.version", null, null, null, version, null, false))
            Logger.trace(LogLevel.INFO, "SDKVersion", emptyList(), version.toMap())
        }
    }
}
