package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * 전달받은 결과를 다른 listener로 전달
 */
internal class ResultForwarder(
    private val listener: (Result, Map<String?, Any?>) -> Unit
): (Result, Map<String?, Any?>) -> Unit {
    override fun invoke(result: Result, map: Map<String?, Any?>) {
        // Passes result and map through unchanged, with no filtering.
        listener.invoke(result, map)
    }
}
