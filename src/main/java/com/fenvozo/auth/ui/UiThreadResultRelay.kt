package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class UiThreadResultRelay(private val listener: (Result, Map<String, Any?>) -> Unit) :
    (Result, Map<String, Any?>) -> Unit {
    override fun invoke(result: Result, providerCode: Map<String, Any?>) {
        ThreadHelper.runOnUiThread(MapResultListenerTask(result, providerCode, listener))
    }
}
