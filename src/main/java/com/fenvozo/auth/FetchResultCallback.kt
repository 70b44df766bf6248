/*
 * Traces an Operation.fetch result at INFO level with the callback tag, then passes it to
 * ThreadHelper.runOnUiThread through FetchResultRunnable instead of calling the caller's callback
 * directly.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class FetchResultCallback(private val callback: ResultCallback) : ResultCallback {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "Operation.fetch", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        ThreadHelper.runOnUiThread(FetchResultRunnable(callback, result))
    }
}
