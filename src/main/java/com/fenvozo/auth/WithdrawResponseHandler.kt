/*
 * Maps a withdraw reply to one Result. Code 0 is success, other codes become server errors, and
 * JSON problems become code -1. For code 406710, a "value" object adds its withdraw_dt as a string
 * detail when present.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class WithdrawResponseHandler(private val callback: (Result) -> Unit) : Function2<Result, Response?, Unit> {
    override operator fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            val resultData = try {
                val json = JSONObject(String(response!!.body))
                val errorCode = json.getInt("code")
                val errorMessage = json.getString("message")
                when (errorCode) {
                    0 -> {
                        Result.successResult
                    }
                    406710 -> {
                        // This json shadows the outer body, and optJSONObject returns null instead
                        // of throwing when there is no value, which gives a plain error. A value
                        // without a numeric withdraw_dt throws and yields -1. For example,
                        // {"withdraw_dt":12345} gives the detail "12345".
                        val json = json.optJSONObject("value")
                        if (json == null) Result.makeServerErrorResult(errorCode, errorMessage)
                        else Result.makeServerErrorResult(errorCode, errorMessage, mapOf("withdraw_dt" to json.getLong("withdraw_dt").toString()))
                    }
                    else -> {
                        Result.makeServerErrorResult(errorCode, errorMessage)
                    }
                }
            } catch (jsonTypeException: JSONException) {
                Result.makeServerErrorResult(-1, jsonTypeException.toString())
            }
            callback(resultData)
        } else {
            callback(result)
        }
    }
}
