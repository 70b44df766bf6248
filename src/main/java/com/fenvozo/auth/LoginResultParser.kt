/*
 * Converts a login response for the callback. Success builds a new AccessToken from the JSON,
 * which must then be non-null; failure passes a null token.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

class LoginResultParser(private val callback: (Result, AccessToken?) -> Unit) :
    Function2<Result, JSONObject?, Unit> {
    override fun invoke(loginResult: Result, jsonObject: JSONObject?) {
        if (loginResult.isSuccessful) {
            callback.invoke(loginResult, AccessToken(jsonObject!!))
        } else {
            callback.invoke(loginResult, null)
        }
    }
}
