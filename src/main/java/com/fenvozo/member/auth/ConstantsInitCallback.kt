/*
 * Continues start-up after constants load: a successful result must yield non-empty market_game_id
 * and service_id constants, then the fallback constants patch runs and device info is collected
 * asynchronously, with DeviceInfoHandler carrying the listener onward. A failed result or a
 * missing id ends the chain here by calling the listener directly.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog

internal class ConstantsInitCallback(
    private val activity: Activity,
    private val context: Context,
    private val listener: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            val clientId = Constants.get("market_game_id", "")
            val serviceId = Constants.get("service_id", "")
            if (clientId.isEmpty() || serviceId.isEmpty()) {
                val paramError =
                    "Check constants server : client_id and service_id are null or empty"
                val errorResult = Auth.getAuthConfigurationErrorResult(paramError)
                listener.invoke(errorResult)
            } else {
                Auth.fallbackConstantsPatch()
                CommonLog.makeDeviceInfoAsync(context, DeviceInfoHandler(activity, context, listener))
            }
        } else {
            listener.invoke(result)
        }
    }
}
