/*
 * Converts a terms-of-service list response into a Result and a list of TermsOfServiceData.
 * Transport failures, a nonzero code and JSON errors all deliver an empty list, so the callback
 * always gets a list. Code 0 hands value.service_infos to Gateway.parseTermsOfServiceGUIDDataList
 * and returns what it produces.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.Gateway
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TermsOfServiceListHandler(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, listOf())
            return
        }

        try {
            val responseJsonObject = JSONObject(response!!.body.toString(Charsets.UTF_8))
            val code = responseJsonObject.getInt("code")
            // message is read before the code check, so it must be present even when code is 0.
            val message = responseJsonObject.getString("message")
            if (code != 0) {
                callback(Result.makeServerErrorResult(code, message), listOf())
                return
            }

            val filteredTermsOfServiceList = Gateway.parseTermsOfServiceGUIDDataList(
                responseJsonObject.getJSONObject("value").getJSONArray("service_infos")
            )
            callback(Result.successResult, filteredTermsOfServiceList)
        } catch (e: JSONException) {
            // -1 with the exception text marks a body that is not valid JSON or lacks a needed
            // key.
            callback(Result.makeServerErrorResult(-1, e.toString()), listOf())
        }
    }
}
