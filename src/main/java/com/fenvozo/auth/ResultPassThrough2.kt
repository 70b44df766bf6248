/*
 * Forwards each result unchanged to the wrapped callback on the calling thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultPassThrough2(private val pCallback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(access: Result) {
        pCallback(access)
    }
}
