/*
 * Ends an account withdrawal. On the calling thread, the result is traced and logged as an
 * "Auth.withdraw" event. Only after that are the callback and result handed to ResultForwarder3
 * through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class WithdrawCallback(
    private val context: Context,
    private val callback: (result: Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "MemberAuth.withdraw",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject())
        )

        Auth.logEvent(context, "Auth.withdraw", result)

        ThreadHelper.runOnUiThread(ResultForwarder3(callback, result))
    }
}
