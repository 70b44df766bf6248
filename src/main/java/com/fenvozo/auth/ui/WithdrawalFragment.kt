/*
 * Hosts the account withdrawal web page in a WebView and connects it to the app. The main WebView
 * loads a configured URL. WithdrawalWebChromeClient stacks popups opened by the page above it, and
 * WithdrawalWebViewClient routes page navigation. Both clients work on this fragment's shared
 * state: binding, webViewStack, attachedContext and filePathCallback. A file chooser request
 * stores its callback here and launches the picker through startActivityForResult, whose handler
 * delivers the chosen URIs once. Lifecycle calls go to the topmost WebView, and closing by button
 * or back pops the fragment, then reports to listener.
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
import androidx.activity.result.component1
import androidx.activity.result.component2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.databinding.StoveAuthUiCommonWebViewBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject
import java.util.Stack

internal class WithdrawalFragment : Fragment(), FragmentBackListener {
    internal var binding: StoveAuthUiCommonWebViewBinding? = null

    /**
     * Receives the outcome when the user leaves: Result.canceledResult from the back action,
     * EmailUI.closeAllResult from the close button.
     */
    var listener: ((Result) -> Unit)? = null
    /**
     * Set in onAttach; both clients read it to build popup WebViews and start outside activities,
     * so it must not be read before attach.
     */
    lateinit var attachedContext: Context
    /**
     * Pending file chooser callback, set by WithdrawalWebChromeClient.onShowFileChooser just
     * before the picker is launched and cleared when a result arrives.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Limits the view event to one send per fragment instance, since onViewCreated runs again
     * after each rotation.
     */
    private var viewLogged = false

    internal val logTag = WithdrawalFragment::class.java.simpleName

    /**
     * Popup WebViews opened by the page, newest on top; the main WebView from the binding is never
     * pushed, so an empty stack means only the main page is showing.
     */
    val webViewStack = Stack<WebView>()

    val startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val (resultCode: Int, intent: Intent?) = result

        Logger.trace(
            name = "$logTag.registerForActivityResult",
            data = mapOf("result_code" to resultCode, "intent" to intent)
        )

        // The callback is taken and cleared first so it is answered only once; a result that
        // arrives with no pending callback is ignored.
        filePathCallback?.let { cb ->
            filePathCallback = null

            if (resultCode == Activity.RESULT_OK) {
                // A multi-select pick returns its files in clipData, so three chosen images give a
                // three-element array; a single pick without clipData falls back to parseResult,
                // which reads the intent's data URI.
                val results: Array<Uri>? = intent?.clipData?.let {
                    val list = mutableListOf<Uri>()

                    for (i in 0 until it.itemCount) {
                        val uri = it.getItemAt(i).uri!!
                        list.add(uri)
                    }

                    list.toTypedArray()
                } ?: WebChromeClient.FileChooserParams.parseResult(resultCode, intent)

                cb.onReceiveValue(results)
            } else {
                // Answering null on cancel still completes the request, which WebView needs before
                // the page can show another chooser.
                cb.onReceiveValue(null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onBackPressed() {
        sendLogEvent("click.vtco.withdrawal.close")

        popBackStack()
        listener?.invoke(Result.canceledResult)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)

        binding?.orientation = newConfig.orientation
        // Detaching and reattaching rebuilds the view, so onCreateView and onViewCreated run
        // again: the popup stack is cleared and the main WebView reloads the start URL.
        requireActivity().supportFragmentManager.beginTransaction()
            .detach(this@WithdrawalFragment)
            .attach(this@WithdrawalFragment)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoveAuthUiCommonWebViewBinding.inflate(inflater, container, false).apply {
            // Falls back to portrait when no context is available.
            orientation = context?.resources?.configuration?.orientation
                ?: Configuration.ORIENTATION_PORTRAIT
        }

        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // pauseTimers in onPause applies to every WebView in the process, so timers are resumed
        // here rather than left stopped after this view goes away.
        val onDestroyWebView = webViewStack.takeUnless { it.isEmpty() }?.peek() ?: getWebView()

        onDestroyWebView?.apply {
            onResume() // 뷰가 제거되기 전에 최상단 WebView와 타이머를 재개
            resumeTimers()
        }
    }

    override fun onPause() {
        super.onPause()

        // Picks the newest popup if there is one, otherwise the main WebView; onResume and
        // onDestroyView make the same choice, so pause and resume reach the same view.
        val onPauseWebView = webViewStack.takeUnless { it.isEmpty() }?.peek() ?: getWebView()

        onPauseWebView?.apply {
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()

        val onResumeWebView = webViewStack.takeUnless { it.isEmpty() }?.peek() ?: getWebView()

        onResumeWebView?.apply {
            onResume()
            resumeTimers()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * 최초 WebView 상태 초기화 (rotate 된 경우 상태복구)
         */
        webViewStack.clear()
        // Popups left over from before a rotation are dropped and their container hidden, leaving
        // only the main WebView.
        binding?.webViewContainer?.removeAllViews()
        binding?.webViewContainer?.visibility = View.GONE

        // Multiple-window support lets window.open in the page reach
        // WithdrawalWebChromeClient.onCreateWindow, which gives popups these same settings.
        getWebView()?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        // The bridge object is exposed to page scripts as _StoveJSBridge; each popup registers its
        // own under the same name.
        getWebView()?.addJavascriptInterface(
            JavaScriptInterface(
                requireActivity(),
                listener = WithdrawalJsBridgeHandler(this@WithdrawalFragment, getWebView())
            ),
            "_StoveJSBridge"
        )

        getWebView()?.webChromeClient = WithdrawalWebChromeClient(this@WithdrawalFragment)
        getWebView()?.webViewClient = WithdrawalWebViewClient(this@WithdrawalFragment)

        // The start URL comes from configuration, with a built-in default.
        val url = Constants.get("withdrawal_vn_url", "https://account.example/oauth2/withdrawal")

        Logger.trace(name = "$logTag.onViewCreated", data = mapOf("url" to url))
        getWebView()?.loadUrl(url)

        binding?.closeButton?.setOnClickListener {
            onCloseClicked(it)
        }

        if (viewLogged.not()) {
            viewLogged = true

            Logger.trace(level = LogLevel.INFO, name = logTag, tags = logTagList(LogTag.VIEW))
            sendLogEvent("view.vtco.withdrawal")
        }

        stoveBackPressed(WithdrawalBackAction(this))
    }

    fun getWebView(): WebView? {
        return binding?.webView
    }

    /**
     * Popping after the activity has saved its state would throw IllegalStateException, so the pop
     * is skipped then; callers still notify the listener.
     */
    internal fun popBackStack() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Sends the same close event as the back button but reports EmailUI.closeAllResult instead of
     * canceledResult.
     */
    private fun onCloseClicked(view: View?) {
        sendLogEvent("click.vtco.withdrawal.close")

        popBackStack()

        listener?.invoke(EmailUI.closeAllResult)
    }

    fun sendLogEvent(event: String, payload: JSONObject? = null) {
        Log.add(attachedContext, LogEvent(event, parameters = payload, isCustomAction = false))
    }

    companion object
}
