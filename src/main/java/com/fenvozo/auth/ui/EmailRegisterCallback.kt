/*
 * Handles the outcome of an email registration. It records event logs and a trace, then hands the
 * result, map and caller callback to ThreadHelper.runOnUiThread wrapped in DeferredResultCall.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class EmailRegisterCallback(
	private val context: Context,
	private val map: Map<String, Any?>,
	private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {
	override fun invoke(result: Result, map: Map<String, String>) {
		Email.sendEventLog(context, "Email.register", result, provider = EmailProvider())
		// Inside apply, this is the constructor's map, not the invoke parameter of the same name,
		// so only the request map decides whether a captcha.verify event with action register is
		// sent.
		this.map.apply {
			if (Email.checkCaptcha(this)) {
				Email.sendEventLog(context, "captcha.verify", result, action = "register")
			}
		}

		// The traced user info is the invoke map without its password key; for example, {email,
		// password} logs only email.
		Logger.trace(
			LogLevel.INFO,
			"Email.register",
			logTagList(LogTag.CALLBACK),
			mapOf(
				"result" to result.toJSONObject(),
				"register_user_info" to JSONObject(map.filterKeys { it != "password" })
			)
		)
		ThreadHelper.runOnUiThread(DeferredResultCall(result, map, callback))
	}
}
