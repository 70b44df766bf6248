/*
 * Shows the email verification screen, where the email text field controls the send button and the
 * user can request a verification mail or switch to another address. Back and close pop the
 * fragment when its state is not saved, then report canceledResult or closeAllResult to the
 * listener. The progress visibility is kept in a field so it can be reapplied when the view is
 * rebuilt, as on an orientation change.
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
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.VerifyResultHandler
import com.fenvozo.auth.ui.VerifyResultHandler2
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

class VerifyFragment : Fragment(), FragmentBackListener {
    /**
     * When true, onViewCreated hides the back button.
     */
    var isManualLogin = false
    /**
     * On back or close it receives canceledResult or closeAllResult with an empty map.
     */
    var listener: ((Result, Map<String, String>) -> Unit)? = null

    internal val TAG = "VerifyFragment"

    /**
     * This stays null until onCreateView, and later uses go through ?., so calls made before the
     * view exists do nothing.
     */
    private var binding: StoveAuthUiEmailVerifyBinding? = null
    /**
     * Set on the first onViewCreated, so the view trace and the view event are logged once per
     * instance, not on every rebuild.
     */
    private var viewLogged = false

    /**
     * Copied into the text field on each onViewCreated, so it must be set before the view is
     * created.
     */
    var email: String = ""
    /**
     * Holds the last saved progress state so a rebuilt view can restore it.
     */
    private var progressVisibility = View.GONE

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var attachedContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent(SGS_EMAIL_VERIFY_CANCEL_EVENT)
        val fragmentManager = requireActivity().supportFragmentManager
        // Popping after the state is saved would throw, so the pop is skipped but the listener is
        // still told.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult, mapOf())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The rebuild below reruns onViewCreated, which reapplies progressVisibility and email but
        // skips the view log because viewLogged is already set.
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detach and re-attach so the view is rebuilt for the new orientation
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = StoveAuthUiEmailVerifyBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // save is false because this only reapplies the stored state.
        updateProgressVisibility(progressVisibility, false)
        // The back button is hidden for manual login or when the back stack count is 0 or 1.
        if (isManualLogin || requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener(::onBackClicked)
        binding?.closeButton?.setOnClickListener(::onCloseClicked)

        binding?.emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is enabled only while the field holds at least one character.
                val enable = s != null && s.toString().isNotEmpty()
                binding?.sendEmailButton?.isEnabled = enable
            }
        })
        // This runs after the watcher is added, so the send button's state follows the initial
        // email; an empty email leaves it disabled.
        binding?.emailEditText?.setText(email)

        binding?.verifyAnother?.setOnClickListener(::onVerifyAnotherClicked)
        binding?.sendEmailButton?.setOnClickListener(::onSendEmailClicked)

        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, TAG, logTagList(LogTag.VIEW))

            logEvent(SGS_EMAIL_VERIFY_VIEW_EVENT)
        }

        stoveBackPressed(this, ::onBackPressed)
    }

    /**
     * With save set, the state is recorded for later rebuilds. Without a view, only that record
     * happens and nothing is shown.
     */
    fun updateProgressVisibility(updated: Int, save: Boolean) {
        if (save) {
            progressVisibility = updated
        }
        val progressView = binding?.progress?.root ?: return
        progressView.visibility = updated
    }

    fun logEvent(event: String) {
        // Nothing is logged when the fragment has no context, for example after detach.
        val context = this.context ?: return
        Log.add(context, LogEvent(event))
    }

    fun isFragmentNotAdded(): Boolean {
        // True when the fragment is not added or its state is already saved.
        return !isAdded || isStateSaved
    }

    /**
     * Uses the same state check as the click handlers, but does not log or notify the listener.
     */
    fun popBackStack() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
    }

    private fun onBackClicked(v: View) {
        logEvent(SGS_EMAIL_VERIFY_CANCEL_EVENT)
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult, mapOf())
    }

    private fun onCloseClicked(v: View) {
        logEvent(SGS_EMAIL_VERIFY_CLOSE_EVENT)
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        // Unlike back, this reports closeAllResult, not canceledResult.
        listener?.invoke(EmailUI.closeAllResult, mapOf())
    }

    private fun onVerifyAnotherClicked(v: View) {
        logEvent(SGS_EMAIL_VERIFYANOTHER_EVENT)
        // VerifyResultHandler receives this fragment so it can act on the outcome of the
        // change-address flow.
        EmailUI.verifyAnother(this, VerifyResultHandler(this))
    }

    private fun onSendEmailClicked(v: View) {
        logEvent(SGS_EMAIL_VERIFY_EVENT)
        // The progress is saved as visible, so a rebuild while waiting keeps it shown.
        updateProgressVisibility(View.VISIBLE, true)
        Email.verify(attachedContext, VerifyResultHandler2(this))
    }

    /**
     * These are the event names that logEvent passes to Log.add.
     */
    companion object {
        private const val SGS_EMAIL_VERIFY_CANCEL_EVENT = "click.request.verify.email.cancel"
        private const val SGS_EMAIL_VERIFY_CLOSE_EVENT = "click.request.verify.email.close"
        private const val SGS_EMAIL_VERIFYANOTHER_EVENT = "click.request.verify.emailchange"
        private const val SGS_EMAIL_VERIFY_EVENT = "click.request.verify.email"
        private const val SGS_EMAIL_VERIFY_VIEW_EVENT = "view.request.verify.email"
    }
}
