/*
 * Completes a news load: records the view log with the supplied entries, traces the result and
 * user info, then hands the callback to ThreadHelper.runOnUiThread via ResultMapCallback. The logs
 * array goes only to addViewLog, not into the trace.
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

internal class NewsLoadHandler(
    private val activity: Activity,
    private val callback: (Result, Map<String, String>) -> Unit
) : Function3<Result, Map<String, String>, JSONArray, Unit> {
    /**
     * ViewOpenHandler calls this directly with an empty map and empty array when opening fails.
     */
    override fun invoke(result: Result, userInfo: Map<String, String>, logs: JSONArray) {
        ViewUI.addViewLog(activity.applicationContext, "ViewUI.news", result, logs)
        Logger.trace(
            LogLevel.INFO,
            "ViewUI.news",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "user_info" to userInfo
            )
        )
        ThreadHelper.runOnUiThread(ResultMapCallback(callback, result, userInfo))
    }
}
