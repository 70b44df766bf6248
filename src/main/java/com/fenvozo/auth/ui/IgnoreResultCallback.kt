package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Shared no-op for callers that must pass a result listener.
 */
internal object IgnoreResultCallback : (Result) -> Unit {
	override fun invoke(result: Result) {
		// The result is ignored.
	}
}
