/*
 * Hosts the account-switch web page in a WebView, stacks extra WebViews over it for popup windows,
 * and reports the outcome to a listener. onViewCreated sets up the main WebView and loads the
 * switch URL. SwitchAccountWebChromeClient pushes popups onto webViewStack and removes them, and
 * the lifecycle callbacks pause or resume the top of that stack, or the main WebView when the
 * stack is empty. A file chooser request from the page stores its callback in filePathCallback and
 * launches startActivityForResult, and onActivityResult answers it. Back and close log the same
 * event, pop this fragment and report success or cancellation.
 */
package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.databinding.StoveAuthUiCommonWebViewBinding
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject
import java.util.Stack

class SwitchAccountFragment : Fragment(), FragmentBackListener {
    companion object {
        /**
         * listener() reads this to choose success over canceled. As a companion member it is
         * shared by every instance, and nothing here resets it.
         */
        var isSwitchAccountCompleted = false
    }

    internal lateinit var attachedContext: Context

    internal var binding: StoveAuthUiCommonWebViewBinding? = null
    var listener: ((Result) -> Unit)? = null
    /**
     * Holds the page's file chooser callback while a request is pending. It is set before the
     * picker launches and cleared before it is answered, so each request gets one reply.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null

    val logTag = "SwitchAccountFragment"
    /**
     * Holds popup WebViews with the newest on top. The top one is paused and resumed along with
     * the fragment.
     */
    val webViewStack = Stack<WebView>()
    /**
     * Registered as a field initializer, because the activity result API requires registration
     * before the fragment is started.
     */
    val startActivityForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onActivityResult(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        addLog("click.switch.account.close", null)
        popBackStack()
        listener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        binding?.orientation = newConfig.orientation

        // Detaching and reattaching rebuilds the view. onCreateView then reads the new
        // orientation, and onViewCreated clears the popup stack and reloads the page.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = StoveAuthUiCommonWebViewBinding.inflate(inflater, container, false)
        binding.orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (if (!webViewStack.isEmpty()) webViewStack.peek() else getWebView())?.run {
            onResume()
            resumeTimers()
        }
    }

    override fun onPause() {
        super.onPause()
        (if (!webViewStack.isEmpty()) webViewStack.peek() else getWebView())?.run {
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        (if (!webViewStack.isEmpty()) webViewStack.peek() else getWebView())?.run {
            onResume()
            resumeTimers()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A rebuilt view starts with only the main WebView, so popups left from the earlier view
        // are dropped.
        webViewStack.clear()
        binding?.webViewContainer?.removeAllViews()
        binding?.webViewContainer?.visibility = View.GONE
        getWebView()?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        // SwitchAccountWebChromeClient adds the same bridge name to each popup, each with its own
        // SwitchAccountWebBridge bound to that WebView.
        getWebView()?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                false,
                SwitchAccountWebBridge(this, getWebView())
            ),
            "_StoveJSBridge"
        )
        getWebView()?.webChromeClient = SwitchAccountWebChromeClient(this)
        getWebView()?.webViewClient = SwitchAccountWebViewClient(this)

        val url = Constants["switch_account_url", "https://accounts.example/myinfo/myaccount/switch_id"]
        Logger.trace(name = "$logTag.onViewCreated", data = mapOf("url" to url))
        getWebView()?.loadUrl(url)

        binding?.closeButton?.setOnClickListener { onCloseClicked() }
        stoveBackPressed(SwitchAccountBackPressAction(this))
    }

    fun getWebView(): WebView? = binding?.webView

    internal fun popBackStack() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        // Popping after the state is saved would throw, so in that case the pop is skipped and the
        // fragment stays.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }
    }

    // Reports whether the account switch finished before this screen was left.
    internal fun listener() {
        listener?.invoke(if (isSwitchAccountCompleted) Result.successResult else Result.canceledResult)
    }

    private fun onCloseClicked() {
        addLog("click.switch.account.close", null)
        popBackStack()
        listener()
    }

    private fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val intent: Intent? = result.data

        Logger.trace(
            name = "$logTag.registerForActivityResult",
            data = mapOf("result_code" to resultCode, "intent" to intent)
        )

        filePathCallback?.apply {
            var results: Array<Uri>? = null
            // Cleared first, so a later result cannot reach the same callback a second time.
            filePathCallback = null
            if (result.resultCode == Activity.RESULT_OK) {
                val clipData: ClipData? = intent?.clipData
                // Multi-select pickers return their items in clipData, so three chosen files give
                // an array of three Uris. A single pick falls back to parseResult, which reads the
                // intent's data.
                results = if (clipData != null) {
                    val list = arrayListOf<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        list.add(clipData.getItemAt(i).uri)
                    }
                    list.toTypedArray()
                } else {
                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                }
                onReceiveValue(results)
                return
            }
            // Any non-OK result, such as the user backing out, sends null, which tells the page
            // the choice was canceled.
            onReceiveValue(null)
        }
    }

    fun addLog(event: String, attributes: JSONObject?) {
        Log.add(attachedContext, LogEvent(event, parameters = attributes))
    }
}
