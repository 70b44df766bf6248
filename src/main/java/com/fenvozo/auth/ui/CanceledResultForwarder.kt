/*
 * Forwards a result and message to a captcha callback, replacing any canceled result with the
 * shared Result.canceledResult.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class CanceledResultForwarder(
	private val result: Result,
	private val callback: CaptchaCallbackHolder,
	private val message: String?
) : () -> Unit {
	override fun invoke() {
		callback.invoke(if (result.isCanceled) Result.canceledResult else result, message)
	}
}
