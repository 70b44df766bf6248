/*
 * Completes a registration-for-game terms fetch: it trace-logs the Result at INFO with the
 * sequence list from TermsOfService.getTermsSeqList, then passes the callback, result and list as
 * a PendingResultListDispatch to ThreadHelper.runOnUiThread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsOfServiceGameRegisterCallback(
    private val callback: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "MemberTermsOfService.fetchForRegisterGame",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "terms_of_service_list" to TermsOfService.getTermsSeqList(termsOfServiceList))
        )

        // Unlike the other fetch callbacks, this one records no TermsOfService log event, so it
        // needs no Context.
        ThreadHelper.runOnUiThread(PendingResultListDispatch(callback, result, termsOfServiceList))
    }
}
