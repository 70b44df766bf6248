/*
 * Entry step of initialization. If Auth is already initialized, it reloads any stored access token
 * into Auth and reports success. Otherwise it resolves the zone, stores it on the Auth instance
 * and calls Constants.init, which continues in ConstantsInitHandler with the same callback.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class AuthInitAction(
    private val context: Context,
    private val callback: (Result) -> Unit,
    private val auth: Auth,
    private val gameId: String?,
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        if (Auth.isInitialized) {
            AccessToken.getAccessTokenFromStorage(context)?.let {
                Auth.setAccessToken(context, it, false)
            }
            callback(Result.successResult)
        } else {
            // A zone such as "LIVE" is stored as "live". A missing zone ends initialization with a
            // configuration error, and Constants.init is never reached.
            val zone = Auth.getZone(context)?.lowercase() ?: run {
                callback(Auth.getAuthConfigurationErrorResult("set meta-data 'com.fenvozo.environment' in AndroidManifest.xml"))
                return
            }
            auth.zone = zone
            Constants.init(context, context.packageName, zone, gameId, ConstantsInitHandler(activity, context, callback))
        }
    }
}
