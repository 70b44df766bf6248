/*
 * Shows a device management or device registration web page in a WebView, picking the page from
 * whether the signed-in user's device is verified. onCreateView inflates the binding.
 * onViewCreated then sets up the WebView, installs a JavaScript bridge and the chrome and page
 * clients, loads the page and registers back handling. Links the page tries to open go through
 * handleShouldOverrideUrlLoading, which keeps network URLs in the WebView and hands other schemes
 * to the system. Closing by button or back pops the back stack and reports EmailUI.closeAllResult
 * to listener.
 */
package com.fenvozo.auth.ui.guid

import com.fenvozo.base.result.Result
import android.annotation.SuppressLint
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
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.ManageDevicesBackAction
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageDevicesBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

import org.json.JSONObject

import java.net.URISyntaxException

class ManageDevicesFragment : Fragment(), FragmentBackListener {
    companion object {
        var userAction: Map<String, String>? = null
    }

    /**
     * Assigned in onAttach. Reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachedContext: Context
    var sessionID: String? = null
    /**
     * Gets EmailUI.closeAllResult when the screen is closed by the close button or by back. When
     * null, closing only pops the back stack.
     */
    var listener: ((Result) -> Unit)? = null

    /**
     * Set in onCreateView. Every use is null-safe, so calls made before inflation do nothing.
     */
    private var binding: StoveAuthUiManageDevicesBinding? = null
    private fun getWebView(): WebView? = binding?.webView

    internal val logTag: String = "ManageDevicesFragment"
    /**
     * Kept outside the binding so that onViewCreated can restore the spinner after the view is
     * rebuilt, for example by the detach and attach in onConfigurationChanged, while a page is
     * still loading.
     */
    private var progressVisibility = View.GONE

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.trace(LogLevel.INFO, logTag,
            logTagList(LogTag.VIEW)
        )
        // Hides any soft keyboard left open by the previous screen before the web page is shown.
        val imm = attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        binding?.progress?.root?.visibility = progressVisibility
        // The container is emptied and hidden each time the view is built, so a rebuilt view
        // starts without leftover child views.
        binding?.webViewContainer?.removeAllViews()
        binding?.webViewContainer?.visibility = View.GONE

        val webSettings = getWebView()?.settings
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setDomStorageEnabled(true)
        // Together with multiple-window support, this lets a page's window.open reach
        // onCreateWindow below instead of loading in the same WebView.
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.setSupportMultipleWindows(true)

        // Registered before loadUrl at the end of this method, so scripts on the first page can
        // already find the bridge.
        getWebView()?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                false,
                WebViewBridgeHandler(
                    this,
                    getWebView()
                )
            ),
            "_StoveJSBridge"
        )
        getWebView()?.webChromeClient = object : WebChromeClient() {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Popup windows get their own WebView that hands https links to a new web view screen
                val childWebView = WebView(attachedContext).apply {
                    // The child WebView does not render https pages itself. Each https link it is
                    // asked to load opens through AuthUI.startWebView, and returning true cancels
                    // that load in the child.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            request.url?.toString()?.let {
                                if (it.startsWith("https://")) {
                                    AuthUI.startWebView(this@ManageDevicesFragment, "", it)
                                    return true
                                }
                            }
                            // Other schemes are left for the child WebView to load itself.
                            return false
                        }

                        // This String overload always returns false. On platform versions that
                        // call the WebResourceRequest overload, that overload makes the decision
                        // instead.
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            url: String
                        ): Boolean {
                            return false
                        }

                    }
                }
                (resultMsg!!.obj as WebView.WebViewTransport).webView = childWebView
                resultMsg.sendToTarget()
                // Returning true tells WebView that a new window was supplied.
                return true
            }
        }
        getWebView()?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                return false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // All link handling is delegated, so scheme rules live in one place.
                return handleShouldOverrideUrlLoading(request.url)
            }

            override fun onPageStarted(
                view: WebView?,
                urlOnPageStarted: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, urlOnPageStarted, favicon)
                Logger.trace(
                    name = "$logTag.onPageStarted",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to urlOnPageStarted)
                )
                // Stored as well as applied, so a view rebuilt during loading shows the spinner
                // again.
                progressVisibility = View.VISIBLE
                binding?.progress?.root?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, urlOnPageFinished: String?) {
                super.onPageFinished(view, urlOnPageFinished)
                Logger.trace(
                    name = "$logTag.onPageFinished",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to urlOnPageFinished)
                )
                progressVisibility = View.GONE
                binding?.progress?.root?.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures are logged. Errors for images, scripts and other
                // subresources are ignored.
                if (request?.isForMainFrame == true) {
                    Logger.trace(
                        LogLevel.ERROR,
                        name = "$logTag.onReceivedError",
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
                        LogLevel.ERROR,
                        name = "$logTag.onReceivedHttpError",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf(
                            "url" to request.url.toString(),
                            "error" to errorResponse.toString()
                        )
                    )
                }
            }

            // The default behaviour runs first, and it cancels the load. This method adds only the
            // log entry.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                Logger.trace(
                    LogLevel.ERROR,
                    name = "$logTag.onReceivedSslError",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("error" to error.toString())
                )
            }
        }

        // Applied only when the installed WebView supports the feature.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
            WebSettingsCompat.setForceDarkStrategy(webSettings!!, 0)
        }

        binding?.closeButton?.setOnClickListener {
            handleCloseClick(it)
        }

        val accessToken = Auth.accessToken
        // verifiedDevice == false opens the registration guide. true, or a null token or user,
        // opens the management page.
        val url =
            if (accessToken?.user?.verifiedDevice == false) "/device_register_guide" else "/device_management"
        val serviceId = Constants.get("service_id", "")
        val baseUrl = Constants.get("device_management_url", "https://accounts.platform.example/webview/sdk")
        // Example: base "B", path "/device_management", service_id "42" gives
        // "B/device_management?service_id=42&ver=v2".
        val fullUrl = "$baseUrl$url?service_id=$serviceId&ver=v2"
        Logger.trace(
            name = "$logTag.onViewCreated",
            data = mapOf("url" to fullUrl)
        )
        getWebView()?.loadUrl(fullUrl)

        // Registers back handling with ManageDevicesBackAction for this fragment.
        stoveBackPressed(this, ManageDevicesBackAction(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoveAuthUiManageDevicesBinding.inflate(inflater, container, false).apply {
            // The layout receives the current orientation and falls back to portrait when no
            // context is available.
            orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getWebView()?.apply {
            onResume()
            resumeTimers()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, and onResume resumes
     * them again.
     */
    override fun onPause() {
        super.onPause()
        getWebView()?.apply {
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        getWebView()?.apply {
            onResume()
            resumeTimers()
        }
    }

    /**
     * Does the same as handleCloseClick: logs the event, pops the screen and notifies listener.
     */
    override fun onBackPressed() {
        logEvent("click.dvc.close")
        val supportFragmentManager = requireActivity().supportFragmentManager
        // popBackStack after state has been saved would throw IllegalStateException. In that case
        // the pop is skipped, but listener is still notified.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }
        listener?.invoke(EmailUI.closeAllResult)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        com.fenvozo.auth.ui.Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Updates the live binding at once. The detach and attach below rebuild the view anyway.
        binding?.orientation = newConfig.orientation
        // Detach and re-attach this fragment so its view is rebuilt for the new orientation
        requireActivity().supportFragmentManager.apply {
            // Detach and attach destroy and recreate the view, so onCreateView and onViewCreated
            // run again and reload fullUrl. progressVisibility carries the spinner state over.
            beginTransaction().detach(this@ManageDevicesFragment).attach(this@ManageDevicesFragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's back/forward history into the fragment's bundle.
        getWebView()?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated has already called loadUrl, so restored history replaces that
        // load when a bundle exists.
        savedInstanceState?.let { getWebView()?.restoreState(it) }
    }

    private fun handleCloseClick(view: View) {
        logEvent("click.dvc.close")
        val supportFragmentManager = requireActivity().supportFragmentManager

        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }

        listener?.invoke(EmailUI.closeAllResult)
    }

    private fun handleShouldOverrideUrlLoading(urlOnOverrideUrlLoading: Uri): Boolean {
        logTag.let {
            Logger.trace(
                name = "$it.handleShouldOverrideUrlLoading",
                tags = logTagList(LogTag.WEBVIEW),
                data = mapOf("url" to "$urlOnOverrideUrlLoading")
            )
        }
        // Every branch except a network URL returns true, which stops the WebView from loading
        // that URL itself.
        when (urlOnOverrideUrlLoading.scheme) {
            "intent" -> {
                try {
                    if (Constants.get("enable_action_view", true)) {
                        // The parsed intent is made browsable, and its component and selector are
                        // cleared. This way it can only resolve through implicit matching, not a
                        // named activity.
                        val intent = Intent.parseUri(urlOnOverrideUrlLoading.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        Utils.startActivityIfPossible(attachedContext, intent)
                    }
                    // Returns true even when enable_action_view is off, so the WebView never tries
                    // to load an intent: URL as a page.
                    return true
                } catch (e: URISyntaxException) {
                    // A malformed intent URI is logged and swallowed. The page stays where it is.
                    Logger.trace(LogLevel.ERROR, "$logTag.handleShouldOverrideUrlLoading", tags = logTagList(LogTag.WEBVIEW), exception = e)
                    return true
                }
            }
            "stovewebs" -> {
                if (Constants.get("enable_action_view", true)) {
                    val uri = urlOnOverrideUrlLoading.buildUpon().scheme("https").build()
                    Intent(Intent.ACTION_VIEW, uri).apply {
                        Utils.startActivityIfPossible(attachedContext, this)
                    }
                }
                return true
            }
            else -> {
                // http and https links return false and load inside this WebView.
                if (URLUtil.isNetworkUrl(urlOnOverrideUrlLoading.toString())) {
                    return false
                }

                // Any other scheme, such as mailto or tel, is offered to the system as ACTION_VIEW
                // when enabled. Otherwise it is dropped.
                if (Constants.get("enable_action_view", true)) {
                    Intent(Intent.ACTION_VIEW, urlOnOverrideUrlLoading).apply {
                        Utils.startActivityIfPossible(attachedContext, this)
                    }
                }
                return true
            }
        }
    }

    fun logEvent(
        evt: String,
        val1: JSONObject? = null
    ) {
        // Wraps the event name and optional JSON parameters in a LogEvent and hands it to Log.add.
        // This needs attachedContext, so it must only be called while the fragment is attached.
        val logData = LogEvent(evt, parameters = val1)
        Log.add(attachedContext, logData)
    }
}
