/*
 * Reads the verification server's JSON reply for one receipt and passes the callback a Result, the
 * response, a tid and an optional service order id. A transport failure is forwarded unchanged
 * with the receipt's tid. Otherwise the body's code selects the Result. The message is the locally
 * fetched text for that code, falling back to the body's message. A JSON failure, including a
 * missing code or data field, becomes a server error with code -1.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Utils
import org.json.JSONException
import org.json.JSONObject

internal class VerifyResponseHandler(private val activity: Activity,
                                          private val receipt: Receipt,
                                          private val callback: (Result, Response?, String, String?) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // The !! requires a response whenever result is successful. A null response would
                // raise a NullPointerException, which escapes the JSONException handler.
                val json = JSONObject(String(response!!.body))
                val responseCode = json.getInt("code")
                var responseMessage = Utils.fetchMessage(activity.applicationContext, responseCode)
                // When neither a local message nor a body message exists, getString throws
                // JSONException, which leads to the code -1 error.
                responseMessage = responseMessage ?: json.getString("message")
                // With no debug_message in the body, the resolved message is reused. Either way,
                // infoMap always carries two entries.
                val debugMessage = json.optString("debug_message", responseMessage)
                val infoMap = mapOf("responseCode" to responseCode.toString(), "debugMessage" to debugMessage)
                // The server's tid and service order id take precedence over the receipt's when present
                var tid = receipt.tid
                var orderId: String? = null
                if (json.has("data")) {
                    val data = json.getJSONObject("data")
                    tid = if (data.has("tid")) data.getString("tid") else tid
                    // A data object without service_order_id leaves orderId null, even when it
                    // provides a tid.
                    orderId = if (data.has("service_order_id")) data.getString("service_order_id") else null
                }

                // A code of 0 is success. Member-number or guid mismatch maps to 40000,
                // waiting-verify to 40006, and waiting supply or notification to 40001. Any other
                // code passes through under "com.fenvozo.server".
                if (responseCode == 0) {
                    callback.invoke(Result.successResult, response, tid, orderId)
                } else if (responseCode == Gateway.IAPServerResponse.SuccessButMemberNoMismatch.value ||
                        responseCode == Gateway.IAPServerResponse.SuccessButGuidMismatch.value) {
                    callback.invoke(Result("com.fenvozo.iap", 40000, responseMessage, infoMap), response, tid, orderId)
                } else if (responseCode == Gateway.IAPServerResponse.WaitingVerify.value) {
                    callback.invoke(Result("com.fenvozo.iap", 40006, responseMessage, infoMap), response, tid, orderId)
                } else if (responseCode == Gateway.IAPServerResponse.WaitingSupply.value ||
                    responseCode == Gateway.IAPServerResponse.WaitingNoti.value) {
                    callback.invoke(Result("com.fenvozo.iap", 40001, responseMessage, infoMap), response, tid, orderId)
                } else {
                    callback.invoke(Result("com.fenvozo.server", responseCode, responseMessage, infoMap), response, tid, orderId)
                }
            } catch (e: JSONException) {
                // The receipt's tid is reported here because the server tid was only a local
                // variable inside the try.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), response, receipt.tid, null)
            }
        } else {
            callback.invoke(result, response, receipt.tid, null)
        }
    }
}
