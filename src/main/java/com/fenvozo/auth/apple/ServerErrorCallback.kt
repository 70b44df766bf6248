/*
 * Reports a server error using AppleServerError as the code and the page's error string under the
 * key error.
 */
package com.fenvozo.auth.apple

import com.fenvozo.base.result.Result

internal class ServerErrorCallback(private val errorMessage: String) : () -> Unit {

    override fun invoke() {
        val result = Result.makeServerErrorResult(AppleProvider.AppleServerError, "ServerError", mapOf("error" to errorMessage))
        AppleProvider.loginResult(result, emptyMap())
    }
}
