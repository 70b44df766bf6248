/*
 * Runs the OAuth authorize step in an in-app WebView. onCreate loads the authorize page for the
 * token from the intent and checks each page start. When a URL begins with the lower-cased
 * callback, it reads the query, stores a success or cancel callback and finishes. The close button
 * and the back press also store cancel callbacks. onDestroy invokes the stored callback through
 * TwitterProvider.loginResult, or a cancel if the activity goes without finish() being called.
 * Meanwhile the window stays immersive: system bars are hidden again whenever focus returns or the
 * bars reappear.
 */
package com.fenvozo.auth.twitter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.fenvozo.auth.twitter.databinding.StoveAuthTwitterLoginBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import java.util.Locale

class TwitterLoginActivity : Activity() {
    private val logTag = "TwitterLoginActivity"

    /**
     * Set only by the finish() override. onDestroy uses it to tell a finish apart from any other
     * destruction.
     */
    private var finished: Boolean = false
    /**
     * The last writer wins; it is invoked and cleared in onDestroy.
     */
    private var finishCallback: (() -> Unit)? = null

    fun onCloseClicked(view: View) {
        finishCallback = CloseButtonCancelCallback()
        finish()
    }

    private fun setCallbackAndFinish(callback: () -> Unit) {
        finishCallback = callback
        finish()
    }

    @Suppress("DEPRECATION")
    fun hideSystemUi() {
        val root = window.decorView
        // Applied through post, so the flags are set on a later pass of the UI thread rather than
        // inside the caller.
        root.post {
            root.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    @Suppress("DEPRECATION")
    fun onUiVisibilityChanged(visibility: Int) {
        // A cleared FULLSCREEN bit means the bars have come back, so they are hidden again.
        if (visibility and android.view.View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            hideSystemUi()
        }
    }

    override fun finish() {
        super.finish()
        // onDestroy runs later, so it still sees this as true.
        finished = true
    }

    @Keep
    override fun onBackPressed() {
        // The base implementation finishes the activity. The callback set after it is still used,
        // because onDestroy comes later.
        super.onBackPressed()
        finishCallback = BackPressCancelCallback()
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = StoveAuthTwitterLoginBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A missing token extra becomes an empty string in the loaded URL.
        val oauthToken = intent.getStringExtra("oauth_token") ?: ""
        // Only the callback is lower-cased, with a fixed locale, so it does not depend on the
        // device language; page URLs are compared as they arrive.
        val oauthCallback = (intent.getStringExtra("oauth_callback") ?: "").lowercase(Locale.US)

        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        binding.webView.settings.apply {
            javaScriptEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Shows the loaded page's title in the header.
                binding.titleText.text = binding.webView.title
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                Logger.trace(LogLevel.DEBUG, "$logTag.onPageStarted", logTagList(LogTag.WEBVIEW), mapOf("url" to url))
                // An empty callback is a prefix of every URL, so the first page start would finish
                // the activity.
                if (url.startsWith(oauthCallback)) {
                    val uri = Uri.parse(url)
                    val denied = uri.getQueryParameter("denied")
                    // A missing or empty "denied" counts as success; any non-empty value cancels.
                    if (denied?.isEmpty() != false) {
                        val oauthTokenValue = uri.getQueryParameter("oauth_token") ?: ""
                        val oauthVerifier = uri.getQueryParameter("oauth_verifier") ?: ""
                        setCallbackAndFinish(PageSuccessCallback(
                                oauthToken = oauthTokenValue,
                                oauthVerifier = oauthVerifier))
                    } else {
                        setCallbackAndFinish(PageCancelCallback())
                    }
                } else {
                    // Only URLs outside the callback are passed to the base class.
                    super.onPageStarted(view, url, favicon)
                }
            }
        }

        binding.webView.loadUrl("https://api.twitter.com/oauth/authorize?oauth_token=$oauthToken")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed without finish(), the login is reported as canceled, replacing any stored
        // callback.
        if (!finished) {
            finishCallback = DestroyCancelCallback()
        }
        finishCallback?.let {
            // Cleared before invoking, so the result is reported once.
            finishCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
        // The listener is installed again on each resume.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            onUiVisibilityChanged(visibility)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * The four cancel callbacks make the same call and differ only in the exit path that creates
     * them.
     */
    class BackPressCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, mapOf())
        }
    }

    class CloseButtonCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, mapOf())
        }
    }

    class DestroyCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, mapOf())
        }
    }

    class PageCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, mapOf())
        }
    }

    class PageSuccessCallback(oauthToken: String, oauthVerifier: String) : () -> Unit {
        private val oauthToken = oauthToken
        private val oauthVerifier = oauthVerifier

        override fun invoke() {
            TwitterProvider.loginResult(
                    Result.successResult,
                    mapOf("oauth_token" to oauthToken, "oauth_verifier" to oauthVerifier))
        }
    }
}
