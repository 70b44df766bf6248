/*
 * Logs a purchase-start Result as an "IAP.startPurchase" event and an INFO trace, then posts the
 * Result to the callback on the UI thread through ResultDelivery. It behaves like
 * PurchaseResultHandler and differs only in the wrapper it posts.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.result.Result

internal class StartPurchaseResultHandler(
    private val google: Google,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        val context = google.gameActivity.applicationContext
        google.addLogEvent(context, "IAP.startPurchase", result)
        Logger.trace(LogLevel.INFO, "${google.tag}.startPurchase",
            logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject())
        )
        ThreadHelper.runOnUiThread(ResultDelivery(callback, result))
    }
}
