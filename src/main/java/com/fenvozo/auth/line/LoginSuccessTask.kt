/*
 * Reports a successful login with its user map to LineProvider.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal class LoginSuccessTask(private val map: Map<String, String>) : () -> Unit {
    override fun invoke() {
        LineProvider.loginResult(Result.successResult, map)
    }
}
