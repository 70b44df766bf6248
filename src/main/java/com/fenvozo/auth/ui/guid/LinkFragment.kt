/*
 * Shows the sign-in providers the current user can link or unlink, and runs the linking flow.
 * buildLinkList turns AuthUI.providers and the user's providerUsers into ProviderData rows for
 * LinkListAdapter. onViewCreated wires the adapter's three row callbacks to link, disconnectAlert
 * and impossibleDisconnectedAlert. Guests link non-email providers after a terms step (doLink),
 * and email directly; other users get a blocking alert instead. Async callbacks check
 * isFragmentNotAdded before touching views, and outcomes go back through listener.
 */
package com.fenvozo.auth.ui.guid

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.ProviderData
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.getIconResources
import com.fenvozo.auth.ui.getSignInString
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBinding
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

/**
 * Implements FragmentBackListener, so a back press delivered through that interface takes the same
 * cancel path as the system back action.
 */
class LinkFragment : Fragment(), FragmentBackListener {
    /**
     * Receives Result.canceledResult on back, or EmailUI.closeAllResult on close; this fragment
     * always passes null as the second argument.
     */
    var listener: UserUIListener? = null
    val logTag = "LinkFragment"

    /**
     * Set in onAttach; every string, drawable and color lookup reads it, so those methods must
     * only run after attach.
     */
    lateinit var attachedContext: Context

    private var binding: GuidStoveAuthUiLinkBinding? = null

    /**
     * Lets the view events be logged once per fragment instance, even though
     * onConfigurationChanged rebuilds the view.
     */
    private var viewLogged: Boolean = false

    /**
     * Last progress visibility saved with save = true; onViewCreated reapplies it so a rebuilt
     * view keeps showing progress during a pending link.
     */
    private var visibility: Int = View.GONE

    /**
     * Created with the fragment, so it outlives each view; onViewCreated reassigns its listeners
     * and list every time.
     */
    private val adapter = LinkListAdapter()

    // provider code -> (login icon, connected icon, connected text color)
    private val iconResourceMap = mapOf(
        "SM" to Triple(
            R.drawable.stove_auth_ui_link_login_email,
            R.drawable.stove_auth_ui_link_connected_email,
            R.color.stove_auth_ui_link_email_text
        ),
        "FB" to Triple(
            R.drawable.stove_auth_ui_link_login_facebook,
            R.drawable.stove_auth_ui_link_connected_facebook,
            R.color.stove_auth_ui_link_facebook_text
        ),
        "NAVER" to Triple(
            R.drawable.stove_auth_ui_link_login_naver,
            R.drawable.stove_auth_ui_link_connected_naver,
            R.color.stove_auth_ui_link_naver_text
        ),
        "GP" to Triple(
            R.drawable.stove_auth_ui_link_login_google,
            R.drawable.stove_auth_ui_link_connected_google,
            R.color.stove_auth_ui_link_google_text
        ),
        "APPLE" to Triple(
            R.drawable.stove_auth_ui_link_login_apple,
            R.drawable.stove_auth_ui_link_connected_apple,
            R.color.stove_auth_ui_link_apple_text
        ),
        "LINE" to Triple(
            R.drawable.stove_auth_ui_link_login_line,
            R.drawable.stove_auth_ui_link_connected_line,
            R.color.stove_auth_ui_link_line_text
        ),
        "STEAM" to Triple(
            R.drawable.stove_auth_ui_link_login_line,
            R.drawable.stove_auth_ui_link_connected_line,
            R.color.stove_auth_ui_link_line_text
        )
    )

    /**
     * With save false, only the current view changes; with no view (binding null), only the saved
     * value is updated.
     */
    fun setProgressVisibility(visibility: Int, save: Boolean) {
        if (save) {
            this.visibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        if (Auth.accessToken?.user?.isGuest == true) {
            logEvent("click.settings.account.connect.cancel")
        } else {
            logEvent("click.settings.account.multichannel.cancel")
        }
        // Pops only when state is not saved, because popBackStack after onSaveInstanceState throws
        // IllegalStateException; the listener below is still called when the pop is skipped.
        requireActivity().supportFragmentManager.apply {
            if (!isStateSaved) popBackStack()
        }
        Logger.trace(LogLevel.DEBUG, logTag, logTagList(LogTag.CLICK, "backPressed"))
        listener?.invoke(Result.canceledResult, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new orientation to Utils.contextOrientationUpdate for attachedContext before
        // the view is rebuilt.
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detach and attach are committed as two transactions in this order, which destroys and
        // recreates the view so layouts for the new configuration are inflated.
        val detachTransaction = requireActivity().supportFragmentManager.beginTransaction()
        val attachTransaction = requireActivity().supportFragmentManager.beginTransaction()
        detachTransaction.detach(this)
        attachTransaction.attach(this)
        detachTransaction.commit()
        attachTransaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GuidStoveAuthUiLinkBinding.inflate(inflater, container, false)
        // Only a confirmed guest gets the upgrade texts; a missing token or user makes the check
        // false and shows the connect-account texts.
        binding.setData(
            if (Auth.accessToken?.user?.isGuest == true) {
                LinkData(
                    title = Utils.getString(attachedContext, "stove_auth_ui_link_upgrade_member_title"),
                    description = Utils.getString(attachedContext, "stove_auth_ui_link_upgrade_member_description"),
                    subDescription = Utils.getString(attachedContext, "stove_auth_ui_link_description"),
                    isGuest = true
                )
            } else {
                LinkData(
                    title = Utils.getString(attachedContext, "stove_auth_ui_link_connect_account_title"),
                    description = Utils.getString(attachedContext, "stove_auth_ui_link_connect_account_description"),
                    subDescription = Utils.getString(attachedContext, "stove_auth_ui_link_connect_account_sub_description"),
                    isGuest = false
                )
            }
        )
        // Kept for setProgressVisibility and the view setup below, which read it through null-safe
        // calls.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
        // Reapplies the saved visibility without overwriting it.
        setProgressVisibility(visibility, false)
        // When the back stack holds at most one entry, the back button is hidden but still takes
        // up its space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) binding?.backButton?.visibility =
            View.INVISIBLE
        binding?.backButton?.setOnClickListener {
            onBackButtonClick(it)
        }
        binding?.closeButton?.setOnClickListener {
            onCloseButtonClick(it)
        }
        // Rows route by kind: a plain row starts linking, a connected row asks to disconnect, a
        // logged-in row only explains that it can't be disconnected.
        adapter.clickDefaultListener = object : (Provider) -> Unit {
            override fun invoke(provider: Provider) {
                link(provider)
            }
        }

        adapter.connectedListener = object : (Provider) -> Unit {
            override fun invoke(provider: Provider) {
                disconnectAlert(provider)
            }
        }

        adapter.loginListener = object : (Provider) -> Unit {
            override fun invoke(provider: Provider) {
                impossibleDisconnectedAlert()
            }
        }
        // Filled before the adapter is attached, so the first layout already has the rows.
        adapter.submitList(buildLinkList())
        binding?.listView?.adapter = adapter

        binding?.linkChannelDescription?.let { textView ->
            val text1 = Utils.getString(attachedContext, "stove_auth_ui_link_connect_account_limit_description")
            val text2 = Utils.getString(attachedContext, "stove_auth_ui_link_connect_account_not_available_description")

            // Example: text1 "A" and text2 "B" give "A B"; indexOf finds offset 2, so bold covers
            // 0..1 (text1 without the space) and normal covers 2..3.
            val sp = SpannableString("$text1 $text2")
            sp.indexOf(text2).takeIf { it != -1 }?.let { offset ->
                sp.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    offset - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    offset,
                    offset + text2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            textView.text = sp
        }

        // The flag stays true across view rebuilds, so the view event below fires once per
        // instance.
        if (viewLogged.not()) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            // A null isGuest (no token or user) falls into else and logs the multichannel event.
            when (Auth.accessToken?.user?.isGuest) {
                true -> {
                    logEvent("view.settings.account.connect")
                }

                else -> {
                    logEvent("view.settings.account.multichannel")
                }
            }
        }

        // Hands onBackPressed to stoveBackPressed as the back action for this fragment.
        stoveBackPressed { onBackPressed() }
    }

    /**
     * Logs the connect cancel event for guests and non-guests alike, then reports a canceled
     * result.
     */
    private fun onBackButtonClick(view: View) {
        logEvent("click.settings.account.connect.cancel")
        requireActivity().supportFragmentManager.apply {
            if (!isStateSaved) popBackStack()
        }
        listener?.invoke(Result.canceledResult, null)
    }

    /**
     * Unlike back, close reports EmailUI.closeAllResult, which lets the caller end the whole flow.
     */
    private fun onCloseButtonClick(view: View) {
        if (Auth.accessToken?.user?.isGuest == true) {
            logEvent("click.settings.account.connect.close")
        } else {
            logEvent("click.settings.account.multichannel.close")
        }
        Logger.trace(LogLevel.DEBUG, logTag, logTagList(LogTag.CLICK, LogTag.CANCEL))
        requireActivity().supportFragmentManager.apply {
            if (!isStateSaved) popBackStack()
        }
        listener?.invoke(EmailUI.closeAllResult, null)
    }

    /**
     * True when detached or after state was saved; async callbacks use it to skip view work and
     * back-stack changes.
     */
    fun isFragmentNotAdded(): Boolean {
        return !isAdded || isStateSaved
    }

    /**
     * Used as the action of the success alert, and pops only while state is not saved.
     */
    fun popBackStack() {
        requireActivity().supportFragmentManager.apply {
            if (!isStateSaved) popBackStack()
        }
    }

    /**
     * Rebuilds every row from the current Auth user, so connected and logged-in states follow a
     * link or unlink.
     */
    fun refreshList() {
        adapter.submitList(buildLinkList())
    }

    /**
     * Logs the click with the provider code, under a guest key or a multichannel key.
     */
    fun link(provider: Provider) {
        if (Auth.accessToken?.user?.isGuest == true) {
            val jsonObject = JSONObject()
            jsonObject.put("account_join_method", provider.providerCode)
            context?.let { context ->
                Log.add(
                    context,
                    LogEvent("click.settings.account.connect", parameters = jsonObject, isCustomAction = false)
                )
            }
        } else {
            val jsonObject = JSONObject()
            jsonObject.put("multichannel_join_method", provider.providerCode)
            context?.let { context ->
                Log.add(
                    context,
                    LogEvent("click.settings.account.multichannel", parameters = jsonObject, isCustomAction = false)
                )
            }
        }

        // A signed-in non-guest is stopped here with an alert; a missing token makes this false,
        // so the flow continues below.
        if (Auth.accessToken?.user?.isGuest == false) {
            val message = Utils.getString(attachedContext, "stove_auth_ui_link_new_channel_blocked_message")
            val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
            AlertFragment.getAlertFragment(message = message, confirmText = confirm)
                .show(requireActivity().supportFragmentManager, "alertFragment")
            return
        }

        // Non-email providers go through terms of service first; the email row is handled below.
        if (provider !is EmailProvider) {
            // The map is replaced, not mutated, so the "isLink" flag is present only during the
            // terms call.
            provider.map = provider.map + ("isLink" to "Y")
            setProgressVisibility(View.VISIBLE, true)
            TermsOfServiceUI.agreeForRegister(this, provider) { result, agreedList ->
                // The flag is for the terms page only; left in the map, the provider's login takes
                // it as an earlier sign-in and skips its screen.
                provider.map = provider.map - "isLink"
                if (result.isSuccessful) {
                    // The terms result carries the userInfo that doLink copies into the provider
                    // map.
                    doLink(provider, agreedList, result)
                } else {
                    setProgressVisibility(View.GONE, true)
                }
            }
            return
        }

        // Email links directly: the EmailProvider built in buildLinkList opens
        // EmailUI.loginForLink when its map is empty.
        setProgressVisibility(View.VISIBLE, true)
        Auth.accessToken?.user?.link(requireActivity(), provider) { result ->
            if (isFragmentNotAdded()) return@link
            setProgressVisibility(View.GONE, true)
            // On failure only progress is hidden and the list is left unchanged.
            if (result.isSuccessful) {
                refreshList()
                completeSuccessfullyAlert { popBackStack() }
            }
        }
    }

    /**
     * Copies birth, nation and email_verify_token from the terms result into the provider map,
     * skipping missing or blank values. Example: userInfo {birth: "19900101", nation: ""} adds
     * only birth.
     */
    fun doLink(provider: Provider, list: List<TermsOfServiceData>, result: Result) {
        val birth = result.userInfo?.get("birth") ?: ""
        val nation = result.userInfo?.get("nation") ?: ""
        val emailVerifyToken = result.userInfo?.get("email_verify_token") ?: ""

        if (birth.isNotBlank()) {
            provider.map = provider.map + ("birth" to birth)
        }
        if (nation.isNotBlank()) {
            provider.map = provider.map + ("nation" to nation)
        }
        if (emailVerifyToken.isNotBlank()) {
            provider.map = provider.map + ("email_verify_token" to emailVerifyToken)
        }

        // The agreed terms list goes with the link request.
        Auth.accessToken?.user?.link(requireActivity(), provider, list) { linkResult ->
            if (isFragmentNotAdded()) return@link
            setProgressVisibility(View.GONE, true)
            if (linkResult.isSuccessful) {
                refreshList()
                completeSuccessfullyAlert { popBackStack() }
            } else if (linkResult.errorCode == 49700) {
                setCaptchaEventParameter(linkResult, provider)
                showCaptcha { captchaResult, _ ->
                    if (captchaResult.isSuccessful) {
                        setProgressVisibility(View.VISIBLE, true)
                        doLink(provider, list, result)
                    }
                }
            }
        }
    }

    /**
     * Writes the captcha context as JSON into Constants.constants under "captcha_context",
     * replacing any earlier one; the error code appears under both "captcha_reason" and
     * "errorCode".
     */
    fun setCaptchaEventParameter(result: Result, provider: Provider) {
        val jsonObject = JSONObject()
        jsonObject.put("join_method", provider.providerCode)
        jsonObject.put("captcha_reason", result.errorCode)
        jsonObject.put("userinfo_reason", "signup")
        jsonObject.put("is_link", "Y")
        jsonObject.put("type", "join")
        jsonObject.put("stove_join", "true")
        jsonObject.put("errorCode", result.errorCode)
        jsonObject.put("errorMessage", result.errorMessage)
        Constants.constants.put("captcha_context", jsonObject)
    }

    /**
     * Loads the captcha with Utils.registerCaptChaSiteKey and forwards its result and token
     * unchanged.
     */
    fun showCaptcha(listener: (Result, String?) -> Unit) {
        CaptchaUI.load(this, Utils.registerCaptChaSiteKey) { result, token ->
            listener(result, token)
        }
    }

    /**
     * The caller's action runs when the alert's confirm button is used; link and doLink pass
     * popBackStack.
     */
    fun completeSuccessfullyAlert(listener: () -> Unit) {
        val message = Utils.getString(attachedContext, "stove_auth_ui_link_successfuly_compledted")
        val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        AlertFragment.getAlertFragment(message = message, confirmText = confirm, listener = { listener() })
            .show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Example: a main account plus one linked channel counts 1 and gets the last-unlink message;
     * with two linked channels, the count is 2 and the generic message shows. A missing user
     * counts null, giving false.
     */
    fun disconnectAlert(provider: Provider) {
        // the last linked channel besides the main account gets its own confirmation message
        val isLastLinkedChannel = Auth.accessToken?.user?.providerUsers?.count { !it.isMain } == 1
        val message = if (isLastLinkedChannel) {
            Utils.getString(attachedContext, "stove_auth_ui_link_last_unlink_confirm_message")
        } else {
            Utils.getString(attachedContext, "stove_auth_ui_link_disconnect")
        }
        val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        val cancel = Utils.getString(attachedContext, "stove_auth_ui_cancel")
        AlertFragment.getAlertFragment(
            message = message,
            confirmText = confirm,
            cancelText = cancel,
            listener = { which ->
                if (which == AlertFragment.Positive) {
                    setProgressVisibility(View.VISIBLE, true)
                    Auth.accessToken?.user?.unlink(requireActivity(), provider) { _ ->
                        if (isFragmentNotAdded()) return@unlink
                        setProgressVisibility(View.GONE, true)
                        refreshList()
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Informational only: the empty listener means confirm just closes the alert.
     */
    fun impossibleDisconnectedAlert() {
        val message = Utils.getString(attachedContext, "stove_auth_ui_link_imposibile_disconnected")
        val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        AlertFragment.getAlertFragment(message = message, confirmText = confirm, listener = { })
            .show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Builds one row per provider in AuthUI.providers order, dropping providers that are hidden
     * for non-guests, the main account, and providers without icons.
     */
    private fun buildLinkList(): ArrayList<ProviderData> {
        val linkList = ArrayList<ProviderData>()
        for (provider in AuthUI.providers) {
            // Non-guests never see the email or LINE rows.
            if (Auth.accessToken?.user?.isGuest == false) {
                if (provider is EmailProvider || provider.providerCode == "LINE") {
                    continue
                }
            }

            // Wraps email in a new EmailProvider on every build: with an empty map, login opens
            // EmailUI.loginForLink and keeps the returned map on success; otherwise the normal
            // login runs.
            val emailProvider = if (provider is EmailProvider) {
                object : EmailProvider() {
                    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
                        if (map.isNotEmpty()) {
                            super.login(activity, listener)
                            return
                        }
                        EmailUI.loginForLink(this@LinkFragment) { result, emailMap ->
                            if (result.isSuccessful) map = emailMap
                            listener(result, map)
                        }
                    }
                }
            } else provider

            val providerCode = emailProvider.providerCode
            // The main-account row is dropped, except for the email row of a guest, which stays
            // listed.
            val isMainAccount = Auth.accessToken?.user?.providerUsers?.firstOrNull {
                it.code == providerCode
            }?.isMain == true && (!(emailProvider is EmailProvider && (Auth.accessToken?.user?.isGuest == true)))

            if (isMainAccount) {
                continue
            }

            // Providers without icon resources get 0 for logo and icon.
            val (logo, icon) = provider.getIconResources() ?: Pair(0, 0)

            // Providers missing from iconResourceMap get no row.
            val iconResources = iconResourceMap[provider.providerCode] ?: continue

            var title = emailProvider.getSignInString(attachedContext, true)

            // Guests match no provider users, so every guest row ends up a plain, available row.
            val users = if (Auth.accessToken?.user?.isGuest == true) {
                emptyList()
            } else {
                Auth.accessToken?.user?.providerUsers?.filter {
                    it.code == providerCode
                } ?: emptyList()
            }

            // Logged-in state comes from the last matching provider user; having any match means
            // connected.
            val isLogin = users.lastOrNull()?.isLogin == true
            val isAccountAvailable = users.isNotEmpty()

            if (isLogin) {
                title = Utils.getString(attachedContext, "stove_auth_ui_link_logged_in")
            } else if (isAccountAvailable) {
                title = Utils.getString(attachedContext, "stove_auth_ui_link_connected")
            }

            // Example: a non-guest with one non-logged-in Google provider user gets viewType 1 and
            // the connected title.
            linkList.add(
                ProviderData(emailProvider,
                    title,
                    logo,
                    icon,
                    // 2: logged in, 1: connected, 0: available
                    viewType = if (isLogin) 2
                    else if (isAccountAvailable) 1
                    else 0,
                    connectedResId = ContextCompat.getDrawable(
                        attachedContext, iconResources.second
                    ),
                    loginResId = ContextCompat.getDrawable(
                        attachedContext, iconResources.first
                    ),
                    connectedTextColor = ContextCompat.getColor(
                        attachedContext, iconResources.third
                    ))
            )
        }
        return linkList
    }

    /**
     * Skips logging when the fragment has no context, for instance after detach.
     */
    private fun logEvent(action: String) {
        context?.let { context ->
            Log.add(context, LogEvent(action, isCustomAction = false))
        }
    }

    companion object
}
