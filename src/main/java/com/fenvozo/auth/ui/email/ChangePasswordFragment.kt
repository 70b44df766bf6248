/*
 * Runs the password-change screen. Three text fields decide whether confirm is enabled, and
 * confirm sends the current and new password through Email.changePassword, with
 * ChangePasswordResultHandler receiving the answer. The result, captcha and session handlers are
 * each given this fragment. The public methods below expose the progress, captcha, alert and
 * back-stack steps, and isFragmentNotAdded tells whether the fragment can still take them.
 * Progress visibility and the view-log flag live on the fragment rather than the view, so they
 * survive the detach and attach done on each configuration change. The outcome reaches the caller
 * only through listener.
 */
package com.fenvozo.auth.ui.email

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.ChangePasswordBackAction
import com.fenvozo.auth.ui.ChangePasswordCaptchaHandler
import com.fenvozo.auth.ui.ChangePasswordResultHandler
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.RemoveSessionHandler
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailChangePasswordBinding
import com.fenvozo.auth.ui.popBackStackIfPossible
import com.fenvozo.auth.ui.stoveBackPressed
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
 * Change password of an email account (from Manage account): current, new and confirmation. After
 * the change the member may sign out every other session. Reports success, canceled (back) or
 * close-all (close) through listener.
 */
class ChangePasswordFragment : Fragment(), FragmentBackListener {
    internal val logTag = "ChangePasswordFragment"
    /**
     * Passed on to FindPasswordFragment when find-password is tapped. This fragment does not
     * otherwise read it.
     */
    var email: String? = null
    /**
     * Called with canceled on back and closeAllResult on close, each time with an empty map and
     * after popping the back stack.
     */
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    var binding: StoveAuthUiEmailChangePasswordBinding? = null
    /**
     * Set in onAttach. Every Email, Utils and alert call here reads it, so none of them may run
     * before attach.
     */
    internal lateinit var attachedContext: Context

    /**
     * Kept outside the view so onViewCreated can restore it when the view is rebuilt.
     */
    private var progressVisibility = View.GONE
    /**
     * Stops the view event from being logged again when the view is rebuilt after a configuration
     * change.
     */
    private var viewLogged = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent("click.settings.account.reset.pw.cancel")
        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and then attaching destroys and rebuilds the view. The layout for the new
        // orientation is inflated and onViewCreated runs again.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StoveAuthUiEmailChangePasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progress?.root?.visibility = progressVisibility
        // With one back-stack entry or none, this screen is first on the stack, so back is hidden.
        // INVISIBLE keeps the button's space in the layout.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener { onBackPressed() }
        binding?.closeButton?.setOnClickListener {
            logEvent("click.settings.account.reset.pw.close")
            popBackStack()
            listener?.invoke(EmailUI.closeAllResult, emptyMap())
        }
        val inputWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val newPassword = binding?.passwordEditText?.text.toString()
                // Any edit in any of the three fields clears the wrong-current-password state
                // shown by the layout.
                binding?.setIncorrectCurrentPassword(false)
                binding?.setEqualNewPassword(newPassword == binding?.confirmPasswordEditText?.text.toString())
                // Example: current "a", new "b1" and confirm "b1" enable confirm. A confirm value
                // of "b", or an empty current field, disables it.
                binding?.confirmButton?.isEnabled = binding?.currentPasswordEditText?.text.isNullOrEmpty().not() &&
                    newPassword.isNotEmpty() && newPassword == binding?.confirmPasswordEditText?.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding?.currentPasswordEditText?.addTextChangedListener(inputWatcher)
        binding?.passwordEditText?.addTextChangedListener(inputWatcher)
        binding?.confirmPasswordEditText?.addTextChangedListener(inputWatcher)
        // Runs once by hand so the button state matches the fields before any typing. Its argument
        // is unused, so null is fine.
        inputWatcher.afterTextChanged(null)
        binding?.confirmButton?.setOnClickListener {
            logEvent("click.settings.account.reset.pw.confirm")
            setProgressVisibility(View.VISIBLE)
            // The confirmation text is sent as the new password. The button is only enabled when
            // it equals the new-password field, so both hold the same text.
            Email.changePassword(
                context = attachedContext,
                currentPassword = binding?.currentPasswordEditText?.text.toString(),
                newPassword = binding?.confirmPasswordEditText?.text.toString(),
                callback = ChangePasswordResultHandler(this, it)
            )
        }
        binding?.findPassword?.setOnClickListener {
            val findPasswordFragment = FindPasswordFragment().also { fragment ->
                fragment.email = email
            }
            // Hides this screen instead of replacing it and adds find-password into the same
            // container. Back then returns here with the fields intact.
            requireActivity().supportFragmentManager.beginTransaction()
                .hide(this)
                .add((requireView().parent as ViewGroup).id, findPasswordFragment, "FindPasswordFragment")
                .addToBackStack(null)
                .commit()
        }
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            logEvent("view.settings.account.reset.pw")
        }
        // Routes the system back action through ChangePasswordBackAction for this fragment.
        stoveBackPressed(this, ChangePasswordBackAction(this))
    }

    fun setProgressVisibility(visibility: Int) {
        progressVisibility = visibility
        binding?.progress?.root?.visibility = visibility
    }

    /**
     * True when the fragment is detached or its state is already saved, when committing a fragment
     * transaction would throw.
     */
    fun isFragmentNotAdded(): Boolean = !isAdded || isStateSaved

    fun popBackStack() = popBackStackIfPossible()

    fun hideKeyboard(view: View) {
        (attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun setCaptchaEventParameter(result: Result) {
        // Overwrites the shared captcha_context entry. captcha_reason and errorCode both carry
        // result.errorCode.
        val jsonObject = JSONObject()
        jsonObject.put("join_method", EmailProvider().providerCode)
        jsonObject.put("captcha_reason", result.errorCode)
        jsonObject.put("userinfo_reason", "changePassword")
        jsonObject.put("errorCode", result.errorCode)
        jsonObject.put("errorMessage", result.errorMessage)
        Constants.constants.put("captcha_context", jsonObject)
    }

    /**
     * The captcha answer is sent with the same passwords again (ChangePasswordCaptchaHandler).
     */
    fun showCaptcha() {
        // Shows progress before the captcha starts loading.
        setProgressVisibility(View.VISIBLE)
        CaptchaUI.load(this, Utils.signinCaptChaSiteKey, ChangePasswordCaptchaHandler(this))
    }

    /**
     * Confirm signs out every other session (RemoveSessionHandler); the other button just ends the
     * screen with success.
     */
    fun showPasswordChanged() {
        AlertFragment.getAlertFragment(
            message = Utils.getString(attachedContext, "stove_auth_ui_reset_password_succeed"),
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_reset_password_all_logout"),
            cancelText = Utils.getString(attachedContext, "stove_auth_ui_confirm"),
            listener = RemoveSessionHandler(this)
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Uses the same RemoveSessionHandler as showPasswordChanged, so confirm here starts the
     * remove-all-session step again.
     */
    fun showRetryRemoveAllSession() {
        AlertFragment.getAlertFragment(
            message = Utils.getString(attachedContext, "stove_auth_ui_retry_message"),
            confirmText = Utils.getString(attachedContext, "stove_auth_ui_retry"),
            cancelText = Utils.getString(attachedContext, "stove_auth_ui_cancel"),
            listener = RemoveSessionHandler(this)
        ).show(requireActivity().supportFragmentManager, "alertFragment")
    }

    fun logEvent(eventName: String) {
        // Uses the fragment's current context rather than attachedContext, so nothing is logged
        // once the fragment is detached.
        val context = context ?: return
        Log.add(context, LogEvent(eventName))
    }
}
