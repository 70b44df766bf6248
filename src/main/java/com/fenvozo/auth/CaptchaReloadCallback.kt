/*
 * Reports a CAPTCHA reload result: it writes a trace and a CAPTCHA log event, then defers the
 * listener call through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.captcha.Captcha
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * CAPTCHA 재조회 콜백: 로깅 후 메인 스레드 전환
 */
class CaptchaReloadCallback(private val context: Context, private val listener: (Result, String?, String?) -> Unit) : (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        Logger.trace(LogLevel.INFO, "Captcha.reload", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject(), "captcha_key" to captchaKey, "captcha_url" to captchaUrl))
        Captcha.addLogEvent(context, "Captcha.reload", result)
        // Logging happens first, on the caller's thread; the listener is not called inline but
        // through CaptchaReloadUiCallback, which holds the three values until it runs.
        ThreadHelper.runOnUiThread(CaptchaReloadUiCallback(listener, result, captchaKey, captchaUrl))
    }
}
