/*
 * Provides Steam login by reusing a cached map or by running SteamLoginActivity. If an earlier
 * login filled the map, it is returned at once. Otherwise the listener and a map setter are stored
 * in companion statics, the login URL is fetched, and the activity is started; the activity's
 * later loginResult call uses up both. The static slots hold one login at a time, so a second
 * login started before completion overwrites them.
 */
package com.fenvozo.auth.steam

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class SteamProvider : Provider {
    @Keep
    override var map = emptyMap<String, String>()

    @Keep
    override fun login(activity: Activity, listener: (result: Result, map: Map<String, String>) -> Unit) {
        if (map.isNotEmpty()) {
            // The cached path still posts to the UI thread, matching the thread used for other
            // deliveries.
            ThreadHelper.runOnUiThread {
                listener(Result.successResult, map)
            }
            return
        }
        pendingListener = listener
        pendingMapListener = {
            map = it
        }
        // On failure or a null URL, the result is reported at once and both slots are cleared, so
        // any later loginResult does nothing.
        LoginUrlRequest.fetchLoginUrl { result, loginUrl ->
            if (result.isSuccessful && loginUrl != null) {
                val intent = Intent(activity.applicationContext, SteamLoginActivity::class.java).apply {
                    putExtra(LoginURLKey, loginUrl)
                }
                activity.startActivity(intent)
            } else {
                ThreadHelper.runOnUiThread {
                    listener(result, emptyMap())
                }
                pendingListener = null
                pendingMapListener = null
            }
        }
    }

    override val providerCode: String
        @Keep
        get() = "STEAM"

    override val providerType: Int
        @Keep
        get() = 15

    @Keep
    companion object {
        private var pendingListener: ((result: Result, map: Map<String, String>) -> Unit)? = null
        private var pendingMapListener: ((map: Map<String, String>) -> Unit)? = null

        @Keep
        const val Domain = "com.fenvozo.auth.steam"

        const val LoginURLKey = "login_url_key"

        /**
         * The map setter runs on the calling thread before the result listener is posted. Each
         * slot is cleared before use, so it fires at most once.
         */
        internal fun loginResult(result: Result, map: Map<String, String>) {
            pendingMapListener?.let { listener ->
                pendingMapListener = null
                listener(map)
            }
            pendingListener?.let { listener ->
                pendingListener = null
                ThreadHelper.runOnUiThread {
                    listener(result, map)
                }
            }
        }

        @Keep
        const val SteamServerError = 30801

        /**
         * The server's code and description go into userInfo. The Result's own errorCode is always
         * SteamServerError.
         */
        internal fun makeServerErrorResult(errorCode: Int, errorDesc: String): Result {
            return Result(
                domain = Domain,
                errorCode = SteamServerError,
                errorMessage = "SteamServerError",
                userInfo = mapOf(
                    "errorCode" to errorCode.toString(),
                    "errorDesc" to errorDesc,
                )
            )
        }
    }
}
