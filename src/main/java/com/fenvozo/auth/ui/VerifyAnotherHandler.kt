/*
 * Finishes a verify-another email request. It sends an event log and an info-level trace with the
 * result and session, then passes the callback, result and details to ResultCopyAction, which is
 * posted through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.LogTagValue
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class VerifyAnotherHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, session: String?) {
        Email.sendEventLog(context = context, name = "Email.verifyAnother", result = result)
        val logTags: List<LogTagValue> = logTagList(LogTag.CALLBACK)
        Logger.trace(
            level = LogLevel.INFO,
            name = "Email.verifyAnother",
            tags = logTags,
            data = mapOf(
                "result" to result.toJSONObject(),
                "session" to session
            )
        )
        // A null session gives null details rather than an empty map. A session "s1" becomes
        // details {session=s1}.
        val details: Map<String, String>? = session?.let { mapOf("session" to it) }
        ThreadHelper.runOnUiThread(ResultCopyAction(callback, result, details))
    }
}
