/*
 * A result consumer that accepts any Result and does nothing with it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardResultConsumer : (Result) -> Unit {
	override fun invoke(p1: Result) {
		
	}
}
