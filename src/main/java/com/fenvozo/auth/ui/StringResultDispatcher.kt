/*
 * Posts each result and message to the CaptchaLoadHandler through ThreadHelper.runOnUiThread,
 * wrapped in ResultStringInvoker, rather than calling it directly.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class StringResultDispatcher(private val callback: CaptchaLoadHandler) :
	(Result, String?) -> Unit {
	override fun invoke(p1: Result, p2: String?) {
		ThreadHelper.runOnUiThread(ResultStringInvoker(callback, p1, p2))
	}
}
