package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * The answer of the member sign-up: on success the new account's credentials go on, so the game
 * sign-in can follow with them.
 */
internal class MemberSignUpResultHandler(
    private val memberId: String,
    private val password: String,
    private val callback: EmailRegisterCallback
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            callback(result, mapOf("user_id" to memberId, "password" to password))
        } else {
            callback(result, emptyMap())
        }
    }
}
