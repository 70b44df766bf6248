/*
 * Handles the outcome of User.unlink. It first records a log event tagged with the provider code,
 * using the application context. Next it traces the result under the user's tag. Only then does it
 * post the caller's callback to the UI thread through UnlinkResultRunnable.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class UnlinkResultCallback(private val user: User, private val context: Context, private val provider: Provider, private val callback: ResultCallback) : ResultCallback {
    override fun invoke(result: Result) {
        user.addLogEvent(
            context.applicationContext,
            "User.unlink",
            result,
            provider.providerCode
        )
        // The trace name is built from user.tag with .unlink appended.
        Logger.trace(LogLevel.INFO, user.tag + ".unlink", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        ThreadHelper.runOnUiThread(UnlinkResultRunnable(callback, result))
    }
}
