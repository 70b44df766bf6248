/*
 * Wraps a caller's ResultCallback for account activation, so each result is traced at INFO level
 * and logged before the wrapped callback sees it.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class ActivateAccountCallback(
    private val context: Context,
    private val accountId: Long,
    private val callback: ResultCallback
) : ResultCallback {
    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "MemberAuth.activateAccount",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // The event records the activation result against accountId before the result is handed
        // on.
        Auth.logEvent(context, "Auth.activateAccount", result, accountId)
        // The wrapped callback is not called directly here; ActivateResultDelivery carries the
        // result to it on the UI thread.
        ThreadHelper.runOnUiThread(ActivateResultDelivery(callback, result))
    }
}
