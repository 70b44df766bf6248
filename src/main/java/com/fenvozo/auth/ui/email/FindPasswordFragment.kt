/*
 * Runs the password-reset email screen. The user types an email, or sees a prefilled one, and taps
 * send, which shows a spinner and calls Email.findPassword. SendEmailResultHandler routes the
 * result to a sent-successfully alert, an unregistered-email alert for server error 10102, or
 * generic OperationUI handling. Back, cancel and close pop the fragment and report to listener.
 * progressVisibility and hasLoggedView live on the instance rather than the view, so they survive
 * the detach/attach rebuild done on rotation.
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
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.EmptyResultCallbackThree
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBinding
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

class FindPasswordFragment : Fragment(), FragmentBackListener {

    private lateinit var attachedContext: Context
    private var binding: StoveAuthUiEmailFindPasswordBinding? = null
    /**
     * Kept outside the binding so onViewCreated can reapply it after a rebuild; a spinner shown
     * before rotation stays visible.
     */
    private var progressVisibility: Int = View.GONE
    /**
     * Called on every exit path with an empty map and one of canceledResult, closeAllResult or
     * successResult; if null, outcomes are dropped.
     */
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Must be set before the view is created; a non-null value prefills the field and locks it.
     */
    var email: String? = null
    /**
     * A rebuild calls onViewCreated again; this flag keeps the view event to one per fragment
     * instance.
     */
    private var hasLoggedView: Boolean = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Behaves exactly like the back button: logs cancel, pops and reports canceledResult.
     */
    override fun onBackPressed() {
        logEvent("click.signin.find.pw.cancel")
        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detach and re-attach so the view is rebuilt for the new orientation.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoveAuthUiEmailFindPasswordBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progress?.root?.visibility = progressVisibility

        // With at most one back stack entry there is nothing to return to. INVISIBLE rather than
        // GONE keeps the button's layout space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener {
            handleCancelClick(it)
        }
        binding?.closeButton?.setOnClickListener {
            handleCloseClick(it)
        }
        binding?.emailEditText?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {}
            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Enables send only for non-blank text, so "  " keeps it disabled and null text
                // yields false.
                binding?.sendEmailButton?.isEnabled =
                    (p0?.let { it.toString().trim().isNotEmpty() } == true)
            }
        })
        email?.let { _email ->
            binding?.emailEditText?.setText(_email)
            // The watcher is already attached, so the setText above enables send when the
            // prefilled email is non-blank.
            binding?.emailEditText?.isEnabled = false
        }
        binding?.sendEmailButton?.setOnClickListener {
            handleSendEmailClick(it)
        }

        if (!hasLoggedView) {
            hasLoggedView = true
            logEvent("view.signin.find.pw")
        }

        // Routes the system back action to onBackPressed while this view is shown.
        stoveBackPressed(this) {
            onBackPressed()
        }
    }

    private fun handleCancelClick(@Suppress("UNUSED_PARAMETER") it: View) {
        logEvent("click.signin.find.pw.cancel")
        popBackStack()
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    private fun handleCloseClick(@Suppress("UNUSED_PARAMETER") it: View) {
        logEvent("click.signin.find.pw.close")
        popBackStack()
        listener?.invoke(EmailUI.closeAllResult, emptyMap())
    }

    private fun handleSendEmailClick(@Suppress("UNUSED_PARAMETER") it: View) {
        logEvent("click.signin.find.pw")
        // Stored as well as applied, so a rebuild during the request keeps the spinner.
        progressVisibility = View.VISIBLE
        binding?.progress?.root?.visibility = progressVisibility
        Email.findPassword(attachedContext, binding?.emailEditText?.text.toString(), SendEmailResultHandler(this))
    }

    private fun popBackStack() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        // Popping after state is saved throws IllegalStateException, so the pop is skipped, but
        // callers still invoke the listener.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * True when detached or after onSaveInstanceState; showing alerts then is unsafe, so results
     * are dropped.
     */
    private fun isFragmentNotAdded(): Boolean = !isAdded || isStateSaved

    private fun logEvent(eventName: String) {
        context?.also {
            Log.add(it, LogEvent(name = eventName))
        }
    }

    /**
     * Holds the fragment strongly and may run after the view is gone, so every binding access is
     * null-safe.
     */
    private class SendEmailResultHandler(private val fragment: FindPasswordFragment) :
        (Result) -> Unit {
        override fun invoke(result: Result) {
            // Reset before the attachment check, so a later rebuild restores a hidden spinner even
            // if this result was dropped.
            fragment.progressVisibility = View.GONE
            fragment.binding?.progress?.root?.visibility = fragment.progressVisibility
            // The result is only traced; no alert is shown and listener is not called.
            if (fragment.isFragmentNotAdded()) {
                Logger.trace(
                    LogLevel.ERROR,
                    "${fragment.tag}.onViewCreated",
                    logTagList("isFragmentNotAdded")
                )
                return
            }
            if (result.isSuccessful) {
                EmailUI.showEmailSentSuccessfully(fragment, EmailSentCallback(fragment))
            } else if (result.isServerError && result.errorCode == 10102) {
                EmailUI.showUnregisteredEmail(fragment)
            } else {
                OperationUI.handleResult(fragment, result, EmptyResultCallbackThree)
            }
        }
    }

    /**
     * After the sent-mail alert the screen closes and reports success.
     */
    private class EmailSentCallback(private val fragment: FindPasswordFragment) : (Result) -> Unit {
        /**
         * Ignores the alert's result value and always reports success after popping.
         */
        override fun invoke(result: Result) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, emptyMap())
        }
    }

    companion object
}
