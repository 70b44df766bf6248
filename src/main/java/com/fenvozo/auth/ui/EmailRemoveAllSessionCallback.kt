/*
 * Handles the Result of Email.removeAllSession. It sends an event log through Email.sendEventLog
 * with the given context and writes a CALLBACK-tagged trace holding the result as JSON. Only after
 * both does it schedule ResultNotifyTask, so listener receives the same result.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/** Logs the result of `Email.removeAllSession` and passes it to [listener] on the UI thread. */
class EmailRemoveAllSessionCallback(
    private val context: Context,
    private val listener: (Result) -> Unit,
) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        Email.sendEventLog(
            context,
            "Email.removeAllSession",
            result,
        )
        // The level argument is omitted, so Logger.trace's default level applies.
        Logger.trace(
            name = "Email.removeAllSession",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject()),
        )
        ThreadHelper.runOnUiThread(ResultNotifyTask(listener, result))
    }
}
