/*
 * Handles the email verify callback. It sends an event log and an INFO trace of the result on the
 * calling thread, then posts the result to the UI thread, with the session, if present, attached
 * as userInfo.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.result.Result

internal class EmailVerifyHandler(
    val context: Context,
    val callback: (Result) -> Unit
) : Function2<Result, String?, Unit> {

    override fun invoke(result: Result, session: String?) {
        Email.sendEventLog(context, "Email.verify", result)
        Logger.trace(
            LogLevel.INFO,
            "Email.verify",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // A session such as "s1" becomes userInfo {"session": "s1"}; a null session gives null
        // userInfo, which replaces whatever userInfo the result carried.
        val map = if (session != null) {
            mapOf("session" to session)
        } else {
            null
        }
        ThreadHelper.runOnUiThread(ResultWithSessionCallback(callback, result, map))
    }

}
