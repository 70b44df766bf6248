/*
 * Wraps a manage-account callback. Each result is added as a log event using the application
 * context and traced under AuthUI.manageAccount. It is then delivered to the wrapped callback on
 * the UI thread through ResultNotifyTask2.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class ManageAccountCallback2(
    private val activity: Activity,
    private val callback: (Result) -> Unit,
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        val context = activity.applicationContext

        AuthUI.addLogEvent(context, "AuthUI.manageAccount", result)

        Logger.trace(
            level = LogLevel.INFO,
            name = "AuthUI.manageAccount",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject())
        )

        // Delivery is the last step, so both logs are issued before the callback sees the result.
        ThreadHelper.runOnUiThread(
            ResultNotifyTask2(callback, result)
        )
    }
}
