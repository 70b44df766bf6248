/*
 * Passes a finished login's results to whichever StoveAppProvider callbacks are set, clearing each
 * one before calling it so it fires once. Only the login callback receives the error, and it is
 * posted through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal object AuthResultDispatcher: (Result, Map<String, String>) -> Unit {
	override fun invoke(error: Result, resultMap: Map<String, String>) {
		val resultCallback = StoveAppProvider.resultCallback
		if (resultCallback != null) {
			StoveAppProvider.resultCallback = null
			resultCallback(resultMap)
		}
		val loginCallback = StoveAppProvider.loginCallback
		if (loginCallback != null) {
			StoveAppProvider.loginCallback = null
			ThreadHelper.runOnUiThread(ResultMapDeliveryTask(loginCallback, error, resultMap))
		}
	}
}
