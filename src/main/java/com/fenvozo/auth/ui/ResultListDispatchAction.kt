/*
 * Binds a callback to a result and a terms-of-service list so that a later no-argument invoke
 * passes both together.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class ResultListDispatchAction(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit,
    private val result: Result,
    private val list: List<TermsOfServiceData>
) : () -> Unit {

    override fun invoke() {
        callback.invoke(result, list)
    }
}
