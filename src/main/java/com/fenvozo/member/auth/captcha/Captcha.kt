/*
 * Starts captcha fetching or reloading from static entry points. Each entry point logs a trace
 * call, wraps the caller's three-argument listener in a callback object and passes a task holding
 * that callback to the default thread through ThreadHelper. The listener therefore gets its result
 * through the callback, not from the return value. addLogEvent is the shared helper that stores a
 * Result as JSON under "result" in a log event.
 */
package com.fenvozo.member.auth.captcha

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.CaptchaFetchAction
import com.fenvozo.member.auth.CaptchaFetchCallback
import com.fenvozo.member.auth.CaptchaReloadCallback
import com.fenvozo.member.auth.CaptchaReloadTask
import org.json.JSONObject

object Captcha {

    @Keep
    const val SignUpCaptchaKey = "SignUpCaptchaKey"

    @Keep
    const val SignInCaptchaKey = "SignInCaptchaKey"

    @Keep
    const val UserInfoReasonKey = "userinfo_reason"

    @Keep
    @JvmStatic
    fun fetch(context: Context, listener: (Result, String?, String?) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberCaptcha.fetch",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )

        // The callback owns both the context and the listener, so the task needs only the
        // callback.
        val callback = CaptchaFetchCallback(context, listener)
        ThreadHelper.runOnDefaultThread(CaptchaFetchAction(callback))
    }

    @Keep
    @JvmStatic
    fun reload(context: Context, listener: (Result, String?, String?) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberCaptcha.reload",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )

        val callback = CaptchaReloadCallback(context, listener)
        ThreadHelper.runOnDefaultThread(CaptchaReloadTask(callback))
    }

    // Records a log event that carries the given result as JSON
    internal fun addLogEvent(context: Context, name: String, result: Result) {
        val data = JSONObject()
        data.putIgnoreException("result", result.toJSONObject())
        // Only the name and the data slot are filled; every other LogEvent argument is null, and
        // the last one is false.
        Log.add(context, LogEvent(name, null, null, null, data, null, false))
    }

}
