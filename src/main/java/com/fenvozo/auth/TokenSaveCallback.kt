/*
 * Completes a token save step: on success it stores the token through Auth.setAccessToken before
 * passing it to the callback, and on failure the callback gets the result with a null token.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class TokenSaveCallback(
    private val context: Context,
    private val token: AccessToken,
    private val callback: (Result, AccessToken?) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Auth.setAccessToken(context, token)
            callback(result, token)
        } else {
            callback(result, null)
        }
    }
}
