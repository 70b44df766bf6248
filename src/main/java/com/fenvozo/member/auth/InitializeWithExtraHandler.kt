/*
 * Completes initialize the same way as InitializeResultHandler, but passes extraParam to the log
 * event as its version. It then posts the callback to the UI thread through the generic
 * ResultDispatcher.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class InitializeWithExtraHandler(
    private val activity: Activity,
    private val extraParam: String?,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "MemberAuth.initialize", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject()))

        // extraParam may be null and is passed as is to the version argument.
        Auth.logEvent(activity.applicationContext, "initialize", result, flushLog = true, version = extraParam)
        // ResultDispatcher captures this result, so the UI thread gets the same Result that was
        // logged.
        ThreadHelper.runOnUiThread(ResultDispatcher(callback, result))
    }
}
