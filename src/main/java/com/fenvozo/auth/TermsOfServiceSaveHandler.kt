/*
 * Handles the result of saving terms-of-service consent. It traces the result and records a
 * "TermsOfService.save" log event, and only then gives the callback to ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class TermsOfServiceSaveHandler(private val context: Context, private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "TermsOfService.save", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        TermsOfService.addLogEvent(context, "TermsOfService.save", result)

        ThreadHelper.runOnUiThread {
            callback(result)
        }
    }
}
