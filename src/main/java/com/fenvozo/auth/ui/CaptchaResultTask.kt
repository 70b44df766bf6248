/*
 * Deferred task that delivers a captcha result and its value to the listener when run.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class CaptchaResultTask(val listener: (Result, String?) -> Unit, val result: Result,
        val captchaValue: String?
    ) : () -> Unit {
    override fun invoke() {
        listener.invoke(result, captchaValue)
    }
}
