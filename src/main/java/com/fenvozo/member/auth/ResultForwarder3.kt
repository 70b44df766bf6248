/*
 * Binds a Result to a callback so that it can be delivered later without arguments.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class ResultForwarder3(
    private val callback: (Result) -> Unit,
    private val result: Result
) : (() -> Unit) {

    override fun invoke() {
        callback(result)
    }
}
