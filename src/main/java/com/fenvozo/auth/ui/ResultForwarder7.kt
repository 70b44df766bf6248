package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Passes each result unchanged to the wrapped callback.
 */
internal class ResultForwarder7(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
