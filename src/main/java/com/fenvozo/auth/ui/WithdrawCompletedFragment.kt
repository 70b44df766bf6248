/*
 * Shows the screen that confirms an account withdrawal has finished, with today's date written in
 * the app's language locale. A view event is logged once per fragment instance. The confirm button
 * and a back press end the same way: the back stack is popped, then the listener gets a success
 * result whose userInfo is AuthUI.withdrawal. attachedContext is set in onAttach and is read by
 * onCreateView and onConfigurationChanged. An orientation change detaches and reattaches the
 * fragment, so the view is built again.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBinding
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

/**
 * 탈퇴 완료 화면입니다.
 */
class WithdrawCompletedFragment : Fragment(), FragmentBackListener {

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachedContext: Context
    /**
     * Receives the final result; when null, nothing is reported, but the back stack is still
     * popped.
     */
    var listener: ((Result) -> Unit)? = null
    /**
     * Prevents a second view log when detach/attach rebuilds the view; it resets only with a new
     * fragment instance.
     */
    private var viewLogged = false
    private var binding: StoveAuthUiWithdrawCompletedBinding? = null

    internal val logTag = WithdrawCompletedFragment::class.java.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and then attaching destroys the view and inflates it again for the new
        // orientation, so onCreateView and onViewCreated run a second time.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoveAuthUiWithdrawCompletedBinding.inflate(inflater, container, false).also {
            // The date is read at inflation time, so a rebuild after a configuration change shows
            // the current date again.
            val date = DateFormat.getDateInstance(DateFormat.MEDIUM, Localization.getLanguageLocale(attachedContext)).format(Date())
            it.data = date
        }
        // Non-null here because it was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.confirmButton?.setOnClickListener {
            onConfirmClick(it)
        }

        if (viewLogged.not()) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            context?.let {
                Log.add(
                    it,
                    LogEvent("view.settings.withdraw.complete", null, null, null, null, null, false)
                )
            }
        }
        // Runs on every onViewCreated, so each rebuild of the view registers the back handler
        // again.
        stoveBackPressed(this, WithdrawCompletedBackAction(this))
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        // popBackStack after the state is saved would throw IllegalStateException, so the pop is
        // skipped then, but the listener is still told.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        // copy keeps the other fields of successResult and replaces only userInfo.
        listener?.invoke(Result.successResult.copy(userInfo = AuthUI.withdrawal))
    }

    /**
     * Gives the same outcome as the confirm button, so a back press also counts as a finished
     * withdrawal.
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
