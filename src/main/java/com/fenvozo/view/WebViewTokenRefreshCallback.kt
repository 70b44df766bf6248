/*
 * One instance is made per refreshToken request. It keeps callbackId, action and data so that the
 * reply and its log entry match that request.
 */
package com.fenvozo.view

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * Passes the result of a token refresh requested by the web view back to its JavaScript callback
 */
internal class WebViewTokenRefreshCallback(private val callbackId: String?, private val fragment: ViewFragment, private val action: String, private val data: String?) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        val resultJSON = JSONObject()
        // The page receives {"result": ...} as a quoted string, with a null error.
        resultJSON.put("result", result.toJSONObject())

        val js = StoveJavaScriptInterface.makeJavascriptCallback(callbackId, resultJSON.toString(), null)

        // If the fragment's web view is gone, the reply is dropped and nothing is logged.
        fragment.webView?.run {
            Logger.trace(LogLevel.DEBUG, "${fragment.tag}.onViewCreated", logTagList(LogTag.WEBVIEW, "StoveJavaScriptInterface"), mapOf(
                "action" to action,
                "data" to data,
                "callback" to js
            ))
            loadUrl(js)
        }
    }
}
