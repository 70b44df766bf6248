/*
 * Ignores both the incoming result and the message, and always reports Result.successResult
 * onward.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessForwarder(val callback: SuccessResultForwarder5): (Result, String?) -> Unit {
	override fun invoke(result: Result, x: String?) {
		callback.invoke(Result.successResult)
	}
}
