/*
 * Holds a listener, a result and a terms-of-service list, and calls the listener with both when
 * invoked without arguments.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class ResultListInvoker2(
    private val listener: (Result, List<TermsOfServiceData>) -> Unit,
    private val result: Result,
    private val list: List<TermsOfServiceData>
): () -> Unit {
    override fun invoke() {
        listener.invoke(result, list)
    }
}
