/*
 * Moves a (Result, Map) callback onto the UI thread by posting a MapResultListenerTask that
 * carries both values and the wrapped listener.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class UiThreadResultRelay(private val listener: (Result, Map<String, String>) -> Unit) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, providerCode: Map<String, String>) {
        ThreadHelper.runOnUiThread(MapResultListenerTask(result, providerCode, listener))
    }
}
