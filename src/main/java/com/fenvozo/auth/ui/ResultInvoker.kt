/*
 * Binds a callback to a fixed Result so that a later no-argument call delivers it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultInvoker(private val callback: (Result) -> Unit, private val result: Result) :
	() -> Unit {
	override fun invoke() {
		callback.invoke(result)
	}
}
