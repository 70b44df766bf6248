/*
 * Wraps the game-withdraw check callback. The result is traced at INFO with the CALLBACK tag and
 * recorded through Auth.addLogEvent, then delivered on the UI thread.
 */
package com.fenvozo.auth

import android.content.Context

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CheckGameWithdrawCallback(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "Auth.checkGameWithdraw",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject()
            )
        )

        // region 로그 기록
        Auth.addLogEvent(
            context,
            "Auth.checkGameWithdraw",
            result
        )
        // endregion

        ThreadHelper.runOnUiThread {
            // Both log calls finish on the invoking thread before this hop, so the records always
            // exist before the callback runs.
            callback(result)
        }
    }
}
