/*
 * Third step of initialization. It receives the asynchronously built device info, logs it at INFO
 * level, then starts Auth.checkMaintenance with a MaintenanceCheckHandler carrying the same
 * activity, context and original callback. The device info itself is only logged and is not
 * forwarded.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class DeviceInfoHandler(
    private val activity: Activity,
    private val context: Context,
    private val callback: (Result) -> Unit
) : Function1<JSONObject, Unit> {

    override fun invoke(deviceInfo: JSONObject) {
        Logger.trace(
            LogLevel.INFO,
            "Auth.initializeInternal",
            logTagList("makeDeviceInfo"),
            mapOf("device_info" to deviceInfo)
        )

        Auth.checkMaintenance(context, MaintenanceCheckHandler(activity, context, callback))
    }
}
