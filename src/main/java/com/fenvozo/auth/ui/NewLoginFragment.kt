/*
 * Shows a sign-in screen that lists the login providers from AuthUI.providers, each with an icon
 * and a recent-login mark, and carries the chosen provider through login, terms agreement,
 * registration, captcha and game-withdrawal steps. Adapter click handlers and the result handler
 * classes call back into the public methods here. Those methods show the progress overlay, start
 * an Auth or UI operation, and pass a handler that receives its result. The host gets the final
 * outcome through listener. Views are reached only through the nullable binding, so any call made
 * after onDestroyView leaves the views alone.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginBinding
import com.fenvozo.auth.ui.email.EmailUI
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

class NewLoginFragment : Fragment(), FragmentBackListener {
    val TAG = "NewLoginFragment"
    /**
     * Assigned in onAttach. Because it is lateinit, reading it before attach throws, so
     * setRecyclerView and the alert builders rely on the fragment being attached first.
     */
    lateinit var attachedContext: Context
    /**
     * Receives the final outcome: a result, an optional token and extra values. Back sends the
     * canceled result and close sends the close-all result, each with a null token and an empty
     * map.
     */
    var listener: ((Result, AccessToken?, Map<String, Any>) -> Unit)? = null
    /**
     * Result to replay when the view is created. onViewCreated clears it before handling it, so a
     * later view recreation does not handle the same result twice.
     */
    var refreshResult: Result? = null

    var binding: StoveAuthUiNewLoginBinding? = null
    /**
     * Survives view recreation, so the view event is sent only once for each fragment instance,
     * not on every return from the back stack.
     */
    private var viewTraced = false

    /**
     * Tracks whether the adapter currently shows its extra items. It decides both the log event
     * name and the arrow icon.
     */
    private var moreExpanded = false

    var pendingFlag = false

    // Icon drawable for each supported provider type
    private val providerIcons = mapOf(
        0 to R.drawable.stove_auth_ui_ic_guest,
        100 to R.drawable.stove_auth_ui_ic_stoveapp,
        1 to R.drawable.stove_auth_ui_ic_stove_email,
        2 to R.drawable.stove_auth_ui_ic_facebook_1977f2,
        6 to R.drawable.stove_auth_ui_ic_naver,
        9 to R.drawable.stove_auth_ui_ic_google,
        12 to R.drawable.stove_auth_ui_ic_apple,
        13 to R.drawable.stove_auth_ui_ic_line,
        15 to R.drawable.stove_auth_ui_ic_steam
    )

    /**
     * Keeps the context for list building, string lookup and the recent-login query.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Pops this fragment and reports cancellation to listener.
     */
    override fun onBackPressed() {
        sendViewLog("click.signin.normal.cancel")
        Logger.trace(LogLevel.DEBUG, TAG, logTagList(LogTag.CLICK, "backPressed"))
        requireActivity().supportFragmentManager.let {
            // popBackStack throws once the manager's state is saved, so the pop is skipped then,
            // but listener still runs.
            if (!it.isStateSaved) {
                it.popBackStack()
            }
        }
        listener?.invoke(Result.canceledResult, null, emptyMap())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The fragment manager attaches the root itself, so the view is not attached to container
        // here.
        binding = StoveAuthUiNewLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment holds none of them while it sits on the back stack.
        // Every later binding?. call then does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.trace(LogLevel.INFO, TAG, logTagList(LogTag.VIEW))

        setRecyclerView()

        binding?.closeButton?.setOnClickListener {
            onCloseClicked(it)
        }

        refreshResult?.let {
            // Cleared before handling so the result is consumed even if handling recreates the
            // view.
            refreshResult = null
            OperationUI.handleResult(this, it, EmptyResultCallbackTwo)
        }

        if (!viewTraced) {
            viewTraced = true
            Logger.trace(LogLevel.INFO, TAG, logTagList(LogTag.VIEW))
            sendViewLog("view.signin.normal")
        }

        // Sends back presses to onBackPressed, which logs the cancel event, pops the fragment and
        // notifies listener.
        stoveBackPressed { onBackPressed() }
    }

    /**
     * Builds the provider rows, installs the adapter with its two click handlers, and picks the
     * layout for the current orientation.
     */
    private fun setRecyclerView() {
        val adapter = NewLoginListAdapter()
        adapter.clickListener = NewLoginProviderHandler2(this)
        adapter.xLoginListener = NewLoginProviderClickHandler(this)

        val items = mutableListOf<ProviderData>()
        val recentLogin = AccessToken.getRecentLogin(attachedContext)

        for (provider in AuthUI.providers) {
            // A StoveAppProvider is left out when its app is not installed, so isStoveApp below is
            // true for every StoveAppProvider that reaches the list.
            if (provider is StoveAppProvider && !StoveAppProvider.isInstalled(attachedContext)) {
                continue
            }
            val icon = providerIcons[provider.providerType]
            // A provider type missing from providerIcons is logged as an error and dropped from
            // the list.
            if (icon == null) {
                val errorTagList = logTagList("Unknown provider")
                Logger.trace(
                    LogLevel.ERROR, TAG +
                            ".onViewCreated"
                    , errorTagList
                )
                continue
            }

            items.add(
                ProviderData(
                    provider = provider,
                    providerName = provider.getSignInString(attachedContext),
                    providerIcResId = icon,
                    isStoveApp = provider is StoveAppProvider && StoveAppProvider.isInstalled(
                        attachedContext
                    ),
                    isRecentLogin = recentLogin == provider.providerType
                )
            )
        }
        // sortedWith is stable and true compares greater than false, so the recent-login entry
        // moves to the front and the rest keep their AuthUI.providers order. For example, types
        // [0, 9, 2] with recent login 9 give [9, 0, 2].
        adapter.setProviderList(
            newList = items.sortedWith(Comparator { p1, p2 ->
                p2.isRecentLogin compareTo p1.isRecentLogin
            })

        )

        binding?.listView?.adapter = adapter
        // With six or fewer rows there is nothing extra to reveal. INVISIBLE hides the button but
        // keeps its space in the layout.
        if (items.size <= 6) binding?.moreButton?.visibility = View.INVISIBLE
        binding?.moreButton?.setOnClickListener {
            onMoreButtonClicked(adapter, it)
        }
        val orientation = resources.configuration.orientation
        // Portrait, or three or fewer configured providers (counted from AuthUI.providers, not
        // from the filtered rows), gives one column. Otherwise a two-column grid is used.
        binding?.listView?.layoutManager =
            if (orientation == Configuration.ORIENTATION_PORTRAIT || AuthUI.providers.size <= 3) {
                LinearLayoutManager(attachedContext)
            } else {
                GridLayoutManager(attachedContext, 2)
            }


    }

    /**
     * Shows the progress overlay and passes the result to LoginResultHandler3, which is tied to
     * this fragment and the provider.
     */
    fun loginWithProvider(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        Auth.login(
            requireActivity(),
            provider,
            LoginResultHandler3(this, provider)
        )
    }
    private fun showErrorAlert(result: Result) {
        // Builds a message of the form "[errorCode] " followed by a fixed localized string, so
        // every code shares the same text.
        val message = "[${result.errorCode}" + "] " + Utils.getString(attachedContext, "stove_auth_ui_authsign_44010")
        AlertFragment.getAlertFragment(
            message = message,
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Starts the terms agreement needed before registering with the provider. The agreed terms
     * come back through TermsOfServiceHandler.
     */
    fun doRegister(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agreeForRegister(this, provider, TermsOfServiceHandler(this, provider))
    }

    fun doRegisterGame(provider: Provider) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agreeForRegisterGame(this, provider, NewLoginRegisterGameHandler(this, provider))
    }

    /**
     * Reads birth, nation and email_verify_token from the provider's map, using an empty string
     * for any that are missing, and forwards them with the agreed terms to JoinResultHandler2.
     */
    fun doRegister(provider: Provider, agreedList: List<TermsOfServiceData>, isGame: Boolean) {
        val birth = provider.map["birth"] ?: ""
        val nation = provider.map["nation"] ?: ""
        val emailVerifyToken = provider.map["email_verify_token"] ?: ""
        Auth.register(
            requireActivity(),
            provider,
            agreedList,
            JoinResultHandler2(provider, this, agreedList, birth, nation, emailVerifyToken, isGame)
        )
    }

    /**
     * Gives the click event name for a provider type, or null for a type without one.
     */
    fun getEventName(provider: Provider): String? {
        return when (provider.providerType) {
            0 -> "click.signin.normal.guest"
            1 -> "click.signin.normal.signin.email"
            2 -> "click.signin.normal.signin.facebook"
            6 -> "click.signin.normal.signin.naver"
            9 -> "click.signin.normal.signin.google"
            15 -> "click.signin.normal.signin.steam"
            100 -> "click.signin.normal.stove.app"
            12 -> "click.signin.normal.signin.apple"
            13 -> "click.signin.normal.signin.line"
            else -> null
        }
    }

    /**
     * Shows progress and checks game withdrawal. The result reaches callback through
     * NewLoginResultHandler.
     */
    fun handelPostGameWithdraw(callback: (Result) -> Unit) {
        setProgressVisibility(View.VISIBLE)
        Auth.checkGameWithdraw(requireActivity(), NewLoginResultHandler(this, callback))
    }

    fun handlePostCancelGameWithdraw(callback: (Result) -> Unit) {
        setProgressVisibility(View.VISIBLE)
        Auth.cancelGameWithdraw(requireActivity(), NewLoginResultForwarder(this, callback))
    }

    /**
     * Shows progress and asks for terms agreement after login, keeping the token for
     * TermsOfServiceResultHandler.
     */
    fun handlePostLogin(token: AccessToken?) {
        setProgressVisibility(View.VISIBLE)
        TermsOfServiceUI.agree(this, TermsOfServiceResultHandler(this, token))
    }

    /**
     * Example: errorCode 1003 maps to provider type 9. If a type-9 provider is configured, login
     * restarts with it. If none is configured, the error alert is shown.
     */
    fun handleStoveAppErrorResult(result: Result) {
        // Error codes that point at another provider fall back to logging in with that provider
        val providerType = when (result.errorCode) {
            1002 -> 2
            1003 -> 9
            1005 -> {
                showErrorAlert(result)
                return
            }
            1008 -> 12
            1009 -> 13
            1010 -> 15
            else -> {
                OperationUI.handleResult(this, result, EmptyResultCallback5)
                return
            }
        }
        // The first configured provider of the mapped type is used.
        val provider = AuthUI.providers.firstOrNull { it.providerType == providerType }
        if (provider == null) {
            showErrorAlert(result)
            return
        }
        loginWithProvider(provider)
    }

    /**
     * True when detached or after the state is saved, the cases in which fragment transactions and
     * dialogs must not be started.
     */
    fun isFragmentNotAdded(): Boolean {
        return !isAdded || isStateSaved
    }

    fun popBackStack() {
        requireActivity().supportFragmentManager.let {
            if (!it.isStateSaved) {
                it.popBackStack()
            }
        }
    }

    /**
     * Stores the captcha context in the shared Constants.constants under "captcha_context",
     * replacing any earlier value.
     */
    fun setCaptchaEventParameter(result: Result, provider: Provider, isSignIn: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("join_method", provider.providerCode)
        jsonObject.put("captcha_reason", result.errorCode)
        jsonObject.put("userinfo_reason", if (isSignIn) "signin" else "signup")
        // For sign-in, put with null removes "type" from the object, so the key appears only for
        // signup, with the value "join".
        jsonObject.put("type", if (isSignIn) null else "join")
        jsonObject.put("is_link", "N")
        jsonObject.put("stove_join", if (isSignIn) "false" else "true")
        jsonObject.put("errorCode", result.errorCode)
        jsonObject.put("errorMessage", result.errorMessage)
        Constants.constants.put("captcha_context", jsonObject)
    }

    /**
     * Uses the sign-in site key or the register site key according to isSignIn. The forwarded
     * callback gets a result and an optional string.
     */
    fun showCaptcha(isSignIn: Boolean, callback: (Result, String?) -> Unit) {
        CaptchaUI.load(
            this,
            if (isSignIn) Utils.signinCaptChaSiteKey else Utils.registerCaptChaSiteKey,
            StringResultForwarder2(callback)
        )
    }

    /**
     * Logs the guest notice view, then asks for confirmation. GuestLoginConfirmAction handles the
     * confirm button.
     */
    fun showGuestLoginNotice(provider: Provider) {
        sendViewLog("view.signin.normal.noti.guest", provider)
        AlertFragment.getAlertFragment(
            title = Utils.getString(attachedContext, "stove_auth_ui_alert_guest_title"),
            message = Utils.getString(attachedContext, "stove_auth_ui_alert_guest_message"),
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_confirm"),
            cancelText = Utils.getString(attachedContext, "stove_auth_ui_cancel"),
            listener = GuestLoginConfirmAction(this, provider)
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    fun showNotSupportedEnvironmentAlert() {
        AlertFragment.getAlertFragment(
            message = Utils.getString(attachedContext, "stove_auth_ui_alert_not_supported_environment_message"),
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Logs the notice view and offers to install the app. PlayStoreLinkAction handles the install
     * button.
     */
    fun showStoveAppInstallGuide(provider: Provider) {
        sendViewLog("view.signin.normal.noti.stoveapp", provider)
        AlertFragment.getAlertFragment(
            message = Utils.getString(attachedContext, "stove_auth_ui_alert_not_installed_stoveapp_message"),
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_install"),
            cancelText = Utils.getString(attachedContext, "stove_auth_ui_cancel"),
            listener = PlayStoreLinkAction(this, provider)
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Takes a View visibility constant. Does nothing while no view exists.
     */
    fun setProgressVisibility(visible: Int) {
        binding?.progress?.root?.visibility = visible
    }

    fun sendViewLog(eventName: String, provider: Provider? = null) {
        // Returns without logging once the fragment is detached and has no context.
        val context = this.context ?: return
        val jsonObject = JSONObject().apply {
            // Every event carries login_ui "B". join_method is added only when a provider is
            // given.
            putIgnoreException("login_ui", "B")
            provider?.let {
                putIgnoreException("join_method", it.providerCode)
            }
        }
        Log.add(context, LogEvent(name = eventName, parameters = jsonObject))

    }

    /**
     * Same pop rule as onBackPressed, but reports the close-all result instead of cancellation.
     */
    fun onCloseClicked(it: View) {
        sendViewLog("click.signin.normal.close")
        Logger.trace(LogLevel.DEBUG, TAG, logTagList(LogTag.CLICK, LogTag.CANCEL))
        requireActivity().supportFragmentManager.let {
            if (!it.isStateSaved) {
                it.popBackStack()
            }
        }
        listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
    }

    fun onMoreButtonClicked(
        adapter: NewLoginListAdapter,
        it: View
    ) {
        // The event name comes from the state before the toggle, so a first click logs "more.show"
        // and sets moreExpanded to true.
        sendViewLog(if (moreExpanded) "click.signin.normal.more.hide" else "click.signin.normal.more.show")
        moreExpanded = !moreExpanded
        adapter.toggleExtraItems(NewLoginScrollAction(this))
        // The label text is the same in both states. Only the end arrow changes: up when expanded,
        // down when collapsed.
        binding?.moreButton?.text = Utils.getString(attachedContext, "stove_auth_ui_different_account_login")
        val icon = if (moreExpanded) R.drawable.stove_auth_ui_arrow_up else R.drawable.stove_auth_ui_arrow_down
        val drawable = ContextCompat.getDrawable(attachedContext, icon)
        binding?.moreButton?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
