/*
 * Shows a sanction notice with a description and date, and uses an integer meta-data value from
 * the app manifest to decide whether dismissing it lets the app go on or ends the process. Callers
 * set sanction and listener before the view is created, and onAttach must run first because
 * attachedContext is read afterwards. Back press and the confirm button share one path: type 1
 * pops the back stack and reports a success result carrying AuthUI.sanctioned, while any other
 * value kills the process. A support button opens a web view on a URL built from Constants, the
 * language and the service id.
 */
package com.fenvozo.auth.ui.operation

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.FragmentBackListener
import com.fenvozo.auth.ui.SanctionBackPressedRunnable
import com.fenvozo.auth.ui.SanctionCloseAllHandler
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBinding
import com.fenvozo.auth.ui.stoveBackPressed
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import java.util.UUID

class SanctionFragment : Fragment(), FragmentBackListener {

    internal var sanction: Pair<String, String>? = null

    var listener: ((Result) -> Unit)? = null
    private var binding: StoveAuthUiSanctionBinding? = null

    private lateinit var attachedContext: Context

    // A sanction type of 1 lets the app go on; any other value ends the process.
    internal fun destroyWithoutFinish(context: Context) {
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )

        // Bundle.getInt returns 0 for a missing key, so an absent key ends the process; a null
        // metaData bundle skips this block and also reaches the kill.
        info.metaData?.getInt("com.fenvozo.auth.ui.sanction_type")?.run {
            if (this == 1) {
                return
            }
        }

        Process.killProcess(Process.myPid())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        attachedContext = context
    }

    override fun onBackPressed() {
        if (sanctionType() != null && sanctionType() == 1) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            // Popping after state is saved would throw, so the pop is skipped there, but listener
            // is still invoked.
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.popBackStack()
            }
            listener?.invoke(Result.successResult.copy(userInfo = AuthUI.sanctioned))
            return
        }

        Process.killProcess(Process.myPid())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        // Detaching and reattaching rebuilds the view, so the layout reloads for the new
        // orientation and onViewCreated binds it again.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoveAuthUiSanctionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.confirmButton?.setOnClickListener {
            if (sanctionType() != null && sanctionType() == 1) {
                val supportFragmentManager = requireActivity().supportFragmentManager
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.popBackStack()
                }
                listener?.invoke(Result.successResult.copy(userInfo = AuthUI.sanctioned))
                return@setOnClickListener
            }

            Process.killProcess(Process.myPid())
        }

        val context = attachedContext
        // With a null sanction the description and date keep their layout text.
        sanction?.let { (description, date) ->
            binding?.description?.text = description
            binding?.date?.text = date
        }
        binding?.customerSupport?.setOnClickListener {
            val serviceId = Utils.stoveServiceId()
            val lang = Localization.getLanguageString(context)
            // Region "vn" picks the other default, and a stove_inquiry_url constant overrides
            // either one; with lang "en" and service id "7" the URL ends in "/en/service/7".
            val defaultUrl = if (Constants.get("service_region", "global") == "vn")
                "https://support-vn.example"
            else
                "https://support.example"

            val inquiryUrl = Constants.get("stove_inquiry_url", defaultUrl)
            val url = "$inquiryUrl/$lang/service/$serviceId"
            // Each click gets a fresh random tag for its web view request.
            val requestTag = UUID.randomUUID().toString()

            AuthUI.startWebView(this, requestTag, url, null, SanctionCloseAllHandler(this))
        }

        // Registers a back-press handler built from this fragment.
        stoveBackPressed(this, SanctionBackPressedRunnable(this))
    }

    /**
     * Returns null only when the metaData bundle is missing; a missing key yields 0.
     */
    private fun sanctionType(): Int? {
        val info = attachedContext.packageManager.getApplicationInfo(
            attachedContext.packageName,
            PackageManager.GET_META_DATA
        )
        return info.metaData?.getInt("com.fenvozo.auth.ui.sanction_type")
    }

    companion object
}
