/*
 * Completes an account switch. It traces the result and adds a log event using the activity's
 * application context. Only after both logs does it post the result to callback through
 * ResultInvoker on ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

private class SwitchAccountCallback(
	private val activity: Activity,
	private val callback: (Result) -> Unit
) : (Result) -> Unit {
	override fun invoke(result: Result) {
		Logger.trace(LogLevel.INFO, "AuthUI.switchAccount", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))

		AuthUI.addLogEvent(activity.applicationContext, "AuthUI.switchAccount", result)
		ThreadHelper.runOnUiThread(ResultInvoker(callback, result))
	}
}
