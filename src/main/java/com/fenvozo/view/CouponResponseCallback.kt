/*
 * Reduces a response to a single Result. JSON code 0 becomes success, other codes become a server
 * error with the response message, and a parse failure becomes code -1. Any "value" payload is not
 * read.
 */
package com.fenvozo.view

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class CouponResponseCallback(private val callback: (Result) -> Unit) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                if (code == 0) {
                    callback(Result.successResult)
                } else {
                    val message = json.getString("message")
                    callback(Result.makeServerErrorResult(code, message))
                }
            } catch (e: JSONException) {
                callback(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            // A failed transport result is forwarded without reading the body.
            callback(result)
        }
    }
}
