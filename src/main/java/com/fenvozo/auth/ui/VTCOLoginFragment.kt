/*
 * Hosts a web login page in a WebView for signing in or, when isLink is set, for linking a
 * provider to the current account, and reports outcomes through listener. onCreateView inflates
 * the binding, and onViewCreated sets up the WebView with JavaScript and a bridge object named
 * "_StoveJSBridge" whose WebViewMessageHandler calls back into this fragment's internal methods,
 * then loads the page built by loadLoginPage. Page messages lead to handleSendLoginResult,
 * handleRequestThirdPartyAuth and handleStoveAppErrorResult, which start login, link, register or
 * third-party flows through Auth, each with a result-handler object that receives this fragment.
 * attachedContext is set in onAttach and must be set before any method that reads strings or
 * builds the page URL.
 */
package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.StoveAuthUiVtcoWebViewBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class VTCOLoginFragment : Fragment, FragmentBackListener {
    /**
     * Used as the Logger tag, and as the prefix of the WebView callback tags such as
     * "VTCOLoginFragment.onPageFinished".
     */
    internal val logTag = "VTCOLoginFragment"
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: StoveAuthUiVtcoWebViewBinding? = null
    /**
     * Throws outside that window, so setProgressVisibility and loadLoginPage must run only while
     * the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var attachedContext: Context

    /**
     * Consumed once in onViewCreated and cleared before it is handled, so a recreated view does
     * not handle the same result again.
     */
    var refreshResult: Result? = null
    /**
     * Keeps the view.vtco event to one per instance, even if the view is recreated, while the INFO
     * trace above it runs on every onViewCreated.
     */
    private var viewLogged = false
    /**
     * Receives the result, a token or null, and extra data; back sends Result.canceledResult and
     * close sends EmailUI.closeAllResult, both with a null token and an empty map.
     */
    var listener: ((Result, AccessToken?, Map<String, Any>) -> Unit)? = null
    /**
     * Chooses link or signin event names and doLink or doLogin, hides the guest and app options in
     * the page URL, and is passed to JavaScriptInterface.
     */
    var isLink: Boolean = false

    constructor() {
        // Default constructor required for proper Fragment creation and recreation
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for the string lookups and token calls made later by the handlers.
        attachedContext = context
    }

    override fun onBackPressed() {
        if (isLink) {
            logEvent(
                "click.vtco.link.cancel"
            )
        } else {
            logEvent("click.vtco.signin.cancel")
        }
        Logger.trace(LogLevel.DEBUG, logTag, logTagList(LogTag.CLICK, "backPressed"))

        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStackImmediate()
        }
        // The listener is called even when the pop was skipped because state was saved.
        listener?.invoke(Result.canceledResult, null, emptyMap())
    }

    @Keep
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = StoveAuthUiVtcoWebViewBinding.inflate(inflater, container, false)
        _binding = binding
        // Falls back to portrait when the fragment has no context; the layout binding reads this
        // value.
        val orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        binding.orientation = orientation
        return binding.root
    }

    /**
     * Stops loading, detaches the WebView, blanks it and destroys it, then nulls the binding;
     * binding must be read before _binding is cleared, and super runs last.
     */
    override fun onDestroyView() {
        val webView = binding.webView
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.loadUrl("about:blank")
        webView.destroy()
        _binding = null
        super.onDestroyView()
    }

    @Keep
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))

        // Behaves like back, except that it logs close events and reports EmailUI.closeAllResult.
        binding.closeButton.setOnClickListener {
            if (isLink) {
                logEvent(
                    "click.vtco.link.close"
                )
            } else {
                logEvent("click.vtco.signin.close")
            }
            Logger.trace(LogLevel.DEBUG, logTag, logTagList(LogTag.CLICK, LogTag.CANCEL))
            val fragmentManager = requireActivity().supportFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.popBackStackImmediate()
            }
            listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
        }

        refreshResult?.let {
            refreshResult = null
            OperationUI.handleResult(this@VTCOLoginFragment, it, VtcoLoginResultHandler4(this@VTCOLoginFragment))
        }
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            if (isLink) {
                logEvent("view.vtco.link")
            } else {
                logEvent("view.vtco.signin")
            }
        }

        // JavaScript and DOM storage are turned on for the login page, and window opening plus
        // multiple windows let page scripts open new windows.
        binding.webView.run {
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }
            // Page scripts reach this JavaScriptInterface as a global object named
            // "_StoveJSBridge"; it gets the activity, isLink and a message handler bound to this
            // fragment and its WebView.
            addJavascriptInterface(
                JavaScriptInterface(requireActivity(), isLink, WebViewMessageHandler(this@VTCOLoginFragment, binding.webView)),
                "_StoveJSBridge"
            )
            // The progress overlay appears when each page load starts and is hidden when it
            // finishes.
            setWebViewClient(object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.trace(LogLevel.DEBUG, "$logTag.onPageFinished", logTagList("onPageFinished"), mapOf("url" to url))
                    setProgressVisibility(View.GONE)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.trace(LogLevel.DEBUG, "$logTag.onPageStarted", emptyList(), mapOf("url" to url))
                    setProgressVisibility(View.VISIBLE)
                }
            })
        }
        // Runs after the client is set, so the first load's start and finish callbacks reach it.
        loadLoginPage()

        stoveBackPressed(this, VTCOLoginBackPressAction(this))
    }

    /**
     * Shows an alert with only a localized message and confirm label; onConfirm goes to the alert
     * through ActionIgnoringAdapter.
     */
    internal fun completeSuccessfullyAlert(onConfirm: () -> Unit) {
        val message = Utils.getString(attachedContext, "stove_auth_ui_link_successfuly_compledted")
        val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        AlertFragment.getAlertFragment(null, message, confirm, null, null, ActionIgnoringAdapter(onConfirm))
            .show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Does nothing when there is no current access token or user, and unlike doLogin it does not
     * show the progress overlay.
     */
    internal fun doLink(provider: Provider) {
        Auth.getAccessToken()?.user?.link(requireActivity(), provider, VTCOLoginResultHandler(this, provider))
    }

    internal fun doLogin(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        Auth.login(requireActivity(), provider, VtcoLoginResultHandler(this, provider))
    }

    /**
     * Asks for terms agreement for registration first; the outcome goes to
     * TermsOfServiceResultHandler2 with this provider.
     */
    internal fun doRegister(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agreeForRegister(this, provider, TermsOfServiceResultHandler2(this, provider))
    }

    /**
     * Missing "birth", "nation" or "email_verify_token" entries stay empty strings; these values,
     * the agreed terms and isRetry go to VTCOJoinResultHandler.
     */
    internal fun doRegister(provider: Provider, agreedTerms: List<TermsOfServiceData>, isRetry: Boolean) {
        var birth = ""
        var nation = ""
        var emailVerifyToken = ""
        provider.map["birth"]?.let { birth = it }
        provider.map["nation"]?.let { nation = it }
        provider.map["email_verify_token"]?.let { emailVerifyToken = it }
        Auth.register(
            requireActivity(),
            provider,
            agreedTerms,
            VTCOJoinResultHandler(provider, this, agreedTerms, birth, nation, emailVerifyToken, isRetry)
        )
    }

    internal fun doRegisterGame(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agreeForRegisterGame(this, provider, VTCORegisterGameHandler(this, provider))
    }

    /**
     * The name is used as it stands; callback is handed to VtcoLoginResultHandlerTwo, which
     * receives the check result.
     */
    internal fun handelPostGameWithdraw(callback: (Result) -> Unit) {
        setProgressVisibility(View.VISIBLE)
        Auth.checkGameWithdraw(requireActivity(), VtcoLoginResultHandlerTwo(this, callback))
    }

    internal fun handlePostCancelGameWithdraw(callback: (Result) -> Unit) {
        setProgressVisibility(View.VISIBLE)
        Auth.cancelGameWithdraw(requireActivity(), VtcoLoginResultHandler3(this, callback))
    }

    /**
     * After login, terms agreement runs, and the token is kept in VtcoTermsResultHandler.
     */
    internal fun handlePostLogin(accessToken: AccessToken?) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agree(this, VtcoTermsResultHandler(this, accessToken))
    }

    /**
     * A null or invalid message becomes an empty JSON object, so providerCode is "" and the method
     * returns at the else branch below.
     */
    internal fun handleRequestThirdPartyAuth(message: String?, webView: WebView?) {
        val json = runCatching { JSONObject(message ?: "{}") }.getOrElse { JSONObject() }
        val providerCode = json.optString("provider")
        // A guest request reuses a token saved in the guest provider's map if there is one;
        // otherwise it asks the user to confirm guest login.
        if (providerCode == "GUEST") {
            val guestProvider = AuthUI.providers.find { it.providerType == 0 }!!
            val savedToken = guestProvider.map["token"]
            if (savedToken != null) {
                // Restore the saved guest token with an empty token value and refresh it
                val tokenJson = JSONObject(savedToken)
                tokenJson.putIgnoreException("token", "")
                Auth.setAccessToken(attachedContext, AccessToken(tokenJson))
                Auth.getAccessToken()?.refresh(attachedContext, VtcoRefreshResultCallback(this))
                return
            }
            // The guest map is cleared before the alert, and GuestAlertListener receives the
            // user's choice with this provider.
            guestProvider.map = emptyMap()
            logEvent("view.vtco.signin.popup.guest", guestProvider)
            val title = Utils.getString(attachedContext, "stove_auth_ui_alert_guest_title")
            val guestMessage = Utils.getString(attachedContext, "stove_auth_ui_alert_guest_message")
            val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
            val cancel = Utils.getString(attachedContext, "stove_auth_ui_cancel")
            AlertFragment.getAlertFragment(title, guestMessage, confirm, cancel, null, GuestAlertListener(this, guestProvider))
                .show(requireActivity().supportFragmentManager, "alertFragment")
            return
        }
        // Page codes map to provider types: "GP" to 9, "SA" to 100, "APPLE" to 12; any other code
        // returns without action.
        val providerType = when (providerCode) {
            "GP" -> 9
            "SA" -> 100
            "APPLE" -> 12
            else -> return
        }
        // Also returns silently when no configured provider has that type; otherwise the result
        // goes back through ThirdPartyLoginCallback with the WebView.
        val provider = AuthUI.providers.find { it.providerType == providerType } ?: return
        provider.login(requireActivity(), ThirdPartyLoginCallback(webView, provider, this))
    }

    /**
     * A missing authorization_code gives an empty "code". The page is reloaded before the request
     * starts, so the WebView goes back to the login page while doLink or doLogin runs.
     */
    internal fun handleSendLoginResult(message: String?) {
        val json = runCatching { JSONObject(message ?: "{}") }.getOrElse { JSONObject() }
        val provider = VTCOProvider()
        provider.map = mapOf("code" to json.optString("authorization_code"))
        loadLoginPage()
        if (isLink) {
            doLink(provider)
        } else {
            doLogin(provider)
        }
    }

    /**
     * Codes 1003 and 1008 retry login with the provider of type 9 or 12, and show the error alert
     * when that provider is not configured; 1005 shows the alert; any other code goes to
     * OperationUI.handleResult.
     */
    internal fun handleStoveAppErrorResult(result: Result, webView: WebView?) {
        when (result.errorCode) {
            1003 -> {
                val provider = AuthUI.providers.find { it.providerType == 9 }
                if (provider != null) {
                    provider.login(requireActivity(), ThirdPartyLoginCallback(webView, provider, this))
                } else {
                    showErrorAlert(result)
                }
            }
            1005 -> showErrorAlert(result)
            1008 -> {
                val provider = AuthUI.providers.find { it.providerType == 12 }
                if (provider != null) {
                    provider.login(requireActivity(), ThirdPartyLoginCallback(webView, provider, this))
                } else {
                    showErrorAlert(result)
                }
            }
            else -> OperationUI.handleResult(this, result, EmptyResultCallback4)
        }
    }

    /**
     * True when the fragment is detached or its state is saved, so callers can skip UI work that
     * would fail.
     */
    internal fun isFragmentNotAdded(): Boolean {
        return !isAdded || isStateSaved
    }

    internal fun popBackStack() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStackImmediate()
        }
    }

    internal fun showCaptcha(isSignIn: Boolean, callback: (Result, String?) -> Unit) {
        // Sign-in and registration use different site keys.
        val siteKey = if (isSignIn) Utils.signinCaptChaSiteKey else Utils.registerCaptChaSiteKey
        CaptchaUI.load(this, siteKey, ResultStringHandler(callback))
    }

    /**
     * Builds the context for a captcha event and stores it as "captcha_context" in
     * Constants.constants. For sign-in, putting null for "type" removes that key; for sign-up
     * "type" is "join" and "stove_join" is the string "true".
     */
    internal fun setCaptchaEventParameter(result: Result, provider: Provider, isSignIn: Boolean, isLink: Boolean) {
        val params = JSONObject().apply {
            put("join_method", provider.providerCode)
            put("captcha_reason", result.errorCode)
            put("userinfo_reason", if (isSignIn) "signin" else "signup")
            put("type", if (isSignIn) null else "join")
            put("is_link", if (isLink) "Y" else "N")
            put("stove_join", (!isSignIn).toString())
            put("errorCode", result.errorCode)
            put("errorMessage", result.errorMessage)
        }
        Constants.constants.put("captcha_context", params)
    }

    /**
     * For example, with providers of types 0 and 9, the app not installed and isLink false, the
     * URL gets guest_login_enabled=true and stove_app_login_enabled=false.
     */
    fun loadLoginPage() {
        val providers = AuthUI.providers

        // Needs a provider of type 100 and StoveAppProvider.isInstalled to report true for the
        // attached context.
        val stoveAppLoginEnabled =
            providers.isNotEmpty() &&
                    providers.any { provider -> provider.providerType == 100 } &&
                    StoveAppProvider.isInstalled(attachedContext)

        val guestLoginEnabled =
            providers.isNotEmpty() &&
                    providers.any { provider -> provider.providerType == 0 }

        // The configured gateway URL is used when present, otherwise the given default.
        val url = Constants.get("accounts_gateway_vn_url", "https://accounts.gateway.example/login")
        val loginPageUriBuilder = Uri.parse(url).buildUpon()
            .apply {
                // Guest and Stove app login are turned off while linking accounts
                if (isLink) {
                    appendQueryParameter("guest_login_enabled", (false).toString())
                    appendQueryParameter("stove_app_login_enabled", (false).toString())
                }
                else {
                    appendQueryParameter("guest_login_enabled", guestLoginEnabled.toString())
                    appendQueryParameter("stove_app_login_enabled", stoveAppLoginEnabled.toString())
                }
            }
        binding.webView.loadUrl(loginPageUriBuilder.build().toString())
    }

    /**
     * For example, error code 1005 gives "[1005] " followed by the localized
     * stove_auth_ui_authsign_44010 text.
     */
    private fun showErrorAlert(result: Result) {
        val errorMessage = """[${result.errorCode}] ${Utils.getString(
            attachedContext,
            "stove_auth_ui_authsign_44010"
        )}"""
        val alertFragment = AlertFragment.getAlertFragment(
            null,
            errorMessage,
            Utils.getString(attachedContext, "stove_auth_ui_confirm")
        )
        alertFragment.show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Expects View.VISIBLE or View.GONE.
     */
    internal fun setProgressVisibility(visibility: Int) {
        binding.progress?.root?.visibility = visibility
    }

    /**
     * Uses the current context and returns without logging once the fragment is detached. Every
     * event carries login_ui "VTCO", plus join_method when a provider is given.
     */
    internal fun logEvent(event: String, provider: Provider? = null) {
        val context = context ?: return
        val logParameter = JSONObject()
        logParameter.putIgnoreException("login_ui", "VTCO")
        provider?.let {
            logParameter.putIgnoreException("join_method", provider.providerCode)
        }
        Log.add(context, LogEvent(event, parameters = logParameter))
    }
}
