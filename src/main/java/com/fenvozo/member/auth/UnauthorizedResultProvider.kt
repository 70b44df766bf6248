/*
 * A single shared object that builds a new unauthorized-error Result, in the auth domain, on each
 * call.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal object UnauthorizedResultProvider : () -> Result {
    override fun invoke(): Result {
        return Result(
            "com.fenvozo.auth",
            30002,
            "UnauthorizedError"
        )
    }
}
