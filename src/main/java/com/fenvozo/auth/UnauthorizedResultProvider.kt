package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Builds a new unauthorized result, code 30002 in domain "com.fenvozo.auth", on each call.
 */
internal object UnauthorizedResultProvider : () -> Result {
    override fun invoke(): Result {
        return Result(
            "com.fenvozo.auth",
            30002,
            "UnauthorizedError"
        )
    }
}
