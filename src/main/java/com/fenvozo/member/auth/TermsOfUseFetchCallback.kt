/*
 * Receives the full terms list for a terms-of-use fetch, trace-logs it, and posts a
 * TermsFilterCallback to ThreadHelper.runOnUiThread, so only the selected sequences reach the
 * TermsOfServiceFetchCallback.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsOfUseFetchCallback(
    private val fetchCallback: TermsOfServiceFetchCallback,
    private val selectedSequences: List<Int>
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
        // Logs the whole terms objects before filtering, unlike TermsOfServiceFetchCallback, which
        // logs only their sequence list afterwards.
        Logger.trace(
            name = "MemberTermsOfService.fetchTermsOfUseInternal",
            tags = logTagList("fetchTermsOfUse"),
            data = mapOf("result" to result.toJSONObject(), "terms_sequence_list" to terms)
        )

        ThreadHelper.runOnUiThread(
            TermsFilterCallback(
                terms = terms,
                fetchCallback = fetchCallback,
                result = result,
                selectedSequences = selectedSequences
            )
        )
    }
}
