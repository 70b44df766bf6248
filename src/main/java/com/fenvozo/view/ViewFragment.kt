/*
 * Hosts a WebView in a fragment, inflating either a full-screen or a popup layout depending on
 * config.displayType, and exposes whichever web view exists through webView. onViewCreated wires
 * everything up: JavaScript and DOM storage, a JS bridge, a chrome client for fullscreen content
 * and file inputs, and a view client that routes custom and intent schemes out of the page. It
 * then starts the first load with cookies and headers. Toolbar buttons call the companion helpers,
 * which act on the fragment they are given. goHome and onPageFinished share clearHistoryOnFinish,
 * while onShowFileChooser and handleActivityResult share filePathCallback. The host sets url,
 * headers, cookies, config and closeListener before the view is created.
 */
package com.fenvozo.view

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
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.util.Utils
import com.fenvozo.view.databinding.StoveViewFragmentFullBinding
import com.fenvozo.view.databinding.StoveViewFragmentPopupBinding

import java.net.URISyntaxException

import org.json.JSONArray

class ViewFragment : Fragment() {
    companion object {
        var userAction: Map<String, String> = emptyMap()

        /* Step 3. (Optional) Handle the activity result to pass to Web. */
        private fun handleActivityResult(fragment: ViewFragment, result: ActivityResult) {
            // Runs on the result of the picker launched from onShowFileChooser, and logs the raw
            // result code and returned intent before any checks.
            Logger.trace(
                name = "${fragment.tag}.startActivityForResult",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("result_code" to result.resultCode, "intent" to result.data)
            )

            // Check if we had previously called
            // ValueCallback<Array<Uri>> filePathCallback via ViewFragment.onShowFileChooser
            if (fragment.filePathCallback == null) {
                // No pending callback means the result does not belong to a page file input, so
                // nothing is delivered.
                return
            }
            val filePathCallback = fragment.filePathCallback
            // The field is cleared before delivering so each callback is answered once; a later
            // result finds null and returns early.
            fragment.filePathCallback = null

            // Check we are getting the expected result code
            if (result.resultCode != Activity.RESULT_OK) {
                // Any non-OK result, such as backing out of the picker, reports null to the page
                // as a canceled selection.
                filePathCallback!!.onReceiveValue(null)
                return
            }

            val intent = result.data
            val clipData = intent?.clipData
            // Multiple selections come back as clip data, so picking three files yields an array
            // of three URIs in clip order. Without clip data, parseResult reads the single data
            // URI from the intent.
            val results: Array<Uri>? = if (clipData != null) {
                val uris = mutableListOf<Uri>()
                for (i in 0..<clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    uris.add(uri!!)
                }
                uris.toTypedArray()
            } else {
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, intent)
            }
            // The page receives the array or null; only after this can it open another chooser.
            filePathCallback!!.onReceiveValue(results)
        }

        /**
         * Go back to the previous page.
         */
        private fun goBack(fragment: ViewFragment, view: View) {
            // Does nothing before the view exists or when there is no earlier history entry.
            fragment.webView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                }
            }
        }

        /**
         * Go forward to the next page.
         */
        private fun goForward(fragment: ViewFragment, view: View) {
            fragment.webView?.let {
                if (it.canGoForward()) {
                    it.goForward()
                }
            }
        }

        /**
         * Reload current page.
         */
        private fun reload(fragment: ViewFragment, view: View) {
            fragment.webView?.let {
                it.reload()
            }
        }

        /**
         * Navigate to home page.
         */
        private fun goHome(fragment: ViewFragment, view: View) {
            // Set before navigating so the next onPageFinished clears history, leaving the home
            // page as the only entry and disabling the back and home buttons.
            fragment.clearHistoryOnFinish = true

            fragment.webView?.let {
                val backForwardList = it.copyBackForwardList()
                val currentIndex = backForwardList.currentIndex
                // Moving by minus the current index lands on entry zero, the first page loaded; at
                // index 3 the call is goBackOrForward(-3).
                it.goBackOrForward(-currentIndex)
            }
        }

        /**
         * Close the View.
         */
        private fun onCloseClicked(fragment: ViewFragment, view: View) {
            // Both close paths pass an empty result map; only the Boolean tells the listener
            // whether the view was confirmed (true) or canceled (false).
            val resultMap = emptyMap<String, String>()
            val closeListener = fragment.closeListener
            closeListener?.let {
                // With no listener set, tapping the top close button does nothing.
                it.invoke(false, resultMap)
            }
        }

        /**
         * Complete the View.
         */
        private fun onConfirmClicked(fragment: ViewFragment, view: View) {
            val resultMap = emptyMap<String, String>()
            val closeListener = fragment.closeListener
            closeListener?.let {
                // Reports true, the confirmed outcome, for the bottom close button.
                it.invoke(true, resultMap)
            }
        }
    }

    /**
     * Resolves to the popup layout's web view, or else the full layout's. It is null until
     * onCreateView has inflated one of them, so callers use safe calls.
     */
    internal val webView: WebView?
        get() = popupBinding?.webView ?: fullBinding?.webView
    /**
     * Set in onAttach, which runs before onViewCreated, so the bridge and URL handling set up
     * there can read it.
     */
    internal lateinit var attachedContext: Context

    /**
     * Callback to notify that the View should be closed.
     * Gives parameters to indicate whether it's confirmed or canceled,
     * and a result map.
     */
    var closeListener: ((Boolean, Map<String, String>) -> Unit)? = null

    /* Fullscreen support */
    private var fullscreenHolder: FullscreenHolder? = null
    /**
     * Set by onShowCustomView while fullscreen content is shown; onHideCustomView calls it to tell
     * the web view the content was dismissed.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Non-null exactly while fullscreen content is attached; onShowCustomView uses it to refuse a
     * second request.
     */
    private var customView: View? = null
    /**
     * Raised by goHome and consumed once by onPageFinished.
     */
    private var clearHistoryOnFinish: Boolean = false

    /* Step 1. (Optional) Assign the file chooser given by onShowFileChooser(). */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Only one of the two bindings is set, chosen by displayType in onCreateView.
     */
    private var popupBinding: StoveViewFragmentPopupBinding? = null
    private var fullBinding: StoveViewFragmentFullBinding? = null
    private val tag = "ViewFragment"
    /**
     * Read in onCreateView and onViewCreated, so it must be set before the fragment's view is
     * created, as must url, headers and cookies.
     */
    var config = ViewConfiguration()
    var url = ""
    // The page shown, as the web view reports its start; the bridge answers it only on the origin of url
    internal var pageUrl: String? = null
    var headers: Map<String, String> = emptyMap()
    var cookies: Map<String, String> = emptyMap()
    /**
     * Holds web view state for restoreState; while it is empty, onViewCreated starts a fresh load
     * of url instead.
     */
    private val savedState = Bundle()

    /* Step 2. (Optional) Register for an activity result to handle a File Input. */
    val startActivityForResult = registerForActivityResult(StartActivityForResult()) {
        handleActivityResult(this, it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        attachedContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only the popup layout adapts to orientation; the full layout keeps its binding as
        // inflated.
        if (config.displayType == DisplayType.Partial) {
            popupBinding?.setOrientation(newConfig.orientation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Full inflates the full-screen layout; every other display type gets the popup.
        if (config.displayType == DisplayType.Full) {
            val binding = StoveViewFragmentFullBinding.inflate(inflater, container, false)
            binding.setConfig(config)
            fullBinding = binding
            return binding.root
        } else {
            val binding = StoveViewFragmentPopupBinding.inflate(inflater, container, false)
            binding.setConfig(config)

            val orientation = context?.resources?.configuration?.orientation
            // Portrait is the fallback when no context or configuration is available.
            binding.setOrientation(orientation ?: Configuration.ORIENTATION_PORTRAIT)

            val isRTL = context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Passes the right-to-left layout direction so the popup can mirror its layout.
            binding.setIsLayoutDirectionRTL(isRTL)

            popupBinding = binding
            return binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Resume the web view and its timers before unloading the page
        webView?.run {
            // pauseTimers from onPause acts on every web view in the process. Resuming here keeps
            // those timers from staying paused after this view goes away.
            onResume()
            resumeTimers()
            // Loading a blank page stops whatever the current page was running or playing.
            loadUrl("about:blank")
        }
    }

    override fun onPause() {
        super.onPause()

        webView?.run {
            // Pauses page processing and JavaScript timers while the fragment is not in the
            // foreground; onResume undoes both.
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()

        webView?.run {
            onResume()
            resumeTimers()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView?.settings?.apply {
            // The JS bridge and the pages it serves need JavaScript; DOM storage lets those pages
            // use local and session storage.
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        /* Add back press handling for the view lifecycle owner */
        viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) {
            // The callback is tied to the view lifecycle owner, so it is removed when the view is
            // destroyed and added again for each new view.
            requireActivity().onBackPressedDispatcher.addCallback(it, ViewFragmentBackPressedCallback(this))
        }

        /* Add JS bridge */
        attachedContext.let {
            val javaScriptInterface = StoveJavaScriptInterface(it, ViewFragmentActionHandler(this))
            // Pages reach the interface as the global _StoveJSBridge object, and their actions are
            // routed to this fragment through the handler.
            webView?.addJavascriptInterface(javaScriptInterface, "_StoveJSBridge")
        }

        /* Add Web chrome client */
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onHideCustomView() {
                // Only tears down when fullscreen content is showing and the fragment is still
                // attached to an activity.
                if (customView != null && activity != null) {
                    (activity!!.window.decorView as FrameLayout).run {
                        removeView(fullscreenHolder)
                        fullscreenHolder = null
                        customView = null
                        // Called after the holder is removed so the web view can take the content
                        // back.
                        customViewCallback!!.onCustomViewHidden()
                    }
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (customView != null) {
                    // A second request while one is showing is refused at once by reporting it as
                    // hidden.
                    callback?.onCustomViewHidden()
                } else if (activity != null) {
                    (activity!!.window.decorView as FrameLayout).run {
                        fullscreenHolder = FullscreenHolder(activity!!)
                        fullscreenHolder!!.addView(view, ViewGroup.LayoutParams.MATCH_PARENT)
                        // The holder fills the whole decor view, on top of the activity's own
                        // layout.
                        addView(fullscreenHolder, ViewGroup.LayoutParams.MATCH_PARENT)
                        customView = view
                        customViewCallback = callback
                    }
                }
            }

            // Handles input[type="file"].
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The picker intent is built from the file input's attributes, such as its
                // accepted types.
                val intent = fileChooserParams.createIntent()

                // Check if it supports multiple selection.
                if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                    // For inputs that allow several files, the picker may return them as clip
                    // data, which handleActivityResult reads.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }

                Logger.trace(
                    name = "${tag}.onShowFileChooser",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("intent" to intent)
                )

                try {
                    /* Step 2. (Optional) Set the callback and start activity */
                    this@ViewFragment.filePathCallback = filePathCallback
                    // The callback is stored before launching so the result handler can find it.
                    startActivityForResult.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    /* Step 4. (Optional) Notify a canceled selection to Web */
                    this@ViewFragment.filePathCallback = null
                    // With no activity able to pick files, the page gets null at once so a later
                    // file input still works.
                    filePathCallback.onReceiveValue(null)
                }

                // Returning true claims the callback, so it must be answered, either through the
                // result handler or in the catch branch.
                return true
            }
        }

        /* Add Web view client */
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Recorded on every page start so the bridge judges requests against the page
                // actually being shown.
                pageUrl = url

                Logger.trace(
                    name = "${tag}.onPageStarted",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to url)
                )

                (popupBinding?.progress ?: fullBinding?.progress)?.visibility = View.VISIBLE

                // Makes the web view visible whenever a page starts loading.
                webView?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                Logger.trace(
                    name = "${tag}.onPageFinished",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to url)
                )

                /* Clear the history once the home page has been reached */
                if (clearHistoryOnFinish) {
                    // Reset first so only the load triggered by goHome clears history.
                    clearHistoryOnFinish = false
                    // Clearing here, once the home page has finished, leaves it as the only entry;
                    // the button states set below then read the trimmed list.
                    view.clearHistory()
                }

                (popupBinding?.refresh ?: fullBinding?.refresh)?.isEnabled = true

                (popupBinding?.home ?: fullBinding?.home)?.isEnabled = view.canGoBack()

                (popupBinding?.back ?: fullBinding?.back)?.isEnabled = view.canGoBack()

                (popupBinding?.forward ?: fullBinding?.forward)?.isEnabled = view.canGoForward()

                (popupBinding?.progress ?: fullBinding?.progress)?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Errors are only logged; the web view keeps whatever it shows.
                super.onReceivedError(view, request, error)

                Logger.trace(
                    level = LogLevel.ERROR,
                    name = "${tag}.onReceivedError",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("error" to error.toString())
                )
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The base implementation cancels the load, so a page with a certificate error is
                // not shown; the error is then logged.
                super.onReceivedSslError(view, handler, error)
                Logger.trace(
                    level = LogLevel.ERROR,
                    name = "${tag}.onReceivedSslError",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("error" to error)
                )
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url

                Logger.trace(
                    name = "${tag}.handleShouldOverrideUrlLoading",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to uri.toString())
                )

                // Returning true stops the web view from loading the URL itself, while false lets
                // it navigate normally.
                return when (uri.scheme) {
                    "stovewebs" -> {
                        attachedContext.run {
                            if (Constants.get("enable_action_view", true)) {
                                // A stovewebs link is rewritten to https, keeping its host, path
                                // and query, and is handed to an outside viewer when
                                // enable_action_view allows. The web view never loads it.
                                val intent = Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("https").build())
                                Utils.startActivityIfPossible(this, intent)
                            }
                        }
                        true
                    }

                    "stovecommunitys" -> {
                        // A stovecommunitys link is rewritten to https in the same way and opened
                        // through ViewUI.community with an empty result callback.
                        val normalizeUrl = uri.buildUpon().scheme("https").build().toString()
                        ViewUI.community(this@ViewFragment, normalizeUrl) { _, _ -> }
                        true
                    }

                    // Intent type support
                    "intent" -> {
                        return try {
                            attachedContext.run {
                                if (Constants.get("enable_action_view", true)) {
                                    // URI_INTENT_SCHEME parses the intent: form, including the
                                    // package, action and extras it carries.
                                    val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    // Adding BROWSABLE and clearing the component and selector
                                    // means the link can only start activities that accept
                                    // browsable intents, not a component it names.
                                    intent.component = null
                                    intent.selector = null
                                    val browserFallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    if (browserFallbackUrl != null) {
                                        /* A. Load the fallback URL in the web view */
                                        webView?.loadUrl(browserFallbackUrl)
                                        // Because run is inline, this return leaves
                                        // shouldOverrideUrlLoading itself, and the fallback page
                                        // loads in this web view instead of starting an app.
                                        return true
                                    }
                                    /* B. Handle the intent with an Activity start (unfollow the deep link) */
                                    Utils.startActivityIfPossible(this, intent!!)
                                }
                            }
                            true
                        } catch (e: URISyntaxException) {
                            // App and url cannot be handled
                            Logger.trace(
                                level = LogLevel.ERROR,
                                name = "$tag.handleShouldOverrideUrlLoading",
                                tags = logTagList(LogTag.WEBVIEW),
                                data = mapOf("url" to uri),
                                exception = e
                            )
                            // A malformed intent URI is logged and still consumed, so the web view
                            // does not try to load it.
                            true
                        }
                    }

                    else -> {
                        /* A. Load the New URL for the current webview (default behaviour) */
                        if (URLUtil.isNetworkUrl(uri.toString())) {
                            // http and https URLs stay in this web view.
                            return false
                        }

                        /* B. Handle the intent with an Activity start (unfollow the deep link) */
                        attachedContext.run {
                            if (Constants.get("enable_action_view", true)) {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                Utils.startActivityIfPossible(this, intent)
                            }
                        }
                        // Any other scheme is consumed even when enable_action_view is off, in
                        // which case the link is simply dropped.
                        true
                    }
                }
            }
        }

        // An empty saved state means a first showing: cookies are set and url is loaded with
        // headers, logging only header and cookie names. Otherwise the earlier history is
        // restored.
        if (savedState.isEmpty) {
            /* Send the request via Web view */
            Logger.trace(
                name = "${tag}.onViewCreated",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf(
                    "url" to this@ViewFragment.url,
                    "headers" to JSONArray(this.headers.keys),
                    "cookies" to JSONArray(this.cookies.keys)
                )
            )

            (popupBinding?.progress ?: fullBinding?.progress)?.visibility = View.VISIBLE

            /* Add cookies to view */
            val url = this.url
            // Cookies are set on the URL's host before loading so they go with the first request;
            // a URL without a host skips them all.
            if (this.cookies.isNotEmpty()) {
                Uri.parse(url).host?.let {
                    val cookieManager = CookieManager.getInstance()
                    for ((k, v) in this@ViewFragment.cookies) {
                        // Each entry becomes one name=value cookie, so the key sid with value 42
                        // gives sid=42.
                        cookieManager.setCookie(it, "$k=$v")
                    }
                }
            }

            // Set before loadUrl so the bridge knows the target page before onPageStarted reports
            // it.
            pageUrl = this.url
            webView?.loadUrl(this.url, this.headers)
        } else {
            webView?.restoreState(savedState)
        }

        /* Add navigation listeners */
        (popupBinding?.home ?: fullBinding?.home)?.setOnClickListener { goHome(this@ViewFragment, it) }

        (popupBinding?.back ?: fullBinding?.back)?.setOnClickListener { goBack(this@ViewFragment, it) }

        (popupBinding?.forward ?: fullBinding?.forward)?.setOnClickListener { goForward(this@ViewFragment, it) }

        (popupBinding?.refresh ?: fullBinding?.refresh)?.setOnClickListener { reload(this@ViewFragment, it) }

        (popupBinding?.topCloseButton ?: fullBinding?.topCloseButton)?.setOnClickListener {
            // The top close button cancels, while the bottom close button, set up next, confirms.
            onCloseClicked(this@ViewFragment, it)
        }

        (popupBinding?.close ?: fullBinding?.close)?.setOnClickListener { onConfirmClicked(this@ViewFragment, it) }
    }

    /**
     * A black frame that holds fullscreen web content over the activity's decor view.
     */
    @SuppressLint("ResourceAsColor")
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(android.R.color.black)
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            // Consuming every touch that reaches the holder keeps touches from falling through to
            // the layout beneath.
            return true
        }
    }
}
