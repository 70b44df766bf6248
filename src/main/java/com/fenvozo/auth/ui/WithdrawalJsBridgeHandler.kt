/*
 * Dispatches named calls from the withdrawal web page. Value queries load the supplied data string
 * into the WebView. Close requests end the fragment with a success result, and log requests
 * forward an event. Unknown names are ignored.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class WithdrawalJsBridgeHandler(
    private val fragment: WithdrawalFragment,
    private val webView: WebView?
) : (String, String?) -> Unit {

    override fun invoke(funcName: String, data: String?) {
        when (funcName) {
            "getDeviceInfo",
            "getVersion",
            "getValue",
            "getStoveValue",
            "getAllStoveValue" -> {
                if (webView != null && data != null) {
                    webView.loadUrl(data)
                }
            }
            "closeCommunity",
            "closeWebview" -> {
                fragment.popBackStack()
                // The fragment is popped before the listener gets a success result whose userInfo
                // is AuthUI.withdrawal.
                val r = Result.successResult.copy(userInfo = AuthUI.withdrawal)
                fragment.listener?.invoke(r)
            }
            "addLogEvent" -> {
                if (data != null) {
                    // JSONObject throws on malformed data; a missing action_param becomes an empty
                    // object.
                    val dataObject = JSONObject(data)
                    val eventName = dataObject.optString("event_name")
                    val actionParam = dataObject.optJSONObject("action_param") ?: JSONObject()
                    fragment.sendLogEvent(eventName, actionParam)
                }
            }
        }
    }
}
