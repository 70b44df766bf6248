/*
 * Exposes one method to page JavaScript under InterfaceName. Each call is logged, then handed as a
 * JsActionCallback to ThreadHelper.runOnUiThread, because WebView calls bridge methods on a
 * background thread.
 */
package com.fenvozo.auth.apple

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList

internal class JavaScriptInterface(val listener: (String, String?) -> Unit) {

    @Keep
    internal companion object {

        @Keep
        const val InterfaceName = "_StoveJSBridge"

        @Keep
        const val Close = "close"
    }

    @Keep
    @JavascriptInterface
    operator fun invoke(action: String, parameter: String?, callbackId: String?) {
        Logger.trace(LogLevel.DEBUG, "AuthApple.JavaScriptInterface.$action", logTagList(LogTag.WEBVIEW), mapOf("action" to action, "parameter" to parameter, "callback_id" to callbackId))
        ThreadHelper.runOnUiThread(JsActionCallback(action, this, parameter))
    }
}
