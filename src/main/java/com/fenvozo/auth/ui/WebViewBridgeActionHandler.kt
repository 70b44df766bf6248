/*
 * Dispatches named actions sent from the page in the web view fragment. Close actions pop the
 * fragment and report a cancel with the data, and value or info requests load the data string into
 * the WebView as a URL.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.auth.ui.email.WebViewFragment
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class WebViewBridgeActionHandler(private val mFragment: WebViewFragment, private val mWebView: WebView?) : Lambda<Unit>(2), (String, String?) -> Unit {
    override fun invoke(action: String, data: String?) {
        when (action) {
            "closeWebview", "closeCommunity" -> {
                mFragment.popBackStack()
                mFragment.listener?.invoke(Result.canceledResult, data)
                return
            }
            "getValue", "getStoveValue", "getAllStoveValue", "getVersion", "getDeviceInfo" -> {
                if (data != null) {
                    // A null data string or a null WebView makes these actions do nothing, and
                    // unknown action names are ignored too.
                    mWebView?.loadUrl(data)
                }
                return
            }
        }
    }
}
