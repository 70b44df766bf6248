/*
 * Holds a result and user-info map so NewsLoadHandler can deliver them later through
 * ThreadHelper.runOnUiThread.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ResultMapCallback(
    private val callback: ((Result, Map<String, String>) -> Unit),
    private val result: Result,
    private val userInfo: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        callback(result, userInfo)
    }
}
