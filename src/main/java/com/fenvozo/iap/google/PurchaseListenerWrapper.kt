/*
 * Wraps a purchase listener: each call logs the result, product and detail through Google's
 * addLogEvent and an INFO callback trace, then posts the wrapped listener to the UI thread via
 * NotifyPurchaseResult. Null product or detail are logged as null JSON values.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail

// Logs the purchase callback and hands it to the listener on the UI thread.
class PurchaseListenerWrapper internal constructor(
    private val google: Google,
    private val listener: (Result, Product?, PurchaseDetail?) -> Unit
) : (Result, Product?, PurchaseDetail?) -> Unit {
    override fun invoke(result: Result, product: Product?, detail: PurchaseDetail?) {
        // Both log steps run on the calling thread before the hand-off, so they always come before
        // the listener's own work.
        google.addLogEvent(google.gameActivity.applicationContext, "IAP.setListener", result, product, detail)
        Logger.trace(
            LogLevel.INFO,
            google.tag + ".setListener",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "product" to product?.toJSONObject(),
                "purchase_detail" to detail?.toJSONObject()
            )
        )

        ThreadHelper.runOnUiThread(NotifyPurchaseResult(listener, result, product, detail))
    }
}
