/*
 * Relays each result unchanged to the wrapped callback, with no extra handling.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultRelay(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(ret: Result) {
        callback(ret)
    }
}
