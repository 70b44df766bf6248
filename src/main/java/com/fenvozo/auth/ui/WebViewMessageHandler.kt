/*
 * Dispatches each message by its type to VTCOLoginFragment or to the web view itself. Types not
 * listed fall through the when, which has no else branch, and are ignored.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView

// Handles the messages sent from the login web view.
internal class WebViewMessageHandler(
    private val fragment: VTCOLoginFragment,
    private val webView: WebView?
) : (String, String?) -> Unit {
    override fun invoke(type: String, data: String?) {
        when (type) {
            "requestThirdParty" -> fragment.handleRequestThirdPartyAuth(data, webView)
            "sendLoginResult" -> fragment.handleSendLoginResult(data)
            "additionalLoginOptions" -> if (webView != null && data != null) {
                // The data string is loaded as a URL only when both the web view and the data are
                // non-null; otherwise the message is dropped.
                webView.loadUrl(data)
            }

            "closeWebview" -> fragment.loadLoginPage()
        }
    }
}
