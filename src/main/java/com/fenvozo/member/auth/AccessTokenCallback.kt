/*
 * Adapts a JSON callback into an access-token callback; the AccessToken is built from the JSON
 * only when the result is successful.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class AccessTokenCallback(
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, json: JSONObject?) {
        if (result.isSuccessful) {
            callback(result, AccessToken(json!!))
        } else {
            callback(result, null)
        }
    }
}
