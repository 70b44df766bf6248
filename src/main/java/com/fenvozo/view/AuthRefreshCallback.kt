/*
 * Turns a JSON response envelope into ViewRequest objects for the wrapped callback. A code of 0
 * maps each "value" entry to one request with fresh headers and an empty map. Any other code
 * becomes a server error carrying the server message, and JSON failures become code -1. Every
 * failure path passes an empty list.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class AuthRefreshCallback(
    private val context: Context,
    private val callback: (result: Result, list: List<ViewRequest>) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result is expected to carry a response, and only JSONException is
                // caught below.
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("code")
                if (code == 0) {
                    val out = ArrayList<ViewRequest>()

                    val array = json.getJSONArray("value")
                    for (i in 0 until array.length()) {
                        val jsonObj = array.getJSONObject(i)
                        val url = jsonObj.getString("url")
                        val id = jsonObj.getInt("id")
                        val uiJsonObj = jsonObj.getJSONObject("control").getJSONObject("ui")
                        val uiConfig = Gateway.parseViewConfigurationFromServer(uiJsonObj)
                        val headers = View.makeHeaders(context)
                        out.add(ViewRequest(url, id, headers, emptyMap(), uiConfig))
                    }

                    callback(Result.successResult, out)
                } else {
                    val message = json.getString("message")
                    // For example, {"code": 3, "message": "busy"} yields a server error with code
                    // 3 and an empty list.
                    val resultCopy = Result.makeServerErrorResult(code, message)
                    callback(resultCopy, emptyList())
                }
            } catch (e: JSONException) {
                // A missing key in any array item, even the last one, discards the requests
                // already parsed.
                val resultCopy = Result.makeServerErrorResult(-1, e.toString())
                callback(resultCopy, emptyList())
            }
        } else {
            callback(result, emptyList())
        }
    }
}
