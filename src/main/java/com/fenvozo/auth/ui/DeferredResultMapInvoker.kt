/*
 * Captures a result and string map so that a later no-argument call passes both, unchanged, to
 * callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

private class DeferredResultMapInvoker(
	private val result: Result, private val map: Map<String, String>,
	private val callback: (Result, Map<String, String>) -> Unit
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, map)
	}
}
