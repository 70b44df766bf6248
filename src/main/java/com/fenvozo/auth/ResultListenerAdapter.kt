/*
 * Function wrapper that passes each Result straight to the wrapped handler.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultListenerAdapter (private val resultHandler: (Result) -> Unit):
    (Result) -> Unit {
    override fun invoke(result: Result) {
        resultHandler(result)
    }
}
