/*
 * Handles the join result for the VTCO login fragment: success runs post-login or a device check,
 * error 49700 shows a captcha for a retry, and any other error goes to OperationUI with its
 * outcome discarded.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

class VTCOJoinResultHandler(private val provider: Provider,
                            private val fragment: VTCOLoginFragment,
                            private val list: List<TermsOfServiceData>,
                            private val birth: String,
                            private val nation: String,
                            private val emailVerifyToken: String,
                            private val autoLogin: Boolean) :
        (Result, AccessToken?) -> Unit {
    override fun invoke(joinResult: Result, token: AccessToken?) {
        fragment.setProgressVisibility(View.GONE)
        if (joinResult.isSuccessful) {
            if (autoLogin) {
                fragment.handlePostLogin(token)
            } else {
                // Check Device Verified
                val force =
                        Constants.get("device_setup_exemption", false) || AuthUI.verifiedDevice()
                if (force) {
                    fragment.popBackStack()
                    fragment.listener?.invoke(Result.successResult, token, emptyMap())
                } else {
                    AuthUI.manageDevices(fragment, null, VerifiedDeviceHandler(fragment))
                }
            }
        } else {
            if (joinResult.errorCode == 49700) {
                // Captcha verification required, retry after it
                fragment.setCaptchaEventParameter(joinResult, provider, false, false)
                // The captcha callback receives every constructor value, so the retried join uses
                // the same provider, terms, birth, nation, token and auto-login flag.
                fragment.showCaptcha(false, CaptchaRegisterCallback(provider, fragment, list, birth, nation,
                        emailVerifyToken, autoLogin))
            } else {
                // Handle Error Result
                OperationUI.handleResult(fragment, joinResult, DiscardCallbackResult)
            }
        }

    }
}
