/*
 * Hosts an in-app browser that loads a given URL with extra headers and tells a listener when the
 * user cancels. The web view from the binding gets JavaScript, DOM storage, multi-window support
 * and a bridge object. Pages that open new windows get fresh web views, pushed onto a stack and
 * layered in a container above it. The top of that stack is what the toolbar buttons and the pause
 * and resume calls act on. Link clicks pass a scheme check that may hand the link to other apps,
 * and file pickers go through an activity-result launcher that holds the page's callback until the
 * picker returns.
 */
package com.fenvozo.auth.ui.email

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.WebViewBackAction
import com.fenvozo.auth.ui.WebViewBridgeActionHandler
import com.fenvozo.auth.ui.databinding.StoveAuthUiWebViewBinding
import com.fenvozo.auth.ui.popBackStackIfPossible
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.Stack

class WebViewFragment : Fragment(), FragmentBackListener {

    internal val logTag = WebViewFragment::class.java.simpleName

    private lateinit var attachedContext: Context

    private var binding: StoveAuthUiWebViewBinding? = null
    /**
     * Receives Result.canceledResult with a null string from the close button and from
     * onBackPressed; those are the only calls in this class that invoke it.
     */
    var listener: ((Result, String?) -> Unit)? = null

    /**
     * Used only as a parameter of the page-finish log event.
     */
    var transactionId: String = ""
    var url: String = ""
    /**
     * url and headers must be set before onViewCreated, which reads them for the first load. The
     * headers go only with that initial loadUrl; pop-up web views never receive them.
     */
    var headers: Map<String, String> = emptyMap()

    /**
     * Holds the page's chooser callback from onShowFileChooser until the picker result arrives. It
     * is cleared before the callback is answered, so each callback is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val webView: WebView?
        get() = binding?.webView

    /**
     * Holds pop-up windows, with the most recently opened one on top; when the stack is empty the
     * base web view is the active one.
     */
    val webViewStack: Stack<WebView> = Stack()

    private val currentWebView: WebView?
        get() = if (webViewStack.isNotEmpty()) {
            webViewStack.peek()
        } else {
            webView
        }

    /**
     * Registered as a property initializer so it exists before the fragment is started, as the
     * Activity Result API requires.
     */
    val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val intent = result.data

            Logger.trace(
                name = "$logTag.startActivityForResult",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf(
                    "result_code" to resultCode,
                    "intent" to intent.toString()
                )
            )

            // The launcher is public, so a result can arrive with no pending chooser; in that case
            // nothing is delivered.
            val callback = filePathCallback ?: return@registerForActivityResult
            filePathCallback = null

            if (result.resultCode == Activity.RESULT_OK) {
                // A multi-file pick returns its URIs in clipData. For example, choosing three
                // files gives itemCount 3 and an array of three URIs. A single pick without
                // clipData falls through to parseResult, which reads the intent's data.
                val clipDataUris = intent?.clipData
                    ?.run {
                        (0 until itemCount).map { getItemAt(it).uri!! }
                    }
                    ?.toTypedArray()

                callback.onReceiveValue(
                    clipDataUris
                        ?: WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                )
            } else {
                // Cancelled or failed pickers still answer the callback, with null, so the page's
                // file input is never left waiting.
                callback.onReceiveValue(null)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Later used to build pop-up web views and to launch external intents; being lateinit, any
        // read before onAttach throws.
        attachedContext = context
    }

    override fun onBackPressed() {
        popBackStackIfPossible()

        listener?.invoke(Result.canceledResult, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        com.fenvozo.auth.ui.Utils.contextOrientationUpdate(context = attachedContext, newConfig.orientation)

        // Detaching and re-attaching destroys and rebuilds the view for the new orientation. That
        // reruns onDestroyView and onViewCreated, so open pop-ups are destroyed and url is loaded
        // again from the start.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = StoveAuthUiWebViewBinding.inflate(inflater, container, false)
        // The binding is nulled in onDestroyView, and every later access uses a safe call, so web
        // view callbacks that arrive after teardown change nothing.
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // pauseTimers and resumeTimers act on every web view in the process, so timers are resumed
        // here before teardown to undo the pause made in onPause.
        currentWebView?.apply {
            onResume()
            resumeTimers()
        }

        // pop removes each pop-up from the container and destroys it; after that the base web view
        // is destroyed.
        while (webViewStack.isNotEmpty()) {
            pop()
        }
        webView?.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // One pauseTimers call pauses timers for all web views in the process, including pop-ups
        // under the top one.
        currentWebView?.apply {
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()

        currentWebView?.run {
            onResume()
            resumeTimers()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.trace(
            level = LogLevel.INFO,
            name = logTag,
            tags = logTagList(LogTag.VIEW)
        )

        // clear existing webview stack
        webViewStack.clear()
        binding?.webViewContainer?.removeAllViews()
        // The pop-up container starts hidden so the base web view shows until a page opens a
        // window.
        binding?.webViewContainer?.visibility = View.GONE

        // With multiple-window support on, window.open and target="_blank" go to onCreateWindow
        // rather than loading in this view.
        webView?.settings?.run {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true

            domStorageEnabled = true

            // to enable window.open or target="_blank" of HTML
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        // Page scripts reach the bridge under the name _StoveJSBridge; its handler is given this
        // fragment and the base web view.
        webView?.addJavascriptInterface(
            getStoveJavaScriptInterface(webView),
            "_StoveJSBridge"
        )

        webView?.webChromeClient = getWebChromeClient()
        webView?.webViewClient = getWebViewClient()

        Logger.trace(
            name = "$logTag.onViewCreated",
            data = mapOf(
                "url" to url,
                "headers" to headers.keys
            )
        )
        webView?.loadUrl(url, headers)

        binding?.apply {
            // Closing reports a cancel even when pop-ups or history remain.
            closeButton.setOnClickListener {
                popBackStack()

                listener?.invoke(Result.canceledResult, null)
            }
            refreshButton.setOnClickListener {
                // Reloads the top pop-up if there is one, otherwise the base page.
                currentWebView?.reload()
            }
            backButton.setOnClickListener {
                // Back first steps through the active view's history. Only when that history is
                // exhausted does it close the top pop-up, with the same steps as pop(). For
                // example, a pop-up with no history on a stack of size 1 is removed and destroyed,
                // the container is hidden and the base page shows again.
                val currentWebView = this@WebViewFragment.currentWebView
                if (currentWebView?.canGoBack() == true) {
                    currentWebView.goBack()
                } else if (webViewStack.isNotEmpty()) {
                    val webView = webViewStack.pop()
                    webView.visibility = View.GONE
                    this@WebViewFragment.binding?.webViewContainer?.removeView(webView)
                    webView.destroy()

                    if (webViewStack.isEmpty()) {
                        this@WebViewFragment.binding?.webViewContainer?.visibility = View.GONE
                    }
                }
            }
            forwardButton.setOnClickListener {
                val currentWebView = this@WebViewFragment.currentWebView
                if (currentWebView?.canGoForward() == true) {
                    currentWebView.goForward()
                }
            }
        }

        stoveBackPressed(action = WebViewBackAction(this))
    }

    fun popBackStack() {
        popBackStackIfPossible()
    }

    private fun getStoveJavaScriptInterface(webView: WebView?): JavaScriptInterface =
        JavaScriptInterface(
            activity = requireActivity(),
            listener = WebViewBridgeActionHandler(this, webView)
        )

    // adds a popup web view on top of the container and the stack
    private fun push(webView: WebView) {
        // If the binding is gone, nothing happens and the web view is not stacked. A value of -1
        // is MATCH_PARENT, so the pop-up fills the container.
        binding?.webViewContainer?.let {
            it.addView(webView, FrameLayout.LayoutParams(-1, -1))
            it.visibility = View.VISIBLE
            webViewStack.push(webView)
        }
    }

    // removes and destroys the topmost popup web view
    private fun pop() {
        // Stack.pop throws on an empty stack, so every caller checks isNotEmpty first.
        val webView = webViewStack.pop()
        webView.visibility = View.GONE
        binding?.webViewContainer?.removeView(webView)
        webView.destroy()

        if (webViewStack.isEmpty()) {
            binding?.webViewContainer?.visibility = View.GONE
        }
    }

    private fun handleOnPageFinished(view: WebView) {
        // Back is enabled under the same two conditions the back button handles: there is history,
        // or there is a pop-up to close.
        binding?.backButton?.isEnabled = view.canGoBack() || webViewStack.isNotEmpty()
        binding?.forwardButton?.isEnabled = view.canGoForward()
    }

    private fun setProgressVisibility(visibility: Int) {
        binding?.progress?.root?.visibility = visibility
    }

    /**
     * Skipped when the fragment has no context; null transaction id or URL values are left out of
     * the JSON.
     */
    private fun addLogEvent(transactionId: String?, url: String?) {
        context?.let {
            val json = JSONObject().apply {
                transactionId?.let {
                    putIgnoreException("transaction_id", it)
                }
                url?.let {
                    putIgnoreException("url", it)
                }
            }

            Log.add(
                context = it,
                event = LogEvent(name = "view.web.finish", parameters = json, isCustomAction = false)
            )
        }
    }

    private fun handleShouldOverrideUrlLoading(uri: Uri): Boolean {
        Logger.trace(
            name = "$logTag.handleShouldOverrideUrlLoading",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to uri.toString())
        )

        when (uri.scheme) {

            "stovewebs" -> {
                val context = attachedContext
                context.run {
                    if (Constants.get("enable_action_view", true)) {
                        val intent = Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("https").build())
                        Utils.startActivityIfPossible(this, intent)
                    }
                }
                return true
            }

            "intent" -> {
                return try {
                    val context = attachedContext
                    context.run {
                        if (Constants.get("enable_action_view", true)) {
                            // Clearing component and selector and adding CATEGORY_BROWSABLE leaves
                            // only apps that accept browsable links able to receive the intent.
                            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            Utils.startActivityIfPossible(this, intent)
                        }
                    }
                    true
                } catch (e: URISyntaxException) {

                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "$logTag.handleShouldOverrideUrlLoading",
                        tags = logTagList(LogTag.WEBVIEW),
                        exception = e
                    )
                    // A malformed intent URI is still consumed, so the web view does not try to
                    // load it.
                    true
                }
            }
        }

        // isNetworkUrl is true for http and https URLs.
        if (URLUtil.isNetworkUrl(uri.toString())) {
            return false
        }

        val context = attachedContext
        context.run {
            if (Constants.get("enable_action_view", true)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                Utils.startActivityIfPossible(this, intent)
            }
        }
        return true
    }

    private fun getWebChromeClient(): WebChromeClient = object : WebChromeClient() {

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val context = attachedContext
            // Each pop-up gets the same settings as the base view, its own bridge instance, and
            // new clients, so its links and nested windows follow the same rules.
            val newWebView = WebView(context).apply {

                settings.run {
                    @SuppressLint("SetJavaScriptEnabled")
                    javaScriptEnabled = true

                    domStorageEnabled = true

                    // to enable window.open or target="_blank" of HTML
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(true)
                }

                addJavascriptInterface(
                    getStoveJavaScriptInterface(this),
                    "_StoveJSBridge"
                )

                webViewClient = this@WebViewFragment.getWebViewClient()
                webChromeClient = this@WebViewFragment.getWebChromeClient()
            }

            // The pop-up is stacked and shown before being handed to the opener, so it becomes the
            // active view at once.
            push(newWebView)

            // Handing the new view back through the WebViewTransport and sending the message lets
            // the opening page's new window render in it; returning true reports that a window was
            // created.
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
            val intent = fileChooserParams.createIntent()

            // createIntent does not request multi-select by itself, so EXTRA_ALLOW_MULTIPLE is
            // added for MODE_OPEN_MULTIPLE.
            if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }

            Logger.trace(
                name = "$logTag.getWebChromeClient",
                tags = logTagList(LogTag.WEBVIEW, "onShowFileChooser"),
                data = mapOf("intent" to intent.toString())
            )

            try {
                // The callback is stored before launch so the result handler can find it. If no
                // app can handle the intent, the callback is cleared and answered with null right
                // away. Returning true either way means this fragment owns the answer.
                this@WebViewFragment.filePathCallback = filePathCallback
                startActivityForResult.launch(intent)
            } catch (e: ActivityNotFoundException) {

                this@WebViewFragment.filePathCallback = null
                filePathCallback.onReceiveValue(null)
            }

            return true
        }

        override fun onCloseWindow(window: WebView?) {
            // The topmost pop-up is popped and destroyed; the window argument is not compared
            // against it.
            if (webViewStack.isNotEmpty()) {
                pop()
            }
            super.onCloseWindow(window)
        }
    }

    private fun getWebViewClient(): WebViewClient = object : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleShouldOverrideUrlLoading(request.url)
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)

            Logger.trace(
                name = "$logTag.doUpdateVisitedHistory",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf(
                    "url" to url,
                    "is_reload" to isReload
                )
            )

            // Button states are refreshed on every history change, including navigations that
            // never reach onPageFinished.
            view?.let {
                handleOnPageFinished(it)
            }
        }

        override fun onPageFinished(view: WebView, urlOnPageFinished: String?) {
            super.onPageFinished(view, urlOnPageFinished)

            Logger.trace(
                name = "$logTag.onPageFinished",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("url" to urlOnPageFinished)
            )

            // One log event is recorded per finished page, for pop-ups as well as the base view.
            addLogEvent(transactionId, urlOnPageFinished)

            handleOnPageFinished(view)

            binding?.title?.text = urlOnPageFinished
            setProgressVisibility(View.GONE)
        }

        override fun onPageStarted(view: WebView?, urlOnPageStarted: String?, favicon: Bitmap?) {
            super.onPageStarted(view, urlOnPageStarted, favicon)

            Logger.trace(
                name = "$logTag.onPageStarted",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("url" to urlOnPageStarted)
            )

            binding?.title?.text = urlOnPageStarted
            setProgressVisibility(View.VISIBLE)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            request?.run {
                // Errors from subresources are ignored; only main-frame failures are logged.
                if (isForMainFrame) {
                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "$logTag.onReceivedError",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf(
                            "url" to url.toString(),
                            "error" to error.toString()
                        )
                    )
                }
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            request?.run {
                if (isForMainFrame) {
                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "$logTag.onReceivedHttpError",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf(
                            "url" to url.toString(),
                            "error" to errorResponse.toString()
                        )
                    )
                }
            }
        }

        // Logged at error level; what happens to the load is left to the base implementation.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            Logger.trace(
                level = LogLevel.ERROR,
                name = "$logTag.onReceivedSslError",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("error" to error.toString())
            )
        }
    }

    companion object
}
