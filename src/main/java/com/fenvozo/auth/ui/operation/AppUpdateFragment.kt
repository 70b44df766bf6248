/*
 * Shows an app update prompt built from appUpdate. A required update leaves no way back, since
 * cancel, back and destroyWithoutFinish all kill the app process. An optional one can be
 * dismissed: the fragment pops itself and reports a canceled result to listener. The update button
 * opens the update url in another app, and a configuration change rebuilds the view so the layout
 * fits the new orientation.
 */
package com.fenvozo.auth.ui.operation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.AppUpdateBackAction
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.result.Result

class AppUpdateFragment : Fragment(), FragmentBackListener {

    /**
     * Must be set before the view is created; while it is null, back and cancel do nothing.
     */
    internal var appUpdate: AppUpdate? = null
    /**
     * Only ever receives Result.canceledResult, after an optional update is dismissed.
     */
    var listener: ((Result) -> Unit)? = null

    /**
     * Set in onAttach and read later by configuration and button handlers.
     */
    private lateinit var attachedContext: Context
    private var binding: StoveAuthUiAppUpdateBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        // Required updates end the process outright, so the caller never gets a result.
        appUpdate?.let { update ->
            if (update.isRequired) {
                Process.killProcess(Process.myPid())
            } else {
                requireActivity().supportFragmentManager.apply {
                    // Popping after state is saved would throw, so the pop is skipped then, but
                    // the cancel is still reported.
                    if (!isStateSaved) popBackStack()
                }
                listener?.invoke(Result.canceledResult)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and reattaching makes the fragment inflate its view again with resources for
        // the new orientation.
        requireActivity().supportFragmentManager.apply {
            beginTransaction().apply {
                detach(this@AppUpdateFragment)
                attach(this@AppUpdateFragment)
                commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoveAuthUiAppUpdateBinding.inflate(inflater, container, false).apply {
            setData(appUpdate)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does the same as onBackPressed, so both ways of dismissing the prompt behave alike.
        binding?.cancelButton?.setOnClickListener {
            appUpdate?.let { update ->
                if (update.isRequired) {
                    Process.killProcess(Process.myPid())
                } else {
                    requireActivity().supportFragmentManager.apply {
                        if (!isStateSaved) popBackStack()
                    }
                    listener?.invoke(Result.canceledResult)
                }
            }
        }
        binding?.updateButton?.setOnClickListener {
            val context = attachedContext
            appUpdate?.let { update ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(update.url)).apply {
                    // NEW_TASK lets the view intent start even when the attached context is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                com.fenvozo.base.util.Utils.startActivityIfPossible(context, intent)
            }
        }
        stoveBackPressed(AppUpdateBackAction(this))
    }

    internal fun destroyWithoutFinish() {
        // For an optional update or a null appUpdate this does nothing.
        appUpdate?.let { update ->
            if (update.isRequired) {
                Process.killProcess(Process.myPid())
            }
        }
    }
}
