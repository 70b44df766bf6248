/*
 * Passes the message through only on success; for example, a failed result with message "x"
 * reaches callback with null.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

private class StringResultForwarder(val callback: (Result, String?) -> Unit) : (Result, String?) -> Unit {
	override fun invoke(result: Result, message: String?) {
		if (result.isSuccessful) {
			callback.invoke(result, message)
		}
		else {
			callback.invoke(result, null)
		}
	}
}
