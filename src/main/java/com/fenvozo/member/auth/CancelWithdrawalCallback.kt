/*
 * Handles the outcome of a withdrawal-cancel request. It traces the result, records an auth event,
 * and then hands the result to the caller's callback on the UI thread.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CancelWithdrawalCallback(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "MemberAuth.cancelWithdrawal",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        Auth.logEvent(context, "Auth.cancelWithdrawal", result)
        // The caller's callback runs on the UI thread only after the trace and the event record,
        // whichever thread delivered the result.
        ThreadHelper.runOnUiThread(CancelResultDispatch(callback, result))
    }
}
