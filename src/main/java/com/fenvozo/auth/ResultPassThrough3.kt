/*
 * Forwards each result unchanged to the wrapped callback.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultPassThrough3(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(result)
    }
}
