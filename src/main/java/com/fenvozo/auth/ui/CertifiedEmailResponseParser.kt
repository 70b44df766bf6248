/*
 * Turns a network reply into a certified-email answer. A failed request passes its result through
 * unchanged. A successful one has its body decoded as UTF-8 JSON. The callback gets a result plus
 * the certified flag and the email, and both are null whenever an error result is sent.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class CertifiedEmailResponseParser(
    private val callback: (Result, Boolean?, String?) -> Unit
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val jsonString = String(response!!.body, Charsets.UTF_8)
                val json = JSONObject(jsonString)

                val returnCode = json.getInt("return_code")
                val returnMessage = json.getString("return_message")

                // A return_code of 0 gives success with certified_email and email; any other code,
                // say 3, becomes a server error result carrying 3 and return_message.
                if (returnCode == 0) {
                    val certifiedEmail = json.getBoolean("certified_email")
                    val email = json.getString("email")

                    callback(Result.successResult, certifiedEmail, email)
                } else {
                    callback(Result.makeServerErrorResult(returnCode, returnMessage), null, null)
                }
            } catch (e: JSONException) {
                // Malformed JSON or any missing key ends here as a server error with code -1 and
                // the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null, null)
            }
        } else {
            callback(result, null, null)
        }
    }
}
