/*
 * Completes a single view load: traces the result and user info, records a view log tied to the
 * request, then passes result and user info to the callback through ThreadHelper.runOnUiThread
 * wrapped in ResultDispatchCallbackTask.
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

internal class ViewLoadHandler(
    private val activity: Activity,
    private val request: ViewRequest,
    private val callback: (Result, Map<String, String>) -> Unit
) : Function3<Result, Map<String, String>, JSONArray, Unit> {
    override fun invoke(result: Result, userInfo: Map<String, String>, logs: JSONArray) {
        Logger.trace(
            LogLevel.INFO,
            "ViewUI.load",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "user_info" to userInfo
            )
        )
        // Unlike NewsLoadHandler, the trace comes first and the log carries the originating
        // request as viewRequest.
        ViewUI.addViewLog(
            activity.applicationContext,
            "ViewUI.load",
            result,
            logs,
            viewRequest = request
        )
        ThreadHelper.runOnUiThread(ResultDispatchCallbackTask(callback, result, userInfo))
    }
}
