/*
 * Handles browser-level events for the verification WebViews. When the page opens a window, a new
 * WebView is created, stacked over the fragment's content, and handed back to the WebView engine.
 * window.close removes the top of that stack. File chooser requests go to the fragment's activity
 * launcher. Every child gets the same settings, bridge and clients, so a popup can open further
 * popups.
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
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.auth.ui.email.JavaScriptInterface

internal class VerifyIdentificationWebChromeClient(
    private val fragment: VerifyIdentificationFragment
) : WebChromeClient() {

    /**
     * Pops the top of the stack, not necessarily the window passed in. The guard keeps pop from
     * throwing when no popup is open.
     */
    override fun onCloseWindow(window: WebView?) {
        if (fragment.webViewStack.isNotEmpty()) {
            fragment.pop()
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
        // Configured the same way as the main view in onViewCreated.
        val child = WebView(fragment.attachedContext).apply {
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
                    WebMessageBridge(fragment, this@apply)
                ),
                "_StoveJSBridge"
            )

            webViewClient = VerifyIdentificationWebViewClient(fragment)
            webChromeClient = VerifyIdentificationWebChromeClient(fragment)
        }

        fragment.binding?.webViewContainer?.apply {
            addView(
                child, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            visibility = View.VISIBLE
            // The child is pushed after it is added, so the top of the stack is always the view
            // drawn last and visible.
            fragment.webViewStack.push(child)
        }

        // The new window is connected by placing the child in the WebViewTransport and sending the
        // message. Returning true tells WebView that a window was created.
        val transport = resultMsg!!.obj as WebView.WebViewTransport
        transport.webView = child
        resultMsg.sendToTarget()

        return true
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        val intent = fileChooserParams.createIntent()
        if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        Logger.trace(
            name = fragment.tag + ".onShowFileChooser",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("intent" to intent)
        )

        try {
            // The callback is stored before launching so the result handler can find it. If no
            // activity can handle the intent, the page gets null so its chooser is not left
            // pending. Returning true means this client owns the callback.
            fragment.filePathCallback = filePathCallback
            fragment.startActivityForResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            fragment.filePathCallback = null
            filePathCallback.onReceiveValue(null)
        }
        return true
    }

}
