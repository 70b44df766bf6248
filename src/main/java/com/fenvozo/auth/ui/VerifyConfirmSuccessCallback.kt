/*
 * Ignores the received result: it pops the screen, then always reports successResult with an empty
 * map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.base.result.Result

internal class VerifyConfirmSuccessCallback(
	private val fragment: VerifyConfirmFragment
) : (Result) -> Unit {
	override fun invoke(result: Result) {
		fragment.popBackStack()
		fragment.listener?.invoke(Result.successResult, emptyMap())
	}
}
