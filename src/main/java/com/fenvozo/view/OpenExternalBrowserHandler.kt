/*
 * Completes an external-browser request: records a view log, traces the result, then delivers it
 * to the callback through ThreadHelper.runOnUiThread. TokenExchangeHandler reports every outcome
 * here.
 */
package com.fenvozo.view

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class OpenExternalBrowserHandler(
    private val activity: Activity,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        // There are no log entries for this call, so an empty JSONArray fills the logs parameter.
        ViewUI.addViewLog(activity.applicationContext, "ViewUI.openExternalBrowser", result, JSONArray())
        Logger.trace(
            LogLevel.INFO,
            "ViewUI.openExternalBrowser",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        ThreadHelper.runOnUiThread(ResultCallbackAction(callback, result))
    }
}
