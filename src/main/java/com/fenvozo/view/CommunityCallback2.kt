/*
 * Records the view log together with the given url and traces the result and user info. It then
 * hands the callback, wrapped in a ListenerCallback, to the UI thread.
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

class CommunityCallback2(
    private val activity: Activity,
    private val url: String?,
    private val callback: (result: Result, userInfo: Map<String, String>) -> Unit
) : (Result, Map<String, String>, JSONArray) -> Unit {

    override fun invoke(result: Result, userInfo: Map<String, String>, viewLogs: JSONArray) {
        // The url, which may be null, is passed through to the view log as is.
        ViewUI.addViewLog(activity.applicationContext, "ViewUI.community", result, viewLogs, url = url)
        Logger.trace(
            LogLevel.INFO,
            "ViewUI.community",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "user_info" to userInfo
            )
        )
        // The caller's callback is handed to the UI thread only after both log calls return.
        ThreadHelper.runOnUiThread(ListenerCallback(callback, result, userInfo))
    }
}
