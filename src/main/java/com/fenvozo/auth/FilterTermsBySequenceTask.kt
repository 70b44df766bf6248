/*
 * Keeps only the terms whose sequence appears in the requested list and passes them, with the
 * unchanged result, to the callback.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class FilterTermsBySequenceTask(
    val terms : List<TermsOfServiceData>,
    val callback : TermsOfServiceFetchCallback,
    val result : Result,
    val sequences : List<Int?>
) : () -> Unit {
    override fun invoke() {
        val additionalList = kotlin.collections.ArrayList<TermsOfServiceData>()
        for (item in terms) {
            // The output keeps the order of terms, not of sequences, and a term listed twice in
            // terms is kept twice.
            if(sequences.contains(item.sequence)) {
                additionalList.add(item)
            }
        }
        callback(result, additionalList)
    }
}
