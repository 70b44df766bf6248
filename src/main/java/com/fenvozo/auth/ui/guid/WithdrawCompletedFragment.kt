/*
 * Shows the screen that confirms a completed account withdrawal, with the current date formatted
 * for the app's language locale. Both the confirm button and the back handler pop the activity's
 * back stack when state is not yet saved. Both then report a success result carrying
 * AuthUI.withdrawal to the listener. A view event is logged only once per fragment instance, even
 * when a configuration change re-attaches the fragment and rebuilds its view.
 */
package com.fenvozo.auth.ui.guid

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.WithdrawCompletedBackHandler
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.text.DateFormat
import java.util.Date

class WithdrawCompletedFragment : Fragment(), FragmentBackListener {
    internal val logTag = "WithdrawCompletedFragment"

    /**
     * Set in onAttach, which runs before onCreateView and onConfigurationChanged read it.
     */
    private lateinit var attachedContext: Context

    /**
     * Filled in onCreateView and read in onViewCreated to wire the confirm button.
     */
    private var binding: GuidStoveAuthUiWithdrawCompletedBinding? = null

    /**
     * Supplied by the caller and invoked on confirm or back with the withdrawal result.
     */
    var listener: ((Result) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = GuidStoveAuthUiWithdrawCompletedBinding.inflate(inflater, container, false)
            .apply {
                // The MEDIUM style gives a date with an abbreviated month, in the order and
                // language of that locale.
                setData(
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Localization.getLanguageLocale(attachedContext)).format(Date())
                )
            }
        this.binding = binding
        return binding.root
    }

    /**
     * Re-attaches this fragment so its layout is rebuilt for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This runs before the transaction is built, so the orientation is updated before the view
        // is recreated.
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and then attaching destroys the view and runs onCreateView and onViewCreated
        // again on this same instance.
        requireActivity().supportFragmentManager.beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    /**
     * Stored on the instance, so it survives the detach and attach in onConfigurationChanged and
     * the view is not logged twice.
     */
    private var viewLogged = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.confirmButton?.setOnClickListener(::onConfirmClick)
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            context?.let {
                Log.add(it, LogEvent("view.settings.withdraw.complete"))
            }
        }
        // Registration is repeated each time the view is created, including after re-attach.
        stoveBackPressed(WithdrawCompletedBackHandler(this))
    }

    private fun onConfirmClick(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        // Popping after state is saved would throw IllegalStateException, so the pop is skipped
        // then, but the listener is still called.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.successResult.copy(userInfo = AuthUI.withdrawal))
    }

    /**
     * Behaves the same as the confirm button: it pops only if state is not saved, then reports the
     * withdrawal result.
     */
    override fun onBackPressed() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.successResult.copy(userInfo = AuthUI.withdrawal))
    }

    companion object
}
