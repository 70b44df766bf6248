/*
 * Starts the member auth setup when invoked. If settings are already loaded, it restores any
 * stored access token into Auth and reports success at once. Otherwise it stores the zone in
 * Auth.zone and hands the rest to Constants.init, whose ConstantsInitCallback later reports to the
 * callback.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class AuthInitAction(
    private val context: Context,
    private val callback: (Result) -> Unit,
    auth: Auth,
    private val appKey: String?,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        if (Auth.settingsLoaded) {
            val accessToken = AccessToken.getAccessTokenFromStorage(context)
            if (accessToken != null) {
                Auth.setAccessToken(context, accessToken, false)
            }
            callback(Result.successResult)
        } else {
            val zone = Auth.getZone(context)
            // Without a zone, Constants.init is never called, and the callback gets a
            // configuration error instead.
            if (zone == null) {
                callback(Auth.getAuthConfigurationErrorResult("set meta-data 'com.fenvozo.environment' in AndroidManifest.xml"))
            } else {
                Auth.zone = zone

                Constants.init(context, context.packageName, zone, appKey, ConstantsInitCallback(activity, context, callback))
            }
        }
    }
}
