/*
 * Receives the outcome of a captcha fetch. It traces the result, key and URL at INFO level and
 * logs a "Captcha.fetch" event, then posts a CaptchaDeliveryAction so the wrapped listener gets
 * the same three values on the UI thread.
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

internal class CaptchaFetchCallback(private val context: Context, private val callback: CertifiedEmailListener) :
    CertifiedEmailListener {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        Logger.trace(
            LogLevel.INFO,
            "MemberCaptcha.fetch",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "captcha_key" to captchaKey,
                "captcha_url" to captchaUrl
            )
        )
        // The event records only the result, not the captcha key or URL.
        Captcha.addLogEvent(context, "Captcha.fetch", result)
        ThreadHelper.runOnUiThread(CaptchaDeliveryAction(callback, result, captchaKey, captchaUrl))
    }
}
