/*
 * Passes on value.recall_token from a response as a one-entry map, using an empty string when the
 * response, the value or the field is missing.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class RecallTokenExtractor(private val listener: (Result, Map<String, String>) -> Unit) : (Result, JSONObject?) -> Unit {
	override fun invoke(result: Result, responseJson: JSONObject?) {
		val recallToken = responseJson?.optJSONObject("value")?.optString("recall_token") ?: ""
		listener.invoke(result, mapOf("recall_token" to recallToken))
	}
}
