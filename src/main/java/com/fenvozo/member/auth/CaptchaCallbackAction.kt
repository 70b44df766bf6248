/*
 * Captures a result together with a captcha key and URL, either of which may be null, and passes
 * all three to the listener when run.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CaptchaCallbackAction(
    private val callback: CertifiedEmailListener,
    private val result: Result,
    private val captchaKey: String?,
    private val captchaUrl: String?
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, captchaKey, captchaUrl)
    }
}
