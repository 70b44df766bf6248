/*
 * Adapts a ResultPassThroughCallback to a (Result) -> Unit by passing each Result straight on.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultForwarder2(private val callback: ResultPassThroughCallback) : (Result) -> Unit {

    override fun invoke(param: Result) {
        callback(param)
    }
}
