/*
 * Forwards a manual popup fetch result and its view list to the FetchPopupHandler unchanged.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ViewListCallback(private val callback: FetchPopupHandler) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        callback.invoke(result, list)
    }
}
