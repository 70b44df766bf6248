/*
 * Shows the Steam login page in a full-screen WebView and turns its outcome into a single call to
 * SteamProvider.loginResult. Every exit path (the page's close bridge call, the close button, back
 * press, back gesture) only stores a pendingResultCallback and finishes. onDestroy then runs the
 * stored callback once, so the result is delivered as the activity is torn down. If the activity
 * is destroyed without finish() having been called, onDestroy stores a cancel instead. The
 * immersive system UI flags are reapplied whenever focus returns or the fullscreen flag is
 * cleared.
 */
package com.fenvozo.auth.steam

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
import com.fenvozo.auth.steam.databinding.StoveAuthSteamLoginBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class SteamLoginActivity : Activity() {
    private val TAG = "SteamLoginActivity"

    private var binding: StoveAuthSteamLoginBinding? = null
    /**
     * Set by finish(). onDestroy uses it to tell an explicit finish apart from destruction without
     * one.
     */
    private var finished = false
    /**
     * Holds the deferred result delivery. The last value stored before onDestroy wins, and it is
     * cleared before being run.
     */
    private var pendingResultCallback: (() -> Unit)? = null

    /**
     * Kept so that onDestroy can unregister the same callback instance on API 33 and later.
     */
    private var backInvokedCallback: OnBackInvokedCallback? = null

    override fun finish() {
        super.finish()
        finished = true
    }

    @Keep
    override fun onBackPressed() {
        // Default back handling finishes the activity, but onDestroy comes later, so the cancel
        // stored after this call is still the one delivered.
        super.onBackPressed()
        pendingResultCallback = {
            SteamProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra loads an empty URL.
        val loginUrl = intent.getStringExtra(SteamProvider.LoginURLKey) ?: ""

        StoveAuthSteamLoginBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            binding = it

            it.closeButton.setOnClickListener { view -> onCloseClicked(view) }
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.domStorageEnabled = true
            // A Close with a null parameter does nothing and leaves the page open. Otherwise the
            // parameter is parsed as JSON, and malformed text falls back to an empty object, which
            // ends up as a server error with code 0 and an empty message.
            it.webView.addJavascriptInterface(JavaScriptInterface { action, parameter ->
                when (action) {
                    JavaScriptInterface.Close -> {
                        if (parameter != null) {
                            val responseObject = try {
                                JSONObject(parameter)
                            } catch (e: JSONException) {
                                JSONObject()
                            }
                            val code = responseObject.optInt("code")
                            val message = responseObject.optString("message")
                            val token = responseObject.optString("token")

                            // Success needs an explicit "code" key equal to 0 and a non-empty
                            // token. For example, {"code":0,"token":""} takes the error branch.
                            // The token is passed under the user_id, password and token keys.
                            if (responseObject.has("code") && code == 0 && token.isNotEmpty()) {
                                pendingResultCallback = {
                                    SteamProvider.loginResult(
                                        Result.successResult,
                                        mapOf(
                                            "user_id" to token,
                                            "password" to token,
                                            "token" to token
                                        )
                                    )
                                }
                                // The callback is stored before finish() so that onDestroy sees
                                // both it and finished set to true.
                                finish()
                            } else {
                                pendingResultCallback = {
                                    SteamProvider.loginResult(
                                        SteamProvider.makeServerErrorResult(code, message),
                                        emptyMap()
                                    )
                                }
                                finish()
                            }
                        }
                    }
                }
            }, JavaScriptInterface.InterfaceName)
            it.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.trace(
                        level = LogLevel.DEBUG,
                        name = "$TAG.onPageStarted",
                        data = mapOf("url" to url)
                    )
                    // The progress overlay is shown while a page loads and hidden in
                    // onPageFinished.
                    binding?.progress?.root?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.trace(
                        level = LogLevel.DEBUG,
                        tags = logTagList("onPageFinished"),
                        name = "$TAG.onCreated",
                        data = mapOf("url" to url)
                    )
                    binding?.progress?.root?.visibility = View.GONE
                }
            }
            it.webView.loadUrl(loginUrl)
        }

        // On API 33 and later, back gestures go to onBackInvoked, which stores a cancel and
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dispatcher: OnBackInvokedCallback =
                OnBackInvokedCallback { onBackInvoked() }.also {
                    backInvokedCallback = it
                }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                dispatcher
            )
        }
    }

    @Keep
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The callback is unregistered before super.onDestroy, while the dispatcher is still
            // reachable.
            backInvokedCallback?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
            backInvokedCallback = null
        }

        super.onDestroy()

        // When destroyed without finish(), any stored result is replaced by a cancel.
        if (!finished) {
            pendingResultCallback = {
                SteamProvider.loginResult(
                    Result.canceledResult,
                    emptyMap()
                )
            }
        }
        pendingResultCallback?.let {
            // The slot is cleared before the call, so the callback runs at most once per instance.
            pendingResultCallback = null
            it()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume.
        window.decorView.setOnSystemUiVisibilityChangeListener(::onSystemUiVisibilityChanged)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posting defers the flag change until the current focus event has been handled.
            scheduleHideSystemUi()
        }
    }

    private fun onBackInvoked() {
        pendingResultCallback = { SteamProvider.loginResult(Result.canceledResult, emptyMap()) }
        finish()
    }

    private fun onCloseClicked(view: View) {
        pendingResultCallback = { SteamProvider.loginResult(Result.canceledResult, emptyMap()) }
        finish()
    }

    private fun scheduleHideSystemUi() {
        val decorView = window.decorView
        decorView.post { hideSystemUi(decorView) }
    }

    private fun hideSystemUi(view: View) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun onSystemUiVisibilityChanged(visibility: Int) {
        // The fullscreen bit is masked out. If the system has cleared it and the bars are showing,
        // the flags are reapplied; otherwise nothing happens.
        val fullscreen = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN
        if (fullscreen == 0) {
            scheduleHideSystemUi()
        }
    }
}
