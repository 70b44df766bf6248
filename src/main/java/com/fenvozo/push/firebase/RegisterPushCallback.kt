/*
 * Final step of push registration: logs the result, records a Push.registerPush event through
 * Firebase, and passes the result on.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RegisterPushCallback(
    private val firebase: Firebase,
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "${firebase.tag}.registerPush", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject()))
        firebase.addLogEvent(context, "Push.registerPush",  result)
        // The caller's callback runs on the UI thread, not on the thread that delivered the
        // result.
        ThreadHelper.runOnUiThread(InvokeResultCallback(callback, result))
    }
}
