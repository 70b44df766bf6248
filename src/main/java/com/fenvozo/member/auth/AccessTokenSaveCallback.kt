/*
 * Stores the token through Auth.setAccessToken only when the result succeeds, then reports it; a
 * failed result reaches the listener with null and leaves storage untouched.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class AccessTokenSaveCallback(
    private val context: Context,
    private val token: AccessToken,
    private val listener: (Result, AccessToken?) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Auth.setAccessToken(context, token)
            listener.invoke(result, token)
        } else {
            listener.invoke(result, null)
        }
    }
}
