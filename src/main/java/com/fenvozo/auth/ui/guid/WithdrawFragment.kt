/*
 * Runs an account-withdrawal screen: a checkbox enables the withdraw button, which opens an
 * AlertFragment to confirm, and confirming hands the request to Auth.withdraw with a
 * WithdrawCallback built around this fragment. Leaving by back, the back button or close first
 * requests a back-stack pop and then reports to listener: back gives Result.canceledResult and
 * close gives EmailUI.closeAllResult. progressVisibility and firstViewed outlive the view, because
 * a configuration change detaches and re-attaches the fragment and onViewCreated runs again. Each
 * user action is recorded as an analytics event through Log.add.
 */
package com.fenvozo.auth.ui.guid

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.WithdrawCallback
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

class WithdrawFragment : Fragment(), FragmentBackListener {
    /**
     * Set in onAttach, so every method that reads it must run after the fragment is attached.
     */
    private lateinit var attachedContext: Context
    var binding: GuidStoveAuthUiWithdrawBinding? = null
    /**
     * Called after the pop is requested, so the screen is already leaving when the caller reacts.
     */
    var listener: ((Result) -> Unit)? = null
    /**
     * onViewCreated copies this onto the progress overlay, so a withdrawal still in flight keeps
     * showing progress after the view is rebuilt.
     */
    var progressVisibility = View.GONE
    internal val logTag: String = "WithdrawFragment"
    /**
     * Keeps the view event to one per fragment instance, although onViewCreated runs again after
     * each detach/attach.
     */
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
        binding = GuidStoveAuthUiWithdrawBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onBackPressed() {
        logEvent(LoggerEvent.CLICK_WITHDRAW_CANCEL)

        popBackStack()
        listener?.invoke(Result.canceledResult)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This runs before the detach/attach below, which builds a new view and binding through
        // onCreateView and onViewCreated.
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
                // With zero or one entries there is no earlier screen to return to, so the back
                // button is hidden; INVISIBLE still keeps its space in the layout.
                if (it <= 1) {
                    binding?.backButton?.visibility = View.INVISIBLE
                }
            }

        binding?.backButton?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_WITHDRAW_CANCEL)
            popBackStack()
            listener?.invoke(Result.canceledResult)
        }

        binding?.closeButton?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_WITHDRAW_CLOSE)
            popBackStack()
            listener?.invoke(EmailUI.closeAllResult)
        }

        // Only this listener changes the button's enabled state, so its starting state comes from
        // the layout.
        binding?.checkBox?.setOnCheckedChangeListener { _, isChecked ->
            binding?.withdraw?.isEnabled = isChecked
        }
        binding?.withdraw?.setOnClickListener {
            logEvent(LoggerEvent.CLICK_WITHDRAW)
            val title = Utils.getString(attachedContext, "stove_auth_ui_withdraw_title")
            val description = Utils.getString(attachedContext, "stove_auth_ui_withdraw_warning_description")
            val confirm = Utils.getString(attachedContext, "stove_auth_ui_confirm")
            val cancel = Utils.getString(attachedContext, "stove_auth_ui_cancel")
            AlertFragment.getAlertFragment(title, description, confirm, cancel) { which ->
                // 1 is the confirm button
                if (which == 1) {
                    logEvent(LoggerEvent.CLICK_WITHDRAW_CONFIRM)
                    doWithdraw()
                } else {
                    logEvent(LoggerEvent.CLICK_WITHDRAW_CANCEL)
                }
            }.show(requireActivity().supportFragmentManager, "WithdrawFragmentAlert")
            // show() only queues the dialog transaction, so this event is logged before the dialog
            // is actually on screen.
            logEvent(LoggerEvent.VIEW_WITHDRAW_CONFIRM)
        }
        if (!firstViewed) {
            firstViewed = true
            viewLogging()
        }

        stoveBackPressed { onBackPressed() }
    }

    fun logEvent(event: String) {
        // Events raised while the fragment has no context, such as after detachment, are dropped
        // without notice.
        val context = context ?: return
        Log.add(context, LogEvent(event))
    }

    private fun doWithdraw() {
        // Both the saved field and the live overlay are set, so the progress state survives a view
        // rebuild that happens while the request is running.
        progressVisibility = View.VISIBLE
        binding?.progress?.root?.visibility = View.VISIBLE
        Auth.withdraw(attachedContext, WithdrawCallback(this))
    }

    /**
     * True when the fragment is detached or its state is already saved; in either case fragment
     * transactions and UI updates should be skipped.
     */
    internal fun isFragmentNotAdded(): Boolean {
        return !isAdded || isStateSaved
    }

    internal fun popBackStack() {
        requireActivity().supportFragmentManager
            .let { fm ->
                if (!fm.isStateSaved) {
                    fm.popBackStack()
                }
            }
    }

    private fun viewLogging() {
        Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
        logEvent(LoggerEvent.VIEW_WITHDRAW)
    }

    private object LoggerEvent {
        const val VIEW_WITHDRAW = "view.settings.withdraw"
        const val CLICK_WITHDRAW = "click.settings.withdraw"
        const val CLICK_WITHDRAW_CANCEL = "click.settings.withdraw.cancel"
        const val CLICK_WITHDRAW_CONFIRM = "click.settings.withdraw.confirm"
        const val CLICK_WITHDRAW_CLOSE = "click.settings.withdraw.close"

        val VIEW_WITHDRAW_CONFIRM: String = "view.settings.withdraw.confirm"
    }

    companion object
}
