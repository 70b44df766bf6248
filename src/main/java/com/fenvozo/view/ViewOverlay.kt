/*
 * Shows a queue of web page requests one at a time in a full-window overlay added to an activity's
 * content view, each rendered as a popup or full layout that hosts a WebView. show builds the
 * overlay on a localized, themed context, stores the queue and the finish callback, then attachTo
 * adds the view and renders the first request. advance, the buttons and back handling move through
 * the queue, adding each shown request's sequence and exposure time to a shared JSON log and
 * collecting requests left through the bottom close button. When the queue runs out, finish
 * unregisters the back callback, detaches the view, reports the result, the closed requests and
 * the log, then blanks the WebView. The web clients route custom schemes to intents or in-overlay
 * HTTPS loads, track the page URL and the origins the overlay loaded itself for the bridge check,
 * and hold the fullscreen video and file chooser callbacks.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.view.databinding.StoveViewFragmentFullBinding
import com.fenvozo.view.databinding.StoveViewFragmentPopupBinding
import java.net.URISyntaxException
import org.json.JSONArray
import org.json.JSONObject

internal class ViewOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val tag = "ViewOverlay"
    /**
     * Requests not yet shown; attachTo and advance each take the head, so order here is display
     * order.
     */
    private val pendingRequests = ArrayList<ViewRequest>()
    /**
     * Null once the queue is used up, which is also the signal that finish has been reached.
     */
    private var currentRequest: ViewRequest? = null
    /**
     * Taken from elapsedRealtime right after a request is rendered, so exposure times are not
     * affected by wall-clock changes.
     */
    private var startTimeMillis: Long = 0
    /**
     * Only requests left through the bottom close button with type Text or DoNotShowNeverText land
     * here; the list is handed to ViewUI.viewResult.
     */
    private val closedRequests = ArrayList<ViewRequest>()
    /**
     * One object per request that is left; for example, rendering at 10000 ms and advancing at
     * 13500 ms appends an exposure of 3500.
     */
    private val exposureLog = JSONArray()
    private var popupBinding: StoveViewFragmentPopupBinding? = null
    private var fullBinding: StoveViewFragmentFullBinding? = null
    /**
     * Replaced with a fresh bundle on every renderFor.
     */
    private var savedState = Bundle()
    /**
     * Set by goHome and consumed by the next onPageFinished, which clears the history once.
     */
    private var clearHistoryOnNextPage = false
    private var activity: Activity? = null
    private var finishCallback: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * A non-null customView means fullscreen content covers the window inside customViewHolder;
     * handleBack and onHideCustomView tear all three down together.
     */
    private var customViewHolder: BlockingTouchFrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null
    /**
     * At most one pending chooser callback is kept; a new chooser answers the old one with null
     * first.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Only assigned on Android 13 and above, so it is typed Any and cast back in finish.
     */
    private var backCallback: Any? = null
    // The page shown, as the web view reports its start, and the origins the overlay loaded itself
    private var pageUrl: String? = null
    private val bridgeOrigins = HashSet<String>()

    /**
     * True only when the origin computed by StoveJavaScriptInterface.origin for the current page
     * was recorded by renderFor or the stovecommunitys scheme; a link to any other origin makes it
     * false.
     */
    internal fun isBridgeOrigin() = StoveJavaScriptInterface.origin(pageUrl) in bridgeOrigins

    init {
        // Pad for the status bar (portrait only) and the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val orientation = view.context.resources.configuration.orientation
            val paddingTop = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                topInset.top
            } else {
                0
            }
            val paddingBottom = bottomInset.bottom
            view.setPadding(0, paddingTop, 0, paddingBottom)
            // Returning CONSUMED stops the insets from reaching the children, so the inflated
            // layouts are not padded a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Must run before attachTo, which takes the first request immediately.
     */
    fun setRequests(requests: List<ViewRequest>) {
        pendingRequests.clear()
        pendingRequests.addAll(requests)
    }

    fun setFinishCallback(callback: (Result, Map<String, String>) -> Unit) {
        finishCallback = callback
    }

    /**
     * After renderFor only one binding is non-null, so this reaches the progress view of the
     * layout actually shown.
     */
    fun setProgressVisibility(visibility: Int) {
        popupBinding?.progress?.visibility = visibility
        fullBinding?.progress?.visibility = visibility
    }

    /**
     * Styles and attaches the overlay, registers back handling, then renders the first request;
     * with an empty queue it finishes at once, so the finish callback must already be set.
     */
    fun attachTo(activity: Activity) {
        this.activity = activity

        val flags = activity.window?.attributes?.flags ?: 0
        // Infix and binds tighter than !=, so this tests the masked flag. Before renderFor runs
        // both bindings are null, so the web view values come out as false and -1.
        val windowHw = flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0
        val webViewHw = getWebView()?.isHardwareAccelerated == true
        val webViewLayer = getWebView()?.layerType ?: -1
        Logger.trace(
            name = "HW",
            data = mapOf(
                "windowHw" to windowHw,
                "webViewHw" to webViewHw,
                "webViewLayer" to webViewLayer
            ),
        )

        // Being clickable keeps touches from reaching the activity below, and focus lets
        // dispatchKeyEvent see the back key.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        // A high Z and a half-transparent black backdrop keep the overlay drawn above siblings of
        // the content view.
        translationZ = 1000f
        setBackgroundColor(0x7f000000)

        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        // If the content view is not found the overlay is not attached, yet the request is still
        // rendered and timed.
        decorView?.addView(this)

        setLayerType(LAYER_TYPE_HARDWARE, null)

        bringToFront()
        requestApplyInsets()
        requestLayout()
        invalidate()
        requestFocus()

        // PRIORITY_OVERLAY lets back gestures reach handleBack ahead of the activity's own
        // callbacks; finish unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback { onBackInvoked() }
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback,
            )
            backCallback = callback
        }

        val map = mapOf<String, String>()
        val first = pendingRequests.removeFirstOrNull()
        currentRequest = first
        if (first == null) {
            finish(Result.successResult, map)
            return
        }

        renderFor(first)
        // Timing starts only after the first request is rendered.
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    private fun onBackInvoked() {
        handleBack()
    }

    /**
     * Logs exposure for the current request only and then finishes; requests still pending are
     * neither shown nor logged.
     */
    fun dismiss() { val r = currentRequest
        if (r != null) {
            val sequence = r.sequence ?: 0
            val exposureTime = SystemClock.elapsedRealtime() - startTimeMillis
            val log = JSONObject()
            log.put("sequence", sequence)
            log.put("exposureTimeMillis", exposureTime)
            exposureLog.put(log)
        }
        finish(Result.successResult, mapOf())
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Acting only on ACTION_UP handles each press once; every other key event goes to the
        // normal dispatch.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            handleBack()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Receives the activity result of the chooser. The stored callback is cleared before it is
     * answered, so a second result for the same chooser is ignored.
     */
    internal fun fileChooserCallback(resultCode: Int, data: Intent?) {
        val params = mapOf(
            "result_code" to resultCode,
            "intent" to data,
        )
        Logger.trace(
            name = tag + ".startActivityForResult",
            tags = logTagList(LogTag.WEBVIEW),
            data = params,
        )
        val callback = fileChooserCallback ?: return
        this.fileChooserCallback = null

        if (resultCode == Activity.RESULT_OK) {
            // A multi-selection arrives as ClipData, whose item URIs are all passed on; otherwise
            // parseResult reads the single result from the intent.
            val clipData: ClipData? = data?.clipData

            val results = if (clipData != null) {
                ArrayList<Uri>().apply {
                    for (index in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(index)
                        val uri = item.uri
                        this.add(uri)
                    }
                }.toTypedArray()
            } else {
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            }
            callback.onReceiveValue(results)
        } else {
            // Answering null on cancel lets the WebView open a chooser again later.
            callback.onReceiveValue(null)
        }
    }

    /**
     * finish removes the overlay from its parent, so this turns false after finishing.
     */
    fun isShowing(): Boolean {
        return parent != null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the relayout until after the pending layout pass, so width and height are
        // known.
        post {
            relayoutOnAttach()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val request = currentRequest ?: return
        val viewConfiguration = request.viewConfiguration ?: return
        // Only the popup layout takes orientation and RTL values; the full layout gets just the
        // relayout below.
        if (viewConfiguration.displayType == DisplayType.Partial) {
            popupBinding?.orientation = newConfig.orientation
            popupBinding?.isLayoutDirectionRTL =
                context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }
        Utils.contextOrientationUpdate(context, newConfig.orientation)
        post {
            relayoutOnConfigChange()
        }
    }

    /**
     * The popup lets normal layout size the WebView, while the full layout measures and places it
     * at the overlay's exact size.
     */
    private fun relayoutOnAttach() {
        bringToFront()
        requestApplyInsets()
        val webView = getWebView()
        if (webView != null) {
            val binding = popupBinding
            if (binding != null) {
                webView.requestLayout()
            } else {
                val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                webView.measure(widthSpec, heightSpec)
                webView.layout(0, 0, width, height)
            }
        }
        requestLayout()
        invalidate()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Relayout runs only when focus is gained, not when it is lost.
        if (hasWindowFocus) {
            post {
                relayoutOnFocus()
            }
        }
    }

    private fun relayoutOnFocus() {
        bringToFront()
        requestApplyInsets()
        requestLayout()
        invalidate()
    }

    private fun relayoutOnConfigChange() {
        bringToFront()
        requestApplyInsets()
        requestLayout()
        invalidate()
    }

    /**
     * Drops the previous layout and both bindings first, so getWebView afterwards returns the new
     * request's WebView.
     */
    private fun renderFor(request: ViewRequest) {
        removeAllViews()
        popupBinding = null
        fullBinding = null

        // Inflated on a Stove_View themed context and not attached to this view until addView.
        val themedContext = ContextThemeWrapper(context, R.style.Stove_View)
        val inflater = LayoutInflater.from(themedContext)
        val displayType = request.viewConfiguration.displayType
        val root = if (displayType == DisplayType.Full) {
            val binding = StoveViewFragmentFullBinding.inflate(inflater, this, false)
            binding.config = request.viewConfiguration
            fullBinding = binding
            binding.root
        } else {
            val binding = StoveViewFragmentPopupBinding.inflate(inflater, this, false)
            binding.config = request.viewConfiguration
            binding.orientation = context.resources.configuration.orientation
            binding.isLayoutDirectionRTL =
                context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            popupBinding = binding
            binding.root
        }
        addView(root)

        val webView = getWebView()
        webView?.apply {
            // Pages and the bridge need JavaScript and DOM storage; media may start without a user
            // gesture.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            setBackgroundColor(Color.WHITE)
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val handler = ViewOverlayActionHandler(this)
        // The bridge name must match the one removed in finish.
        webView?.addJavascriptInterface(StoveJavaScriptInterface(context, handler), "_StoveJSBridge")
        webView?.webChromeClient = object : WebChromeClient() {
            @Suppress("DEPRECATION")
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second fullscreen request while one is shown is refused by answering its own
                // callback at once.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                } else {
                    val activity = activity ?: return
                    val holder = BlockingTouchFrameLayout(activity)
                    customViewHolder = holder
                    holder.setBackgroundColor(Color.BLACK)

                    // For a SurfaceView an empty TextureView is added in its place, and the
                    // supplied view is only remembered in customView.
                    val displayView = if (view is SurfaceView) {
                        TextureView(activity).apply {
                            layoutParams = LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT,
                            )
                            isOpaque = false
                        }
                    } else {
                        view
                    }

                    holder.addView(
                        displayView,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                    )
                    holder.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    displayView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                    // Added to the window's decor view, so the holder covers the overlay and any
                    // system bar areas.
                    val decorView = activity.window.decorView as FrameLayout
                    decorView.addView(
                        customViewHolder,
                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT,
                        ),
                    )

                    customView = view
                    customViewCallback = callback
                }
            }

            @Suppress("DEPRECATION")
            override fun onHideCustomView() {
                // The same teardown as in handleBack; nothing happens when no custom view is
                // shown.
                if (customView == null) return
                val activity = activity ?: return
                val decorView = activity.window.decorView as FrameLayout
                decorView.removeView(customViewHolder)
                customViewHolder = null
                customView = null
                customViewCallback?.onCustomViewHidden()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Returning false without an activity tells the WebView the chooser was not
                // handled.
                val activity = activity ?: return false
                val callback = fileChooserCallback
                callback?.onReceiveValue(null)
                fileChooserCallback = filePathCallback

                val intent = fileChooserParams.createIntent()
                // Mode 1 matches FileChooserParams.MODE_OPEN_MULTIPLE, so multi-selection is
                // allowed in the intent.
                if (fileChooserParams.mode == 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }

                Logger.trace(
                    name = tag + ".onShowFileChooser",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("intent" to intent),
                )
                // The result must be handed to fileChooserCallback(resultCode, data) for the
                // WebView callback to be answered.
                try {
                    // Request code of the file chooser result
                    activity.startActivityForResult(intent, 7585)
                } catch (exception: ActivityNotFoundException) {
                    // With no app to pick files, the callback is cleared and answered null right
                    // away.
                    fileChooserCallback = null
                    filePathCallback.onReceiveValue(null)
                }
                // True tells the WebView the callback will be answered later.
                return true
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Kept current so isBridgeOrigin checks the page actually shown.
                pageUrl = url
                setProgressVisibility(View.VISIBLE)
                webView?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // After goHome has reached the first entry, clearing history leaves that page as
                // the only one, so back, home and forward end up disabled below.
                if (clearHistoryOnNextPage) {
                    clearHistoryOnNextPage = false
                    view.clearHistory()
                }
                popupBinding?.refresh?.isEnabled = true
                popupBinding?.home?.isEnabled = view.canGoBack()
                popupBinding?.back?.isEnabled = view.canGoBack()
                popupBinding?.forward?.isEnabled = view.canGoForward()

                fullBinding?.refresh?.isEnabled = true
                fullBinding?.home?.isEnabled = view.canGoBack()
                fullBinding?.back?.isEnabled = view.canGoBack()
                fullBinding?.forward?.isEnabled = view.canGoForward()

                setProgressVisibility(View.GONE)
            }

            // Only logs the error; the outcome of the load is left to the base class.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                val eventParams = mapOf(
                    "error" to error.toString(),
                )
                Logger.trace(
                    LogLevel.ERROR,
                    tag + ".onReceivedSslError",
                    logTagList(LogTag.WEBVIEW),
                    eventParams,
                )
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val params = mapOf("error" to error)
                Logger.trace(
                    LogLevel.ERROR,
                    tag + ".onReceivedError",
                    logTagList(LogTag.WEBVIEW),
                    params,
                )
            }

            // Returns false only for http and https, letting the WebView load them; every other
            // URL is handled here and never loaded in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val params = mapOf("url" to url.toString())
                Logger.trace(
                    name = tag + ".handleShouldOverrideUrlLoading",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = params,
                )

                when (url.scheme) {
                    "stovewebs" -> {
                        if (Constants.get("enable_action_view", true)) {
                            // The scheme is swapped and the host and path kept, so a stovewebs URL
                            // opens as https in an outside app when the setting allows.
                            val webUrl = url.buildUpon().scheme("https").build()
                            val intent = Intent(Intent.ACTION_VIEW, webUrl)
                            activity?.let { com.fenvozo.base.util.Utils.startActivityIfPossible(it, intent) }
                        }
                        return true
                    }
                    "stovecommunitys" -> {
                        val webUrl = url.buildUpon().scheme("https").build().toString()
                        // The https origin is recorded before loading, so pages reached this way
                        // pass isBridgeOrigin.
                        bridgeOrigins.add(StoveJavaScriptInterface.origin(webUrl))
                        getWebView()?.loadUrl(webUrl)
                        return true
                    }
                    "intent" -> {
                        try {
                            if (Constants.get("enable_action_view", true)) {
                                val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                                // Adding the browsable category and clearing component and
                                // selector make the parsed intent resolve only to apps that accept
                                // browsable links.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                activity?.let { com.fenvozo.base.util.Utils.startActivityIfPossible(it, intent) }
                            }
                        } catch (exception: URISyntaxException) {
                        }
                        return true
                    }
                }

                if (URLUtil.isNetworkUrl(url.toString())) {
                    return false
                }

                // Any other scheme, such as a mail or phone link, is offered to the system as a
                // view intent.
                if (Constants.get("enable_action_view", true)) {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    activity?.let { com.fenvozo.base.util.Utils.startActivityIfPossible(it, intent) }
                }
                return true
            }
        }

        // A fresh bundle is always empty, so the request URL is loaded
        savedState = Bundle()
        if (savedState.isEmpty) {
            setProgressVisibility(View.VISIBLE)
            val url = request.url
            val cookies = request.cookies
            // Each entry becomes one name=value cookie for the URL's host; two entries give two
            // setCookie calls, and a URL without a host sets none.
            if (cookies.isNotEmpty()) {
                val host: String? = Uri.parse(url).host
                if (host != null) {
                    val cookieManager = CookieManager.getInstance()
                    for ((name, value) in cookies) {
                        val cookieValue = "$name=$value"
                        cookieManager.setCookie(host, cookieValue)
                    }
                }
            }
            // Set before loading so isBridgeOrigin holds before onPageStarted runs.
            pageUrl = request.url
            bridgeOrigins.add(StoveJavaScriptInterface.origin(request.url))
            webView?.loadUrl(request.url, request.headers)
        } else {
            webView?.restoreState(savedState)
        }

        // Each button is looked up in whichever binding exists, popup first.
        val home: View? = popupBinding?.home ?: fullBinding?.home
        home?.setOnClickListener { goHome(it) }

        val back: View? = popupBinding?.back ?: fullBinding?.back
        back?.setOnClickListener { onBackClick(it) }

        val forward: View? = popupBinding?.forward ?: fullBinding?.forward
        forward?.setOnClickListener { onForwardClick(it) }

        val refresh: View? = popupBinding?.refresh ?: fullBinding?.refresh
        refresh?.setOnClickListener { onRefreshClick(it) }

        val topCloseButton: View? = popupBinding?.topCloseButton ?: fullBinding?.topCloseButton
        topCloseButton?.setOnClickListener { onTopCloseClick(it) }

        val close: View? = popupBinding?.close ?: fullBinding?.close
        close?.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Jumps back by the current index to the first history entry; at index 3 it moves -3 to index
     * 0, and the flag makes onPageFinished clear history on arrival.
     */
    private fun goHome(view: View) {
        clearHistoryOnNextPage = true
        val webView = getWebView() ?: return
        val history = webView.copyBackForwardList() ?: return
        getWebView()?.goBackOrForward(-history.currentIndex)
    }

    /**
     * Back is handled in order: hide the keyboard, close fullscreen content, go back in the page,
     * and only then move to the next request.
     */
    fun handleBack() {
        val activity = this.activity
        if (activity != null) {
            val window = activity.window
            val decorView = window.decorView
            // Hide the keyboard first if it is showing
            val insets = ViewCompat.getRootWindowInsets(decorView)
            if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                val controller = WindowCompat.getInsetsController(window, decorView)
                controller.hide(WindowInsetsCompat.Type.ime())
                return
            }
        }
        // Without an activity the custom view is kept, but back is still consumed here.
        if (customView != null) {
            val activity = this.activity
            if (activity != null) {
                val decorView = activity.window.decorView as FrameLayout
                decorView.removeView(customViewHolder)
                customViewHolder = null
                customView = null
                customViewCallback?.onCustomViewHidden()
            }
            return
        }
        val webView = getWebView()
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            // Leaving through back counts as not closed, so the request is never added to
            // closedRequests.
            advance(false, mapOf())
        }
    }

    private fun onBackClick(view: View) {
        val webView = getWebView() ?: return
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    private fun onForwardClick(view: View) {
        val webView = getWebView() ?: return
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    private fun onRefreshClick(view: View) {
        val webView = getWebView() ?: return
        webView.reload()
    }

    /**
     * The top close button moves on without recording a close; the bottom one passes true.
     */
    private fun onTopCloseClick(view: View) {
        advance(false, mapOf())
    }

    private fun onCloseClick(view: View) {
        advance(true, mapOf())
    }

    /**
     * Records the current request, then renders the next one or finishes. params reach finish only
     * when the queue is empty and are otherwise dropped.
     */
    fun advance(closeNow: Boolean, params: Map<String, String>) {
        val request = currentRequest
        if (request != null) {
            if (closeNow) {
                val closeButtonType = request.viewConfiguration.bottomCloseButtonType
                // For example, a bottom button of type Text adds the request to closedRequests,
                // while other types only log exposure.
                val isCloseNow = closeButtonType == BottomCloseButtonType.Text ||
                        closeButtonType == BottomCloseButtonType.DoNotShowNeverText
                if (isCloseNow) {
                    closedRequests.add(request)
                }
            }
            val sequence = request.sequence ?: 0
            val exposureTime = SystemClock.elapsedRealtime() - startTimeMillis
            val log = JSONObject()
            log.put("sequence", sequence)
            log.put("exposureTimeMillis", exposureTime)
            exposureLog.put(log)
        }

        val next = pendingRequests.removeFirstOrNull()
        currentRequest = next
        if (next == null) {
            finish(Result.successResult, params)
            return
        }

        renderFor(next)
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    fun getWebView(): WebView? {
        // Prefers the popup layout; null before the first render and after both bindings are
        // cleared.
        return popupBinding?.webView ?: fullBinding?.webView
    }

    /**
     * Order: unregister back handling, detach, report to ViewUI and the callback, then reset the
     * WebView; activity is cleared last, so a repeated call skips the ViewUI report.
     */
    fun finish(result: Result, params: Map<String, String>) {
        val activity = this.activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = backCallback as? OnBackInvokedCallback
            if (callback != null && activity != null) {
                activity.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(callback)
            }
            backCallback = null
        }
        (parent as? ViewGroup)?.removeView(this)
        if (activity != null) {
            val appContext = activity.applicationContext
            if (appContext != null) {
                // Reported with the application context so the report does not hold the activity.
                ViewUI.viewResult(appContext, result, params, closedRequests, exposureLog)
            }
        }
        finishCallback?.invoke(result, params)
        try {
            getWebView()?.apply {
                // The WebView and its timers are resumed before loading a blank page, and any
                // error during this reset is ignored.
                onResume()
                resumeTimers()
                loadUrl("about:blank")
                removeJavascriptInterface("_StoveJSBridge")
            }
        } catch (throwable: Throwable) {
        }
        this.activity = null
    }

    companion object {
        @JvmStatic
        fun show(
            activity: Activity,
            requests: List<ViewRequest>,
            finishCallback: (Result, Map<String, String>) -> Unit,
        ): ViewOverlay {
            // The overlay is built on a localized context with the Stove_View theme, so its views
            // use the localized resources.
            val context = Localization.createConfigurationContext(activity)
            val themedContext = ContextThemeWrapper(context, R.style.Stove_View)
            val overlay = ViewOverlay(themedContext)
            // The queue and callback are set before attachTo, since attachTo may render the first
            // request or finish at once.
            overlay.setRequests(requests)
            overlay.setFinishCallback(finishCallback)
            overlay.attachTo(activity)
            return overlay
        }
    }
}
