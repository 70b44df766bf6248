/*
 * Handles the terms fetch made for game registration: it traces the result with the terms'
 * sequence list, records a log event, then posts the listener call.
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
 * 약관 조회 콜백: 로깅 후 메인 스레드 전환
 */
class TermsFetchCallback(private val context: Context, private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, termsList: List<TermsOfServiceData>) {
        Logger.trace(LogLevel.INFO, "TermsOfService.fetchForRegisterGame", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject(), "terms_of_service_list" to TermsOfService.getTermsSeqList(termsList)))
        TermsOfService.addLogEvent(context, "TermsOfService.fetchForRegisterGame", result)
        // The listener is not called here; ResultListUiCallback carries the result and list to
        // ThreadHelper.runOnUiThread once both log writes have finished.
        ThreadHelper.runOnUiThread(ResultListUiCallback(listener, result, termsList))
    }
}
