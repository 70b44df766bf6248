/*
 * Runs the Twitter sign-in flow. login reads the app keys from manifest meta-data, fetches a
 * request token through TwitterNetwork and opens a Custom Tab or the login activity with that
 * token. Because the answer arrives later through loginResult, the caller's listener and a map
 * callback are parked in companion fields. loginResult trades the token and verifier for an access
 * token. callback then clears each parked handler before calling it, so each one fires at most
 * once, and it posts the listener to the UI thread.
 */
package com.fenvozo.auth.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.util.Locale

class TwitterProvider : Provider {
    @Keep
    override val providerType = 3
    @Keep
    override val providerCode = "TW"
    @Keep
    override var map: Map<String, String> = mapOf()

    private val authorization = TwitterAuthorization()

    @Keep
    override fun login(activity: Activity, listener: (result: Result, map: Map<String, String>) -> Unit) {
        // A non-empty map is returned as is, with no meta-data read and no request sent.
        if (map.isNotEmpty()) {
            return listener(Result.successResult, map)
        }

        val applicationContext = activity.applicationContext
        clientId = Utils.getStringFromMetaData(applicationContext, ClientIdKey) ?: ""
        clientSecret = Utils.getStringFromMetaData(applicationContext, ClientSecretKey) ?: ""
        // Lowercasing with Locale.US keeps the result independent of the device locale; in a
        // Turkish locale, for example, 'I' would not become 'i'.
        scheme = Utils.getStringFromMetaData(applicationContext, SchemeKey)?.lowercase(Locale.US) ?: ""

        Logger.trace(LogLevel.INFO, "$logTag.login", logTagList(LogTag.CALL),
            mapOf(
                "client_id" to clientId,
                "client_secret" to clientSecret,
                "scheme" to scheme
            )
        )

        // If any value is missing, login ends with error code 30601 and an empty map before any
        // request is sent.
        if (clientId.isEmpty() || clientSecret.isEmpty() || scheme.isEmpty()) {
            return listener(twitterConfigErrorResult, mapOf())
        }

        callbackUrl = "$scheme://"

        TwitterNetwork.requestToken(
            "$TwitterServerUrl/oauth/request_token",
            authorization.getAuthorizationHeader("$TwitterServerUrl/oauth/request_token", callbackUrl, clientId, clientSecret)
        ) { result, oauthToken ->
            Logger.trace(LogLevel.INFO, "$logTag.login", logTagList(LogTag.CALLBACK),
                mapOf(
                    "result" to result.toJSONObject(),
                    "o_auth_token" to oauthToken
                )
            )

            if (!result.isSuccessful()) {
                return@requestToken listener(result, mapOf())
            }

            // These are companion fields, so they outlive this call and the launched activity. A
            // second login before the first finishes replaces them, and the first listener is then
            // not called.
            pendingListener = listener
            pendingMapCallback = ProviderMapCallback(this)

            // Prefer Custom Tabs when a supported browser is available, otherwise fall back to the login activity
            getCustomTabsPackage(applicationContext)?.let {
                val intent = Intent(activity.applicationContext, CustomTabActivity::class.java)
                intent.putExtra("oauth_token", oauthToken)
                // This is set before the start attempt; if the activity cannot be started, the
                // fallback below overwrites it with DefaultBrowser.
                loginEnvironment = "CustomTabs"
                if (Utils.startActivityIfPossible(activity, intent)) {
                    return@requestToken
                }
            }

            // Only this path passes oauth_callback; CustomTabActivity gets the token alone.
            val intent = Intent(activity.applicationContext, TwitterLoginActivity::class.java)
            intent.putExtra("oauth_token", oauthToken)
            intent.putExtra("oauth_callback", callbackUrl)
            loginEnvironment = "DefaultBrowser"
            activity.startActivity(intent)
        }
    }

    @Keep
    companion object {
        @Keep
        const val Domain = "com.fenvozo.auth.twitter"
        @Keep
        const val ClientIdKey = "$Domain.client_id"
        @Keep
        const val ClientSecretKey = "$Domain.client_secret"
        @Keep
        const val SchemeKey = "$Domain.scheme"

        @Keep
        const val TwitterConfigError = 30601

        private const val logTag = "TwitterProvider"

        /**
         * These hold the handlers between login and loginResult. callback sets each one to null
         * before invoking it.
         */
        private var pendingListener: ((result: Result, map: Map<String, String>) -> Unit)? = null
        private var pendingMapCallback: ((map: Map<String, String>) -> Unit)? = null
        /**
         * This value is added to the listener's map and is never cleared, so it carries over to
         * later logins in the same process.
         */
        private var loginEnvironment: String? = null

        private val twitterConfigErrorResult by lazy {
            Result(
                Domain,
                TwitterConfigError,
                "TwitterConfigError",
                mapOf(
                    "suggestion" to "set '${ClientIdKey}', '${ClientSecretKey}', '${SchemeKey}' to meta-data in AndroidManifest.xml"
                )
            )
        }

        @Keep
        const val TwitterServerUrl = "https://api.twitter.com"
        private val customTabsBrowsers = arrayOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

        /**
         * login writes these and loginResult reads them to sign the access-token request, so login
         * must run first in this process.
         */
        var clientId = ""
        var clientSecret = ""
        var scheme = ""
        var callbackUrl = ""

        private fun callback(result: Result, map: Map<String, String>) {
            // The map callback runs synchronously on the calling thread, before the listener is
            // posted to the UI thread.
            pendingMapCallback?.let {
                pendingMapCallback = null
                it(map)
            }
            pendingListener?.let {
                pendingListener = null
                ThreadHelper.runOnUiThread {
                    // The added pair replaces any loginEnvironment key already in the map, because
                    // the right side of + wins.
                    loginEnvironment?.let { loginEnvironment ->
                        it(result, map + ("loginEnvironment" to loginEnvironment))
                    } ?: kotlin.run {
                        it(result, map)
                    }
                }
            }
        }

        /**
         * Picks a browser package to host Custom Tabs by querying services for the Custom Tabs
         * action. With exactly one provider, that provider is used unless its package or process
         * name contains "firefox". Otherwise the first provider found on the fixed browser list
         * wins. Example: providers [org.mozilla.firefox, com.android.chrome] give a size of 2, so
         * the loop returns com.android.chrome. No providers gives null.
         */
        internal fun getCustomTabsPackage(context: Context): String? {
            val intent = Intent("android.support.customtabs.action.CustomTabsService")
            val pm: PackageManager = context.packageManager
            val resolvedActivityList = pm.queryIntentServices(intent, 0)

            Logger.trace(LogLevel.DEBUG, "$logTag.getCustomTabsPackage", emptyList(),
                mapOf(
                    "resolve_info_list" to resolvedActivityList
                )
            )

            if (resolvedActivityList.size == 1) {
                Logger.trace(LogLevel.DEBUG, "$logTag.getCustomTabsPackage", emptyList(),
                    mapOf(
                        "package_name" to resolvedActivityList.first().serviceInfo.packageName
                    )
                )
                // A single Firefox-based provider is not used for Custom Tabs
                resolvedActivityList.firstOrNull()?.let {
                    // With exactly one entry this branch always returns, so the loop below only
                    // ever sees zero or several entries.
                    return if (it.serviceInfo.packageName.contains("firefox") || it.serviceInfo.processName.contains("firefox")) {
                        null
                    } else {
                        it.serviceInfo.packageName
                    }
                }
            }

            val packagesSupportingCustomTabs = mutableSetOf<String>()
            customTabsBrowsers.iterator().forEach {
                packagesSupportingCustomTabs.add(it)
            }

            for (info in resolvedActivityList) {
                // Entries without serviceInfo are skipped instead of ending the search.
                val serviceInfo = info.serviceInfo ?: continue
                if (packagesSupportingCustomTabs.contains(serviceInfo.packageName)) {
                    return serviceInfo.packageName
                }
            }

            return null
        }

        /**
         * Called after the browser step with its result and the token and verifier. A failed
         * result skips the network call and reports an empty map.
         */
        internal fun loginResult(result: Result, map: Map<String, String>) {
            if (!result.isSuccessful()) {
                return callback(result, mapOf())
            }

            // Missing values are sent as empty strings rather than stopping the exchange.
            val oauthToken = map["oauth_token"] ?: ""
            val oauthVerifier = map["oauth_verifier"] ?: ""

            TwitterNetwork.accessToken(
                "$TwitterServerUrl/oauth/access_token",
                TwitterAuthorization().getAuthorizationHeader("$TwitterServerUrl/oauth/access_token", callbackUrl, clientId, clientSecret, oauthToken),
                oauthVerifier,
            ) { accessTokenResult, accessTokenMap ->
                Logger.trace(
                    LogLevel.DEBUG, "$logTag.loginResult", emptyList(),
                    mapOf(
                        "result" to accessTokenResult.toJSONObject(),
                        "login_result_map" to accessTokenMap
                    )
                )

                if (!accessTokenResult.isSuccessful()) {
                    return@accessToken callback(accessTokenResult, mapOf())
                }

                val userId = accessTokenMap["user_id"] ?: ""
                val oAuthToken = accessTokenMap["oauth_token"] ?: ""
                val oAuthTokenSecret = accessTokenMap["oauth_token_secret"] ?: ""

                // The success map carries the user id, the access token pair and the app's own key
                // and secret. password is filled with the user id.
                callback(result, mapOf(
                    "user_id" to userId,
                    "password" to userId,
                    "oauth_token" to oAuthToken,
                    "oauth_token_secret" to oAuthTokenSecret,
                    "oauth_consumer_key" to clientId,
                    "oauth_consumer_secret" to clientSecret
                ))
            }
        }
    }
}
