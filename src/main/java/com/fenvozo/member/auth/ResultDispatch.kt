/*
 * Binds a callback to one result as a task that invokes it when run.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class ResultDispatch(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
