/*
 * Routes the outcome of device management after login. A verified device closes login with the
 * current access token from Auth, and a close-all result closes it with a null token. A cancel
 * only logs a view, and anything else goes to OperationUI.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class LoginResultHandler(private val fragment: NewLoginFragment) : (Result) -> Unit {
	override fun invoke(result: Result) {
		// This is checked first, so a verified device wins even when the result is canceled or
		// failed.
		if (AuthUI.verifiedDevice()) {
			fragment.popBackStack()
			fragment.listener?.invoke(Result.successResult, Auth.accessToken, mapOf())
		}
		else if (result == EmailUI.closeAllResult) {
			fragment.popBackStack()
			fragment.listener?.invoke(EmailUI.closeAllResult, null, mapOf())
		}
		else if (result.isCanceled) {
			fragment.sendViewLog("view.signin.normal")
		}
		else {
			OperationUI.handleResult(fragment, result, ResultIgnorer)
		}
	}
}
