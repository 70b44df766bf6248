package com.fenvozo.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * JSON 응답에서 AccessToken 파싱: (Result, AccessToken?)
 */
class AccessTokenCallback(private val listener: Function2<Result, AccessToken?, Unit>) : Function2<Result, JSONObject?, Unit> {
    override fun invoke(result: Result, json: JSONObject?) {
        if (result.isSuccessful) {
            // Success: json is non-null
            listener(result, AccessToken(json!!))
        } else {
            // Failure: return null with error result
            listener(result, null)
        }
    }
}
