/*
 * Adapts a two-argument result listener to the three-argument callback that showView stores. When
 * invoked, it traces the result and records the view logs as a "ViewUI.community" log event. It
 * then posts the listener call to the UI thread through DeliverResultAction.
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

class CommunityCallback(
    private val activity: Activity,
    private val listener: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>, JSONArray) -> Unit {
    override fun invoke(result: Result, userInfo: Map<String, String>, viewLogs: JSONArray){
        Logger.trace(LogLevel.INFO,
            "ViewUI.community",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(),
            "user_info" to userInfo)
        )

        val applicationContext = activity.applicationContext

        ViewUI.addViewLog(applicationContext, "ViewUI.community", result, viewLogs)
        // The listener runs later on the UI thread, after addViewLog has already returned.
        ThreadHelper.runOnUiThread(DeliverResultAction(listener, result, userInfo))
    }
}
