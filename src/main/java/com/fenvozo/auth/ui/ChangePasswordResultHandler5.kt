/*
 * Handles the gateway reply to a password change. It records an event log and an INFO trace tagged
 * as a callback, then hands the same result to the caller.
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
import kotlin.jvm.internal.Lambda

class ChangePasswordResultHandler5(private val mContext: Context, private val mCallback: (Result) -> Unit) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {
        Email.sendEventLog(mContext, "Email.changePassword", result)
        Logger.trace(
            LogLevel.INFO,
            "Email.changePassword",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // The callback is posted to the UI thread through ResultCallbackAction, so the caller can
        // touch views whichever thread this runs on; logging runs first, on the current thread.
        ThreadHelper.runOnUiThread(ResultCallbackAction(mCallback, result))
    }
}
