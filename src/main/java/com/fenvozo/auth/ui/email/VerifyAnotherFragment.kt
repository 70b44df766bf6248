/*
 * Collects a replacement email address, lowercases it as it is typed and enables the send button
 * only while the text matches EmailUI.emailPattern. Sending shows the progress overlay and passes
 * the text to Email.verifyAnother with a VerifyAnotherResultHandler bound to this fragment. Back
 * and close both pop the back stack when the manager's state is not yet saved, then report to
 * listener: back with Result.canceledResult, close with EmailUI.closeAllResult, each with an empty
 * map. The progressVisibility and viewLogged fields outlive the view, so a view rebuilt by
 * onConfigurationChanged gets its progress state back and does not log the view twice.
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
import com.fenvozo.auth.ui.VerifyAnotherBackAction
import com.fenvozo.auth.ui.VerifyAnotherResultHandler
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.util.Locale

class VerifyAnotherFragment : Fragment(), FragmentBackListener {

    companion object

    internal val logTag: String = "VerifyAnotherFragment"

    lateinit var attachedContext: Context
    /**
     * Kept on the fragment rather than the view, so the view event is logged once per fragment
     * instance even when the view is recreated.
     */
    private var viewLogged: Boolean = false
    var binding: StoveAuthUiEmailAnotherVerifyBinding? = null
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Last remembered overlay visibility; onViewCreated reapplies it to each new view.
     */
    private var progressVisibility: Int = View.GONE

    /**
     * With remember false only the current view changes, so a later view rebuild falls back to the
     * remembered value; with no binding the call still remembers but shows nothing.
     */
    fun setProgressVisibility(visibility: Int, remember: Boolean) {
        if (remember) {
            progressVisibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
    }

    /**
     * True when the fragment is detached or its state is already saved, the cases in which
     * fragment transactions such as a back-stack pop are refused.
     */
    internal fun isFragmentNotAdded(): Boolean = !isAdded || isStateSaved

    internal fun popBackStack() {
        requireActivity().supportFragmentManager.run {
            // FragmentManager throws on popBackStack after onSaveInstanceState, so the pop is
            // skipped then.
            if (!isStateSaved) {
                popBackStack()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        logEvent("click.request.verify.email.change.cancel")

        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        // The listener is called even when the pop above was skipped.
        listener?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and reattaching destroys and rebuilds the view so the layout is inflated for
        // the new orientation; onViewCreated then restores progress and reinstalls every listener.
        requireActivity().supportFragmentManager.beginTransaction()
            .detach(this).attach(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StoveAuthUiEmailAnotherVerifyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setProgressVisibility(progressVisibility, false)

        // With at most one back-stack entry there is no earlier screen here, so back is hidden;
        // INVISIBLE keeps its layout space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener(::onBackClicked)
        binding?.closeButton?.setOnClickListener(::onCloseClicked)

        binding?.emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val string = s.toString()
                val lowerCase = string.lowercase(Locale.ROOT)
                if (string != lowerCase) {
                    binding?.emailEditText?.setText(string.lowercase(Locale.ROOT))
                    binding?.emailEditText?.setSelection(binding?.emailEditText?.length()!!)
                }
                // matches() requires the whole text to fit the pattern, not just a part of it.
                binding?.sendEmailButton?.isEnabled = EmailUI.emailPattern.matcher(s.toString()).matches()
            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }

        })

        binding?.sendEmailButton?.setOnClickListener(::onSendClicked)

        if (!viewLogged) {
            viewLogged = true

            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            logEvent("view.request.verify.email.change")
        }

        stoveBackPressed(this, VerifyAnotherBackAction(this))
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.change.cancel")

        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        listener?.invoke(Result.canceledResult, emptyMap())
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.change.close")

        requireActivity().supportFragmentManager.run {
            if (!isStateSaved) {
                popBackStack()
            }
        }

        listener?.invoke(EmailUI.closeAllResult, emptyMap())
    }

    private fun onSendClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent("click.request.verify.email.change")

        setProgressVisibility(View.VISIBLE, true)
        // The overlay stays visible, and is remembered across view rebuilds, until another
        // setProgressVisibility call hides it.
        Email.verifyAnother(attachedContext, binding?.emailEditText?.text.toString(), VerifyAnotherResultHandler(this))
    }

    internal fun logEvent(event: String) {
        // Returns without logging once the fragment is detached and has no context.
        val context = context ?: return
        Log.add(context, LogEvent(event))
    }

}
