package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * Holds the listener of CaptchaUI.load(activity) until the captcha screen reports; logs the result
 * like CaptchaLoadHandler does for the fragment overload, then hands it on.
 */
internal class CaptchaCallbackHolder(
    private val activity: Activity,
    private val listener: (Result, String?) -> Unit
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, value: String?) {
        CaptchaUI.addLogEvent(activity, "CaptchaUI.load", result)
        Logger.trace(LogLevel.INFO, "CaptchaUI.load", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(), "captcha_value" to value))
        listener(result, value)
    }
}
