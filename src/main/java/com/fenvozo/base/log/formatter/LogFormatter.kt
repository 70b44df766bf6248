/*
 * Wraps each log payload in an envelope with client metadata, and also builds the request body for
 * the log policy. The formatter owns one DeviceInfo and one AppInfo and keeps optional user info
 * built up by setUserInfo. Both create and policyRequest read that user info, so user fields
 * appear only after it is set. The gds constant is parsed again on every use.
 */
package com.fenvozo.base.log.formatter

import android.content.Context
import android.os.Build
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.extension.merge
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.util.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

internal class LogFormatter(private val context: Context) {
    private val deviceInfo = DeviceInfo(context)
    private val appInfo = AppInfo(context)
    private var userInfo: JSONObject? = null

    fun create(payload: JSONObject): JSONObject {
        return JSONObject().apply {
            val clientInfo = JSONObject().apply {
                // The timestamp is formatted in UTC with a literal Z suffix, while timezone below
                // reports the device's local zone id.
                val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(System.currentTimeMillis()))
                putIgnoreException("timestamp", timestamp)
                putIgnoreException("timezone", TimeZone.getDefault().id)
                putIgnoreException("environment", Constants["environment", "live"])
                putIgnoreException("transaction_id", Device.getTransactionId())
                putIgnoreException("device", deviceInfo.toJson())
                putIgnoreException("app", appInfo.toJson())
                putIgnoreException("gds", loadGdsInfo())
                userInfo?.let { putIgnoreException("user", it) }
            }
            putIgnoreException("client_info", clientInfo)
            putIgnoreException("client_log", payload)
        }
    }

    fun policyRequest(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("ratio_id", Device.getTransactionId())

            val conditions = JSONObject().apply {
                putIgnoreException("game_id", Constants["service_id", ""])
                putIgnoreException("os_name", "android")
                putIgnoreException("os_version", Build.VERSION.RELEASE)
                putIgnoreException("app_version", Utils.getAppVersion(context))
                putIgnoreException("sdk_version", "2.9.1")
                putIgnoreException("gds_nation", loadGdsInfo().optString("nation", ""))
                putIgnoreException("device_id", Device.getDeviceId(context))
                // guid falls back to member_no when guid is missing or blank. It becomes JSON null
                // when neither field is usable or no user info is set.
                putIgnoreException(
                    "guid",
                    userInfo?.optString("guid")?.ifBlank { null }
                        ?: userInfo?.optString("member_no")?.ifBlank { null }
                        ?: JSONObject.NULL
                )
            }
            putIgnoreException("conditions", conditions)
        }
    }

    fun setUserInfo(userInfo: JSONObject?) {
        // A null argument clears the stored info. The first non-null value is copied through its
        // string form, so later edits to the caller's object don't reach it. After that, each new
        // value goes through merge with the stored object.
        this.userInfo = when {
            userInfo == null -> null
            this.userInfo == null -> JSONObject(userInfo.toString())
            else -> this.userInfo!!.merge(userInfo)
        }
    }

    companion object {
        /**
         * Malformed gds JSON yields an empty object, so gds_nation becomes an empty string.
         */
        private fun loadGdsInfo() = try {
            JSONObject(Constants["gds", "{}"])
        } catch (e: JSONException) {
            JSONObject()
        }
    }
}
