/*
 * Shows a web captcha in a WebView, building its address from a stored caller UUID and the site
 * key, and tells the caller when the user closes it. onViewCreated sets up the WebView, its
 * JavaScript bridge, and its popup and navigation clients, then loads the page. The lifecycle
 * overrides pause, resume, save and restore the WebView around that load. Back and the close
 * button both pop the fragment and report a canceled result through listener. On rotation the
 * fragment is detached and reattached, which rebuilds the view and reloads the page;
 * progressVisibility carries the spinner state across the rebuild.
 */
package com.fenvozo.auth.ui.captcha

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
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
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.CaptchaBackPressedAction
import com.fenvozo.auth.ui.CaptchaWebMessageHandler
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.databinding.StoveAuthUiCaptchaWebBinding
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.zip.CRC32

class CaptchaWebFragment : Fragment(), FragmentBackListener {
    /**
     * Put into the captcha URL by string interpolation, so a null key is sent as the literal text
     * null.
     */
    var siteKey: String? = null
    /**
     * Within this file it is only called with Result.canceledResult and a null string, when the
     * user closes the captcha or presses back.
     */
    var listener: ((Result, String?) -> Unit)? = null
    private val logTag = "CaptchaWebFragment"

    private var _binding: StoveAuthUiCaptchaWebBinding? = null
    private val binding get() = _binding

    /**
     * Lives on the fragment rather than the view, so a view rebuilt by detach/attach shows the
     * spinner in the same state it was in before.
     */
    private var progressVisibility = View.GONE

    /**
     * Set in onAttach, and every callback here reads it later; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachedContext: Context
    fun getWebView(): WebView? = binding?.webView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * The listener is told the captcha was canceled even when the pop is skipped because the state
     * is already saved.
     */
    override fun onBackPressed() {
        trackEvent("click.captcha.close", null)

        requireActivity().supportFragmentManager.apply {
            // popBackStackImmediate throws IllegalStateException once state has been saved, so the
            // pop is skipped in that case.
            if (!isStateSaved) {
                popBackStackImmediate()
            }
        }

        listener?.invoke(
            Result.canceledResult, null
        )
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaching and reattaching makes the fragment run onDestroyView, onCreateView and
        // onViewCreated again. That inflates the layout for the new orientation and loads the
        // captcha URL again.
        com.fenvozo.auth.ui.Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        binding?.orientation = newConfig.orientation
        requireActivity().supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = StoveAuthUiCaptchaWebBinding.inflate(inflater, container, false)
        // Uses portrait when the fragment has no context or configuration yet.
        binding?.orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        return binding?.root
    }

    /**
     * pauseTimers applies to every WebView in the process, so timers are resumed here before the
     * page is swapped for about:blank. Otherwise they could stay paused after this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getWebView()?.apply {
            onResume()
            resumeTimers()
            loadUrl("about:blank")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the page and the process-wide JavaScript timers while the fragment is in the
        // background; onResume undoes both.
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getWebView()?.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.trace(level = LogLevel.INFO, name = logTag, tags = logTagList(LogTag.VIEW))

        (attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)

        binding?.progress?.root?.visibility = progressVisibility
        binding?.webViewContainer?.removeAllViews()
        binding?.webViewContainer?.visibility = View.GONE

        val webView = getWebView()
        val webSettings = webView?.settings

        webSettings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        // Added before loadUrl because injected objects only become visible to a page on its next
        // load. This way the captcha page can call the bridge from its first load.
        webView?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                listener = CaptchaWebMessageHandler(this, webView)
            ),
            "_StoveJSBridge"
        )

        getWebView()?.webChromeClient = @SuppressLint("SetJavaScriptEnabled")
        object : WebChromeClient() {
            // Handles window.open from the captcha page by giving it a new WebView that is not
            // added to this layout. Any https navigation in that window is sent to
            // AuthUI.startWebView. Returning true tells the WebView the window was supplied.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val newWebView = WebView(attachedContext)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String,
                    ): Boolean {
                        return false
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        val url = request.url?.toString()
                        if (url?.startsWith("https://") == true) {
                            AuthUI.startWebView(this@CaptchaWebFragment, "", url)
                            return true
                        }
                        return false
                    }
                }

                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()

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
                val uri = request.url
                Logger.trace(
                    name = "$logTag.handleShouldOverrideUrlLoading",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("url" to uri.toString())
                )
                // Returning true means the WebView does not load the URL itself. Only http and
                // https URLs, checked by isNetworkUrl, stay in the captcha WebView. stovewebs
                // links are rewritten to https and opened outside the app. Other schemes go to
                // ACTION_VIEW, and only while enable_action_view is on, which it is by default.
                when (uri.scheme) {
                    "stovewebs" -> {
                        if (Constants.get("enable_action_view", true)) {
                            Utils.startActivityIfPossible(attachedContext, Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("https").build()))
                        }
                        return true
                    }
                    "intent" -> {
                        try {
                            if (Constants.get("enable_action_view", true)) {
                                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                                // Web content may only open browsable activities, never a chosen component.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                Utils.startActivityIfPossible(attachedContext, intent)
                            }
                        } catch (e: URISyntaxException) {
                            Logger.trace(
                                level = LogLevel.ERROR,
                                name = "$logTag.handleShouldOverrideUrlLoading",
                                tags = logTagList(LogTag.WEBVIEW),
                                exception = e)
                        }

                        return true
                    }
                }

                if (URLUtil.isNetworkUrl(uri.toString())) {
                    return false
                }

                if (Constants.get("enable_action_view", true)) {
                    Utils.startActivityIfPossible(attachedContext, Intent(Intent.ACTION_VIEW, uri))
                }

                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.trace(name = "$logTag.onPageStarted", tags = logTagList(LogTag.WEBVIEW), data = mapOf("url" to url))
                progressVisibility = View.VISIBLE
                binding?.progress?.root?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                Logger.trace(name = "$logTag.onPageFinished", tags = logTagList(LogTag.WEBVIEW), data = mapOf("url" to url))
                progressVisibility = View.GONE
                binding?.progress?.root?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "$logTag.onReceivedError",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf(
                            "url" to (request.url.toString()),
                            "error" to error.toString()
                        )
                    )
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    Logger.trace(
                        level = LogLevel.ERROR,
                        name = "$logTag.onReceivedHttpError",
                        tags = logTagList(LogTag.WEBVIEW),
                        data = mapOf(
                            "url" to (request.url.toString()),
                            "error" to errorResponse.toString()
                        )
                    )
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default implementation cancels the load, so an SSL error stops the page;
                // here it is only logged on top of that.
                super.onReceivedSslError(view, handler, error)
                Logger.trace(
                    level = LogLevel.ERROR,
                    name = "$logTag.onReceivedSslError",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf("error" to error.toString())
                )
            }
        }

        // On WebViews that support it, this keeps the captcha page from being darkened
        // automatically.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDark(
                webSettings!!,
                WebSettingsCompat.FORCE_DARK_OFF
            )
        }

        binding?.closeButton?.setOnClickListener {
            trackEvent("click.captcha.close", null)

            requireActivity().supportFragmentManager.apply {
                if (!isStateSaved) {
                    popBackStackImmediate()
                }
            }

            listener?.invoke(
                Result.canceledResult, null
            )
        }

        // A missing UUID gives an empty detail, because there are no dashes to replace.
        val callerDetail = attachedContext.getSharedPreferences("com.fenvozo.base.network", Context.MODE_PRIVATE).get(attachedContext, "callerDetailUUID", null) ?: ""
        val crc32 = CRC32()
        crc32.reset()
        crc32.update(callerDetail.toByteArray())
        // %08x zero-pads to eight lowercase hex digits, so the loop below makes four passes over
        // two-digit pairs.
        val crc = String.format("%08x", crc32.value)
        // Replaces the dashes of the caller detail with hex digits of its CRC32.
        var detail = callerDetail
        // replace swaps every dash in one pass, so the first pair fills all dashes and later
        // passes find none. For example, with crc 1a2b3c4d, a-b-c becomes a1ab1ac.
        for (i in 0 until crc.length step 2) {
            detail = detail.replace("-", crc.substring(i, i + 2))
        }

        // The base URL can be set through the web_captcha_url constant, with the shown address as
        // the default.
        val url = Constants.get("web_captcha_url", "https://accounts.service.example/auth/captcha") +
                "?callerDetail=$detail&callerId=STOVESDK-AuthUI-2.9.1&siteKey=$siteKey"

        Logger.trace(
            name = "$logTag.onViewCreated",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to url)
        )
        getWebView()?.loadUrl(url)

        stoveBackPressed(this, CaptchaBackPressedAction(this))
    }

    /**
     * Restores the WebView history and page that onSaveInstanceState wrote into the same bundle.
     * It does nothing on a first creation, when the bundle is null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            getWebView()?.restoreState(savedInstanceState)
        }
    }

    /**
     * Copies the caller's params first and then the captcha_context entries from Constants. A key
     * present in both ends up with the captcha_context value, because put overwrites.
     */
    fun trackEvent(name: String, params: JSONObject?) {
        val paramJson = JSONObject()
        params?.keys()?.forEach { key ->
            paramJson.put(key, params[key])
        }

        val captchaContext = Constants.constants.optJSONObject("captcha_context")
        captchaContext?.keys()?.forEach { key ->
            paramJson.put(key, captchaContext[key])
        }

        Log.add(attachedContext, LogEvent(name, parameters = paramJson, isCustomAction = false))
    }

    companion object
}
