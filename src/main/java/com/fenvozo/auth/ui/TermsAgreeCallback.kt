/*
 * Records a terms-of-service agreement outcome and then passes it on. A LogEvent holding the
 * result JSON goes to Log.add, and a trace records the result together with the sequence list of
 * the terms. Finally, ResultListInvoker delivers the result and the unchanged list to callback
 * through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.content.Context
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

internal class TermsAgreeCallback(
	private val context: Context,
	private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {
	override fun invoke(result: Result, list: List<TermsOfServiceData>) {
		val jsonObject = JSONObject()
		jsonObject.putIgnoreException("result", result.toJSONObject())
		Log.add(context, LogEvent("TermsOfServiceUI.agree", null, null, null, jsonObject, null, false))

		Logger.trace(LogLevel.INFO, TermsOfServiceUI.tag + ".agree",
			logTagList(LogTag.CALLBACK),
			mapOf(
				"result" to result.toJSONObject(),
				"terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(list)
			)
		)
		// Delivery comes last, so both log entries are written before the caller sees the result.
		ThreadHelper.runOnUiThread(ResultListInvoker(callback, result, list))
	}
}
