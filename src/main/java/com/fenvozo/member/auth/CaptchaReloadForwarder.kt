/*
 * Adapts a CaptchaReloadCallback to a plain three-argument function, passing the result, captcha
 * key and URL to it unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CaptchaReloadForwarder(private val captchaCallback: CaptchaReloadCallback) : (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        captchaCallback.invoke(result, captchaKey, captchaUrl)
    }
}
