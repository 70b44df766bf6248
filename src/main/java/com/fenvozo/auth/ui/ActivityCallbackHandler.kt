/*
 * Hands a captcha result and key to the activity, which stores them as its callback and finishes.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ActivityCallbackHandler(private val activity: AuthUIActivity) : Function2<Result, String?, Unit> {
    override fun invoke(result: Result, captchaKey: String?) {
        activity.setCallbackAndFinish(CaptchaCallbackAction(result, captchaKey))
    }
}
