/*
 * Starts a web-based Apple sign-in and routes its outcome to the caller through companion state
 * shared with the activity. login either answers at once from a cached map or saves the listener,
 * a map setter and a fresh state. It then builds the authorize URL and opens AppleLoginActivity.
 * The result callbacks call loginResult, which feeds the setter and hands the listener to
 * ThreadHelper.runOnUiThread. Only one login can be pending, since a new call overwrites the saved
 * listener.
 */
package com.fenvozo.auth.apple

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import java.net.URLEncoder
import java.util.UUID

class AppleProvider : Provider {

    @Keep
    companion object {

        @Keep
        const val Domain = "com.fenvozo.auth.apple"

        @Keep
        const val AppleServerError = 30201

        internal const val LoginURLKey = "login_url_key"

        internal const val LoginCallbackURLKey = "login_callback_url_key"

        private var pendingListener: ((Result, Map<String, String>) -> Unit)? = null

        private var pendingMapCallback: ((Map<String, String>) -> Unit)? = null

        /**
         * CloseMessageHandler compares this with the state the page returns, and it is null when
         * no login is pending.
         */
        internal var pendingState: String? = null

        private fun callback(result: Result, map: Map<String, String>) {
            // Cleared first, so a later bridge message with any state no longer matches.
            pendingState = null
            // For example, a cancel passes an empty map, so provider.map stays empty and the next
            // login opens the page again. A success stores user_id, password and token, so the
            // next login returns them at once.
            pendingMapCallback?.let {
                pendingMapCallback = null
                it(map)
            }
            pendingListener?.let {
                pendingListener = null
                ThreadHelper.runOnUiThread(ResultDispatchCallback(it, result, map))
            }
        }

        internal fun loginResult(result: Result, map: Map<String, String>) = callback(result, map)
    }

    @get:Keep
    override val providerType: Int
        get() = 12

    @get:Keep
    override val providerCode: String
        get() = "APPLE"

    @Keep
    override var map: Map<String, String> = emptyMap()

    @Keep
    var scopes: List<String> = emptyList()

    private val devRedirectUrl: String = "https://m-member-dev.platform.example/appleid/redirect"

    private val qaRedirectUrl: String = "https://m-member-qa.platform.example/appleid/redirect"

    private val qa2RedirectUrl: String = "https://m-member-qa2.platform.example/appleid/redirect"

    private val sandboxRedirectUrl: String = "https://m-member.sandbox-platform.example/appleid/redirect"

    private val liveRedirectUrl: String = "https://m-member.platform.example/appleid/redirect"

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }
        pendingListener = listener
        pendingMapCallback = SetMapCallback(this)
        // The client id is the meta-data service id, or the package name when that entry is
        // missing or empty, followed by .appleid; package a.b gives a.b.appleid.
        val clientId = StringBuilder().apply {
            val appInfo = activity.applicationContext.packageManager.getApplicationInfo(activity.applicationContext.packageName, PackageManager.GET_META_DATA)
            val defaultCode = if (appInfo.metaData?.getString("com.fenvozo.auth.apple.service.id").isNullOrEmpty()) {
                activity.applicationContext.packageName
            } else {
                appInfo.metaData?.getString("com.fenvozo.auth.apple.service.id")
            }
            this.append(defaultCode)
        }.append(".appleid").toString()
        // Both values are fresh for each login, but only state is kept for the round-trip check,
        // while nonce is only sent.
        val nonce = UUID.randomUUID().toString()
        val state = UUID.randomUUID().toString()
        pendingState = state
        // Any environment value other than the four listed selects the live redirect URL.
        val redirectUrl = when (Constants["environment", "live"]) {
            "qa" -> qaRedirectUrl
            "dev" -> devRedirectUrl
            "qa2" -> qa2RedirectUrl
            "sandbox" -> sandboxRedirectUrl
            else -> liveRedirectUrl
        }
        var url = "https://appleid.apple.com/auth/authorize?" +
                "client_id=$clientId&" +
                "redirect_uri=${URLEncoder.encode(redirectUrl, "UTF-8")}&" +
                "response_type=code id_token&" +
                "state=$state&" +
                "nonce=$nonce&" +
                "response_mode=form_post&" +
                "m=22&" +
                "v=1.5.4"
        // Scopes are joined with spaces, so [name, email] gives scope=name email.
        if (scopes.isNotEmpty()) {
            url += "&scope=${scopes.joinToString(" ")}"
        }
        activity.startActivity(Intent(activity.applicationContext, AppleLoginActivity::class.java).apply {
            this.putExtra(LoginURLKey, url)
            this.putExtra(LoginCallbackURLKey, redirectUrl)
        })
    }
}
