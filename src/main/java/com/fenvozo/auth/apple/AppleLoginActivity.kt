/*
 * Shows the sign-in page in a full-screen WebView and reports how the screen ended through one
 * stored result callback. The provider starts it with the authorize URL and the redirect URL as
 * extras. When a page at the redirect URL starts, getAppleIdResult is run in that page. A bridge
 * call from the page then reaches CloseMessageHandler, which stores a result callback and
 * finishes. The close button and back paths store cancel callbacks instead, and onDestroy runs the
 * last one stored, once.
 */
package com.fenvozo.auth.apple

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.Keep
import com.fenvozo.auth.apple.databinding.StoveAuthAppleLoginBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList

internal class AppleLoginActivity : Activity() {

    private val logTag: String = AppleLoginActivity::class.java.simpleName

    /**
     * Set by each exit path before finish, and read and cleared only in onDestroy, so the last
     * value stored before destruction wins.
     */
    internal var resultCallback: (() -> Unit)? = null

    /**
     * Becomes true once finish has run, and lets onDestroy tell a deliberate exit from a destroy
     * that came without finish.
     */
    internal var finished: Boolean = false

    private var binding: StoveAuthAppleLoginBinding? = null

    private var backCallback: OnBackInvokedCallback? = null

    override fun finish() {
        super.finish()
        finished = true
    }

    @Keep
    override fun onBackPressed() {
        super.onBackPressed()
        // Default back handling finishes the activity, and the cancel is stored afterwards but
        // still before onDestroy reads it.
        resultCallback = BackPressCancelCallback
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StoveAuthAppleLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val loginUrl = intent.getStringExtra(AppleProvider.LoginURLKey) ?: ""
        val loginCallbackUrl = intent.getStringExtra(AppleProvider.LoginCallbackURLKey) ?: ""
        binding.closeButton.setOnClickListener {
            resultCallback = CloseButtonCancelCallback
            finish()
        }
        binding.webView.apply {
            this.settings.javaScriptEnabled = true
            addJavascriptInterface(JavaScriptInterface(CloseMessageHandler(this@AppleLoginActivity)), JavaScriptInterface.InterfaceName)
            this.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.trace(LogLevel.DEBUG, "$logTag.onCreated", logTagList("onPageFinished"), mapOf("url" to url))
                    this@AppleLoginActivity.binding?.progress?.root?.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.trace(LogLevel.DEBUG, "$logTag.onPageStarted", emptyList(), mapOf("url" to url))
                    this@AppleLoginActivity.binding?.progress?.root?.visibility = View.VISIBLE
                    // This is an exact string match, so the started URL must equal the redirect
                    // URL the provider passed, character for character.
                    if (url == loginCallbackUrl) {
                        view.evaluateJavascript("javascript:getAppleIdResult()", null)
                    }
                }
            }
        }
        // Stored before loadUrl so the page callbacks, which read this field rather than the
        // local, can reach the progress view.
        this.binding = binding
        binding.webView.loadUrl(loginUrl)
        // On API 33 and above, back gestures go to this registered callback, which stores a cancel
        // and finishes.
        if (Build.VERSION.SDK_INT >= 33) {
            backCallback = OnBackInvokedCallback {
                resultCallback = BackInvokedCancelCallback
                finish()
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback!!)
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= 33) {
            backCallback?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
            backCallback = null
        }
        super.onDestroy()
        // For example, if the system destroys the screen while the page is open, finished is false
        // and any stored callback is replaced by a cancel.
        if (finished.not()) {
            resultCallback = DestroyCancelCallback
        }
        resultCallback?.let {
            resultCallback = null
            it()
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        // Hides the bars again whenever the system reports that the fullscreen flag was cleared.
        window.decorView.setOnSystemUiVisibilityChangeListener { flag ->
            if (flag and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                hideSystemBars()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemBars()
        }
    }

    @Suppress("DEPRECATION")
    private fun hideSystemBars() {
        val decorView = window.decorView
        // Posted to the decor view, so the flags are applied on a later turn of its message queue
        // rather than inside the current callback.
        decorView.post {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
