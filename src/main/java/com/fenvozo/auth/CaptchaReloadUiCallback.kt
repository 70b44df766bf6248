/*
 * Holds a CAPTCHA reload result so it can run later as a no-argument task.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * CAPTCHA 재조회 콜백 (메인 스레드)
 */
class CaptchaReloadUiCallback(private val listener: (Result, String?, String?) -> Unit, private val result: Result, private val captchaKey: String?, private val captchaUrl: String?) : () -> Unit {
    override fun invoke() {
        // Passes the stored values on unchanged.
        listener(result, captchaKey, captchaUrl)
    }
}
