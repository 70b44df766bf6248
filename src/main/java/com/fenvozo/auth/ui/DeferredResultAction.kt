/*
 * Binds an action to a result and a terms list, so that it can run later as a no-argument
 * callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class DeferredResultAction(
	private val action: (Result, List<TermsOfServiceData>) -> Unit,
	private val result: Result, private val list: List<TermsOfServiceData>
) : () -> Unit {
	override fun invoke() {
		action.invoke(result, list)
	}
}
