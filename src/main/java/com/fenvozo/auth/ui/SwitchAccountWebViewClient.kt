/*
 * Logs page loads and errors of the account-switch WebViews, toggles the fragment's progress view,
 * and decides which navigations stay in the WebView. http and https links load in place. Intent
 * links, the stovewebs scheme and every other scheme are never loaded in the WebView; they go to
 * other apps through startActivityIfPossible when the enable_action_view constant allows. One
 * class serves the main WebView and every popup, and they all share the fragment's single progress
 * view.
 */
package com.fenvozo.auth.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import java.net.URISyntaxException

internal class SwitchAccountWebViewClient(private val fragment: SwitchAccountFragment) : WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        Logger.trace(
            name = "${fragment.logTag}.doUpdateVisitedHistory",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url, "is_reload" to isReload)
        )
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        Logger.trace(
            name = "${fragment.logTag}.onPageFinished",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url)
        )
        // Popups share this progress view, so any WebView that finishes a page hides it.
        fragment.binding?.progress?.root?.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.trace(
            name = "${fragment.logTag}.onPageStarted",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url)
        )
        fragment.binding?.progress?.root?.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures are logged. Failed images or scripts inside a page are ignored.
        if (request?.isForMainFrame == true)
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onReceivedError", logTagList(LogTag.WEBVIEW), mapOf("url" to request.url.toString(), "error" to error.toString()))
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request?.isForMainFrame == true)
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onReceivedHttpError", logTagList(LogTag.WEBVIEW), mapOf("url" to request.url.toString(), "error" to errorResponse.toString()))
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the load, so a page with a certificate error is not
        // shown. The error is only logged.
        super.onReceivedSslError(view, handler, error)
        Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onReceivedSslError", logTagList(LogTag.WEBVIEW), mapOf("error" to error))
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // This older overload lets the WebView load every URL itself. Routing happens in the
        // request overload below.
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        Logger.trace(
            name = "${fragment.logTag}.handleShouldOverrideUrlLoading",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url.toString())
        )

        when (url.scheme) {
            "intent" -> {
                try {
                    val context = fragment.attachedContext

                    // When enable_action_view is false the link is still consumed, so nothing
                    // opens.
                    if (Constants["enable_action_view", true]) {
                        // Clearing the component and selector and adding the browsable category
                        // means the link can only start activities that accept browsable links,
                        // not one it names.
                        val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
                    }
                    return true
                } catch (e: URISyntaxException) {
                    // A malformed intent URI is logged and still consumed, so the WebView never
                    // tries to load it.
                    Logger.trace(LogLevel.ERROR, "${fragment.logTag}.handleShouldOverrideUrlLoading", logTagList(LogTag.WEBVIEW), mapOf("url" to url), e)
                }
                return true
            }
            "stovewebs" -> {
                val context = fragment.attachedContext

                // Opened outside the WebView with the scheme switched to https.
                if (Constants["enable_action_view", true]) {
                    val intent = Intent(Intent.ACTION_VIEW, url.buildUpon().scheme("https").build())
                    com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
                }
                return true
            }
        }
        // http and https URLs return false, so the WebView loads them itself.
        if (URLUtil.isNetworkUrl(url.toString())) return false

        val context = fragment.attachedContext

        // Any other scheme, such as mailto or tel, goes to an ACTION_VIEW intent and is not loaded
        // in the WebView.
        if (Constants["enable_action_view", true]) {
            val intent = Intent(Intent.ACTION_VIEW, url)
            com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
        }
        return true
    }
}
