/*
 * Receives the gateway's terms-of-service list, traces the result together with the requested
 * sequences, then posts FilterTermsBySequenceTask to the UI thread to filter and deliver it.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class FetchTermsOfUseHandler(
    val sequences: List<Int?>,
    val callback: TermsOfServiceFetchCallback
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, value: List<TermsOfServiceData>) {
        Logger.trace(
            name = "TermsOfService.fetchTermsOfUseInternal",
            tags = logTagList("fetchTermsOfUse"),
            data = mapOf("result" to result.toJSONObject(), "terms_of_service_list" to sequences)
        )
        // The callback is not called directly; it runs inside the posted task, so it receives only
        // the filtered terms, through ThreadHelper's UI-thread dispatch.
        ThreadHelper.runOnUiThread(FilterTermsBySequenceTask(value, callback, result, sequences))
    }
}
