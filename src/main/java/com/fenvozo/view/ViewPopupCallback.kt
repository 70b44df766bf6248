/*
 * Final callback for a popup session. It records a view log with the popup id and traces the
 * result and user info at INFO, then passes both to the caller on the UI thread via
 * ResultMapCallback2.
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

internal class ViewPopupCallback(
    private val activity: Activity,
    private val popupId: Int?,
    private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>, JSONArray) -> Unit {
    override fun invoke(result: Result, userInfo: Map<String, String>, viewLogs: JSONArray) {
        // The view logs passed in go into this entry; popupId may be null.
        ViewUI.addViewLog(activity.applicationContext, "ViewUI.popup", result, viewLogs, popupId)

        Logger.trace(LogLevel.INFO, "ViewUI.popup", logTagList(LogTag.CALLBACK), mapOf(
            "result" to result.toJSONObject(),
            "user_info" to userInfo
        ))
        ThreadHelper.runOnUiThread(ResultMapCallback2(callback, result, userInfo))
    }
}
