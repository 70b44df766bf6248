/*
 * Handles browser-level events for the withdrawal WebViews: popup windows, their closing and file
 * choosing. A window opened by the page becomes a new WebView configured like the main one. It is
 * added full-size to the fragment's container and pushed on its webViewStack. Closing a window
 * pops the top one and hides the container once the stack is empty. File chooser requests store
 * the callback on the fragment and launch the picker through the fragment's launcher, whose
 * handler returns the result.
 */
package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList

internal class WithdrawalWebChromeClient(private val fragment: WithdrawalFragment) : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        if (fragment.webViewStack.isNotEmpty()) {
            // The top popup is removed from the container and destroyed to release it; the main
            // WebView is never on the stack, so it stays untouched.
            val toRemoveWebView = fragment.webViewStack.pop()
            toRemoveWebView.visibility = View.GONE
            fragment.binding?.webViewContainer?.removeView(toRemoveWebView)
            toRemoveWebView.destroy()

            if (fragment.webViewStack.isEmpty()) {
                fragment.binding?.webViewContainer?.visibility = View.GONE
            }
        }

        super.onCloseWindow(window)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val context: Context = fragment.attachedContext
        // Each popup gets its own bridge handler bound to itself and fresh clients, so popups
        // opened from a popup stack the same way.
        val newWebView = WebView(context).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }
            addJavascriptInterface(
                JavaScriptInterface(
                    fragment.requireActivity(),
                    listener = WithdrawalJsBridgeHandler(fragment, this)
                ),
                "_StoveJSBridge"
            )
            webViewClient = WithdrawalWebViewClient(fragment)
            webChromeClient = WithdrawalWebChromeClient(fragment)
        }

        fragment.binding?.webViewContainer?.apply {
            // -1 is MATCH_PARENT for both width and height, so the popup covers the main page.
            addView(newWebView, FrameLayout.LayoutParams(-1, -1))
            visibility = View.VISIBLE
            fragment.webViewStack.push(newWebView)
        }

        // Handing the new WebView back through the transport and sending the message completes the
        // window request; returning true tells WebView a window was created.
        val transport = resultMsg!!.obj as WebView.WebViewTransport
        transport.webView = newWebView

        resultMsg.sendToTarget()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        return try {
            val intent = fileChooserParams.createIntent()

            // Multi-select mode adds EXTRA_ALLOW_MULTIPLE, so files come back in clipData and are
            // unpacked by the fragment's result handler.
            if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }

            Logger.trace(
                name = "${fragment.logTag}.onShowFileChooser",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("intent" to intent)
            )

            fragment.filePathCallback = filePathCallback
            fragment.startActivityForResult.launch(intent)

            true
        } catch (e: ActivityNotFoundException) {
            // With no app to pick files, the request is answered with null at once so the page is
            // not left waiting; true is still returned because the callback has been used.
            fragment.filePathCallback = null
            filePathCallback.onReceiveValue(null)

            true
        }
    }
}
