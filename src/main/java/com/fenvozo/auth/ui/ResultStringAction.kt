/*
 * Captures a result and a non-null message for a later no-argument call to callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

private class ResultStringAction(
	private val callback: (Result, String?) -> Unit,
	private val result: Result, private val message: String
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, message)
	}
}
