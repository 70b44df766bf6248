package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultListInvoker2(
    private val listener: (Result, List<*>) -> Unit,
    private val result: Result,
    private val list: List<*>
): () -> Unit {
    /**
     * Delivers the captured result and list whenever this deferred call runs.
     */
    override fun invoke() {
        listener.invoke(result, list)
    }
}
