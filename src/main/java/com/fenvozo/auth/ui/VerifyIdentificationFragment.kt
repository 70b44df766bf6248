/*
 * Hosts a web page for identity verification and reports how it ends through listener, passing
 * success or cancel along with the shared state string. The page loads in the main webView. When
 * the page opens a new window, the chrome client stacks a child WebView in webViewContainer, and
 * pop removes it again. Lifecycle pause and resume, and back navigation, act on the top of that
 * stack before falling back to the main view. File uploads go from the chrome client through
 * filePathCallback and startActivityForResult, then back into handleActivityResult.
 * isIdentityVerified and state sit in the companion object, so every instance reads the same
 * values.
 */
package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.app.Activity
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

class VerifyIdentificationFragment : Fragment(), FragmentBackListener {
    internal val tag = "VerifyIdentificationFragment"
    internal lateinit var attachedContext: Context

    internal var binding: StoveAuthUiCommonWebViewBinding? = null
    var listener: ((result: Result, state: String?) -> Unit)? = null

    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the popup windows opened by the page, with the top one visible. When the stack is
     * empty, only the main webView shows and the container is hidden.
     */
    val webViewStack = Stack<WebView>()
    /**
     * Read only in onViewCreated when the URL is built, so it must be set before the view is
     * created. When true, the query gets "&type=SDI" appended.
     */
    var compareIdentifier = false
    /**
     * Registered as a property initializer because an AndroidX result launcher must be registered
     * before the fragment is created. Results go to handleActivityResult, which answers the
     * pending file chooser.
     */
    val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(this, result)
        }

    private val webView: WebView?
        get() = binding?.webView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    companion object {
        /**
         * These are static fields, so they outlive a single fragment instance. Both close paths
         * read them to choose between successResult and canceledResult.
         */
        var isIdentityVerified: Boolean = false
        var state: String? = null

        private fun handleActivityResult(
            fragment: VerifyIdentificationFragment,
            result: ActivityResult
        ) {
            val intent = result.data
            Logger.trace(
                name = fragment.tag + ".registerForActivityResult",
                data = mapOf("result_code" to result.resultCode, "intent" to intent)
            )

            val callback = fragment.filePathCallback
            if (callback != null) {
                // The callback is cleared before replying, so a later result cannot reach the same
                // chooser a second time.
                fragment.filePathCallback = null
                if (result.resultCode == Activity.RESULT_OK) {
                    val clipData = intent?.clipData
                    // A multi-select result arrives as ClipData. For example, three picked images
                    // become an array of three Uris. A single pick has no ClipData and is decoded
                    // by parseResult.
                    if (clipData != null) {
                        callback.onReceiveValue(List(clipData.itemCount) { clipData.getItemAt(it).uri!! }.toTypedArray())
                    } else {
                        callback.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                result.resultCode,
                                intent
                            )
                        )
                    }
                } else {
                    // On cancel or any other result code, the page gets null, which closes its
                    // chooser with no files.
                    callback.onReceiveValue(null)
                }
            }
        }
    }

    override fun onBackPressed() {
        logEvent("click.verify.identification.close", null)
        val fm = requireActivity().supportFragmentManager
        // The pop is skipped once the activity state is saved. The listener is still invoked either
        // way.
        if (fm.isStateSaved.not()) fm.popBackStack()
        // The listener receives success only when isIdentityVerified is already true. Otherwise it
        // receives cancel, and the stored state is passed either way.
        listener?.invoke(if (isIdentityVerified) Result.successResult else Result.canceledResult, state)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)
        binding?.setOrientation(newConfig.orientation)
        // Detaching and reattaching rebuilds the view with the new orientation. This runs
        // onDestroyView, which destroys every WebView, and then onViewCreated, which loads the URL
        // again from scratch.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Falls back to portrait when no context or configuration is available.
        val binding = StoveAuthUiCommonWebViewBinding.inflate(inflater, container, false)
        binding.setOrientation(
            this.context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (if (webViewStack.isNotEmpty()) webViewStack.peek() else webView)?.let {
            it.onResume()
            it.resumeTimers()
        }
        while (webViewStack.isNotEmpty()) pop()
        webView?.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        (if (webViewStack.isNotEmpty()) webViewStack.peek() else webView)?.let {
            it.onPause()
            it.pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()

        (if (webViewStack.isNotEmpty()) webViewStack.peek() else webView)?.let {
            it.onResume()
            it.resumeTimers()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stack and container are reset so that a rebuilt view starts with only the main
        // webView.
        webViewStack.clear()
        binding?.webViewContainer?.removeAllViews()
        binding?.webViewContainer?.visibility = View.GONE
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        // Page script reaches the app through this object under the name "_StoveJSBridge". Popup
        // views get the same bridge bound to their own view.
        webView?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                false,
                WebMessageBridge(this@VerifyIdentificationFragment, webView)
            ),
            "_StoveJSBridge"
        )
        webView?.webChromeClient = VerifyIdentificationWebChromeClient(this@VerifyIdentificationFragment)
        webView?.webViewClient = VerifyIdentificationWebViewClient(this@VerifyIdentificationFragment)


        val serviceId = Constants.get("service_id", "")
        // With service_id "abc", the query becomes "?service_id=abc&type=SDI" in compare mode and
        // "?service_id=abc" otherwise. The base URL comes from Constants, with a built-in default.
        val loadUrl = if (compareIdentifier) {
            Constants.get("verify_identification_url", "https://accounts.platform.example/webview/sdk/verification") + "?service_id=" + serviceId + "&type=SDI"
        } else {
            Constants.get("verify_identification_url", "https://accounts.platform.example/webview/sdk/verification") + "?service_id=" + serviceId
        }

        Logger.trace(name = tag + ".onViewCreated", data = mapOf("url" to loadUrl))
        webView?.loadUrl(loadUrl)

        binding?.closeButton?.setOnClickListener(::handleCloseClick)

        // Back order: the top popup goes back in its history, or is closed when it has none. With
        // no popups, the main view goes back. Only when nothing is left does the fragment close.
        stoveBackPressed(this) {
            if (webViewStack.isNotEmpty()) {
                val w = webViewStack.lastElement()
                if (w != null && w.canGoBack()) {
                    w.goBack()
                } else {
                    pop()
                }
            } else if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                onBackPressed()
            }
        }
    }


    /**
     * Closes the same way as onBackPressed and logs the same event name, but is triggered by the
     * close button.
     */
    private fun handleCloseClick(view: View?) {
        logEvent("click.verify.identification.close", null)

        val fm = requireActivity().supportFragmentManager
        if (fm.isStateSaved.not()) fm.popBackStack()
        listener?.invoke(if (isIdentityVerified) Result.successResult else Result.canceledResult, state)
    }

    /**
     * The stack must be non-empty, because Stack.pop throws on an empty stack. Callers check
     * isNotEmpty first. The view is detached from the container before it is destroyed.
     */
    internal fun pop() {
        val w = webViewStack.pop()
        w.visibility = View.GONE
        binding?.webViewContainer?.removeView(w)
        w.destroy()

        // 스택 모두 소비 시 컨테이너 숨김
        if (webViewStack.isEmpty()) {
            binding?.webViewContainer?.visibility = View.GONE
        }
    }

    /**
     * Uses attachedContext, so this must not run before onAttach has set it.
     */
    internal fun logEvent(event: String, json: JSONObject?) {
        Log.add(
            attachedContext, LogEvent(name = event, parameters = json, isCustomAction = false)
        )
    }

}
