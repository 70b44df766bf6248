/*
 * Wraps a nullable result callback so each call goes to ThreadHelper.runOnUiThread as a
 * ResultMapDispatcher. A null callback makes every call do nothing.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class UiThreadResultCallback(private val callback: ((Result, Map<String, String>) -> Unit)?) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, params: Map<String, String>) {
        callback?.apply {
            ThreadHelper.runOnUiThread(ResultMapDispatcher(result, params, this))
        }
    }
}
