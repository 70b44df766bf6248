/*
 * Handles popup windows and file choosing for the account-switch WebViews. onCreateWindow builds a
 * WebView set up like the main one, adds it over the page in the fragment's container and pushes
 * it onto webViewStack. onCloseWindow pops and destroys the newest popup. onShowFileChooser gives
 * the page's callback to the fragment, which answers it from its activity result.
 */
package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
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

internal class SwitchAccountWebChromeClient(private val fragment: SwitchAccountFragment) : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        // Takes the newest popup off the stack. The container is hidden only when no popup is
        // left.
        if (!fragment.webViewStack.isEmpty()) {
            fragment.webViewStack.pop().run {
                visibility = View.GONE
                fragment.binding?.webViewContainer?.removeView(this)
                // The WebView is destroyed only after it has been removed from the container.
                destroy()
                if (fragment.webViewStack.isEmpty()) {
                    fragment.binding?.webViewContainer?.visibility = View.GONE
                }
            }
        }
        super.onCloseWindow(window)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val context = fragment.attachedContext
        WebView(context).apply newWindow@{
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }
            addJavascriptInterface(
                JavaScriptInterface(
                    fragment.requireActivity(),
                    false,
                    SwitchAccountWebBridge(fragment, this)
                ),
                "_StoveJSBridge"
            )
            webViewClient = SwitchAccountWebViewClient(fragment)
            webChromeClient = SwitchAccountWebChromeClient(fragment)

            fragment.binding?.webViewContainer?.apply {
                addView(this@newWindow, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                this.visibility = View.VISIBLE
                fragment.webViewStack.push(this@newWindow)
            }
            (resultMsg!!.obj as WebView.WebViewTransport).webView = this
            resultMsg.sendToTarget()
        }
        return true
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        val intent: Intent = fileChooserParams.createIntent()

        // Multi-mode pickers get EXTRA_ALLOW_MULTIPLE so that several picks can come back in
        // clipData.
        if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        Logger.trace(
            name = "${fragment.logTag}.onShowFileChooser",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("intent" to intent)
        )

        try {
            fragment.filePathCallback = filePathCallback
            fragment.startActivityForResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            fragment.filePathCallback = null
            filePathCallback.onReceiveValue(null)
        }
        return true
    }
}
