/*
 * Shows the withdrawal terms screen. Ticking the checkbox enables the withdraw button; clicking it
 * shows an AlertFragment whose WithdrawConfirmHandler2 holds this fragment. doWithdraw shows the
 * progress overlay and passes a WithdrawFlowResultHandler to Auth.withdraw. The back button and a
 * system back report canceledResult, and the close button reports EmailUI.closeAllResult; each
 * pops the back stack first when the state is not yet saved. progressVisibility outlives view
 * rebuilds, so a running withdrawal keeps its spinner after an orientation change.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

/**
 * 탈퇴 정보입니다.
 */
class WithdrawFragment : Fragment(), FragmentBackListener {

    lateinit var attachedContext: Context
    var listener: ((Result) -> Unit)? = null
    /**
     * Public and nullable; it refers to the last inflated view.
     */
    var binding: GuidStoveAuthUiWithdrawBinding? = null

    /**
     * Stops a second view log when detach/attach rebuilds the view.
     */
    private var viewLogged = false
    internal val logTag = WithdrawFragment::class.java.simpleName
    /**
     * Reapplied in onViewCreated, so a view rebuilt in the middle of a withdrawal still shows the
     * spinner.
     */
    private var progressVisibility: Int = View.GONE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Rebuilds the view for the new orientation; onViewCreated then restores the progress
        // state and sets the listeners again.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GuidStoveAuthUiWithdrawBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // overwrite is false because the stored value is only being copied onto the new view.
        updateProgress(progressVisibility, false)

        // With one or no back stack entry, the back button is hidden; the close button and the
        // system back still work.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener {
            onBackClick(it)
        }
        binding?.closeButton?.setOnClickListener {
            onCloseClick(it)
        }

        binding?.checkBox?.setOnCheckedChangeListener { button, isChecked ->
            onCheckChanged(button, isChecked)
        }

        binding?.withdraw?.setOnClickListener {
            onWithdrawClick(it)
        }

        if (viewLogged.not()) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            logAction("view.settings.withdraw")
        }
        // Registered again on every rebuild of the view.
        stoveBackPressed(this, WithdrawBackHandler(this))
    }

    override fun onBackPressed() {
        logAction("click.settings.withdraw.cancel")
        popBackStack()
        listener?.invoke(Result.canceledResult)
    }

    fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logAction("click.settings.withdraw.cancel")
        popBackStack()
        listener?.invoke(Result.canceledResult)
    }

    fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logAction("click.settings.withdraw.close")
        popBackStack()
        // closeAllResult, not canceledResult, lets the receiver tell closing the whole flow apart
        // from stepping back.
        listener?.invoke(EmailUI.closeAllResult)
    }

    fun onWithdrawClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logAction("click.settings.withdraw")

        val title = Utils.getString(attachedContext, "stove_auth_ui_withdraw_title")
        val description = Utils.getString(attachedContext, "stove_auth_ui_withdraw_warning_description")
        val positive = Utils.getString(attachedContext, "stove_auth_ui_confirm")
        val negative = Utils.getString(attachedContext, "stove_auth_ui_cancel")
        // The tag names the dialog within the activity's fragment manager.
        AlertFragment.getAlertFragment(title, description, positive, negative, null, WithdrawConfirmHandler2(this)).also {
            it.show(requireActivity().supportFragmentManager, "WithdrawFragmentAlert")
        }
        logAction("view.settings.withdraw.confirm")
    }

    fun onCheckChanged(@Suppress("UNUSED_PARAMETER") button: CompoundButton, isChecked: Boolean) {
        binding?.withdraw?.isEnabled = isChecked
    }

    /**
     * With overwrite true, the value is stored so that a later rebuild of the view restores it.
     */
    fun updateProgress(visibility: Int, overwrite: Boolean = true) {
        if (overwrite) {
            progressVisibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
    }

    internal fun doWithdraw() {
        // Storing VISIBLE keeps the spinner if the view is rebuilt while Auth.withdraw is running.
        updateProgress(View.VISIBLE)
        Auth.withdraw(attachedContext, WithdrawFlowResultHandler(this))
    }

    internal fun isFragmentNotAdded(): Boolean {
        // True when the fragment is detached or its state is saved, the two cases in which popping
        // or committing would throw.
        return !isAdded || isStateSaved
    }

    internal fun popBackStack() {
        val fragmentManager = requireActivity().supportFragmentManager
        // Skipped after the state is saved, because popBackStack would throw
        // IllegalStateException.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
    }

    fun logAction(action: String) {
        // Nothing is logged when the fragment has no context, for example after it is detached.
        context?.let { Log.add(it, LogEvent(action, null, null, null, null, null, false)) }
    }

    companion object
}
