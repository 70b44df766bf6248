/*
 * Reports success with the id token's subject as both user_id and password, plus the raw token.
 */
package com.fenvozo.auth.apple

import com.fenvozo.base.result.Result

internal class SuccessLoginCallback(
    private val userId: String,
    private val token: String
) : () -> Unit {

    override fun invoke() = AppleProvider.loginResult(Result.successResult, mapOf("user_id" to userId, "password" to userId, "token" to token))
}
