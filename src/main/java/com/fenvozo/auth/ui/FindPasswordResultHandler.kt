/*
 * Receives the result of a password-reset request and records it twice: as an event log and as an
 * INFO trace tagged CALLBACK, with the result as JSON. It then passes the unchanged result to the
 * callback.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class FindPasswordResultHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Email.sendEventLog(context, "Email.findPassword", result)
        Logger.trace(
            LogLevel.INFO,
            "Email.findPassword",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // ResultDeliveryTask is posted to the UI thread, so the callback runs there whatever
        // thread this handler was called on.
        ThreadHelper.runOnUiThread(ResultDeliveryTask(callback, result))
    }
}
