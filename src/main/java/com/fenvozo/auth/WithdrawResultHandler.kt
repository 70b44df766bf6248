/*
 * Handles the withdraw result. It traces the result at INFO with a callback tag, then records it
 * as a log event. It then posts a ResultRunnable2 built from the callback and result to the UI
 * thread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class WithdrawResultHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(ret: Result) {
        Logger.trace(
            LogLevel.INFO, "Auth.withdraw", logTagList(LogTag.CALLBACK),
            mapOf("result" to ret.toJSONObject())
        )

        Auth.addLogEvent(context, "Auth.withdraw", ret)

        ThreadHelper.runOnUiThread(ResultRunnable2(callback, ret))
    }
}
