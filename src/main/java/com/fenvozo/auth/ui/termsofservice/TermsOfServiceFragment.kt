/*
 * Shows a web page from `url` in an embedded WebView and reports how the user leaves it through
 * `listener`. onCreateView picks one of two layouts, and getWebView returns the WebView from
 * whichever binding was inflated. onViewCreated configures that WebView, attaches a JavaScript
 * bridge, installs clients that toggle the progress overlay, and sends non-web links to other apps
 * through handleShouldOverrideUrlLoading. onAttach must run first, because every later step reads
 * attachedContext. `url`, `listener` and `providerCode` should be set before the view is created.
 */
package com.fenvozo.auth.ui.termsofservice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.TermsOfServiceBackPressAction
import com.fenvozo.auth.ui.TermsOfServiceBridge
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceSmallBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.JavaScriptInterface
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

import java.net.URISyntaxException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TermsOfServiceFragment : Fragment(), FragmentBackListener {

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var attachedContext: Context
    /**
     * Both exits shown here, back press and the close button, pass an empty list. They differ only
     * in the Result value.
     */
    var listener: ((result: Result, list: List<TermsOfServiceData>) -> Unit?)? = null

    /**
     * After onCreateView, only one of binding and smallBinding is non-null, depending on the
     * chosen display size.
     */
    private var binding: StoveAuthUiTermsOfServiceBinding? = null
    private var smallBinding: StoveAuthUiTermsOfServiceSmallBinding? = null

    /**
     * 로그
     */
    var providerCode: String? = null
    private val fragmentTag = "TermsOfServiceFragment"
    /**
     * Loaded in onViewCreated; when it is null nothing is loaded. Its query text is also searched
     * when building log events on exit.
     */
    var url : String? = ""

    /**
     * Keeps the overlay state across view recreation so that onViewCreated can reapply it.
     */
    private var progressVisibility = View.GONE
    /**
     * Prefers the small layout's WebView and falls back to the regular one.
     */
    private fun getWebView(): WebView? {
        return smallBinding?.webView ?: binding?.webView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.trace(LogLevel.INFO, fragmentTag, logTagList(LogTag.VIEW))

        val imm = attachedContext.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides any keyboard left open by the previous screen.
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // Reapplies the stored state without saving it again, since the value already comes from
        // progressVisibility.
        setProgressVisibility(progressVisibility, false)
        setCloseButtonClickListener()

        val webSettings = getWebView()?.settings
        webSettings?.javaScriptEnabled = true

        webSettings?.domStorageEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true

        // Together with javaScriptCanOpenWindowsAutomatically, this makes the WebView call
        // onCreateWindow for window.open and target=_blank links.
        webSettings?.setSupportMultipleWindows(true)

        // Page scripts reach the bridge under the name `_StoveJSBridge`; TermsOfServiceBridge
        // receives this fragment and the same WebView.
        getWebView()?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                listener = TermsOfServiceBridge(this@TermsOfServiceFragment, getWebView())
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
                val newWebView = WebView(attachedContext)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val mime = request.url?.toString()

                        if (mime != null && mime.contains("https://")) {
                            AuthUI.startWebView(this@TermsOfServiceFragment, "", mime)
                            return true
                        }

                        return false
                    }
                    // The string overload returns false, so on the older callback path the popup
                    // loads the URL itself.
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        return false
                    }
                }
                // Handing the new WebView back through the transport and sending the message
                // completes window creation. A null resultMsg throws here.
                val webViewTransport = resultMsg!!.obj as WebView.WebViewTransport
                webViewTransport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }
        getWebView()?.webViewClient = object : WebViewClient() {
            // Page start shows the overlay and page finish hides it; both calls save the value, so
            // a recreated view restores the latest state.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                Logger.trace(
                    name = "$fragmentTag.onPageFinished",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf(
                        "url" to url
                    )
                )

                setProgressVisibility(View.GONE)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.trace(
                    name = "$fragmentTag.onPageStarted",
                    tags = logTagList(LogTag.WEBVIEW),
                    data = mapOf(
                        "url" to url
                    )
                )

                setProgressVisibility(View.VISIBLE)
            }

            // Both overloads feed the same handler, so old and new WebView versions route links
            // the same way.
            @Suppress("DEPRECATION", "OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                return handleShouldOverrideUrlLoading(uri)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val uri = request.url
                return handleShouldOverrideUrlLoading(uri)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // Errors for images, scripts and other subresources are ignored; only main-frame
                // failures are logged.
                if (request?.isForMainFrame == true) {
                    Logger.trace(
                        LogLevel.ERROR,
                        "$fragmentTag.onReceivedError",
                        logTagList(LogTag.WEBVIEW),
                        mapOf(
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
                        "$fragmentTag.onReceivedHttpError",
                        logTagList(LogTag.WEBVIEW),
                        mapOf(
                            "url" to request.url.toString(),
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
                // The default WebViewClient implementation cancels the load, so pages with
                // certificate errors do not load; the error is only logged.
                super.onReceivedSslError(view, handler, error)
                Logger.trace(
                    LogLevel.ERROR,
                    "$fragmentTag.onReceivedSslError",
                    logTagList(LogTag.WEBVIEW),
                    mapOf(
                        "error" to error.toString()
                    )
                )
            }
        }

        Logger.trace(name = "$fragmentTag.onViewCreated", data = mapOf("url" to url))
        // Shown until onPageFinished hides it.
        setProgressVisibility(View.VISIBLE)

        url?.let {

            // Forces dark rendering off where the WebView supports a force-dark strategy, so the
            // page keeps its own colors.
            if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDark(webSettings!!, WebSettingsCompat.FORCE_DARK_OFF)
            }

            getWebView()?.loadUrl(it)
        }

        // Routes system back presses to TermsOfServiceBackPressAction for this fragment.
        stoveBackPressed(this, TermsOfServiceBackPressAction(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The binding orientation is updated first; then detach/attach rebuilds the view, so
        // onCreateView and onViewCreated run again and reload `url`.
        com.fenvozo.auth.ui.Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)

        binding?.orientation = newConfig.orientation
        smallBinding?.orientation = newConfig.orientation
        this.requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // 사이즈 변경 옵션
        val displaySize = try {
            // The display size comes from the `stove_auth_ui_display_size` key in the game_config
            // JSON, falling back to manifest metadata. With game_config "{}", optString gives "",
            // takeUnless turns that into null, and the metadata value is used. Malformed JSON
            // makes the result null.
            Constants.get("game_config", "{}").run {
                JSONObject(this).optString("stove_auth_ui_display_size")
            }.let {
                it.takeUnless { it.isNullOrEmpty() }
                    ?: attachedContext.packageManager.getApplicationInfo(attachedContext.packageName, PackageManager.GET_META_DATA).metaData?.getString("com.fenvozo.auth.ui.display_size")
            }
        } catch (e: JSONException) {
            null
        }
        // Kotlin's nullable equals returns false for null, so a missing setting selects the
        // regular layout.
        if(displaySize.equals("small")) {
            StoveAuthUiTermsOfServiceSmallBinding.inflate(inflater, container, false).apply {
                // Here `context` is the fragment's; if it is unavailable, the orientation defaults
                // to portrait.
                orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
                smallBinding = this
            }.run {
                return root
            }
        } else {
            StoveAuthUiTermsOfServiceBinding.inflate(inflater, container, false).apply {
                orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
                binding = this
            }.run {
                return root
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's history goes into the fragment's bundle. onViewStateRestored restores it
        // after onViewCreated has already called loadUrl.
        getWebView()?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            getWebView()?.restoreState(it)
        }
    }

    /**
     * Logs `click.terms.cancel` with userinfo_reason "signup" when the URL contains `type=join`,
     * otherwise "signin". Then it pops this fragment and reports Result.canceledResult.
     */
    override fun onBackPressed() {
        url?.let {
            val logData = JSONObject().apply {
                putIgnoreException("userinfo_reason", if (it.contains("type=join")) "signup" else "signin")
                putIgnoreException("url", it)
            }
            logEvent("click.terms.cancel", logData)
        }

        Logger.trace(LogLevel.DEBUG, fragmentTag, logTagList(LogTag.CLICK, LogTag.CANCEL))

        popBackStackIfPossible(this@TermsOfServiceFragment)
        listener?.invoke(
            Result.canceledResult,
            emptyList()
        )
    }

    /**
     * Updates the overlay in both layouts; the null-safe calls make the unused binding a no-op.
     */
    internal fun setProgressVisibility(visibility: Int, saveVisibility: Boolean = true) {
        if (saveVisibility) {
            progressVisibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
        smallBinding?.progress?.root?.visibility = visibility
    }

    private fun setCloseButtonClickListener() {
        (smallBinding?.closeButton ?: binding?.closeButton)?.setOnClickListener {
            url?.let {
                val logData = JSONObject().apply {
                    putIgnoreException("userinfo_reason", if (it.contains("type=join")) "signup" else "signin")
                    putIgnoreException("type", if (it.contains("type=join")) "join" else null)
                    putIgnoreException("is_link", if(it.contains("is_link=Y")) "Y" else "N")
                    val stoveServiceId = com.fenvozo.auth.ui.Utils.stoveServiceId()
                    putIgnoreException("stove_join", (if(it.contains("type=join") && it.contains("service_id="+ stoveServiceId)) { "true" } else "false"))
                    putIgnoreException("url", it)
                }
                logEvent("click.terms.close", logData)
            }

            Logger.trace(LogLevel.DEBUG, fragmentTag, logTagList(LogTag.CLICK, LogTag.CANCEL))

            popBackStackIfPossible(this@TermsOfServiceFragment)

            // Unlike a back press, closing reports EmailUI.closeAllResult.
            listener?.invoke(EmailUI.closeAllResult, emptyList())
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself. `intent` and `stovewebs` links
     * are always consumed, and an attempt is made to open them externally only when
     * enable_action_view (default true) allows it. With the flag off, they are silently dropped.
     */
    private fun handleShouldOverrideUrlLoading(uri: Uri): Boolean {
        Logger.trace(
            name = "$fragmentTag.handleShouldOverrideUrlLoading",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("url" to uri.toString())
        )
        when (uri.scheme) {
            "intent" -> {
                try {
                    val context = attachedContext
                    if (Constants.get("enable_action_view", true)) {
                        val intent =
                            Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        // Adding BROWSABLE and clearing component and selector limits the parsed
                        // intent to activities that accept browsable implicit intents.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        Utils.startActivityIfPossible(context, intent)
                    }
                } catch (e: URISyntaxException) {
                    Logger.trace(
                        LogLevel.ERROR,
                        "$fragmentTag.handleShouldOverrideUrlLoading",
                        logTagList(LogTag.WEBVIEW),
                        exception = e
                    )
                }
                return true
            }
            "stovewebs" -> {
                val context = attachedContext
                if (Constants.get("enable_action_view", true)) {
                    val https = uri.buildUpon().scheme("https").build()
                    val intent = Intent(Intent.ACTION_VIEW, https)
                    Utils.startActivityIfPossible(context, intent)
                }
                return true
            }
        }
        // http and https stay in this WebView. Any other scheme, such as mailto or tel, goes to
        // ACTION_VIEW and is consumed.
        return if (URLUtil.isNetworkUrl(uri.toString())) {
            // http or https
            // 웹뷰로 homepage를 불러올 수 있다.
            false
        } else {
            val context = attachedContext
            if (Constants.get("enable_action_view", true)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)

                Utils.startActivityIfPossible(context, intent)
            }
            true
        }
    }

    /**
     * Flattens one TermsOfServiceData per entry in each element's contents_list, tagging each with
     * that element's service_id ("" when absent). Elements without contents_list, or entries that
     * TermsOfServiceData.from maps to null, add nothing. A non-object element makes getJSONObject
     * throw JSONException.
     */
    @Throws(JSONException::class)
    fun parseTermsOfServiceDataList(jsonArray: JSONArray): List<TermsOfServiceData> {
        val list = ArrayList<TermsOfServiceData>()
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val serviceId = jsonObject.optString("service_id")
            val contentsList = jsonObject.optJSONArray("contents_list")
            if (contentsList != null) {
                for (j in 0 until contentsList.length()) {
                    val content = contentsList.getJSONObject(j)
                    TermsOfServiceData.from(serviceId, content)?.let {
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    fun popBackStack() {
        popBackStackIfPossible(this@TermsOfServiceFragment)
    }

    /**
     * Adds join_method to the caller's JSONObject when providerCode is non-empty, so the passed
     * object is modified.
     */
    fun logEvent(eventName: String, jsonArg: JSONObject) {
        var providerCode = this.providerCode ?: ""
        if (providerCode.isNotEmpty()) {
            jsonArg.putIgnoreException("join_method", providerCode)
        }
        Log.add(
            attachedContext, LogEvent(eventName, parameters = jsonArg, isCustomAction = false))
    }

    companion object

}
