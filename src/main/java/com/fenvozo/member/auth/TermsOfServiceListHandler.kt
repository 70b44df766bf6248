/*
 * Parses a response carrying terms of service into a result and a list of TermsOfServiceData for
 * the caller. A failed request or a non-zero code yields the failing result with an empty list. A
 * JSON error yields a server error with code -1.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import org.json.JSONException
import org.json.JSONObject

internal class TermsOfServiceListHandler(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(
                result, emptyList()
            )
            return
        }
        try {
            val responseCode = JSONObject(String(response!!.body))
            val code = responseCode.getInt("code")
            val message = responseCode.getString("message")
            if (code != 0) {
                callback.invoke(
                    Result.makeServerErrorResult(
                        code,
                        message
                    ),
                    emptyList()
                )
                return
            }
            // The termsofservice package's Gateway parses the service_infos array, not the Gateway
            // of this package. Any JSONException from that parsing lands in the catch below.
            val termsList = com.fenvozo.member.auth.termsofservice.Gateway.parseTermsOfServiceDataList(
                responseCode.getJSONObject(
                    "value"
                )
                    .getJSONArray("service_infos")
            )
            callback.invoke(Result.successResult, termsList)
        } catch (e: JSONException) {
            callback.invoke(
                Result.makeServerErrorResult(
                    -1,
                    e.toString()
                ),
                emptyList()
            )
        }
    }
}
