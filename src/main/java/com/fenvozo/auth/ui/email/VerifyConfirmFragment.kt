/*
 * Shows the address a verification mail went to and lets the user confirm it or ask for the mail
 * again. The caller sets email, session and isAnotherEmail before the view is built: onViewCreated
 * shows email, masked when isAnotherEmail, the send button calls Email.fetchVerified with session
 * and a VerifyConfirmResultHandler, and the resend phrase inside sendEmail invokes a
 * VerifyConfirmResendAction. reVerificationSession asks for a new mail through Email.verifyAnother
 * or Email.verify, depending on isAnotherEmail. Back and close pop the back stack when state is
 * not saved and report Result.canceledResult or EmailUI.closeAllResult to listener. As with the
 * address-entry screen, progressVisibility and viewLogged survive the view rebuild done on
 * configuration changes.
 */
package com.fenvozo.auth.ui.email

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.VerifyConfirmBackAction
import com.fenvozo.auth.ui.ReVerificationResultHandler
import com.fenvozo.auth.ui.VerifyConfirmResendAction
import com.fenvozo.auth.ui.VerifyConfirmResultHandler
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyConfirmBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

class VerifyConfirmFragment : Fragment(), FragmentBackListener {

    companion object

    internal val logTag: String = "VerifyConfirmFragment"

    lateinit var attachedContext: Context
    private var viewLogged: Boolean = false
    private var binding: StoveAuthUiEmailVerifyConfirmBinding? = null
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    private var progressVisibility: Int = View.GONE

    /**
     * Read in onViewCreated and on send or resend, so these must be set before the view is created
     * to show correctly.
     */
    var email: String = ""
    var session: String = ""
    var isAnotherEmail: Boolean = false

    fun setProgressVisibility(visibility: Int, remember: Boolean) {
        if (remember) {
            progressVisibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
    }

    internal fun isFragmentNotAdded(): Boolean = !isAdded || isStateSaved

    internal fun popBackStack() {
        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }
    }

    // Requests a new verification mail for the current or the other email address.
    internal fun reVerificationSession() {
        val handler = ReVerificationResultHandler(this)
        // Only the other-address path passes email; Email.verify receives the context and handler
        // alone.
        if (isAnotherEmail) {
            Email.verifyAnother(attachedContext, email, handler)
            return
        }
        Email.verify(attachedContext, handler)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent("click.request.verify.email.confirm.cancel")

        // Pops only before state is saved, since FragmentManager throws afterwards; the listener
        // below is called either way.
        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Rebuilds the view for the new orientation; onViewCreated then reapplies progress, texts
        // and listeners.
        requireActivity().supportFragmentManager.beginTransaction()
            .detach(this).attach(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StoveAuthUiEmailVerifyConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setProgressVisibility(progressVisibility, false)

        // Back is hidden when there is no earlier back-stack entry to return to; INVISIBLE keeps
        // its layout space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }

        binding?.backButton?.setOnClickListener(::onBackClicked)
        binding?.closeButton?.setOnClickListener(::onCloseClicked)

        // Only a newly entered address is masked; the account's own address is shown in full.
        binding?.verifyEmail?.text = when (isAnotherEmail) {
            true -> maskingEmail(email)
            else -> email
        }

        binding?.sendEmail?.let {
            val context = attachedContext
            val onClickListener = VerifyConfirmResendAction(this)
            // Message and button label are joined with one space, and the label is located again
            // in the joined text to place the spans.
            val descriptionText = "${Utils.getString(context, "stove_auth_ui_email_verify_confirm_resend_message")} " +
                    Utils.getString(context, "stove_auth_ui_email_verify_confirm_resend_button")
            val spannableStringBuilder = SpannableString(descriptionText)

            val action = Utils.getString(context, "stove_auth_ui_email_verify_confirm_resend_button")

            // indexOf finds the first occurrence, so if the message itself contains the label text
            // the spans land there; -1 means no match and the text is shown plain.
            val startIndex = spannableStringBuilder.indexOf(action)
            if (startIndex != -1) {
                // With a 14-character message and the label "Resend", startIndex is 15 and
                // endIndex 21, covering just the label.
                val endIndex = startIndex + action.length
                spannableStringBuilder.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onClickListener.invoke()
                        }
                    },
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            it.text = spannableStringBuilder
            // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
            binding?.sendEmail?.movementMethod = LinkMovementMethod.getInstance()
        }

        binding?.sendEmailButton?.setOnClickListener(::onSendClicked)

        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            logEvent("view.request.verify.email.confirm")
        }

        stoveBackPressed(this, VerifyConfirmBackAction(this))
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.confirm.cancel")

        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        listener?.invoke(Result.canceledResult, emptyMap())
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.confirm.close")

        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        listener?.invoke(EmailUI.closeAllResult, emptyMap())
    }

    private fun onSendClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.confirm")

        setProgressVisibility(View.VISIBLE, true)
        // The stored session identifies which verification request is being checked.
        Email.fetchVerified(attachedContext, session, VerifyConfirmResultHandler(this))
    }

    // Keeps the first characters of the local part and replaces the rest with '*'.
    internal fun maskingEmail(email: String): String {
        // Any address without exactly one '@' is returned unchanged, unmasked.
        val parts = email.split("@")
        if (parts.size != 2) {
            return email
        }

        val beforeAt = parts[0]
        val afterAt = parts[1]

        val maskedBeforeAt = when {
            beforeAt.length >= 3 -> beforeAt.substring(0, 2) + "*".repeat(beforeAt.length - 2)
            beforeAt.length == 2 -> beforeAt.substring(0, 1) + "*"
            else -> "*"
        }

        return "$maskedBeforeAt@$afterAt"
    }

    fun logEvent(event: String) {
        // Skips logging when the fragment has no context, as after detach.
        val context = context ?: return
        Log.add(context, LogEvent(event))
    }

}
