/*
 * Passes every result straight to the wrapped callback without inspecting it.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class ResultPassThrough(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
