/*
 * Completes a terms-of-service fetch. It trace-logs the Result at INFO with the sequence list from
 * TermsOfService.getTermsSeqList and records a TermsOfService.fetch log event. It then passes a
 * ResultCallbackInvoker built from the callback, result and list to ThreadHelper.runOnUiThread.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsOfServiceFetchCallback(
    private val context: Context,
    private val callback: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
) : ((Result, List<TermsOfServiceData>) -> Unit) {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "MemberTermsOfService.fetch",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "terms_of_service_list" to TermsOfService.getTermsSeqList(termsOfServiceList))
        )

        TermsOfService.addLogEvent(context, "TermsOfService.fetch", result)

        // Posted for any Result; when reached through TermsOfUseFetchCallback, this is called from
        // a TermsFilterCallback that was itself passed to ThreadHelper.runOnUiThread.
        ThreadHelper.runOnUiThread(ResultCallbackInvoker(callback, result, termsOfServiceList))
    }
}
