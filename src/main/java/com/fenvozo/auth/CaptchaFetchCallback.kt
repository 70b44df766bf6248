/*
 * Wraps a captcha fetch callback. Each result, with its key and URL, is traced at INFO with the
 * CALLBACK tag and recorded through Captcha.addLogEvent on the calling thread. It is then handed
 * to the wrapped callback on the UI thread, so callers can touch views directly.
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

internal class CaptchaFetchCallback(
    private val context: Context,
    private val callback: (Result, String?, String?) -> Unit
) : (Result, String?, String?) -> Unit {
    override fun invoke(
        result: Result,
        captchaKey: String?,
        captchaUrl: String?
    ) {
        Logger.trace(
            LogLevel.INFO,
            "Captcha.fetch",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "captcha_key" to captchaKey,
                "captcha_url" to captchaUrl
            )
        )

        // region 로그 기록
        Captcha.addLogEvent(context, "Captcha.fetch", result)
        // endregion

        ThreadHelper.runOnUiThread {
            // This runs after both log calls, and null keys or URLs pass through exactly as
            // received.
            callback(result, captchaKey, captchaUrl)
        }
    }
}
