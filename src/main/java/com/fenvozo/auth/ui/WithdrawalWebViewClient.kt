/*
 * Watches navigation in the withdrawal WebViews and decides which URLs stay in the WebView. It
 * logs history changes, page starts and finishes, and load errors, and it shows the progress
 * overlay while a page loads. http and https links load in place. The intent scheme, the stovewebs
 * scheme and any other scheme are handed to other apps through Utils.startActivityIfPossible. Each
 * outside launch is gated by the enable_action_view setting, which defaults to true. Non-network
 * URLs are consumed even when that setting blocks the launch.
 */
package com.fenvozo.auth.ui

import android.content.Context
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
import com.fenvozo.base.util.Utils
import java.net.URISyntaxException

internal class WithdrawalWebViewClient(private val fragment: WithdrawalFragment) :
    WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)

        Logger.trace(
            name = "${fragment.logTag}.doUpdateVisitedHistory",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf(
                "url" to url,
                "is_reload" to isReload
            )
        )
    }

    override fun onPageFinished(view: WebView, urlOnPageFinished: String?) {
        super.onPageFinished(view, urlOnPageFinished)
        Logger.trace(
            name = "${fragment.logTag}.onPageFinished",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to urlOnPageFinished)
        )

        // Popups use this same client and overlay, so a popup finishing its page also hides the
        // overlay.
        fragment.binding?.progress?.root?.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, urlOnPageStarted: String?, favicon: Bitmap?) {
        super.onPageStarted(view, urlOnPageStarted, favicon)
        Logger.trace(
            name = "${fragment.logTag}.onPageStarted",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to urlOnPageStarted)
        )

        fragment.binding?.progress?.root?.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures are logged; errors on images, scripts and other subresources
        // are ignored.
        if (request?.isForMainFrame == true) {
            Logger.trace(
                level = LogLevel.ERROR,
                name = "${fragment.logTag}.onReceivedError",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf(
                    "url" to request.url.toString(),
                    "error" to error.toString()
                )
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        if (request?.isForMainFrame == true) {
            Logger.trace(
                level = LogLevel.ERROR,
                name = "${fragment.logTag}.onReceivedHttpError",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf(
                    "url" to request.url.toString(),
                    "error" to errorResponse.toString()
                )
            )
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default implementation cancels the load, so a page with a certificate error stops
        // loading and the error is only logged here.
        super.onReceivedSslError(view, handler, error)
        Logger.trace(
            level = LogLevel.ERROR,
            name = "${fragment.logTag}.onReceivedSslError",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("error" to error)
        )
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // shouldOverrideUrlLoading(WebView, WebResourceRequest)로 모든 request 처리
        return false
    }

    /**
     * Returns false to let the WebView load the URL itself and true when the URL has been handled
     * here instead.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url

        Logger.trace(
            name = "${fragment.logTag}.handleShouldOverrideUrlLoading",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to uri.toString())
        )

        when (uri.scheme) {
            "intent" -> {
                try {
                    val context: Context = fragment.attachedContext
                    if (Constants.get("enable_action_view", true)) {
                        // Adding CATEGORY_BROWSABLE and clearing component and selector means the
                        // parsed intent can only reach activities that accept browser links, not a
                        // class named in the URI.
                        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        Utils.startActivityIfPossible(context, intent)
                    }

                    // Returning true keeps the WebView from trying to load the intent URI itself;
                    // the parse-failure branch below does the same.
                    return true
                } catch (e: URISyntaxException) {
                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "${fragment.logTag}.handleShouldOverrideUrlLoading",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf("url" to uri),
                        exception = e
                    )

                    return true
                }
            }
            "stovewebs" -> {
                val context: Context = fragment.attachedContext
                if (Constants.get("enable_action_view", true)) {
                    val intent = Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("https").build())
                    Utils.startActivityIfPossible(context, intent)
                }

                return true
            }
        }

        // isNetworkUrl is true only for http and https URLs, so those load inside the WebView.
        if (URLUtil.isNetworkUrl(uri.toString())) return false

        val context: Context = fragment.attachedContext
        if (Constants.get("enable_action_view", true)) {
            // Any other scheme, such as mailto, goes to whichever app handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            Utils.startActivityIfPossible(context, intent)
        }

        return true
    }
}
