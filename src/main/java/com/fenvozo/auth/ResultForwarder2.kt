/*
 * Forwards each result unchanged to the wrapped callback and adds no work.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class ResultForwarder2(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
