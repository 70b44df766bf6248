/*
 * Completion handler for account linking. It records the result and provider code as an AuthUI
 * event log and as an INFO callback trace. It then posts the result to the callback on the UI
 * thread through LinkResultUiRunnable. A null provider code is passed as is to both logs.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LinkResultHandler4(
    private val activity: Activity,
    private val callback: (Result) -> Unit
) : (Result, String?) -> Unit
{
    override fun invoke(result: Result, providerCode: String?) {
        AuthUI.addLogEvent(
            activity.applicationContext,
            "AuthUI.link",
            result,
            providerCode
        )
        Logger.trace(
            LogLevel.INFO,
            "AuthUI.link",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "provider_code" to providerCode
            )
        )

        ThreadHelper.runOnUiThread(LinkResultUiRunnable(callback, result))
    }
}
