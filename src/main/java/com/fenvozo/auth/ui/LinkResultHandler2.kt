/*
 * Alternate link-outcome flow. A success records the provider as a recent login and shows a
 * completion alert checked by LinkCompleteCheck. Error 49700 opens a captcha. Any other error goes
 * to OperationUI.handleResult.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class LinkResultHandler2(
    private val fragment: LinkFragment,
    private val provider: Provider,
    private val providers: List<TermsOfServiceData>,
    private val result: Result,
) : (Result) -> Unit {

    override fun invoke(linkResult: Result) {
        // Here a detached fragment returns before the progress indicator is touched, so progress
        // stays visible in that case.
        if (!fragment.isAdded) return
        fragment.setProgressVisibility(View.GONE, true)
        if (linkResult.isSuccessful) {
            AccessToken.addRecentLogin(fragment.attachedContext, provider.providerType)
            fragment.completeSuccessfullyAlert(LinkCompleteCheck(fragment, provider))
        } else if (linkResult.errorCode == 49700) {
            // The server asks for a captcha check before linking
            fragment.setCaptchaEventParameter(linkResult, provider)
            fragment.showCaptcha(LinkCaptchaHandler(fragment, provider, providers, result))
        } else {
            OperationUI.handleResult(fragment, linkResult, IgnoredResultCallback)
        }
    }
}
