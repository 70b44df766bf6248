/*
 * Runs a Google web sign-in in a custom tab and reports the outcome to GoogleProvider. A launch
 * without action or data builds the sign-in URL from the client id and callback URL extras and
 * opens it. The redirect comes back as an ACTION_VIEW intent whose code or error parameter decides
 * the result. Each outcome is stored in pendingCallback, then finish() is called, and onDestroy
 * delivers it. onStop and onResume together treat coming back to this activity without a redirect
 * as a cancel.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep
import androidx.browser.customtabs.CustomTabsIntent

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class CustomTabActivity : Activity() {

    private val logTag = CustomTabActivity::class.java.simpleName

    /**
     * Set just before finish() and run once in onDestroy, so GoogleProvider gets the result only
     * as the activity is torn down.
     */
    private var pendingCallback: (() -> Unit)? = null

    /**
     * Once set in onStop it is never reset, so every later onResume reports a cancel.
     */
    private var stopped = false

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val clientId = intent.getStringExtra(GoogleProvider.ClientIdKey) ?: ""
        val callbackUrl = intent.getStringExtra(GoogleProvider.CallbackUrlKey) ?: ""
        val intentAction = intent.action
        val intentData = intent.data
        val logLevel = LogLevel.DEBUG

        Logger.trace(
            logLevel,
            "$logTag.onCreate",
            data = mapOf(
                "client_id" to clientId,
                "callback_url" to callbackUrl,
                "action" to intentAction,
                "data" to intentData,
            ),
        )

        // A missing action or data means a fresh launch rather than a redirect; without a client
        // id or callback URL nothing is opened and no result is reported.
        if (intentAction == null || intentData == null) {
            if (clientId.isEmpty() || callbackUrl.isEmpty()) {
                finish()
            } else {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // When no package is found, none is set and the system chooses which app handles
                // the URL.
                val customTabsPackage = GoogleProvider.getCustomTabsPackage(applicationContext)

                if (customTabsPackage != null) {
                    customTabsIntent.intent.setPackage(customTabsPackage)
                }

                // Encoded because the callback URL is placed inside the redirect_uri query value.
                val encodedCallbackUrl = Utils.percentEncode(callbackUrl)
                val url = "${GoogleProvider.GoogleWebSignInUrl}?scope=email&response_type=code&state=stove-" +
                    "$packageName&redirect_uri=$encodedCallbackUrl&client_id=$clientId"

                Logger.trace(
                    logLevel,
                    "$logTag.onCreate",
                    data = mapOf(
                        "url" to url,
                    ),
                )

                customTabsIntent.launchUrl(this, Uri.parse(url))
            }
        } else if (intentAction == Intent.ACTION_VIEW) {
            // An error parameter is checked first, so it wins even when a code is also present.
            val error = intentData.getQueryParameter("error")
            if (!error.isNullOrEmpty()) {
                pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
                finish()
                return
            }

            val code = intentData.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                pendingCallback = {
                    GoogleProvider.loginResult(
                        Result.successResult,
                        mapOf("code" to code),
                    )
                }
                finish()
                return
            } else {
                // A redirect with neither an error nor a code is reported as canceled.
                pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }

                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before it is invoked, so the result is delivered at most once.
        val callback = pendingCallback
        if (callback != null) {
            pendingCallback = null
            callback.invoke()
        }
    }

    @Keep
    override fun onResume() {
        super.onResume()
        // Returning after the custom tab was left without a redirect counts as a cancel
        if (stopped) {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
            finish()
        }
    }

    @Keep
    override fun onStop() {
        super.onStop()
        stopped = true
    }
}
