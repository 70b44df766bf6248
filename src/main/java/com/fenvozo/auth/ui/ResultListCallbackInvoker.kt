/*
 * Captures a result and string list so that a later no-argument call passes both to callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

private class ResultListCallbackInvoker(
	private val callback: (Result, List<String>) -> Unit,
	private val result: Result, private val list: List<String>
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, list)
	}
}
