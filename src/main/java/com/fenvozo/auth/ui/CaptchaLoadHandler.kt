/*
 * Receives the captcha load callback's raw result and value, records them in the event log and the
 * trace log, then hands both to the listener on the UI thread through CaptchaResultTask.
 */
package com.fenvozo.auth.ui

import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CaptchaLoadHandler(
    val fragment: Fragment,
    val listener: (Result, String?) -> Unit
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        val result: Result = p0 as Result
        val value = p1 as String?

        fragment.context?.let { CaptchaUI.addLogEvent(it, "CaptchaUI.load", result) }
        Logger.trace(LogLevel.INFO, "CaptchaUI.load", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(), "captcha_value" to value))
        ThreadHelper.runOnUiThread(CaptchaResultTask(
            listener, result, value
        ))
    }
}
