/*
 * Receives the withdraw result and logs it to the event log, under the application context, and to
 * the trace log. It then posts delivery to the listener on the UI thread.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class WithdrawResultCallback(
    val activity: Activity,
    val listener: (Result) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val result = p0 as Result
        AuthUI.addLogEvent(activity.applicationContext, "AuthUI.withdraw", result)
        Logger.trace(LogLevel.INFO, "AuthUI.withdraw", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        // The listener is called later on the UI thread, not inside this callback.
        ThreadHelper.runOnUiThread(ResultNotifyTask2(listener, result))
    }
}
