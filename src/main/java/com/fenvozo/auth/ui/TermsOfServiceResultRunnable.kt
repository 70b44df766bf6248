/*
 * Holds a listener with one result and terms list so TermsOfServiceFragmentCallback can post the
 * call through ThreadHelper.runOnUiThread. Each invoke repeats the call with the same arguments.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

/** Invokes [listener] after agreement on the main thread. */
class TermsOfServiceResultRunnable(
    private val listener: (Result, List<TermsOfServiceData>) -> Unit,
    private val result: Result,
    private val terms: List<TermsOfServiceData>,
) : Function0<Unit> {
    override fun invoke() {
        listener(result, terms)
    }
}
