/*
 * Forwards a CAPTCHA result to the listener unchanged, on the same thread it is invoked on.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * CAPTCHA 결과 콜백
 */
class CaptchaResultCallback(private val listener: (Result, String?, String?) -> Unit) : (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        listener(result, captchaKey, captchaUrl)
    }
}
