/*
 * Routes named actions from the overlay's web page to the overlay: close actions complete it,
 * client data is stored for the fragment, and value queries load a URL in the overlay's web view.
 */
package com.fenvozo.view

import com.fenvozo.auth.Auth

internal class OverlayActionHandler(private val overlay: ViewOverlayUnreal) :
    (String, String?, String?) -> Unit {
    override fun invoke(action: String, data: String?, url: String?) {
        when (action) {
            "closeWebview", "closeCommunity" -> {
                // Any data sent with a close action is passed on under received_data; null data
                // gives an empty map.
                val jsonObject = if (data != null) {
                    mapOf("received_data" to data)
                } else {
                    mapOf()
                }
                overlay.completeCurrent(false, jsonObject)
            }
            "sendingDataToClient" -> {
                if (data != null) {
                    // Replaces any earlier stored action; null data leaves it unchanged.
                    ViewFragment.userAction = mapOf("userAction" to data)

                    // withdraw_complete also logs out, after the action has been stored.
                    if (data == "withdraw_complete") {
                        Auth.logout(overlay.context)
                    }
                }
            }
            "getStoveValue", "getAllStoveValue", "getVersion", "getDeviceInfo", "getValue" -> {
                // For these queries, data is the URL to load; null data is ignored, and unknown
                // actions do nothing.
                if (data != null) {
                    overlay.webView?.loadUrl(data)
                }
            }
        }
    }
}
