/*
 * Second step of initialization, run when Constants.init finishes. Failures go straight to the
 * callback. On success it requires non-empty market_game_id and service_id, then calls
 * Auth.fallbackConstantsPatch and asks CommonLog for device info asynchronously, continuing in
 * DeviceInfoHandler.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog

internal class ConstantsInitHandler(
    private val activity: Activity,
    private val context: Context,
    private val callback: (Result) -> Unit
) : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        if (!result.isSuccessful) {
            callback(result)
        } else {
            val clientId = Constants.get("market_game_id", "")
            val serviceId = Constants.get("service_id", "")
            // With "" passed as the default, a missing key fails the same way as an empty value.
            if (clientId.isEmpty() || serviceId.isEmpty()) {
                callback(Auth.getAuthConfigurationErrorResult("Check constants server : client_id and service_id are null or empty"))
            } else {
                Auth.fallbackConstantsPatch()
                CommonLog.makeDeviceInfoAsync(context, DeviceInfoHandler(activity, context, callback))
            }
        }
    }
}
