/*
 * Reports a failed login as a server-error Result, with errorDesc being result.m() as text.
 */
package com.fenvozo.auth.line

import com.linecorp.linesdk.auth.LineLoginResult

internal class LoginServerErrorTask(private val result: LineLoginResult) : () -> Unit {
    override fun invoke() {
        LineProvider.loginResult(LineProvider.makeServerErrorResult(result.m().toString()), emptyMap())
    }
}
