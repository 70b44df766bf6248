/*
 * Handles a popup fetch outcome: traces it, records a log event tagged with viewType, then
 * delivers result and list to the callback through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class FetchPopupHandler(
    private val context: Context,
    private val viewType: Int?,
    private val callback: (Result, List<ViewRequest>) -> Unit
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        // The requests go into the trace as a JSON array built from each one's toJSONObject, so an
        // empty list logs as an empty array.
        Logger.trace(
            LogLevel.INFO,
            "View.fetchPopup",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "view_request_list" to JSONArray(list.map { it.toJSONObject() })
            )
        )
        View.addLogEvent(context, "View.fetchPopup", viewType, result)
        ThreadHelper.runOnUiThread(ResultListCallback2(callback, result, list))
    }
}
