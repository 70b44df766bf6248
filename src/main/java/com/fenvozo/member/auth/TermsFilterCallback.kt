/*
 * Filters the terms to those whose sequence is in selectedSequences, then passes them and the
 * original Result to the fetch callback.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsFilterCallback(
    private val terms: List<TermsOfServiceData>,
    private val fetchCallback: TermsOfServiceFetchCallback,
    private val result: Result,
    private val selectedSequences: List<Int>
) : (() -> Unit) {

    override fun invoke() {
        // Keeps the order of terms: sequences 1, 2, 3 with selection [3, 1] give [1, 3], and an
        // empty selection gives an empty list.
        val filtered = terms.filter { it.sequence in selectedSequences }
        fetchCallback(result, filtered)
    }
}
