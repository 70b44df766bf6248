/*
 * Captures a result, captcha key and captcha URL, and passes them to the listener when run;
 * CaptchaFetchCallback posts it to the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CaptchaDeliveryAction(
    private val callback: CertifiedEmailListener,
    private val result: Result,
    private val captchaKey: String?,
    private val captchaUrl: String?
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, captchaKey, captchaUrl)
    }
}
