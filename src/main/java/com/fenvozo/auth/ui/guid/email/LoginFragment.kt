/*
 * Shows an email and password sign-in form whose sign-in button is enabled only while the email
 * fully matches EmailUI.emailPattern and the password is non-empty. Sign-in sends the fields to
 * Email.login and hands the outcome to EmailLoginResultHandler. showCaptcha retries that same call
 * with the captcha token added as a request header. Register opens the terms flow, and
 * find-password stacks FindPasswordFragment over this hidden fragment. progressVisibility and
 * viewLogged live on the fragment rather than the view, so a view rebuilt after an orientation
 * change keeps its overlay and logs no second view event.
 */
package com.fenvozo.auth.ui.guid.email

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.EmailLoginResultHandler
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.LoginBackPressAction

import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.popBackStackIfPossible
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
 * Email sign-in form of the GUID screens; a member without an account in this game registers it
 * (45006) after agreeing the game terms. A successful sign-in reports the account map (user_id, password and the
 * token result) through listener; back reports canceled and close reports close-all.
 */
class LoginFragment : Fragment(), FragmentBackListener {
    val TAG = "LoginFragment"
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Sent as "Y" or "N" with every logged event and with the captcha context.
     */
    var isLink = false
    /**
     * Set when showCaptcha starts and reset only when the captcha fails, so it stays true after a
     * successful captcha.
     */
    var isCaptchaShown = false
    /**
     * Kept public because handlers such as LoginRegisterGameHandler read the email and password
     * fields through it.
     */
    var binding: GuidStoveAuthUiEmailLoginBinding? = null

    /**
     * Set in onAttach; reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attachedContext: Context
    private var progressVisibility = View.GONE
    private var viewLogged = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent("click.signin.email.cancel")
        // The back-stack step runs before the listener hears of the cancel, which gets an empty
        // map.
        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and reattaching rebuilds the view for the new orientation, while the fields of
        // this instance are kept.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GuidStoveAuthUiEmailLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-applies the stored overlay state to a freshly inflated view.
        binding?.progress?.root?.visibility = progressVisibility
        // With at most one back-stack entry there is nothing to go back to; INVISIBLE keeps the
        // button's layout space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener { onBackPressed() }
        binding?.closeButton?.setOnClickListener {
            logEvent("click.signin.email.close")
            popBackStack()
            listener?.invoke(EmailUI.closeAllResult, emptyMap())
        }
        val inputWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding?.loginButton?.isEnabled = EmailUI.emailPattern.matcher(binding?.emailEditText?.text.toString()).matches() &&
                    binding?.passwordEditText?.text.isNullOrEmpty().not()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding?.emailEditText?.addTextChangedListener(inputWatcher)
        binding?.passwordEditText?.addTextChangedListener(inputWatcher)
        // Runs the check once by hand so the button starts in the right state for any text already
        // present. The null argument is never read.
        inputWatcher.afterTextChanged(null)
        binding?.loginButton?.setOnClickListener {
            logEvent("click.signin.email.signin")
            login(null)
        }
        binding?.register?.setOnClickListener {
            logEvent("click.signin.email.signup")
            // Touches stay blocked until the terms result handler hides the overlay again.
            setProgressVisibility(View.VISIBLE, true)
            TermsOfServiceUI.agreeForRegister(this, RegisterResultHandler(this))
        }
        binding?.findPassword?.setOnClickListener {
            logEvent("click.signin.email.find.pw")
            val findPasswordFragment = FindPasswordFragment().also {
                it.listener = CancelResultHandler(this)
            }
            // Hiding instead of replacing keeps this form and its typed text alive. The new
            // fragment goes into the same container, and the back-stack entry lets back return
            // here.
            requireActivity().supportFragmentManager.beginTransaction()
                .hide(this)
                .add((requireView().parent as ViewGroup).id, findPasswordFragment, "FindPasswordFragment")
                .addToBackStack(null)
                .commit()
        }
        // onViewCreated runs again after each detach/attach, so the flag keeps the view event to
        // one per instance.
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, TAG, logTagList(LogTag.VIEW))
            logEvent(loginViewEvent)
        }
        stoveBackPressed(this, LoginBackPressAction(this))
    }

    private fun login(captchaToken: String?) {
        // With a token the extras become {"header": {"Captcha-Token": token}}; without one they
        // are null.
        val extras = captchaToken?.let { mapOf<String, Any>("header" to mapOf("Captcha-Token" to it)) }
        setProgressVisibility(View.VISIBLE, true)
        Email.login(
            attachedContext,
            binding?.emailEditText?.text.toString(),
            binding?.passwordEditText?.text.toString(),
            extras,
            EmailLoginResultHandler(this)
        )
    }

    /**
     * While a request runs the window takes no touches when disablingTouchEvents is set, so the
     * form cannot be sent twice.
     */
    fun setProgressVisibility(visibility: Int, disablingTouchEvents: Boolean = false) {
        progressVisibility = visibility
        binding?.progress?.root?.visibility = visibility
        if (disablingTouchEvents) {
            // Without an activity the touch flag is left alone, though the overlay visibility has
            // already been set.
            val window = activity?.window ?: return
            if (visibility == View.VISIBLE) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    /**
     * True also once state is saved, when fragment transactions can no longer be committed.
     */
    fun isFragmentNotAdded(): Boolean = !isAdded || isStateSaved

    fun popBackStack() = popBackStackIfPossible()

    fun setCaptchaEventParameter(result: Result) {
        val jsonObject = JSONObject()
        // Compared with the sign-up version, this one uses userinfo_reason "signin" and stove_join
        // "false" and has no type entry.
        jsonObject.put("join_method", EmailProvider().providerCode)
        jsonObject.put("captcha_reason", result.errorCode)
        jsonObject.put("userinfo_reason", "signin")
        jsonObject.put("is_link", if (isLink) "Y" else "N")
        jsonObject.put("stove_join", "false")
        jsonObject.put("errorCode", result.errorCode)
        jsonObject.put("errorMessage", result.errorMessage)
        // Overwrites any earlier captcha_context in the shared constants.
        Constants.constants.put("captcha_context", jsonObject)
    }

    /**
     * Loads the captcha and signs in again with its token.
     */
    fun showCaptcha() {
        isCaptchaShown = true
        CaptchaUI.load(this, Utils.signinCaptChaSiteKey) { result, token ->
            if (result.isSuccessful) {
                // login shows the overlay again and disables touches for the retried request.
                login(token)
            } else {
                isCaptchaShown = false
                // The result goes to OperationUI with a no-op callback.
                OperationUI.handleResult(this, result) {}
            }
        }
    }

    fun logEvent(eventName: String) {
        // The event is dropped when the fragment is not attached.
        val context = context ?: return
        Log.add(context, LogEvent(eventName, parameters = JSONObject().apply { put("is_link", if (isLink) "Y" else "N") }))
    }

    companion object {
        /**
         * LoginRegisterGameHandler logs this event again when the game terms are canceled.
         */
        const val loginViewEvent = "view.signin.email"
    }
}
