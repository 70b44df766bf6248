/*
 * Does for a ViewOverlay what ViewFragmentActionHandler does for a fragment, except that close
 * actions call overlay.advance and refreshToken is not handled.
 */
package com.fenvozo.view

import com.fenvozo.auth.Auth

/**
 * Triggered action by JavaScript
 */
internal class ViewOverlayActionHandler(private val overlay: ViewOverlay) : Function3<String, String?, String?, Unit> {
    override fun invoke(action: String, data: String?, callbackId: String?) {
        // isBridgeOrigin decides whether the page may drive the overlay; otherwise every action is
        // dropped.
        if (!overlay.isBridgeOrigin()) return
        when (action) {
            StoveJavaScriptInterface.CloseWebView -> {
                val res = if (data == null) emptyMap() else mapOf("received_data" to data)
                overlay.advance(false, res)
            }
            StoveJavaScriptInterface.CloseCommunity -> {
                val res = if (data == null) emptyMap() else mapOf("received_data" to data)
                overlay.advance(false, res)
            }
            StoveJavaScriptInterface.SendingDataToClient -> {
                val str = data ?: return
                // Writes the same companion field as the fragment handler, so the latest action
                // from either view wins.
                ViewFragment.userAction = mapOf("userAction" to str)
                if (str == "withdraw_complete")
                    Auth.logout(overlay.context)
            }
            StoveJavaScriptInterface.GetAllStoveValue,
            StoveJavaScriptInterface.GetStoveValue,
            StoveJavaScriptInterface.GetDeviceInfo,
            StoveJavaScriptInterface.GetVersion,
            StoveJavaScriptInterface.GetValue -> data?.let {
                overlay.getWebView()?.loadUrl(it)
            }
        }
    }
}
