/*
 * Instead of calling callback directly, it wraps each result and map in a ResultMapInvoker2 and
 * posts it through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class ResultMapUiDispatcherAlt(private val callback: (Result, Map<String, String>) -> Unit) :
	(Result, Map<String, String>) -> Unit {
	override fun invoke(p1: Result, p2: Map<String, String>) {
		ThreadHelper.runOnUiThread(ResultMapInvoker2(p1, p2, callback))
	}
}
