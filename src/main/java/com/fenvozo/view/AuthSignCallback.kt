/*
 * Parses a response body, decoded as UTF-8, into ViewRequest objects and reports them to the
 * wrapped callback. A code of 0 yields one request per "value" entry, built from its url, id,
 * freshly made headers and the parsed "control.ui" configuration. A nonzero code or any
 * JSONException yields an error result and an empty list.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class AuthSignCallback(
    private val context: Context,
    private val callback: (result: Result, list: List<ViewRequest>) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result must carry a non-null response here.
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                if (code == 0) {
                    val out = ArrayList<ViewRequest>()
                    val array = json.getJSONArray("value")
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        val url = obj.getString("url")
                        val id = obj.getInt("id")
                        // Every entry needs both a "control" object and a nested "ui" object, or
                        // the whole list is dropped.
                        val uiJson = obj.getJSONObject("control").getJSONObject("ui")
                        val uiConfig = Gateway.parseViewConfigurationFromServer(uiJson)
                        val headers = View.makeHeaders(context)
                        out.add(ViewRequest(url, id, headers, emptyMap(), uiConfig))
                    }

                    callback(Result.successResult, out)
                } else {
                    val message = json.getString("message")
                    callback(Result.makeServerErrorResult(code, message), emptyList())
                }
            } catch (e: JSONException) {
                // Parse failures are reported as server error code -1, with the exception text as
                // the message.
                callback(Result.makeServerErrorResult(-1, e.toString()), emptyList())
            }
        } else {
            callback(result, emptyList())
        }
    }
}
