/*
 * Handles the terms-of-service step of login. It hides the progress indicator for every outcome,
 * then finishes login on success if the device is exempt or verified. Otherwise it starts device
 * management, whose outcome LoginResultHandler routes. A close-all result closes login, a cancel
 * only logs a view, and other failures go to OperationUI.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class TermsOfServiceResultHandler(
	private val fragment: NewLoginFragment,
	private val token: AccessToken?
) : (Result, List<TermsOfServiceData>) -> Unit {
	override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
		fragment.setProgressVisibility(View.GONE)
		if (result.isSuccessful) {
			// device_setup_exemption defaults to false when unset; when true, device management is
			// skipped even for an unverified device.
			if (Constants.get("device_setup_exemption", false) || AuthUI.verifiedDevice()) {
				fragment.popBackStack()
				// The constructor's token is passed as given, so it can be null here.
				fragment.listener?.invoke(Result.successResult, token, mapOf())
			}
			else {
				AuthUI.manageDevices(fragment, null, LoginResultHandler(fragment))
			}
		}
		else if (result == EmailUI.closeAllResult) {
			fragment.popBackStack()
			fragment.listener?.invoke(EmailUI.closeAllResult, null, mapOf())
		}
		else if (result.isCanceled) {
			fragment.sendViewLog("view.signin.normal")
		}
		else {
			OperationUI.handleResult(fragment, result, IgnoreResultHandler)
		}
	}
}
