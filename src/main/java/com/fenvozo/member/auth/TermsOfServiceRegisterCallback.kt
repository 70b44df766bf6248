/*
 * Completes a registration terms fetch. It trace-logs the Result at INFO with the sequence list
 * and records a TermsOfService.fetchForRegister log event with the Context. It then passes a
 * PendingResultListCall to ThreadHelper.runOnUiThread.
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

internal class TermsOfServiceRegisterCallback(
    private val context: Context,
    private val callback: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "MemberTermsOfService.fetchForRegister",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "terms_of_service_list" to TermsOfService.getTermsSeqList(termsOfServiceList))
        )

        // The event is recorded before the callback is scheduled and without checking
        // isSuccessful, so failed Results are recorded as well.
        TermsOfService.addLogEvent(context, "TermsOfService.fetchForRegister", result)

        // The callback receives the list unfiltered.
        ThreadHelper.runOnUiThread(PendingResultListCall(callback, result, termsOfServiceList))
    }
}
