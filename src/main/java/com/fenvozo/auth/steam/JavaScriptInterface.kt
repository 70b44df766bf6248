/*
 * Bridges calls from page JavaScript into Kotlin. Each call is logged at debug level, then handled
 * on the UI thread, where only the "openIdResult" action reaches the listener, as Close together
 * with its raw argument string.
 */
package com.fenvozo.auth.steam

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList

/**
 * The listener gets one of the companion action constants and the page's argument string, which
 * may be null.
 */
class JavaScriptInterface(val listener: (String, String?) -> Unit) {
    @Keep
    @JavascriptInterface
    operator fun invoke(action: String, args: String?, callbackId: String?) {
        Logger.trace(
            level = LogLevel.DEBUG,
            tags = logTagList(LogTag.WEBVIEW),
            name = "AuthSteam.JavaScriptInterface.$action",
            data = mapOf(
                "action" to action,
                "parameter" to args,
                "callback_id" to callbackId
            )
        )
        // Bridge methods are called off the main thread, so the listener is run on the UI thread.
        // Other actions are dropped, and callbackId is only logged.
        ThreadHelper.runOnUiThread {
            when (action) {
                "openIdResult" -> {
                    listener(Close, args)
                }
            }
        }
    }

    @Keep
    companion object {
        @Keep
        const val Close = "close"

        @Keep
        const val InterfaceName = "_StoveJSBridge"
    }
}
