/*
 * Holds a captcha result and a possibly null key, and hands both to CaptchaUI.callbackListener
 * when invoked with no arguments.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.base.result.Result

internal class CaptchaCallbackAction(
    private val result: Result,
    private val captchaKey: String?
) : () -> Unit {

    override fun invoke() {
        CaptchaUI.callbackListener(result, captchaKey)
    }
}
