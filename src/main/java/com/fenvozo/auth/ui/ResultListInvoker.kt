package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Captures the callback's arguments so the call can be posted to run later on the UI thread.
 */
private class ResultListInvoker(
	private val callback: (Result, List<String>) -> Unit,
	private val result: Result,
	private val list: List<String>
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, list)
	}
}
