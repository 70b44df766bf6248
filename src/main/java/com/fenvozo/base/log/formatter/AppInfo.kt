/*
 * Builds the app section of the log's client info as JSON: service id, app version, a fixed SDK
 * version, package name and a first-execute flag.
 */
package com.fenvozo.base.log.formatter

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.util.Utils
import org.json.JSONObject

internal class AppInfo(private val context: Context) {
    private var firstExecute: Boolean? = null

    fun toJson(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("id", Constants["service_id", "APP_ID"])
            putIgnoreException("version", Utils.getAppVersion(context))
            putIgnoreException("sdk_version", "2.9.1")
            putIgnoreException("market_game_id", context.packageName)
            // The flag is read from the log preferences only once and then cached in firstExecute.
            // It is true when logInitCount is "1" or missing, and false for any other stored
            // value.
            putIgnoreException("is_first_execute", when (val firstExecute = firstExecute) {
                null -> {
                    (context.getSharedPreferences("com.fenvozo.log",  Context.MODE_PRIVATE)
                        .get(context, "logInitCount", null)
                        ?.let { it == "1" } ?: true)
                        .also { this@AppInfo.firstExecute = it }
                }
                else -> firstExecute
            })
        }
    }
}
