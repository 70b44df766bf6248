/*
 * Adapts a Result-only callback to listener, always passing a null token, even on success.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * 결과 콜백 래퍼
 */
internal class RegisterMemberResultHandler(private val listener: (Result, AccessToken?) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        listener(result, null)
    }
}
