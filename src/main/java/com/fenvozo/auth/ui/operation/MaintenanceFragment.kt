/*
 * Shows a maintenance notice built from maintenance, and it always ends the app. The back press,
 * the close button and destroyWithoutFinish all kill the process. The only other action, the link
 * button, opens the notice url in another app. A configuration change detaches and reattaches the
 * fragment so its view is inflated again for the new orientation.
 */
package com.fenvozo.auth.ui.operation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBinding
import com.fenvozo.auth.ui.stoveBackPressed

class MaintenanceFragment : Fragment(), FragmentBackListener {

    internal var maintenance: Maintenance? = null

    private lateinit var attachedContext: Context
    private var binding: StoveAuthUiMaintenanceBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        // No back stack pop or result: leaving maintenance means exiting the app.
        Process.killProcess(Process.myPid())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detach then attach inside one transaction recreates the view while keeping this fragment
        // instance.
        requireActivity().supportFragmentManager.apply {
            beginTransaction().apply {
                detach(this@MaintenanceFragment)
                attach(this@MaintenanceFragment)
                commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoveAuthUiMaintenanceBinding.inflate(inflater, container, false).apply {
            // Lets a long description scroll inside the message view.
            message.movementMethod = ScrollingMovementMethod()
            setData(maintenance)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // run yields the Unit from the last setOnClickListener, so the elvis return fires only
        // when binding is null and then skips back registration.
        binding?.run {
            closeButton.setOnClickListener {
                Process.killProcess(Process.myPid())
            }
            linkButton.setOnClickListener {
                maintenance?.let { maintenance ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(maintenance.url)).apply {
                        // NEW_TASK allows the view intent to start from a non-Activity context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    com.fenvozo.base.util.Utils.startActivityIfPossible(attachedContext, intent)
                }
            }
        } ?: return
        stoveBackPressed { onBackPressed() }
    }

    /**
     * Kills the process every time, whatever the maintenance data holds.
     */
    internal fun destroyWithoutFinish() = Process.killProcess(Process.myPid())
}
