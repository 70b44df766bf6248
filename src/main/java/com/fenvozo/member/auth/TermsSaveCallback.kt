/*
 * Receives the outcome of saving a terms agreement. It traces the result at INFO level and logs a
 * "TermsOfService.save" event, then posts TermsSaveResultDelivery so the wrapped callback gets the
 * result on the UI thread.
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
import com.fenvozo.member.auth.termsofservice.TermsOfService

internal class TermsSaveCallback(private val context: Context, private val callback: ResultCallback) : ResultCallback {
    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "MemberTermsOfService.save",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        TermsOfService.addLogEvent(context, "TermsOfService.save", result)
        // Tracing and logging happen on the calling thread, before the hop to the UI thread.
        ThreadHelper.runOnUiThread(TermsSaveResultDelivery(callback, result))
    }
}
