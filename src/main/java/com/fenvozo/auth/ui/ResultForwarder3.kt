/*
 * Passes each result to a SuccessForwarder2, which reports success whatever the input.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultForwarder3(private val handler: SuccessForwarder2) : (Result) -> Unit {
    override fun invoke(result: Result) {
        handler.invoke(result)
    }
}
