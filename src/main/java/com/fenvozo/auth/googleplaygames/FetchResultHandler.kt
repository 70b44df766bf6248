/*
 * Wraps a fetch listener so that each link-list result is traced with the provider's session id,
 * logged as a GPGProvider.fetch event, and then forwarded unchanged on the UI thread.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class FetchResultHandler(private val provider: GPGProvider, private val context: Context,
									  private val listener: (Result, JSONArray) -> Unit) : (Result, JSONArray) -> Unit {
	override fun invoke(result: Result, requestedList: JSONArray) {
		Logger.trace(LogLevel.INFO, "${GPGProvider.TAG}.fetch", logTagList(LogTag.CALLBACK), mapOf("session_id" to provider.sessionId))
		GPGProvider.addLogEvent(context, "GPGProvider.fetch", result)
		// Tracing and logging run on the calling thread; only the listener call moves to the UI
		// thread.
		ThreadHelper.runOnUiThread { listener(result, requestedList) }
	}
}
