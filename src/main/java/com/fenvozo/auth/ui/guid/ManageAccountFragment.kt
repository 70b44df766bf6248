/*
 * Shows the signed-in user's account details and offers link, email verification, password reset,
 * withdrawal and user-id copy actions. Each view creation loads ManageAccountData from AuthUI for
 * the current access token's user and binds it to the layout. Each action hands off to AuthUI or
 * EmailUI with a callback. A successful link or verify redraws this fragment by detaching and
 * re-attaching it, which reloads the data. A close-all result, or a successful withdrawal, pops
 * this fragment and passes the result to listener. The copy action's dialog is closed by a 1500 ms
 * coroutine, which onDestroyView cancels.
 */
package com.fenvozo.auth.ui.guid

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
import androidx.fragment.app.FragmentTransaction
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.ManageAccountData
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.stoveBackPressed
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageAccountFragment : Fragment(), FragmentBackListener {

    companion object

    /**
     * Set in onAttach and read by onCreateView, onViewCreated and the click handlers, so none of
     * them may run before attach, or the lateinit access throws.
     */
    private lateinit var attachedContext: Context
    /**
     * Reassigned on every onCreateView, so after a detach/attach redraw, onViewCreated and
     * onResetPasswordClick see freshly loaded data.
     */
    private lateinit var manageAccountData: ManageAccountData
    private val logTag: String = "ManageAccountFragment"

    /**
     * Receives the outcome this screen ends with: canceled from back, the close-all result from
     * close, or a result forwarded from link, verify, reset or withdraw. When null, results are
     * dropped.
     */
    var listener: ((Result) -> Unit)? = null

    // 화면 진입 로그는 한 번만 기록
    private var viewLogged: Boolean = false

    /**
     * Null until onCreateView runs, which is why every use goes through a safe call.
     */
    var binding: GuidStoveAuthUiManageAccountBinding? = null

    /**
     * The dialog and its timer job are both kept so onDestroyView can stop the timer and close the
     * dialog together.
     */
    private var copyDialog: AlertDialog? = null
    private var copyDialogJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Popping is skipped after the state is saved, because popBackStack then throws
     * IllegalStateException. The canceled result is still delivered either way.
     */
    override fun onBackPressed() {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is pushed into the attached context first, so the redraw below inflates
        // resources for the new orientation.
        newConfig?.run {
            Utils.contextOrientationUpdate(attachedContext, orientation)
        }
        // detach 후 attach 하여 화면을 다시 그림
        val detachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        val attachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()

        detachTransaction.detach(this@ManageAccountFragment)
        attachTransaction.attach(this@ManageAccountFragment)
        // Commit order matters: the detach commits first, destroying the view, and the attach then
        // runs onCreateView and onViewCreated again.
        detachTransaction.commit()
        attachTransaction.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: GuidStoveAuthUiManageAccountBinding = GuidStoveAuthUiManageAccountBinding.inflate(inflater, container, false)
        // If there is no access token or user, null is passed through as the user.
        manageAccountData = AuthUI.getManageAccountData(attachedContext, Auth.accessToken?.user)
        view.data = manageAccountData
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A count of 0 or 1 means there is no earlier screen to return to. INVISIBLE hides the
        // button but keeps its layout space.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener { onBackButtonClick(it) }

        binding?.closeButton?.setOnClickListener { onCloseButtonClick(it) }

        binding?.accountType?.run {
            // Throws if the loaded data has no type.
            val type = manageAccountData.type!!
            val format = Utils.getString(attachedContext, "stove_auth_ui_manage_account_type")
            // For example, format "Type: %s" with type "Email" gives "Type: Email". indexOf then
            // finds 6, and characters 6 to 11 are colored. If the type text cannot be found, the
            // text is shown without color.
            val joinString = String.format(format, type)
            val spannable = SpannableString(joinString)
            val index = spannable.indexOf(type)
            if (index != -1) {
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF5000")), index, index + type.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = spannable
        }

        binding?.link?.setOnClickListener { onLinkClick(it) }
        binding?.verify?.setOnClickListener { onVerifyClick(it) }
        binding?.resetPassword?.setOnClickListener { onResetPasswordClick(it) }
        binding?.withdraw?.setOnClickListener { onWithdrawClick(it) }
        binding?.copy?.setOnClickListener { onCopyClick(it) }

        // The flag lives on the fragment instance, which survives the detach/attach redraws, so
        // the view event is recorded once per instance.
        if (!viewLogged) {
            viewLogged = true
            Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
            context?.let {
                Log.add(it, LogEvent("view.settings"))
            }
        }
        // Routes the host's back press to onBackPressed, so it behaves like the back button.
        stoveBackPressed { onBackPressed() }
    }

    private fun onBackButtonClick(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(Result.canceledResult)
    }

    private fun onCloseButtonClick(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        listener?.invoke(EmailUI.closeAllResult)
    }

    private fun onLinkClick(view: View) {
        // On success the screen is logged and redrawn to show the linked state. A close-all result
        // closes this screen and forwards the result. A cancel only re-logs the screen view, since
        // the user returns here. Any other failure is ignored.
        AuthUI.link(this) { result ->
            if (result.isSuccessful) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
                val detachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                val attachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                detachTransaction.detach(this@ManageAccountFragment)
                attachTransaction.attach(this@ManageAccountFragment)

                detachTransaction.commit()
                attachTransaction.commit()
            } else if (result == EmailUI.closeAllResult) {
                val fragmentManager = requireActivity().supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                }
                listener?.invoke(result)
            } else if (result.isCanceled) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
            }
        }
    }

    private fun onVerifyClick(view: View) {
        // Close-all is checked before success, so a close-all result is never treated as a redraw.
        EmailUI.verify(this) { result, _ ->
            if (result == EmailUI.closeAllResult) {
                val fragmentManager = requireActivity().supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                }
                listener?.invoke(result)
            } else if (result.isSuccessful) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
                val detachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                val attachTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                detachTransaction.detach(this@ManageAccountFragment)
                attachTransaction.attach(this@ManageAccountFragment)

                detachTransaction.commit()
                attachTransaction.commit()
            } else if (result.isCanceled) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
            }
        }
    }

    private fun onResetPasswordClick(view: View) {
        // The current email is passed in. Only close-all and cancel are handled; success and other
        // results leave this screen unchanged.
        EmailUI.changePassword(this, manageAccountData.email) { result, _ ->
            if (result == EmailUI.closeAllResult) {
                val fragmentManager = requireActivity().supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                }
                listener?.invoke(result)
            } else if (result.isCanceled) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
            }
        }
    }

    private fun onWithdrawClick(view: View) {
        // A successful withdrawal is handled like close-all: this screen is popped and the result
        // is forwarded.
        AuthUI.withdraw(this) { result ->
            if (result.isSuccessful || result == EmailUI.closeAllResult) {
                val fragmentManager = requireActivity().supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                }
                listener?.invoke(result)
            } else if (result.isCanceled) {
                context?.let {
                    Log.add(it, LogEvent("view.settings"))
                }
            }
        }
    }

    private fun onCopyClick(view: View) {
        val alertDialog: AlertDialog
        val dialogBuilder: AlertDialog.Builder

        // If there is no token or user, the clip is made with null text.
        val text = Auth.accessToken?.user?.userId
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))

        val message = Utils.getString(attachedContext, "stove_auth_ui_manage_account_copy_complete")
        dialogBuilder = AlertDialog.Builder(requireActivity()).setMessage(message)
        alertDialog = dialogBuilder.create()
        alertDialog.show()
        copyDialog = alertDialog
        // This scope is not tied to the fragment lifecycle, so the job is stored for onDestroyView
        // to cancel. The isShowing check covers a dialog the user already dismissed.
        copyDialogJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1500)

            if (alertDialog.isShowing) {
                alertDialog.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the dialog is dismissed, so the coroutine cannot touch the
        // dialog after the view is gone.
        copyDialogJob?.cancel()
        copyDialogJob = null
        copyDialog?.dismiss()
        copyDialog = null
        super.onDestroyView()
    }
}
