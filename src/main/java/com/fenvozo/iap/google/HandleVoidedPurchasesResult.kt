/*
 * Final step of voided-purchase handling. It traces and logs the outcome, then passes the result
 * to the caller's callback through InvokeResultCallback.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class HandleVoidedPurchasesResult(private val google: Google, private val callback: (Result) -> Unit) :
    (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "${google.tag}.handleVoidedPurchases",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        google.addLogEvent(google.gameActivity.applicationContext, "IAP.handleVoidedPurchases", result)
        // StartRepaymentActivity registers this handler as Google.handleVoidedPurchasesListener.
        // CallbackFunction later clears that field and calls the handler once.
        ThreadHelper.runOnUiThread(InvokeResultCallback(callback, result))
    }
}
