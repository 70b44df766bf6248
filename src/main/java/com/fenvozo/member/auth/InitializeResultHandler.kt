/*
 * Final step of initialize: traces the Result, records an "initialize" event with flushLog set,
 * then posts the caller's callback to the UI thread through InitializeResultDispatcher.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class InitializeResultHandler(private val activity: Activity, private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "MemberAuth.initialize", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject()))

        // The event is logged before the callback is posted, so it is recorded whatever the caller
        // does next.
        Auth.logEvent(activity.applicationContext, "initialize", result, flushLog = true)

        // The callback runs on the UI thread whatever thread delivered the result.
        ThreadHelper.runOnUiThread(InitializeResultDispatcher(callback, result))
    }

}
