/*
 * Final coupon-use callback. It logs the result at INFO with a CALLBACK tag and records a View log
 * event, then delivers the result to the caller's callback on the UI thread through
 * DeliverResultTask.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CouponUseCallback(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        val tags = logTagList(LogTag.CALLBACK)
        Logger.trace(LogLevel.INFO, "View.useCoupon", tags, mapOf("result" to result.toJSONObject()))
        View.addLogEvent(context, "View.useCoupon", null, result)
        ThreadHelper.runOnUiThread(DeliverResultTask(callback, result))
    }
}
