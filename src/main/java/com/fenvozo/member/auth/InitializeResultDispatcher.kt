/*
 * Binds a Result to a callback so it can be passed on and run later as a no-argument action.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class InitializeResultDispatcher(val callback: (Result) -> Unit, val result: Result) : () -> Unit {
    override fun invoke() {
        callback(result)
    }
}
