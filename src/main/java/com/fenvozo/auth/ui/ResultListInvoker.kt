/*
 * Captures a result and terms-of-service list so that a later no-argument call passes both,
 * unchanged, to callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class ResultListInvoker(
	private val callback: (Result, List<TermsOfServiceData>) -> Unit,
	private val result: Result,
	private val list: List<TermsOfServiceData>
) : () -> Unit {
	override fun invoke() {
		callback.invoke(result, list)
	}
}
