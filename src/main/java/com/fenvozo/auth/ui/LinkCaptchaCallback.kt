/*
 * Resumes an account link after a captcha step. On captcha success it puts the captcha key into
 * the provider's map and runs the fragment's link again with the saved providers and result. On
 * failure it passes the captcha result to the shared operation handler with a discarding callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class LinkCaptchaCallback(
    private val provider: Provider,
    private val fragment: LinkFragment,
    private val nextProviders: List<TermsOfServiceData>,
    private val result: Result,
    private val captchaType: String
) : Function2<Result, String?, Unit> {

    /**
     * The parameter result is the captcha outcome and shadows the field; this.result, saved at
     * construction, is the one doLink receives.
     */
    override fun invoke(result: Result, captchaKey: String?) {
        if (result.isSuccessful) {

            val providerMap = provider.map.toMutableMap()

            // A null key leaves the copied map unchanged; otherwise captchaType "signup" selects
            // the sign-up entry and any other value the sign-in entry.
            captchaKey?.let {
                if (captchaType == "signup") {
                    providerMap["SignUpCaptchaKey"] = it
                } else {
                    providerMap["SignInCaptchaKey"] = it
                }
            }
            // The copy replaces the provider's map before doLink, which is given this same
            // provider object.
            provider.map = providerMap

            fragment.doLink(provider, nextProviders, this.result)

        } else {
            OperationUI.handleResult(fragment, result, DiscardResultHandler)
        }
    }
}
