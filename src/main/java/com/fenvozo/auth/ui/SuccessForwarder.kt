package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

private class SuccessForwarder(val callback: SuccessResultForwarder5): (Result, Map<String, String>) -> Unit {
	override fun invoke(result: Result, x: Map<String, String>) {
		// Both arguments are ignored, so the callback always sees success.
		callback.invoke(Result.successResult)
	}
}
