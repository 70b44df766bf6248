/*
 * Handles a login attempt on the login fragment. Success shows a completion alert that then
 * dispatches the result through LoginResultDispatcher, error code 49700 switches to the captcha
 * flow, and other errors go to OperationUI.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class VTCOLoginResultHandler(private val mFragment: VTCOLoginFragment, private val mProvider: Provider) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {

        if (result.isSuccessful) {
            mFragment.completeSuccessfullyAlert(LoginResultDispatcher(mFragment, result))
            return
        }

        // The server asks for a captcha before the login can go on
        if (result.errorCode == 49700) {
            // Event parameters are set before the captcha shows, and CaptchaLinkHandler gets the
            // same fragment and provider to carry on.
            mFragment.setCaptchaEventParameter(result, mProvider, true, true)
            mFragment.showCaptcha(true, CaptchaLinkHandler(mFragment, mProvider))
        } else {
            // On this path the fragment's listener is not called.
            OperationUI.handleResult(mFragment, result, DiscardResultConsumer2)
        }

    }

}
