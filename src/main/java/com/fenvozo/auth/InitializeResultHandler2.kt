/*
 * Completes initialization by passing the result to Auth.initializeCallback and logging an
 * "initialize" event, with the tag as game version and upload triggered. It then traces the result
 * and gives the listener to ThreadHelper.runOnUiThread through ResultRunnable instead of calling
 * it directly.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class InitializeResultHandler2(private val activity: Activity, private val tag: String, private val listener: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Auth.initializeCallback(activity, result)
        val context = activity.applicationContext
        Auth.addLogEvent(context, "initialize", result, triggerUpload = true, gameVersion = tag)

        Logger.trace(LogLevel.INFO, "Auth.initialize", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        ThreadHelper.runOnUiThread(ResultRunnable(listener, result))
    }
}
