/*
 * Passes each Result unchanged to the wrapped callback, on the calling thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class ResultForwarder(private val callback: (Result) -> Unit): (Result) -> Unit {
    override operator fun invoke(result: Result) {
        callback(result)
    }
}
