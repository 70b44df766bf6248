/*
 * Passes a captcha fetch result, key and URL straight to a CaptchaFetchCallback, adding nothing.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class CaptchaFetchForwarder(
    private val delegate: CaptchaFetchCallback
) : (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        delegate(result, captchaKey, captchaUrl)
    }
}
