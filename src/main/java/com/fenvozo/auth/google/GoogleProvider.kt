/*
 * Runs Google login, choosing a native sign-in activity when Google Play services is available and
 * a browser-based OAuth flow otherwise. login stores the caller's listener and a map-caching
 * callback in companion state, then starts one of three activities, which later report back
 * through loginResult. When loginResult gets an authorization code, it exchanges the code for a
 * token through GoogleWebSignInRequest before calling callback. callback clears both stored
 * callbacks before invoking them, so one login is answered at most once, and a non-empty cached
 * map answers later logins at once.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import com.fenvozo.auth.Provider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class GoogleProvider : Provider {

    @Keep
    companion object {

        private const val logTag = "GoogleProvider"

        /**
         * Pending listener from the latest login; set by login and cleared by callback on first
         * use.
         */
        private var loginListener: ((Result, Map<String, String>) -> Unit)? = null
        /**
         * Writes the result map into the provider instance's map, which later login calls return
         * as a cache.
         */
        private var mapCallback: ((Map<String, String>) -> Unit)? = null

        // CustomTabs, DefaultBrowser or null
        private var loginEnvironment: String? = null

        private val chromeBrowserPackages = arrayOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

        /**
         * Built once on first use; the suggestion names both meta-data keys the browser flow
         * needs.
         */
        private val googleConfigError by lazy {
            Result(GoogleProvider.Domain, GoogleConfigError, "GoogleConfigError", mapOf("suggestion" to "set [${GoogleProvider.WebClientIdKey}] and [${GoogleProvider.WebClientSecretKey}] to meta-data in AndroidManifest.xml"))
        }

        /**
         * Read from manifest meta-data only on the browser path of login and used by loginResult
         * for the token exchange; they stay at their prior values when the native path runs.
         */
        private var clientId = ""
        private var clientSecret = ""

        /**
         * mapCallback runs synchronously on the calling thread, while the listener is posted to
         * the UI thread, so the cached map is updated before the listener sees the result; a
         * failed exchange caches an empty map, which keeps later logins from short-circuiting.
         */
        private fun callback(result: Result, map: Map<String, String>) {
            val mCallback = mapCallback
            if (null != mCallback) {
                mapCallback = null
                mCallback(map)
            }

            val lCallback = loginListener
            if (null != lCallback) {
                loginListener = null
                ThreadHelper.runOnUiThread {
                    // Read inside the posted block, so the value current at run time is used:
                    // "CustomTabs" adds loginEnvironment=CustomTabs to the map, while the native
                    // path leaves it null and passes the map unchanged.
                    val environment = loginEnvironment
                    if (null != environment) {
                        lCallback(result, map + ("loginEnvironment" to environment))
                    } else {
                        lCallback(result, map)
                    }
                }
            }
        }

        internal val googleConfigErrorResult: Result
            get() {
                return googleConfigError
            }

        /**
         * Both the browser launch and the token exchange call this, which keeps the redirect URI
         * identical across the OAuth round trip; an unknown or missing "environment" falls to the
         * else branch.
         */
        private fun callbackURL(): String {
            val environment = Constants.get("environment", "live")
            return when (environment) {
                "dev" -> "https://m-member-dev.provider.example/google/redirect"
                "qa" -> "https://m-member-qa.provider.example/google/redirect"
                "qa2" -> "https://m-member-qa2.provider.example/google/redirect"
                "sandbox" -> "https://m-member.sandbox.example/google/redirect"
                else -> "https://m-member.provider.example/google/redirect"
            }
        }

        // package_name or null
        internal fun getCustomTabsPackage(context: Context): String? {
            // Finds every installed service that answers the Custom Tabs action.
            val service = Intent("android.support.customtabs.action.CustomTabsService")
            val resolveInfoList = context.packageManager.queryIntentServices(service, 0)

            Logger.trace(name = "$logTag.getCustomTabsPackage", data = mapOf("resolve_info_list" to resolveInfoList))

            // A single provider is returned unless its package or process name contains "firefox",
            // in which case the result is null.
            if (resolveInfoList.size == 1) {
                Logger.trace(name = "$logTag.getCustomTabsPackage", data = mapOf("package_name" to resolveInfoList.first().serviceInfo.packageName))
                return if (!resolveInfoList.first().serviceInfo.packageName.contains("firefox") &&
                    !resolveInfoList.first().serviceInfo.processName.contains("firefox")
                ) {
                    resolveInfoList.first().serviceInfo.packageName
                } else {
                    null
                }
            }

            // With zero or several providers, the first one in query order whose package is in the
            // Chrome list wins; for example, [other.browser, com.chrome.beta] yields
            // com.chrome.beta.
            val chromeBrowserPackagesSet = chromeBrowserPackages.toSet()
            resolveInfoList.forEach { resolveInfo ->
                val serviceInfo = resolveInfo.serviceInfo ?: return@forEach
                if (chromeBrowserPackagesSet.contains(serviceInfo.packageName)) {
                    return serviceInfo.packageName
                }
            }

            return null
        }

        /**
         * The status code is carried as a string in the extra map alongside the description.
         */
        internal fun getGoogleServerErrorResult(statusCode: Int, description: String = "", message: String = ""): Result {
            return Result(
                GoogleProvider.Domain, GoogleProvider.GoogleServerError, message,
                mapOf("statusCode" to statusCode.toString(), "description" to description)
            )
        }

        internal fun loginResult(result: Result, data: Map<String, String>) {
            Logger.trace(
                name = "$logTag.loginResult",
                data = mapOf(
                    "result" to result.toJSONObject(),
                    "login_result_map" to data
                )
            )

            // A non-empty code means the browser flow returned an authorization code; otherwise
            // the result and data pass through unchanged, as for native sign-in or a cancelled
            // flow.
            val code = data["code"].orEmpty()
            if (0 < code.length) {
                val redirectUri = GoogleProvider.callbackURL()
                // The token endpoint can be overridden by the "google_token_url" constant and
                // defaults to GoogleServerUrl.
                GoogleWebSignInRequest.accessToken(Constants.get("google_token_url", GoogleProvider.GoogleServerUrl), clientId, clientSecret, code, redirectUri) { tokenResult, accessTokenString, userIdEmail ->
                    Logger.trace(
                        name = "$logTag.loginResult",
                        data = mapOf(
                            "result" to tokenResult.toJSONObject(),
                            "access_token_string" to if (accessTokenString.isNullOrEmpty()) accessTokenString else "***",
                            "user_id" to userIdEmail
                        )
                    )

                    // On failure, the token result is forwarded with an empty map.
                    if (!tokenResult.isSuccessful) {
                        callback(tokenResult, mapOf())
                        return@accessToken
                    }

                    val userId = userIdEmail.orEmpty()
                    val token = accessTokenString.orEmpty()
                    // The user id fills both user_id and password; null id or token becomes an
                    // empty string.
                    val loginMap = mapOf(
                        "user_id" to userId,
                        "password" to userId,
                        "token" to token
                    )
                    callback(tokenResult, loginMap)
                }
            } else {
                callback(result, data)
            }
        }

        const val CallbackUrlKey = "callbackUrl"
        const val ClientIdKey = "clientId"

        @Keep
        const val Domain = "com.fenvozo.auth.google"
        @Keep
        const val GoogleServerUrl = "https://oauth2.googleapis.com/token"
        @Keep
        const val GoogleWebSignInUrl = "https://accounts.google.com/o/oauth2/v2/auth"
        @Keep
        const val WebClientIdKey = "com.fenvozo.auth.google.web_client_id"
        @Keep
        const val WebClientSecretKey = "com.fenvozo.auth.google.web_client_secret"

        @Keep
        const val GoogleServerError = 30302
        @Keep
        const val GoogleConfigError = 30301
        @Keep
        const val RequestCodeSignIn = 3030
    }

    @Keep
    override val providerCode = "GP"

    @Keep
    override val providerType = 9

    /**
     * Cache of the last login map, written only through mapCallback.
     */
    @Keep
    override var map: Map<String, String> = mapOf()

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // 재로그인 시 캐시된 데이터 사용
        if (true == map.isNotEmpty()) {
            // Answered on the caller's thread with no activity started and stored callbacks
            // untouched.
            listener(Result.successResult, map)
            return
        }

        val applicationContext = activity.applicationContext
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Only SUCCESS counts; any other availability status sends login to the browser flow.
        val isGooglePlayServicesInstalled = (ConnectionResult.SUCCESS == googleApiAvailability.isGooglePlayServicesAvailable(applicationContext))
        if (true == isGooglePlayServicesInstalled) {
            // Callbacks are stored before the activity starts, so a result arriving from it finds
            // them in place.
            loginListener = listener
            mapCallback = { map ->
                this.map = map
            }
            ThreadHelper.runOnUiThread {
                // Cleared so native results carry no loginEnvironment key left over from an
                // earlier browser login.
                loginEnvironment = null
                val intent = Intent(activity.applicationContext, GoogleSignInActivity::class.java)
                activity.startActivity(intent)
            }
            return
        }

        // Missing meta-data becomes an empty string, which triggers the config error below.
        val webClientId = Utils.getStringFromMetaData(applicationContext, GoogleProvider.WebClientIdKey) ?: ""
        clientId = webClientId

        val webClientSecret = Utils.getStringFromMetaData(applicationContext, GoogleProvider.WebClientSecretKey) ?: ""
        clientSecret = webClientSecret

        Logger.trace(
            name = "$logTag.login",
            data = mapOf(
                "client_id" to clientId,
                "client_secret" to if (clientSecret.isEmpty()) "" else "***"
            )
        )

        // If either value is empty, the listener is called directly and the stored callbacks are
        // left as they were.
        if (0 == webClientId.length || 0 == webClientSecret.length) {
            listener(googleConfigErrorResult, mapOf())
            return
        }

        loginListener = listener
        mapCallback = { map ->
            this.map = map
        }

        val customTabsPackage = GoogleProvider.getCustomTabsPackage(applicationContext)
        if (null != customTabsPackage) {
            val intent = Intent(activity.applicationContext, CustomTabActivity::class.java)

            intent.putExtra(GoogleProvider.ClientIdKey, webClientId)
            intent.putExtra(GoogleProvider.CallbackUrlKey, GoogleProvider.callbackURL())

            // Set before the launch attempt; if startActivityIfPossible returns false, it is
            // overwritten with "DefaultBrowser" below.
            loginEnvironment = "CustomTabs"

            // A failed launch falls through to GoogleWebSignInActivity with the same extras.
            if (true == Utils.startActivityIfPossible(activity, intent)) return
        }

        val intent = Intent(activity.applicationContext, GoogleWebSignInActivity::class.java)

        intent.putExtra(GoogleProvider.ClientIdKey, webClientId)
        intent.putExtra(GoogleProvider.CallbackUrlKey, GoogleProvider.callbackURL())

        loginEnvironment = "DefaultBrowser"

        activity.startActivity(intent)
    }

}
