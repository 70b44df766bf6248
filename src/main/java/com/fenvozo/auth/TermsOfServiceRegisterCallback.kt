/*
 * Adapts the registration-time terms fetch callback. It records under
 * TermsOfService.fetchForRegister instead of TermsOfService.fetch, but carries the same trace
 * fields as the fetch callback and ends with the same UI-thread delivery.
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
 * The log event is recorded before the trace, the reverse of the fetch callback.
 */
internal class TermsOfServiceRegisterCallback(
    private val context: Context,
    private val callback: (
        result: Result,
        termsOfServiceList: List<TermsOfServiceData>
    ) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {
    /**
     * Both records are written on the invoking thread, so they exist before the callback is
     * scheduled.
     */
    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        // region 로그 기록
        TermsOfService.addLogEvent(context, "TermsOfService.fetchForRegister", result)
        // endregion

        Logger.trace(
            LogLevel.INFO,
            "TermsOfService.fetchForRegister",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfService.getTermsSeqList(termsOfServiceList)
            )
        )

        // Posted last, the callback receives the result and the list unchanged, on the UI thread
        // as in the fetch variant.
        ThreadHelper.runOnUiThread {
            callback(result, termsOfServiceList)
        }
    }
}
