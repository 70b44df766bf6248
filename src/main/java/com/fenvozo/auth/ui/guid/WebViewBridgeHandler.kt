/*
 * Handles named messages coming from a web page on the device-management screen, each with
 * optional string data. The five getter names hand the data to the WebView as a URL to load. The
 * other names do one of four things: store the data as the user action on ManageDevicesFragment,
 * rewrite the stored access token's user with a verified-device flag, log an analytics event
 * parsed from JSON, or close the screen and notify the fragment's listener. Unknown names are
 * ignored.
 */
package com.fenvozo.auth.ui.guid

import com.fenvozo.auth.ui.popBackStackIfPossible
import android.webkit.WebView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject

class WebViewBridgeHandler(private val fragment: ManageDevicesFragment, private val webView: WebView?) : Function2<String, String?, Unit> {
    override fun invoke(result: String, data: String?) {
        when (result) {
            "getStoveValue",
            "getAllStoveValue",
            "getValue",
            "getVersion",
            "getDeviceInfo",
            -> {
                // If either the WebView or the data is null, the message is dropped.
                if (webView != null && data != null) {
                    webView.loadUrl(data)
                }
            }
            "sendingDataToClient" -> {
                data?.let {
                    // Each message replaces the previous map, so only the latest action is kept.
                    ManageDevicesFragment.userAction = mapOf("userAction" to it)
                }
            }
            "setDeviceVerified" -> {
                data?.let {
                    Auth.accessToken?.run {
                        val jsonObject = user.toJSONObject().apply {
                            // Only the exact string "Y" marks the device verified, while "N", "y"
                            // or any other value stores false.
                            putIgnoreException("verifiedDevice", data == "Y")
                        }
                        // The new token is the current token's JSON with its "user" entry
                        // replaced, and nothing is saved when no token exists.
                        val newToken = AccessToken(
                            toJSONObject().apply {
                                putIgnoreException("user", jsonObject)
                            },
                        )
                        Auth.setAccessToken(fragment.attachedContext, newToken)
                    }
                }
            }
            "addLogEvent" -> {
                data?.let {
                    // Data that is not valid JSON makes this constructor throw out of invoke.
                    val value = JSONObject(it)
                    val eventName = value.optString("event_name")
                    // A missing action_param is logged as an empty object rather than skipped.
                    val actionParam = value.optJSONObject("action_param") ?: JSONObject()
                    fragment.logEvent(eventName, actionParam)
                }
            }
            "closeWebview" -> {
                // The screen is popped before the listener hears the close-all result.
                fragment.popBackStackIfPossible()
                fragment.listener?.invoke(EmailUI.closeAllResult)
            }
        }
    }
}
