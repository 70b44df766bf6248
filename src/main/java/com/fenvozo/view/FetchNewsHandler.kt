/*
 * Handles the outcome of a news fetch: traces the result and requests, records a log event, then
 * hands the caller's callback to ThreadHelper.runOnUiThread with the same values.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class FetchNewsHandler(
    private val context: Context,
    private val callback: (Result, List<ViewRequest>) -> Unit
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        Logger.trace(
            LogLevel.INFO,
            "View.fetchNews",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(), "list" to list)
        )
        // Passes a fixed 0 where FetchPopupHandler passes its own viewType.
        View.addLogEvent(context, "View.fetchNews", 0, result)
        ThreadHelper.runOnUiThread(ResultListCallback(callback, result, list))
    }
}
