/*
 * Completion handler for Auth initialization. It lets Auth process the result for the activity and
 * records an "initialize" log event that triggers an upload. It then traces the result and finally
 * posts the caller's callback to the UI thread with the same result.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class InitializeResultHandler(
    val activity: Activity,
    val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        // Auth receives the result before the caller's callback is even posted.
        Auth.initializeCallback(activity, result)
        Auth.addLogEvent(
            activity.applicationContext,
            event = "initialize",
            result = result,
            triggerUpload = true
        )
        Logger.trace(
            LogLevel.INFO,
            "Auth.initialize",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )

        ThreadHelper.runOnUiThread(ResultCallbackTask(callback, result))
    }
}
