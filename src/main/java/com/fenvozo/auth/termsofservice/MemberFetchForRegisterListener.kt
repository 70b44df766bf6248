/*
 * Adapts a callback for this package's TermsOfServiceData so it can take a list of the member
 * module's terms entries, forwarding the result as is.
 */
package com.fenvozo.auth.termsofservice

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData as MemberTermsOfServiceData

internal class MemberFetchForRegisterListener(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, List<MemberTermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<MemberTermsOfServiceData>) {
        callback(
            result,
            list.mapNotNull {
                // Each entry is converted via JSON, and any entry that does not parse is skipped,
                // so the forwarded list may hold fewer items.
                TermsOfServiceData.from(it.toJSONObject())
            }
        )
    }
}
