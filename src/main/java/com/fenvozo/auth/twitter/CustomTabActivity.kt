/*
 * Runs the browser-tab part of the OAuth login in two roles. Started with an "oauth_token" extra
 * and no VIEW data, it opens the authorize page in a Custom Tab. Started by the redirect as a VIEW
 * intent, it reads the query and finishes. Each exit stores one callback in pendingCallback, and
 * onDestroy invokes it, so TwitterProvider.loginResult is called only as the activity is torn
 * down. A stop followed by a resume with no redirect handled counts as a cancel.
 */
package com.fenvozo.auth.twitter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.browser.customtabs.CustomTabsIntent

internal class CustomTabActivity : Activity() {
    /**
     * Set by the exit path just before finish(), then read and cleared in onDestroy.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Becomes true once the tab covers this activity.
     */
    private var wasStopped: Boolean = false

    /**
     * Handles the OAuth redirect delivered as a VIEW intent, or opens the
     * authorize page in a Custom Tab when started with an oauth token.
     * The login result is reported from onDestroy.
     */
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent.action
        val data = intent.data
        val oauthToken = intent.getStringExtra("oauth_token")

        // With no action or no data, this is the launching call, not the redirect.
        if (action == null || data == null) {
            if (oauthToken != null) {
                val builder = CustomTabsIntent.Builder().build()
                // NEW_TASK is needed because launchUrl is given the application context rather
                // than an activity.
                builder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val customTabsPackage = TwitterProvider.getCustomTabsPackage(applicationContext)

                // With no package returned, the system picks the handler.
                customTabsPackage?.let {
                    builder.intent.setPackage(customTabsPackage)
                }

                builder.launchUrl(applicationContext, Uri.parse("https://api.twitter.com/oauth/authorize?oauth_token=${oauthToken}"))
            } else {
                // Without a token there is nothing to open; pendingCallback stays null, so
                // onDestroy reports no result.
                finish()
            }
        } else if (action == Intent.ACTION_VIEW) {
            val denied = data.getQueryParameter("denied")
            // Any non-empty "denied" value means the user refused; a missing or empty one falls
            // through to success.
            if (denied?.isNotEmpty() == true) {
                pendingCallback = CancelCallback()
                finish()
            } else {
                // Missing query values become empty strings instead of failing.
                val token = data.getQueryParameter("oauth_token") ?: ""
                val verifier = data.getQueryParameter("oauth_verifier") ?: ""
                pendingCallback = SuccessCallback(oauthToken = token, oauthVerifier = verifier)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        pendingCallback?.let {
            // Cleared before invoking, so a repeated pass finds null and does not report twice.
            pendingCallback = null
            it.invoke()
        }
    }

    @Keep
    override fun onResume() {
        super.onResume()
        if (wasStopped) {
            // Back in front after a stop without a redirect handled here, the user left the tab,
            // so the result is canceled.
            pendingCallback = ResumeCancelCallback()
            finish()
        }
    }

    @Keep
    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    class CancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(com.fenvozo.base.result.Result.canceledResult, mapOf())
        }
    }

    class SuccessCallback(oauthToken: String, oauthVerifier: String) : () -> Unit {
        private val oauthToken = oauthToken
        private val oauthVerifier = oauthVerifier

        override fun invoke() {
            TwitterProvider.loginResult(
                    com.fenvozo.base.result.Result.successResult,
                    mapOf("oauth_token" to oauthToken, "oauth_verifier" to oauthVerifier))
        }
    }

    class ResumeCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(com.fenvozo.base.result.Result.canceledResult, mapOf())
        }
    }
}
