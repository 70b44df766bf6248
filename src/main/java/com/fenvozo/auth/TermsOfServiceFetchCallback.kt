/*
 * Adapts a terms-of-service fetch callback so that each delivery first leaves a trace and a log
 * event. The trace stores the terms as TermsOfService.getTermsSeqList output rather than the full
 * objects.
 */
package com.fenvozo.auth

import android.content.Context

import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * Traces and logs the fetch result, then delivers it with the list on the UI thread.
 */
internal class TermsOfServiceFetchCallback(
    private val context: Context,
    private val callback: (
        result: Result,
        termsOfServiceList: List<TermsOfServiceData>
    ) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        // The trace is tagged CALLBACK at INFO under TermsOfService.fetch, the same name given to
        // addLogEvent, so the two records line up.
        Logger.trace(
            LogLevel.INFO,
            "TermsOfService.fetch",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfService.getTermsSeqList(termsOfServiceList)
            )
        )

        // region 로그 기록
        TermsOfService.addLogEvent(context, "TermsOfService.fetch", result)
        // endregion

        ThreadHelper.runOnUiThread {
            // The list is passed on as received, and an empty list still reaches the callback.
            callback(result, termsOfServiceList)
        }
    }
}
