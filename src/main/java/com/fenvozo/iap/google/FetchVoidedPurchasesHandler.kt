/*
 * Records the outcome of a voided-purchases fetch, then forwards it to the caller. The trace
 * includes the raw array, the log event uses the activity context, and the same result and array
 * reach the caller through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONArray

class FetchVoidedPurchasesHandler(private val google: Google, private val callback: (Result, JSONArray) -> Unit) :
    Function2<Result, JSONArray, Unit> {
    override fun invoke(result: Result, array: JSONArray) {
        Logger.trace(
            LogLevel.INFO,
            "${google.tag}.fetchVoidedPurchases",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "voided_purchases_list" to array
            )
        )
        google.addLogEvent(google.gameActivity.applicationContext, "IAP.fetchVoidedPurchases", result)
        // The wrapper captures the result and array, so the deferred call sees exactly what was
        // traced.
        ThreadHelper.runOnUiThread(InvokeVoidedPurchasesCallback(callback, result, array))
    }
}
