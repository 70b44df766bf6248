/*
 * Continues an account link after a captcha. On success it retries the link with the captcha token
 * added to the provider's map; otherwise it reports the failure.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class LinkCaptchaHandler(
    private val fragment: LinkFragment,
    private val provider: Provider,
    private val dataList: List<TermsOfServiceData>,
    private val result: Result
) : Function2<Result, String?, Unit> {

    override fun invoke(result: Result, captchaKey: String?) {
        if (result.isSuccessful) {
            // A new mutable copy is filled and then reassigned, so the map held before is not
            // modified.
            val map = provider.map.toMutableMap()
            if (captchaKey != null) {
                map["Captcha-Token"] = captchaKey
            }

            provider.map = map
            // The result passed on is the one captured at construction, not the captcha result.
            fragment.doLink(provider, dataList, this.result)
        } else {
            OperationUI.handleResult(fragment, result, IgnoreResultHandler3)
        }
    }
}
