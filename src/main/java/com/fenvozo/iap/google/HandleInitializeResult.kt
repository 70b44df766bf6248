/*
 * Ends the initialize flow. Each outcome, success or error, is logged as an event and traced, then
 * passed unchanged to the caller's callback through InvokeInitializeCallback.
 * ReportInitializeError, NotifyInitializeUnauthorized and InitializeFetchProductsCallback all
 * finish by calling into it.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class HandleInitializeResult(private val google: Google, private val callback: (Result) -> Unit) :
    (Result) -> Unit {
    override fun invoke(result: Result) {
        google.run {
            addLogEvent(gameActivity.applicationContext, "IAP.initialize", result)
            Logger.trace(
                LogLevel.INFO,
                "$tag.initialize",
                logTagList(LogTag.CALLBACK),
                mapOf("result" to result.toJSONObject())
            )
            ThreadHelper.runOnUiThread(
                InvokeInitializeCallback(callback, result)
            )
        }
    }
}
