/*
 * Traces the result and user info, then appends the view logs under the "ViewUI.customerSupport"
 * label. Both values are then forwarded to the callback on the UI thread.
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

class CustomerSupportCallback(
    private val activity: Activity,
    private val callback: (result: Result, userInfo: Map<String, String>) -> Unit
) : (Result, Map<String, String>, JSONArray) -> Unit {

    override fun invoke(result: Result, userInfo: Map<String, String>, viewLogs: JSONArray) {
        Logger.trace(
            LogLevel.INFO,
            "ViewUI.customerSupport",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "user_info" to userInfo
            )
        )
        // Both log steps run first, on whichever thread invoked this callback.
        ViewUI.addViewLog(activity.applicationContext, "ViewUI.customerSupport", result, viewLogs)
        // The lambda captures result and userInfo, so the callback receives exactly the values
        // passed to invoke.
        ThreadHelper.runOnUiThread { callback(result, userInfo) }
    }
}
