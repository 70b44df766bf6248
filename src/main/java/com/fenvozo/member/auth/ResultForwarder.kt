/*
 * Adapts a result-plus-JSON callback to FetchResultCallback, passing on only the Result.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ResultForwarder(
    private val callback: FetchResultCallback
) : Function2<Result, JSONObject?, Unit> {
    override fun invoke(result: Result, jsonObject: JSONObject?) {
        callback.invoke(result)
    }
}
