/*
 * Receives the outcome of a captcha reload together with a captcha key and image URL, either of
 * which may be null. It traces all three values, records a captcha event, and then delivers them
 * unchanged to the caller's callback through the UI thread.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.captcha.Captcha

internal class CaptchaReloadCallback(
    private val context: Context,
    private val callback: (Result, String?, String?) -> Unit
) : (Result, String?, String?) -> Unit {

    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        Logger.trace(
            LogLevel.INFO,
            "MemberCaptcha.reload",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "captcha_key" to captchaKey,
                "captcha_url" to captchaUrl
            )
        )
        Captcha.addLogEvent(context, "Captcha.reload", result)
        // The trace and the event record happen first, on whichever thread called invoke; only the
        // caller's callback is posted to the UI thread.
        ThreadHelper.runOnUiThread(
            CaptchaCallbackAction(
                callback,
                result,
                captchaKey,
                captchaUrl
            )
        )
    }
}
