/*
 * Reads the terms a user has disagreed to from a gateway reply and passes them to the callback as
 * one flat list of term numbers. Success needs code 0, and the "disagree_terms_nos" arrays of the
 * objects in value.list are joined in order. Every error path passes an empty list, so only the
 * Result separates "nothing disagreed" from failure.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class DisagreedTermsResponseHandler(private val callback: Function2<Result, List<Int>, Unit>) : Function2<Result, Response?, Unit> {
    override operator fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val responseJson = JSONObject(String(response!!.body))

                val errorCode = responseJson.getInt("code")
                val errorMessage = responseJson.getString("message")

                val disagreedTerms = mutableListOf<Int>()

                if (errorCode == 0) {
                    val successResult = Result.successResult
                    val json = responseJson.getJSONObject("value")
                    val list = json.getJSONArray("list")
                    // For example, a list of
                    // [{disagree_terms_nos:[1,2]},{disagree_terms_nos:[2,5]}] yields [1, 2, 2, 5],
                    // and duplicates are kept.
                    for (i in 0 until list.length()) {
                        // An item that is not an object, or has no such array, aborts the whole
                        // parse into a -1 error, so no partial list is delivered.
                        val item = list.getJSONObject(i)
                        val disagreedTermsNos = item.getJSONArray("disagree_terms_nos")
                        for (j in 0 until disagreedTermsNos.length()) {
                            val termNo = disagreedTermsNos.getInt(j)
                            disagreedTerms.add(termNo)
                        }
                    }

                    callback(successResult, disagreedTerms)
                } else {
                    val serverErrorResult = Result.makeServerErrorResult(errorCode, errorMessage)
                    callback(serverErrorResult, listOf())
                }
            } catch (jsonTypeException: JSONException) {
                val serverResult = Result.makeServerErrorResult(-1, jsonTypeException.toString())
                callback(serverResult, listOf())
            }
        } else {
            callback(result, listOf())
        }
    }
}
