/*
 * Holds a result and request list so ThreadHelper.runOnUiThread can deliver them later;
 * FetchNewsHandler builds it.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ResultListCallback(
    private val callback: (Result, List<ViewRequest>) -> Unit,
    private val result: Result,
    private val list: List<ViewRequest>
) : () -> Unit {
    override fun invoke() {
        callback(result, list)
    }
}
