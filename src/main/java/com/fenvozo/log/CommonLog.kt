/*
 * Builds the shared JSON header that goes with each log event. createCommonLog caches a template
 * of app, SDK, locale and device fields once. makeCommonLog copies that template and adds the
 * timestamp, timezone, fresh device info and user and character identity from Log.getUserInfo.
 * buildCommonLog then lays an event's additional parameters over the result. updateInitCount
 * counts launches in private preferences once per process and sets is_first_execute, which the
 * template reads when it is created, so it should run first.
 */
package com.fenvozo.log

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

object CommonLog {
    /**
     * Not assigned in this object; makeDeviceInfo hands out copies of it, while setDeviceLanguage
     * writes into it directly.
     */
    internal var deviceInfo: JSONObject? = null
    /**
     * Template built once by createCommonLog; makeCommonLog copies it so that per-call fields
     * never leak into the cache.
     */
    private var commonLog: JSONObject? = null
    /**
     * "0" on the first counted launch and "1" after that; it stays null until updateInitCount
     * runs.
     */
    private var isFirstExecute: String? = null
    /**
     * Lets updateInitCount raise the stored count at most once per process.
     */
    private val initialized = AtomicBoolean(false)
    private var preferences: SharedPreferences? = null

    internal fun createCommonLog(context: Context) {
        //common part
        val commonLog = JSONObject()
        putIgnoreException(commonLog, "app_id", Constants["service_id", ""])
        putIgnoreException(commonLog, "market_game_id", context.packageName)
        putIgnoreException(commonLog, "transaction_id", Device.getTransactionId())
        putIgnoreException(commonLog, "app_publish_ver", Utils.getAppVersion(context))
        putIgnoreException(commonLog, "mobile_sdk_version", "2.9.0")
        putIgnoreException(commonLog, "environment", Constants["environment", "live"])
        putIgnoreException(commonLog, "log_source_type", "sdk")
        putIgnoreException(commonLog, "log_sdk_version", "2.9.2")
        putIgnoreException(commonLog, "country", Constants["nation", ""])

        //locale
        putIgnoreException(commonLog, "locale", Localization.getLanguageString(context))

        //is_first_execute
        putIgnoreException(commonLog, "is_first_execute", isFirstExecute)

        //device info
        val deviceInfo = makeDeviceInfo()
        // Drops carrier before embedding; makeCommonLog does the same on its own fresh copy, which
        // replaces this device_info.
        deviceInfo.remove("carrier")
        putIgnoreException(commonLog, "device_info", deviceInfo)
        putIgnoreException(commonLog, "device_id", Device.getDeviceId(context))

        //device_adid
        putIgnoreException(commonLog, "device_adid", Device.getAdId(context) ?: "")
        putIgnoreException(commonLog, "device_name", Build.MODEL)
        putIgnoreException(commonLog, "device_os_name", "android")
        putIgnoreException(commonLog, "device_os_ver", Build.VERSION.RELEASE)

        //gds_info
        try {
            // If the gds constant is not valid JSON, a JSONException is thrown and caught below,
            // so gds_info is left out.
            val gds = JSONObject(Constants["gds", "{}"])
            putIgnoreException(commonLog, "gds_info", gds)
        } catch (ignored: JSONException) {
        }
        // The cache is published only after every field has been set.
        this.commonLog = commonLog
    }

    internal fun setDeviceLanguage(context: Context) {
        deviceInfo?.let {
            // Writes into the shared deviceInfo itself, so later makeDeviceInfo copies carry the
            // language; does nothing while deviceInfo is null.
            putIgnoreException(it, "language", Localization.getLanguageString(context))
        }
    }

    @Keep
    fun makeDeviceInfoAsync(context: Context, listener: (JSONObject) -> Unit) {
        // Counts the launch first, then has DeviceInfoJson build the device info on the default
        // background thread and deliver it to the listener.
        updateInitCount(context)
        ThreadHelper.runOnDefaultThread(DeviceInfoJson(listener, context))
    }

    @Keep
    fun makeDeviceInfo(): JSONObject {
        // Round-trips through a string to make a copy, so adding external_id leaves the shared
        // deviceInfo unchanged; with none set, it starts from an empty object.
        val deviceInfo = JSONObject(deviceInfo?.toString() ?: "{}")
        putIgnoreException(deviceInfo, "external_id", Device.getExternalId() ?: "")
        return deviceInfo
    }

    internal fun makeCommonLog(context: Context): JSONObject {
        // Builds the template lazily on first use and never rebuilds it, so locale and
        // is_first_execute keep the values they had at that moment.
        if (commonLog == null) {
            createCommonLog(context)
        }

        val userInfo = Log.getUserInfo(context)

        //identity
        val characterInfo = JSONObject()
        try {
            userInfo.optLong("character_no", 0L)
        } catch (e: NumberFormatException) {
            0L
        }.let {
            // character_no is always written and is 0 when the user info lacks it.
            putIgnoreException(characterInfo, "character_no", it)
        }

        //world_id
        if (userInfo.has("world_id")) {
            putIgnoreException(characterInfo, "world_id", userInfo.optString("world_id"))
        }

        // A copy of the template, so per-call fields never write into the cached object.
        val mergedCommonLog = JSONObject(commonLog.toString())

        //client_timestamp
        putIgnoreException(mergedCommonLog, "client_timestamp", System.currentTimeMillis())

        //client_timezone
        putIgnoreException(mergedCommonLog, "client_timezone", TimeZone.getDefault().id)

        //device_info
        val deviceInfo = makeDeviceInfo()
        deviceInfo.remove("carrier")
        putIgnoreException(mergedCommonLog, "device_info", deviceInfo)

        //guid/member_no
        if (Constants.enableGUID) {
            putIgnoreException(mergedCommonLog, "guid", userInfo.optString("user_id", "0"))
        } else {
            putIgnoreException(mergedCommonLog, "member_no", userInfo.optString("user_id", "0"))
        }

        //oauth_type
        putIgnoreException(mergedCommonLog, "oauth_type", userInfo.optString("oauth_type", ""))

        //character_info
        putIgnoreException(mergedCommonLog, "character_info", characterInfo)
        return mergedCommonLog
    }

    internal fun buildCommonLog(context: Context, event: LogEvent): JSONObject {
        val commonLog = makeCommonLog(context)
        // Event parameters are put last, so a key that matches a common field, such as
        // client_timestamp, overrides it.
        event.additionalParameters?.let {
            val iterator: Iterator<*> = it.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = it[key]
                putIgnoreException(commonLog, key, value)
            }
        }
        return commonLog
    }

    internal fun getSharedPreferences(context: Context): SharedPreferences {
        // Caches the preferences on the first call; later calls ignore the context they pass.
        if (preferences != null) return preferences as SharedPreferences
        val sharedPreferences = context.getSharedPreferences("com.fenvozo.log", Context.MODE_PRIVATE)
        preferences = sharedPreferences
        return sharedPreferences
    }

    internal fun updateInitCount(context: Context) {
        // Only the first caller per process gets past this check; compareAndSet stops concurrent
        // callers from counting twice.
        if (!initialized.compareAndSet(false, true)) return
        getSharedPreferences(context).let {
            // The count is stored as a string, and a missing or non-numeric value counts as 0. For
            // example, a stored "4" becomes 5 and sets isFirstExecute to "1", while a missing
            // value becomes 1 and sets it to "0".
            val count = (it.get(context, "logInitCount", "0")?.toIntOrNull() ?: 0) + 1
            it.put(context, "logInitCount", count.toString())
            isFirstExecute = if (count == 1) {
                "0"
            } else {
                "1"
            }
        }
    }

    internal fun getIsFirstExecute(context: Context): String? {
        // Triggers the once-per-process count if it has not run yet, then returns the flag that
        // count set.
        updateInitCount(context)
        return isFirstExecute
    }

    @Keep
    fun setAdid(adId : String) {
        Device.setAdId(adId)
    }
}
