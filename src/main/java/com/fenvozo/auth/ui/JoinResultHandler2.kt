/*
 * Handles the outcome of a join started from NewLoginFragment. On success it hides progress,
 * records the recent-login provider, and then either runs post-login, finishes directly, or opens
 * device management. On error 49700 it shows a captcha whose handler is built from the same join
 * inputs, so the join can be retried. Any other error goes to OperationUI.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class JoinResultHandler2(
    private val provider: Provider,
    private val fragment: NewLoginFragment,
    private val list: List<TermsOfServiceData>,
    private val birth: String,
    private val nation: String,
    private val emailVerifyToken: String,
    private val handlePostLogin: Boolean,
) : (Result, AccessToken?) -> Unit {

    override fun invoke(joinResult: Result, token: AccessToken?) {
        fragment.setProgressVisibility(View.GONE)

        if (joinResult.isSuccessful) {
            // With pendingFlag set, the StoveAppProvider type is recorded instead of the passed
            // provider's type.
            if (fragment.pendingFlag) {
                AccessToken.addRecentLogin(fragment.attachedContext, StoveAppProvider().providerType)
            } else {
                AccessToken.addRecentLogin(fragment.attachedContext, provider.providerType)
            }
            if (handlePostLogin) {
                fragment.handlePostLogin(token)
            } else if (Constants.get("device_setup_exemption", false) || AuthUI.verifiedDevice()) {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.successResult, token, emptyMap())
            } else {
                // Otherwise device management opens with no session ID, and LoginVerifiedHandler
                // receives its outcome.
                AuthUI.manageDevices(
                    fragment = fragment,
                    sessionID = null,
                    listener = LoginVerifiedHandler(
                        fragment
                    )
                )
            }
        } else {
            // captcha verification is required before joining again
            if (joinResult.errorCode == 49700) {
                // The captcha event parameters are set from the failed result before the captcha
                // is shown.
                fragment.setCaptchaEventParameter(joinResult, provider, false)
                fragment.showCaptcha(
                    false,
                    CaptchaRegisterHandler(
                        provider,
                        fragment,
                        list,
                        birth,
                        nation,
                        emailVerifyToken,
                        handlePostLogin
                    )
                )
            } else {
                // Every other error code is passed to OperationUI with NullResultCallback as the
                // follow-up.
                OperationUI.handleResult(fragment, joinResult, NullResultCallback)
            }
        }
    }
}
