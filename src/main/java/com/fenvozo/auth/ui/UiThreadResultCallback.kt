package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * Moves result delivery onto the UI thread. A null callback silently drops the result.
 */
class UiThreadResultCallback(private val callback: ((Result, Map<*, *>?) -> Unit)?) : (Result, Map<*, *>?) -> Unit {
    override fun invoke(result: Result, params: Map<*, *>?) {
        callback?.apply {
            ThreadHelper.runOnUiThread(ResultNotifier(result, params, this))
        }
    }
}
