package com.fenvozo.auth.ui

import android.webkit.WebView
import org.json.JSONObject

/**
 * The JS bridge of the verify-identification page. Value requests answer into the page; a closing
 * request closes the screen; "sendingDataToClient" marks the identity as verified and keeps the
 * data the page sent as the state reported to the caller.
 */
class WebMessageBridge(
    private val fragment: VerifyIdentificationFragment,
    private val webView: WebView?
) : (String, String?) -> Unit {
    override fun invoke(type: String, data: String?) {
        when (type) {
            "getStoveValue", "getAllStoveValue", "getDeviceInfo", "getVersion", "getValue" -> {
                if (webView != null && data != null) {
                    webView.loadUrl(data)
                }
            }
            "closeWebview", "closeCommunity" -> fragment.onBackPressed()
            "addLogEvent" -> data?.let {
                val json = JSONObject(it)
                fragment.logEvent(json.optString("event_name"), json.optJSONObject("action_param") ?: JSONObject())
            }
            "sendingDataToClient" -> {
                VerifyIdentificationFragment.isIdentityVerified = true
                VerifyIdentificationFragment.state = data
            }
        }
    }
}
