/*
 * Handles the password-reset outcome in three steps. It records an Email event log, then writes an
 * INFO callback trace with the result as JSON. Last, it posts the result to the caller's callback
 * on the UI thread through ResultNotifyAction, so the caller may touch views.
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

internal class EmailResetResultCallback(
	private val context: Context,
	private val callback: (Result) -> Unit
) : (Result) -> Unit {
	override fun invoke(result: Result) {
		Email.sendEventLog(context, "Email.resetPassword", result)

		Logger.trace(
			LogLevel.INFO, "Email.resetPassword", logTagList(LogTag.CALLBACK),
			mapOf("result" to result.toJSONObject())
		)

		ThreadHelper.runOnUiThread(ResultNotifyAction(callback, result))
	}
}
