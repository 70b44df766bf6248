/*
 * Passes each result unchanged to the wrapped callback, on the calling thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultForwarder4(private val pCallback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(ret: Result) {
        pCallback(ret)
    }
}
