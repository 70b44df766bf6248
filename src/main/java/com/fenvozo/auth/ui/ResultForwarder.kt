/*
 * Passes each result and map unchanged to the wrapped listener, under the same function type.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * 전달받은 결과를 다른 listener로 전달
 */
internal class ResultForwarder(
    private val listener: (Result, Map<String, String>) -> Unit
): (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        listener.invoke(result, map)
    }
}
