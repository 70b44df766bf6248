package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultListDispatchAction(
    private val callback: (Result, List<Any>) -> Unit,
    private val result: Result,
    private val list: List<Any>
) : () -> Unit {

    /**
     * Binds result and list so delivery can run later without arguments.
     */
    override fun invoke() {
        callback.invoke(result, list)
    }
}
