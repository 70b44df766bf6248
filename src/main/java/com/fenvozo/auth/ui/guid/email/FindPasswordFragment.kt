/*
 * Runs a password-reset screen where the user enters an email address and asks for a reset mail
 * through Email.findPassword. The send button is enabled only while the field holds non-blank
 * text, and an address preset in email fills the field and locks it. While a request is running a
 * progress overlay is shown; the reply hides it and then either does nothing beyond a trace if the
 * fragment is gone, shows a success or unregistered-email notice, or passes the result to
 * OperationUI.handleResult. Cancel, back and close request a back-stack pop and report to
 * listener, with progressVisibility and firstViewed kept across the view rebuild on configuration
 * change.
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
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

internal class FindPasswordFragment : Fragment(), FragmentBackListener {
    private lateinit var attachedContext: Context
    var binding: GuidStoveAuthUiEmailFindPasswordBinding? = null
    /**
     * Must be set before the view is created; it is applied again each time onViewCreated runs.
     */
    var email: String? = null
    /**
     * Every call in this class passes an empty map as the second argument.
     */
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Copied onto the overlay in onViewCreated, so the progress state survives a rebuild while a
     * request is running.
     */
    var progressVisibility = View.GONE
    internal val logTag: String = "FindPasswordFragment"
    private var firstViewed: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuidStoveAuthUiEmailFindPasswordBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onBackPressed() {
        logEvent(LoggerEvent.CLICK_EMAIL_FIND_PASSWORD_CANCEL)

        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Re-attach the fragment so its layout is rebuilt for the new orientation
        requireActivity().supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progress?.root?.visibility = progressVisibility
        requireActivity()
            .supportFragmentManager
            .backStackEntryCount
            .let {
                // With zero or one back-stack entries there is nothing below to return to, so the
                // back button is hidden but still takes up its space.
                if (it <= 1) {
                    binding?.backButton?.visibility = View.INVISIBLE
                }
            }

        binding?.backButton?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_EMAIL_FIND_PASSWORD_CANCEL)
            popBackStack()
            listener?.invoke(Result.canceledResult, emptyMap())
        }

        binding?.closeButton?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_EMAIL_FIND_PASSWORD_CLOSE)
            popBackStack()
            listener?.invoke(EmailUI.closeAllResult, emptyMap())
        }

        binding?.emailEditText
            ?.let { edittext ->
                edittext.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Whitespace alone does not count, so "  " leaves the button disabled and
                        // " a@b " enables it.
                        val hasText = s?.toString()?.trim()?.isNotEmpty() ?: false
                        binding?.sendEmailButton?.isEnabled = hasText
                    }
                })
            }

        // This runs after the watcher is added, so setText triggers it and a non-blank preset
        // address enables the send button.
        email?.let {
            binding?.emailEditText?.setText(it)
            binding?.emailEditText?.isEnabled = false
        }

        binding?.sendEmailButton?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_EMAIL_FIND_PASSWORD)
            progressVisibility = View.VISIBLE
            binding?.progress?.root?.visibility = View.VISIBLE
            // The field text is sent as typed; trimming is used only for the enable check.
            Email.findPassword(attachedContext, binding?.emailEditText?.text.toString()) { result ->
                progressVisibility = View.GONE
                binding?.progress?.root?.visibility = View.GONE
                // The reply can arrive after the fragment was removed or its state saved, and then
                // no UI is touched.
                if (isFragmentNotAdded()) {
                    Logger.trace(LogLevel.ERROR, "$logTag.onViewCreated", logTagList("isFragmentNotAdded"))
                } else if (result.isSuccessful) {
                    // The pop and the canceled result are deferred until the success notice
                    // reports back.
                    EmailUI.showEmailSentSuccessfully(this) {
                        popBackStack()
                        listener?.invoke(Result.canceledResult, emptyMap())
                    }
                } else if (result.isServerError && result.errorCode == 10102) {
                    EmailUI.showUnregisteredEmail(this)
                } else {
                    OperationUI.handleResult(this, result) { }
                }
            }
        }

        if (!firstViewed) {
            firstViewed = true
            viewLogging()
        }

        stoveBackPressed { onBackPressed() }
    }

    fun logEvent(event: String) {
        // Without a context, for example after detachment, the event is silently dropped.
        val context = context ?: return
        Log.add(context, LogEvent(event))
    }

    private fun isFragmentNotAdded(): Boolean {
        // True when the fragment is detached or its state is saved, which is when the async reply
        // must not touch the UI.
        return !isAdded || isStateSaved
    }

    private fun popBackStack() {
        requireActivity().supportFragmentManager
            .let { fm ->
                if (!fm.isStateSaved) {
                    fm.popBackStack()
                }
            }
    }

    private fun viewLogging() {
        Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
        logEvent(LoggerEvent.VIEW_EMAIL_FIND_PASSWORD)
    }

    private object LoggerEvent {
        const val VIEW_EMAIL_FIND_PASSWORD = "view.signin.find.pw"
        const val CLICK_EMAIL_FIND_PASSWORD = "click.signin.find.pw"
        const val CLICK_EMAIL_FIND_PASSWORD_CANCEL = "click.signin.find.pw.cancel"
        const val CLICK_EMAIL_FIND_PASSWORD_CLOSE = "click.signin.find.pw.close"
    }

    companion object
}
