/*
 * Adapts a FetchPopupHandler to a plain function type, forwarding each result and list unchanged.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ResultListForwarder5(
    private val fetchPopupHandler: FetchPopupHandler
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        fetchPopupHandler.invoke(result, list)
    }
}
