/*
 * Traces a load activity's result code, then calls the listener on the UI thread.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class LoadResultHandler(private val listener: (Result, GPGProvider?) -> Unit, private val provider: GPGProvider,
								 private val json: JSONObject) : (Int) -> Unit {
	override fun invoke(returnCode: Int) {
		Logger.trace(LogLevel.INFO, "${GPGProvider.TAG}.load", logTagList(LogTag.CALLBACK), mapOf("result_code" to returnCode))
		ThreadHelper.runOnUiThread {
			// Only code 1 builds a GPGProvider from the stored session id and JSON; any other code
			// still reports success, but with a null provider.
			if (returnCode == 1) {
				val requested = GPGProvider(provider.sessionId, json)
				listener.invoke(Result.successResult, requested)
			} else {
				listener.invoke(Result.successResult, null)
			}
		}
	}
}
