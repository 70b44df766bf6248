/*
 * Passes each Result unchanged to the wrapped listener, with no thread switch or filtering.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultForwardCallback(
    private val listener: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(value: Result) {
        listener.invoke(value)
    }

}
