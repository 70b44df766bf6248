/*
 * Receives the device info JSON built during initialization and traces it at info level. It then
 * starts the maintenance check, which MaintenanceCheckHandler turns into the caller's Result.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

class DeviceInfoHandler(
    private val activity: Activity,
    private val context: Context,
    private val callback: (Result) -> Unit
) : (JSONObject) -> Unit {

    override fun invoke(deviceInfo: JSONObject) {
        Logger.trace(LogLevel.INFO, "MemberAuth.initializeInternal", logTagList("makeDeviceInfo"),
            mapOf("device_info" to deviceInfo))

        // The same activity, context and callback are passed on, so the initialize outcome reaches
        // the caller through MaintenanceCheckHandler.
        Auth.checkMaintenance(context, MaintenanceCheckHandler(activity, context, callback))
    }
}
