/*
 * Passes each result and response map to the wrapped listener unchanged, on whichever thread calls
 * it.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.result.Result

internal class ResultMapForwarder(private val listener: (Result, Map<String, String>) -> Unit) : (Result, Map<String, String>) -> Unit {
	override fun invoke(result: Result, responseMap: Map<String, String>) {
		listener.invoke(result, responseMap)
	}
}
