/*
 * Serves as the navigation client for both the main view and popup views. It logs navigation and
 * main-frame errors, and shows the fragment's progress overlay while a page loads. It also decides
 * which URLs stay in the WebView and which go to other apps. URLs with the "stovewebs" scheme are
 * rewritten to https and opened externally. "intent" URIs are parsed and limited to browsable
 * targets. http and https stay in the WebView, and any other scheme is offered to ACTION_VIEW.
 * Each external launch is gated by the "enable_action_view" constant, which defaults to true. When
 * it is off, the URL is consumed and nothing opens.
 */
package com.fenvozo.auth.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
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

internal class VerifyIdentificationWebViewClient(
    private val fragment: VerifyIdentificationFragment
) : WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)

        Logger.trace(
            name = fragment.tag + ".doUpdateVisitedHistory",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url, "is_reload" to isReload)
        )
    }

    override fun onPageFinished(view: WebView, urlOnPageFinished: String?) {
        super.onPageFinished(view, urlOnPageFinished)
        Logger.trace(
            name = fragment.tag + ".onPageFinished",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to urlOnPageFinished)
        )
        // The overlay belongs to the fragment, so a load in any popup also hides or shows it.
        fragment.binding?.progress?.root?.visibility = android.view.View.GONE
    }

    override fun onPageStarted(view: WebView?, urlOnPageStarted: String?, favicon: Bitmap?) {
        super.onPageStarted(view, urlOnPageStarted, favicon)
        Logger.trace(
            name = fragment.tag + ".onPageStarted",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to urlOnPageStarted)
        )
        // Shown on every page start and hidden again in onPageFinished.
        fragment.binding?.progress?.root?.visibility = android.view.View.VISIBLE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures are logged; failed subresources such as images or scripts are
        // ignored.
        if (request?.isForMainFrame == true) {
            Logger.trace(
                LogLevel.ERROR,
                fragment.tag + ".onReceivedError",
                logTagList(LogTag.WEBVIEW),
                mapOf("url" to request.url.toString(), "error" to error.toString())
            )
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request?.isForMainFrame == true) {
            Logger.trace(
                LogLevel.ERROR,
                fragment.tag + ".onReceivedHttpError",
                logTagList(LogTag.WEBVIEW),
                mapOf("url" to request.url.toString(), "error" to errorResponse.toString())
            )
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the load. This override only adds a log entry.
        super.onReceivedSslError(view, handler, error)
        Logger.trace(
            LogLevel.ERROR,
            fragment.tag + ".onReceivedSslError",
            logTagList(LogTag.WEBVIEW),
            mapOf("error" to error)
        )
    }

    /**
     * The older string overload keeps every URL in the WebView. Routing happens only through the
     * request overload below.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleShouldOverrideUrlLoading(fragment, request.url)
    }

    private fun handleShouldOverrideUrlLoading(fragment: VerifyIdentificationFragment, uri: Uri): Boolean {
        Logger.trace(
            name = fragment.tag + ".handleShouldOverrideUrlLoading",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to uri.toString())
        )


        when (uri.scheme) {
            "stovewebs" -> {
                val context = fragment.attachedContext
                if (Constants.get("enable_action_view", true)) {
                    val intent = Intent(
                        Intent.ACTION_VIEW, uri.buildUpon().scheme("https").build()
                    )
                    com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
                }
                // Returns true even when opening is disabled, so the WebView never tries to load
                // the custom scheme itself.
                return true
            }

            "intent" -> {
                try {
                    val context = fragment.attachedContext
                    if (Constants.get("enable_action_view", true)) {
                        // A malformed intent URI throws URISyntaxException, which is logged and
                        // the URL is still consumed.
                        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        // Web content may only reach browsable activities, never an explicit component
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
                    }
                } catch (e: URISyntaxException) {
                    Logger.trace(
                        LogLevel.ERROR,
                        fragment.tag + ".handleShouldOverrideUrlLoading",
                        logTagList(LogTag.WEBVIEW),
                        mapOf("url" to uri),
                        e
                    )
                }
                return true
            }
        }
        // isNetworkUrl accepts http and https, so those pages load inside the WebView.
        if (URLUtil.isNetworkUrl(uri.toString())) {
            return false
        }
        val context = fragment.attachedContext
        // Other schemes, such as tel or mailto, are handed to whichever app handles ACTION_VIEW.
        if (Constants.get("enable_action_view", true)) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
        }
        return true
    }
}
