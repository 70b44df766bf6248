/*
 * Turns a network reply into a callback call that carries the `data` array of a JSON reply whose
 * `code` is 0. A failed request, a nonzero `code` or malformed JSON still reaches the callback
 * once, with an empty array and a Result that describes the failure.
 */
package com.fenvozo.iap

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ProductArrayCallback(private val callback: (Result, JSONArray) -> Unit) :
    Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val jsonResponse = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val code = jsonResponse.getInt("code")
                val message = jsonResponse.getString("message")
                if (code == 0) {
                    val jsonArray = jsonResponse.getJSONArray("data")
                    callback(result, jsonArray)
                } else {
                    callback(Result.makeServerErrorResult(code, message), JSONArray())
                }
            } catch (e: JSONException) {
                // A missing key or a body that is not JSON ends up here as a server error Result
                // with code -1.
                callback(Result.makeServerErrorResult(-1, e.toString()), JSONArray())
            }
        } else {
            callback(result, JSONArray())
        }
    }
}
