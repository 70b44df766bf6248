/*
 * Passes each result and map unchanged to the wrapped listener, adding no logic of its own.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultMapForwarder(private val listener: (Result, Map<String, String>) -> Unit) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        listener.invoke(result, map)
    }
}
