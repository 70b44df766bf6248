/*
 * Runs a browser-based Google authorization-code sign-in in a WebView and reports one outcome to
 * GoogleProvider.loginResult. onCreate builds the authorization URL from the clientId and
 * callbackUrl intent extras and loads it. The WebViewClient watches every page start; once a
 * navigation begins with callbackUrl, it pulls out the code query parameter and finishes. Each
 * exit stores a callback and then calls finish, and onDestroy invokes it once, substituting a
 * cancel if the activity was destroyed without finish. The window is kept in sticky immersive mode
 * while it has focus.
 */
package com.fenvozo.auth.google

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.fenvozo.auth.google.databinding.StoveAuthGoogleWebSignInBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

internal class GoogleWebSignInActivity : Activity() {
    private val tag = "GoogleWebSignInActivity"

    private var callback: (() -> Unit)? = null
    private var finished: Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = StoveAuthGoogleWebSignInBinding.inflate(layoutInflater)
        this.setContentView(layout.root)

        // Missing extras become empty strings, which the check below treats as missing parameters
        // and reports as a cancel.
        val clientId = this.intent.getStringExtra("clientId") ?: ""
        val callbackUrl = this.intent.getStringExtra("callbackUrl") ?: ""

        Logger.trace(
            name = "$tag.onCreate",
            data = mapOf(
                "client_id" to clientId,
                "callback_url" to callbackUrl
            )
        )

        layout.closeButton.setOnClickListener(this::onCloseClicked)
        if (clientId.isNotEmpty() && callbackUrl.isNotEmpty()) {
            layout.webView.settings.javaScriptEnabled = true
            layout.webView.webViewClient =
                object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView,
                        url: String,
                        favicon: Bitmap?
                    ) {
                        // the query may carry the authorization code, so it is not logged
                        Logger.trace(
                            name = "$tag.onPageStarted",
                            tags = logTagList(LogTag.WEBVIEW),
                            data = mapOf("url" to url.substringBefore('?'))
                        )
                        // This is a prefix match. With callbackUrl X, a start of X?code=abc
                        // reports success with code abc, while X?error=denied has no code and
                        // reports a cancel. Any other URL loads normally.
                        if (url.startsWith(callbackUrl)) {
                            val parsedUrl = Uri.parse(url)
                            val code = parsedUrl.getQueryParameter("code")
                            if (!code.isNullOrEmpty()) {
                                this@GoogleWebSignInActivity.callback = AuthCodeCallback(code)
                                this@GoogleWebSignInActivity.finish()
                            } else {
                                this@GoogleWebSignInActivity.callback = NoCodeCallback
                                this@GoogleWebSignInActivity.finish()
                            }
                        } else {
                            super.onPageStarted(view, url, favicon)
                        }
                    }

                    override fun onPageFinished(
                        view: WebView,
                        url: String
                    ) {
                        super.onPageFinished(view, url)
                        // Shows the loaded page's title in the header once loading ends.
                        layout.titleText.setText(layout.webView.title)
                    }
                }

            // Only the redirect URI is percent-encoded before it is joined into the query string;
            // state carries the app package name.
            val encodedCallbackUrl = Utils.percentEncode(callbackUrl)
            val url =
                "https://accounts.google.com/o/oauth2/v2/auth?scope=email&response_type=code&state=stove-$packageName&redirect_uri=$encodedCallbackUrl&client_id=$clientId"
            Logger.trace(name = "$tag.onCreate", data = mapOf("url" to url))
            layout.webView.loadUrl(
                url
            )
        } else {
            this.callback = MissingParamsCallback
            this.finish()
        }
    }

    @Keep
    override fun onBackPressed() {
        // The default back handling finishes the activity, and onDestroy runs afterwards, so this
        // callback is the one that gets reported.
        super.onBackPressed()

        this.callback = BackPressedCallback
    }

    override fun finish() {
        super.finish()
        finished = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Immersive mode is re-applied each time the window regains focus.
        if (hasFocus) {
            this.hideSystemUi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!this.finished) {
            // Destruction without finish reports a cancel in place of any stored callback.
            this.callback = DestroyedCallback
        }

        // The callback is cleared before it is invoked, so the outcome is reported at most once.
        this.callback?.let {
            this.callback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.trace(LogLevel.INFO, tag, logTagList(LogTag.VIEW))
        // Registered on each resume; the listener hides the system bars again whenever they become
        // visible.
        this.window.decorView.setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged)
    }

    private fun hideSystemUi() {
        val decorView = this.window.decorView
        // Posted, so the flags are set on a later turn of the decor view's message loop rather
        // than inside the current callback.
        decorView.post { applyImmersiveMode(decorView) }
    }

    private fun applyImmersiveMode(decorView: View) {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
            .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun onSystemUiVisibilityChanged(visibility: Int) {
        // Infix and binds tighter than ==, so this tests whether the fullscreen bit is clear. A
        // clear bit means the bars are showing, and they are hidden again.
        val uiTransparent = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0
        if (uiTransparent) {
            hideSystemUi()
        }
    }

    private fun onCloseClicked(v: View) {
        this.callback = CloseButtonCallback
        this.finish()
    }

    private object CloseButtonCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }

    private object BackPressedCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }

    private object MissingParamsCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }

    private object DestroyedCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }

    private object NoCodeCallback : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.canceledResult, data = emptyMap())
        }
    }

    /**
     * The only callback that reports success; every other exit reports a canceled result with an
     * empty map.
     */
    private class AuthCodeCallback(private val code: String) : () -> Unit {
        override fun invoke() {
            GoogleProvider.loginResult(result = Result.successResult, data = mapOf("code" to code))
        }
    }
}
