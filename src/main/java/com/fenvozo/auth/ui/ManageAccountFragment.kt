/*
 * Shows the account management screen for the current access token's user and sends each button to
 * an AuthUI or EmailUI flow. onCreateView must run before onViewCreated, because it fills
 * manageAccountData, which the type label and password reset read. The back action, the back
 * button and the close button each pop the back stack when state is not saved, then report a
 * canceled or close-all result through listener. The copy button puts the user id on the clipboard
 * and shows a dialog. The dialog and its job are kept so that onDestroyView can stop and dismiss
 * them.
 */
package com.fenvozo.auth.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ManageAccountFragment: Fragment(), FragmentBackListener {
    companion object

    /**
     * Tag used by the one-time view trace.
     */
    internal val logTag = ManageAccountFragment::class.java.simpleName

    /**
     * Set in onAttach and read by onCreateView, the type label, the copy dialog and
     * applyConfiguration, so all of these need the fragment to be attached first.
     */
    private lateinit var attachedContext: Context

    /**
     * Receives canceled from the back actions and close-all from the close button; when it is
     * null, these results are dropped.
     */
    var listener: ((Result) -> Unit)? = null

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var manageAccountData: ManageAccountData

    var binding: GuidStoveAuthUiManageAccountBinding? = null

    /**
     * Makes the view log go out once per fragment instance, even when the view is rebuilt by
     * applyConfiguration's detach and attach.
     */
    private var viewLogged = false

    private var copyDialog: AlertDialog? = null
    /**
     * Kept so that onDestroyView can cancel the pending auto-dismiss.
     */
    private var copyDialogJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        val fragmentManager = requireActivity().let {
            it.supportFragmentManager
        }
        // The pop is skipped when the state is saved, but the listener below is invoked either way.
        if (fragmentManager.isStateSaved.not()) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyConfiguration(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GuidStoveAuthUiManageAccountBinding.inflate(inflater, container, false)
        // If there is no token, a null user is passed in.
        manageAccountData = AuthUI.getManageAccountData(attachedContext, Auth.getAccessToken()?.user)
        binding.data = manageAccountData
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = requireActivity().let {
            it.supportFragmentManager
        }
        // With one entry or none, there is nothing to go back to, so the back button is hidden.
        if (fragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener(this::onBackClicked)
        binding?.closeButton?.setOnClickListener(this::onCloseClicked)
        binding?.accountType?.let {
            // The !! throws if the data has no type. The type is inserted into the localized
            // format string.
            val type = manageAccountData.type!!
            val text = String.format(Utils.getString(attachedContext, "stove_auth_ui_manage_account_type"), type)

            val span = SpannableString(text)
            // Colors the first occurrence of the type. For example, a 5-character type found at 10
            // is colored from 10 to 15. If it is not found (-1), the text is shown plain.
            val start = span.indexOf(type)
            if (start != -1) {
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FF5000")), start, start + type.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.text = span
        }
        binding?.link?.setOnClickListener(this::onLinkClicked)
        binding?.verify?.setOnClickListener(this::onVerifyClicked)
        binding?.resetPassword?.setOnClickListener(this::onResetPasswordClicked)
        binding?.withdraw?.setOnClickListener(this::onWithdrawClicked)
        binding?.copy?.setOnClickListener(this::onCopyClicked)

        if (viewLogged.not()) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            context?.let {
                val logEvent = LogEvent("view.settings", null, null, null, null, null, false)
                Log.add(it, logEvent)
            }
        }
        // Passes onBackPressed to stoveBackPressed, so the system back action follows the same
        // path as the code above.
        stoveBackPressed { onBackPressed() }
    }

    /**
     * Pops without reporting any result. It is skipped once state is saved, because a pop at that
     * point would throw.
     */
    internal fun popBackStack() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (fragmentManager.isStateSaved.not()) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Does nothing while the fragment is detached and context is null.
     */
    internal fun addLogEvent(name: String) {
        context?.let {
            Log.add(it, LogEvent(name, null, null, null, null, null, false))
        }
    }

    // Re-attaches this fragment so its layout is rebuilt for the new configuration
    fun applyConfiguration(newConfig: Configuration?) {
        // A null configuration skips the orientation update but still rebuilds the view.
        newConfig?.also {
            Utils.contextOrientationUpdate(attachedContext, it.orientation)
        }
        // Uses two transactions: the first detaches and is committed first, the second reattaches,
        // so the view is destroyed and then created again.
        requireActivity().let {
            it.supportFragmentManager.beginTransaction()
        }.also {
            val transaction2 = requireActivity().let {
                it.supportFragmentManager
            }.beginTransaction()

            it.detach(this)
            transaction2.attach(this)
            it.commit()

            transaction2
                .commit()
        }
    }

    private fun onBackClicked(view: View?) {
        val fragmentManager = requireActivity().let {
            it.supportFragmentManager
        }
        if (fragmentManager.isStateSaved.not()) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult)
    }

    private fun onCloseClicked(view: View?) {
        val fragmentManager = requireActivity().let {
            it.supportFragmentManager
        }
        if (fragmentManager.isStateSaved.not()) {
            fragmentManager.popBackStack()
        }
        // Unlike back, close reports close-all rather than canceled.
        listener?.invoke(EmailUI.closeAllResult)
    }

    private fun onLinkClicked(view: View?) {
        val resultHandler = ManageAccountResultHandler(this)
        AuthUI.link(this, resultHandler)
    }

    private fun onVerifyClicked(view: View?) {
        val eventHandler = ManageAccountEventHandler(this)
        EmailUI.verify(this, eventHandler)
    }

    private fun onResetPasswordClicked(view: View?) {
        val resultHandler = ManageAccountResultHandler2(this)
        EmailUI.changePassword(this, manageAccountData.email, resultHandler)
    }

    private fun onWithdrawClicked(view: View?) {
        // The build check picks the flow: a withdrawal fragment with a close handler, or
        // AuthUI.withdraw with a result callback.
        if (Auth.isVtcoBuild()) {
            ManageAccountCloseHandler(this).also {
                AuthUI.withdrawalFragment(this, it)
            }
        } else {
            ManageAccountResultCallback(this).also {
                AuthUI.withdraw(this, it)
            }
        }
    }

    private fun onCopyClicked(view: View?) {
        val context = requireActivity()
        // A null token or user puts null text in the clip.
        val userGuid = Auth.getAccessToken()?.user?.userId
        val clipboard = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val clip = ClipData.newPlainText("text", userGuid)
        clipboard.setPrimaryClip(clip)

        val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(Utils.getString(attachedContext, "stove_auth_ui_manage_account_copy_complete"))
            .create()
        dialog.show()
        copyDialog = dialog

        // Dismissal is handed to dismissDialogDelay on the main dispatcher, so the user does not
        // need to close the dialog.
        copyDialogJob = CoroutineScope(Dispatchers.Main)
            .launch { dismissDialogDelay(dialog) }
    }

    override fun onDestroyView() {
        // Cancels the job before dismissing, so the delayed dismissal never acts on a dialog
        // already dismissed here. Both references are cleared so that a later view starts fresh.
        copyDialogJob?.cancel()
        copyDialogJob = null
        copyDialog?.dismiss()
        copyDialog = null
        super.onDestroyView()
    }
}
