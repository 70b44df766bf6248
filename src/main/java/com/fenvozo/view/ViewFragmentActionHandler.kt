/*
 * Handles actions the page sends through the JavaScript bridge for a ViewFragment. Close requests
 * go to closeListener, user actions are stored, token refreshes are answered through
 * WebViewTokenRefreshCallback, and query actions load their data into the web view.
 */
package com.fenvozo.view

import com.fenvozo.auth.Auth
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList

/**
 * Triggered action by JavaScript
 */
internal class ViewFragmentActionHandler(private val fragment: ViewFragment) : Function3<String, String?, String?, Unit> {
    override fun invoke(action: String, data: String?, callbackId: String?) {
        if (StoveJavaScriptInterface.origin(fragment.pageUrl) != StoveJavaScriptInterface.origin(fragment.url)) return
        when (action) {
            StoveJavaScriptInterface.CloseWebView -> {
                val res = if (data == null) emptyMap() else mapOf("received_data" to data)
                fragment.closeListener?.invoke(false, res)
            }
            StoveJavaScriptInterface.CloseCommunity -> {
                val res = if (data == null) emptyMap() else mapOf("received_data" to data)
                fragment.closeListener?.invoke(false, res)
            }
            StoveJavaScriptInterface.SendingDataToClient -> {
                // Null data ends the call. userAction is the same companion field that
                // ViewOverlayActionHandler writes, and "withdraw_complete" also logs the user out.
                val str = data ?: return
                ViewFragment.userAction = mapOf("userAction" to str)
                if (str == "withdraw_complete")
                    Auth.logout(fragment.attachedContext)
            }
            StoveJavaScriptInterface.RefreshToken -> {
                // With no access token, nothing is refreshed and the page's callback gets no
                // reply.
                Auth.accessToken?.refresh(
                    fragment.attachedContext,
                    WebViewTokenRefreshCallback(callbackId, fragment, action, data)
                )
            }
            StoveJavaScriptInterface.GetAllStoveValue,
            StoveJavaScriptInterface.GetStoveValue,
            StoveJavaScriptInterface.GetDeviceInfo,
            StoveJavaScriptInterface.GetVersion,
            StoveJavaScriptInterface.GetValue -> {
                fragment.webView?.run {
                    Logger.trace(LogLevel.DEBUG, "${fragment.tag}.onViewCreated", logTagList(LogTag.WEBVIEW, "StoveJavaScriptInterface"), mapOf(
                        "action" to action,
                        "data" to data,
                        "callback_id" to callbackId
                    ))
                    data?.let {
                        loadUrl(it)
                    }
                }
            }
        }
    }
}
