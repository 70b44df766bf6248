/*
 * Routes named messages from a terms-of-service web page either back to the WebView or to the
 * owning fragment. Names in the first group reload the WebView, using the value as the URL.
 * "sendResultTermsInfo" parses the JSON value into a user-info map and a terms list, then pops the
 * fragment and reports success. "closeWebview" pops the fragment and reports cancellation with an
 * empty list, and "addLogEvent" forwards an event to the fragment's logger. Any other name is
 * ignored.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

class TermsOfServiceBridge(
    private val fragment: TermsOfServiceFragment,
    private val webView: WebView?
) : Function2<String, String?, Unit> {

    override fun invoke(name: String, value: String?) {
        when (name) {
            "getAllStoveValue", "getStoveValue", "getDeviceInfo",
            "getVersion", "getValue" -> {
                if (value != null) {
                    webView?.loadUrl(value)
                }
            }
            "sendResultTermsInfo" -> {
                if (value != null) {
                    // A malformed value makes JSONObject throw JSONException out of invoke.
                    val json = JSONObject(value)
                    val emailVerifyToken = json.optString("email_verify_token")
                    val birth = json.optString("birth")
                    val nation = json.optString("nation")
                    // optJSONArray gives null when "terms" is missing or not an array, so an empty
                    // array is parsed instead.
                    val terms = json.optJSONArray("terms") ?: JSONArray()
                    val tosDataList = fragment.parseTermsOfServiceDataList(terms)
                    val userInfoPairs = mutableListOf<Pair<String, String>>()
                    // optString returns an empty string for a missing key, so only present fields
                    // enter the map; for example, {"birth":"x"} yields a one-entry map.
                    if (birth.isNotEmpty()) {
                        userInfoPairs.add("birth" to birth)
                    }
                    if (nation.isNotEmpty()) {
                        userInfoPairs.add("nation" to nation)
                    }
                    if (emailVerifyToken.isNotEmpty()) {
                        userInfoPairs.add("email_verify_token" to emailVerifyToken)
                    }
                    val userInfo = mapOf(*userInfoPairs.toTypedArray())

                    // The fragment is popped before the listener receives the success result and
                    // the parsed terms.
                    fragment.popBackStack()
                    fragment.listener?.invoke(Result.successResult.copy(userInfo = userInfo), tosDataList)
                }
            }
            "closeWebview" -> {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.canceledResult, listOf())
            }
            "addLogEvent" -> {
                if (value != null) {
                    val json = JSONObject(value)
                    val eventName = json.optString("event_name")
                    val actionParam = json.optJSONObject("action_param") ?: JSONObject()
                    fragment.logEvent(eventName, actionParam)
                }
            }
        }
    }
}
