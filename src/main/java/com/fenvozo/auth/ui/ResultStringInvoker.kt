/*
 * Delivers a captured result and a possibly null message to a CaptchaLoadHandler when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultStringInvoker(
	private val callback: CaptchaLoadHandler,
	private val result: Result, private val message: String?
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, message)
	}
}
