/*
 * Runs the GUID email sign-up form. Its three text fields are normalized as they change, and
 * submit is enabled only while the email matches EmailUI.emailPattern and both whitespace-free
 * passwords are non-empty and equal. On submit it builds request parameters from isLink, birth,
 * nation and emailVerifyToken, which the caller sets before showing it. It then calls
 * Email.register with list and a GuidRegisterResultHandler holding the entered email and password.
 * Its internal methods expose overlay, reset, back-stack and captcha steps to code in the same
 * module, and onAttach must set attachedContext before any click path uses it.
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
import androidx.fragment.app.Fragment
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.FragmentBackListener
import android.view.inputmethod.InputMethodManager
import com.fenvozo.auth.ui.BackPressedHandler
import com.fenvozo.auth.ui.GuidRegisterResultHandler
import com.fenvozo.auth.ui.RegisterSubmitHandler
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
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
 * Email sign-up form of the GUID screens. It reports its outcome through listener: a cancel result for back, a
 * close-all result for the close button.
 */
class RegisterFragment : Fragment(),
    FragmentBackListener {
    /**
     * Sent as regist_flag "1" or "0", and logged as is_link "Y" or "N".
     */
    var isLink = false
    internal val logTag = "RegisterFragment"
    var list: List<TermsOfServiceData> = emptyList()
    /**
     * Each of these three is sent only when non-empty; an empty string leaves its key out of the
     * request.
     */
    var birth: String = ""
    var nation: String = ""
    var emailVerifyToken: String = ""
    /**
     * Updated by the text watchers; all three must be true before the submit button can be
     * enabled.
     */
    private var emailValid = false
    private var passwordValid = false
    private var passwordConfirmValid = false
    /**
     * Invoked after the fragment pops itself, with an empty map for both cancel and close-all.
     */
    var listener: ((Result, Map<String, String>) -> Unit)? = null

    private var progressVisibility: Int = View.GONE
    /**
     * Limits the view event to once per fragment instance, even though onConfigurationChanged
     * rebuilds the view.
     */
    private var viewLogged = false

    private var binding: GuidStoveAuthUiEmailRegisterBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // attachedContext is lateinit, so reading it before this runs throws
        // UninitializedPropertyAccessException.
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent("click.signup.email.signup.cancel")

        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and reattaching destroys and recreates the view, so onCreateView inflates the
        // layout for the new orientation and onViewCreated wires it again.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = GuidStoveAuthUiEmailRegisterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the overlay state saved by setProgressVisibility onto the newly inflated view.
        setProgressVisibility(progressVisibility)

        // if this fragment is at the root level of the stack
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            binding?.backButton?.visibility = View.INVISIBLE
        }

        binding?.backButton?.setOnClickListener { onBackPressed() }

        binding?.closeButton?.setOnClickListener {
            logEvent("click.signup.email.signup.close")
            popBackStack()
            listener?.invoke(EmailUI.closeAllResult, emptyMap())
        }

        binding?.emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                val textTrimmed = text.lowercase()
                if (text != textTrimmed) {
                    binding?.emailEditText?.setText(text.lowercase())
                    binding?.emailEditText?.setSelection(binding?.emailEditText?.length()!!)
                }

                emailValid = EmailUI.emailPattern.matcher(s.toString()).matches()
                setRegisterConfirmEnabled()
            }
        })
        binding?.passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // All whitespace is removed, not just the ends. Example: "ab c" is rewritten as
                // "abc" with the cursor at 3, and the nested call then sees no change.
                val spaceTrimmed = s?.toString()?.replace(Regex("\\s"), "") ?: ""
                if (spaceTrimmed != s.toString()) {
                    binding?.passwordEditText?.setText(spaceTrimmed)
                    binding?.passwordEditText?.setSelection(spaceTrimmed.length)
                }

                // Any non-blank value counts as valid; no length or strength check is made here.
                passwordValid = spaceTrimmed.isNotEmpty()
                setRegisterConfirmEnabled()
            }
        })
        binding?.passwordConfirmEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val spaceTrimmed = s?.toString()?.replace(Regex("\\s"), "") ?: ""
                if (spaceTrimmed != s.toString()) {
                    binding?.passwordConfirmEditText?.setText(spaceTrimmed)
                    binding?.passwordConfirmEditText?.setSelection(spaceTrimmed.length)
                }

                passwordConfirmValid = spaceTrimmed.isNotEmpty()
                setRegisterConfirmEnabled()
            }
        })

        binding?.registerConfirm?.setOnClickListener {
            binding?.emailEditText?.clearFocus()
            binding?.passwordEditText?.clearFocus()
            binding?.passwordConfirmEditText?.clearFocus()
            logEvent("click.signup.email.signup")

            val email = binding?.emailEditText?.text.toString()
            val password = binding?.passwordEditText?.text.toString()
            setProgressVisibility(View.VISIBLE)
            val params = emptyMap<String, String>().toMutableMap()
            params["regist_flag"] = if (isLink) "1" else "0"
            if (birth.isNotEmpty()) {
                params["birth"] = birth
            }
            if (nation.isNotEmpty()) {
                params["nation"] = nation
            }
            if (emailVerifyToken.isNotEmpty()) {
                params["email_verify_token"] = emailVerifyToken
            }
            // Nothing here hides the overlay shown above; the outcome goes to
            // GuidRegisterResultHandler together with the entered email and password.
            Email.register(
                attachedContext, email, password,
                list, params, GuidRegisterResultHandler(this, email, password)
            )
        }
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            logEvent("view.signup.email")
        }

        stoveBackPressed(this, BackPressedHandler(this))
    }

    /**
     * The overlay state is kept for a rebuilt view; needHideKeyboard also closes the soft keyboard.
     */
    internal fun setProgressVisibility(visibility: Int, needHideKeyboard: Boolean = false) {
        progressVisibility = visibility
        binding?.progress?.root?.visibility = visibility
        if (needHideKeyboard) {
            view?.let {
                (attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    internal fun isFragmentNotAdded(): Boolean {
        // True once the fragment is detached or its state is saved; at that point committing a
        // fragment transaction would throw IllegalStateException.
        return !isAdded || isStateSaved
    }

    internal fun popBackStack() = popBackStackIfPossible()

    internal fun resetEditText() {
        // Setting null empties each field, so the password watchers set their flags to false and
        // the submit button turns off.
        binding?.emailEditText?.setText(null)
        binding?.passwordEditText?.setText(null)
        binding?.passwordConfirmEditText?.setText(null)
        binding?.emailEditText?.requestFocus()
    }

    // Enabled only when all fields are valid and both passwords match
    private fun setRegisterConfirmEnabled() {
        // Example: with a valid email and passwords "abc" and "abd", the result is false because
        // the texts differ.
        val enabled = emailValid && passwordValid && passwordConfirmValid &&
            binding?.passwordEditText?.text.toString() == binding?.passwordConfirmEditText?.text.toString()
        binding?.registerConfirm?.isEnabled = enabled
    }

    internal fun setCaptchaEventParameter(result: Result) {
        val mapValue = JSONObject()
        // A new EmailProvider is created only to read its providerCode.
        mapValue.put("join_method", EmailProvider().providerCode)
        mapValue.put("captcha_reason", result.errorCode)
        mapValue.put("userinfo_reason", "signup")
        mapValue.put("type", "join")
        mapValue.put("is_link", if (isLink) "Y" else "N")
        mapValue.put("stove_join", "true")
        mapValue.put("errorCode", result.errorCode)
        mapValue.put("errorMessage", result.errorMessage)
        // Stored in the shared Constants.constants object under captcha_context. result.errorCode
        // appears twice, as captcha_reason and as errorCode.
        Constants.constants.put("captcha_context", mapValue)
    }

    internal fun showCaptcha(email: String, password: String) {
        // The overlay is shown before the captcha loads, and RegisterSubmitHandler is given the
        // entered email and password along with the captcha callback.
        setProgressVisibility(View.VISIBLE)
        CaptchaUI.load(this, Utils.registerCaptChaSiteKey, RegisterSubmitHandler(this, email, password))
    }

    private fun logEvent(eventName: String) {
        // Returns without logging when the fragment has no context, such as after it is detached.
        val context = context ?: return

        val mapValue = JSONObject()
        mapValue.put("join_method", EmailProvider().providerCode)
        mapValue.put("userinfo_reason", "signup")
        mapValue.put("type", "join")
        mapValue.put("is_link", if (isLink) "Y" else "N")
        mapValue.put("stove_join", "true")

        // Every event carries the same five fixed attributes; only the event name varies.
        Log.add(context, LogEvent(eventName, parameters = mapValue))
    }

    /**
     * Set in onAttach. It is used for the keyboard service, the orientation update and the
     * register call.
     */
    internal lateinit var attachedContext: Context

    companion object
}
