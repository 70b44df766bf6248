/*
 * Background service that records push notification dismissals. onHandleIntent reads the type and
 * pid extras and traces both. When the type is dismiss, it adds a Push.dismiss log event carrying
 * the pid through the log module.
 */
package com.fenvozo.push.firebase

import android.app.IntentService
import android.content.Intent
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

internal class PushEvent: IntentService("StovePushEvent") {
    private val logTag = "FirebasePushEvent"

    override fun onHandleIntent(intent: Intent?) {
        @Suppress("NAME_SHADOWING")
        val context = applicationContext
        val type = intent?.getStringExtra(TypeKey)
        Logger.trace(LogLevel.DEBUG, "$logTag.onHandleIntent", emptyList(), mapOf(TypeKey to type, "pid" to intent?.getStringExtra("pid")))

        // Any other type, a missing type or a null intent is only traced.
        when (type) {
            DismissType -> {
                // A missing pid is logged as an empty string.
                val pid = intent?.getStringExtra("pid") ?: ""
                val properties =
                    JSONObject().apply { putIgnoreException(this, "pid", pid) }
                Log.add(
                    context,
                    LogEvent("Push.dismiss", parameters = properties)
                )
            }
        }
    }

    companion object {
        const val TypeKey = "type"

        const val DismissType = "dismiss"

        const val ClickType = "click"
    }
}
