/*
 * Captures a Result with its callback so the pair can run later, such as on the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

class ResultDispatcher(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
