/*
 * Adapts a FetchNewsHandler to a plain function type by forwarding result and list to it.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ResultListForwarder4(
    private val fetchNewsHandler: FetchNewsHandler
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, list: List<ViewRequest>) {
        fetchNewsHandler.invoke(result, list)
    }
}
