/*
 * Ignores the int argument and reports Result.successResult to callback every time.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultForwarder2(private val callback: SuccessForwardCallback): (Int) -> Unit {
	override fun invoke(type: Int) {
		callback.invoke(Result.successResult)
	}
}
