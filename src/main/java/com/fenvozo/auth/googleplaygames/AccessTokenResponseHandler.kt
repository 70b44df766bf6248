/*
 * Turns the HTTP reply to the sign-in request into one call of callback with a Result and a string
 * map. A failed transport result is passed through with an empty map. A JSON body with status 0
 * yields the token fields. Any other status becomes a failure result, and one status code first
 * fetches sanction details through RequestTask.fetchSanction, whose outcome reaches the same
 * callback by way of ResultWithMapCallback. A body that cannot be parsed is reported as a server
 * error with code -1.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class AccessTokenResponseHandler(
    private val context: Context,
    private val recallToken: String?,
    private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, emptyMap())
            return
        }

        try {
            val jsonObject = JSONObject(String(response!!.body))

            // The status is read from "code" when that key exists, otherwise from "return_code";
            // if neither key exists, getInt throws and the catch below reports the failure.
            val code = if (jsonObject.has("code")) jsonObject.getInt("code") else jsonObject.getInt("return_code")
            if (code == 0) {
                val value = jsonObject.getJSONObject("value")
                val accessToken = value.getString("access_token")
                val memberNo = value.getJSONObject("member").getString("member_no")
                // The recall token is written into value before value is serialized, so the
                // access_token_result string carries it along with the server's fields.
                value.putIgnoreException("recall_token", recallToken)
                callback(Result.successResult, mapOf("access_token_result" to value.toString(), "token" to accessToken, "member_no" to memberNo))
            } else {
                val errorResult = RequestTask.makeFailResult(jsonObject)
                // On error 43104 the sanction details are fetched and attached to the failure result
                if (errorResult.errorCode == 43104) {
                    val languageCode = Localization.getLanguageString(context)
                    val pigeonUrl =
                        Constants.get("gateway_url", "https://api.gameplatform.example")
                    // The callback is not invoked here; ResultWithMapCallback calls it later with
                    // errorResult, carrying the fetched details as userInfo when they arrive.
                    RequestTask.fetchSanction(context, pigeonUrl, languageCode, errorResult, ResultWithMapCallback(callback, errorResult))
                } else {
                    callback(errorResult, emptyMap())
                }
            }
        } catch (e: JSONException) {
            callback(Result.makeServerErrorResult(-1, e.toString()), emptyMap())
        }
    }
}
