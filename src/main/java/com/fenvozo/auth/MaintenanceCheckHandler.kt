/*
 * Decides the initialization outcome once the maintenance status is known. Maintenance gives error
 * 30003 with its config attached. Otherwise an app version status of 1 gives error 30004 with the
 * update config. Only when neither applies does it restore the stored access token, register the
 * network observer and lifecycle callbacks, start the heartbeat and mark Auth initialized before
 * reporting success.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

class MaintenanceCheckHandler(private val activity: Activity,
                                     private val context: Context,
                                     private val listener: (Result) -> Unit): Function2<Boolean, String, Unit> {
    override fun invoke(maintenance: Boolean, maintenanceConfig: String) {
        if (maintenance) {
            val errorResult = Result("com.fenvozo.auth", 30003, "MaintenanceError", mapOf("maintenance_config" to maintenanceConfig))

            listener(errorResult)
        } else {
            val updateConfig = Auth.getAppUpdate()
            val appVersionStatus = Auth.getAppVersionStatus(updateConfig)
            // Status 1 blocks initialization. Status 2 still succeeds but carries update_config in
            // the success Result, and any other value gives the plain success Result.
            if (appVersionStatus == 1) {
                val errorResult = Result("com.fenvozo.auth", 30004, "AppUpdateError", mapOf("update_config" to updateConfig.toString()))

                listener(errorResult)
            } else {
                // Restore access token from storage.
                val savedAccessToken = AccessToken.getAccessTokenFromStorage(context)
                if (null != savedAccessToken) {
                    Auth.setAccessToken(context, savedAccessToken, false)
                }

                Auth.setNetworkObserver()
                Auth.setLifecycleCallback(activity)
                Log.setLifecycleCallback(activity)
                Auth.runHeartbeatTimer(context)

                // The flag is set before the listener fires, so code running inside the listener
                // already sees Auth as initialized.
                Auth.isInitialized = true
                val successResult = if (appVersionStatus == 2) {
                    Result("com.fenvozo.success", 0, "Success", mapOf("update_config" to updateConfig.toString()))
                } else {
                    Result.successResult
                }

                listener(successResult)
            }
        }
    }
}
