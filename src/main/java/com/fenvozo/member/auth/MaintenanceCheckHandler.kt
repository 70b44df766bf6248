/*
 * Decides the initialize outcome once the maintenance state is known. Maintenance yields error
 * 30003 and an app version status of 1 yields error 30004. Otherwise it restores a stored token,
 * starts the network, lifecycle and heartbeat hooks, marks settings as loaded and reports success.
 * Status 2 still succeeds but carries the update config in the Result extras.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

class MaintenanceCheckHandler(
    private val activity: Activity,
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(isInMaintenance: Boolean, maintenanceConfig: String) {
        if (isInMaintenance) {
            val extras = mapOf<String, String>("maintenance_config" to maintenanceConfig)
            // The maintenance config string goes back in extras, and none of the setup below runs.
            this.callback(Result("com.fenvozo.auth", 30003, "MaintenanceError", extras))
        } else {
            val appUpdateConfig = Auth.getAppUpdate()
            val appVersionStatus = Auth.getAppVersionStatus(appUpdateConfig)

            // Status 1 blocks initialization: error 30004 with the update config as text, and no
            // setup runs.
            if (appVersionStatus == 1) {
                val extras = mapOf<String, String>("update_config" to appUpdateConfig.toString())
                this.callback(Result("com.fenvozo.auth", 30004, "AppUpdateError", extras))
            } else {
                val savedAccessToken = AccessToken.getAccessTokenFromStorage(this.context)

                // Only a non-null stored token is restored; with none, setup continues without
                // one.
                if (savedAccessToken != null) {
                    Auth.setAccessToken(this.context, savedAccessToken, false)
                }

                Auth.setNetworkObserver()
                Auth.setLifecycleCallback(this.activity)
                Log.setLifecycleCallback(this.activity)
                Auth.runHeartbeatTimer(this.context)

                // Set after all hooks have started and before the callback, so a success callback
                // sees settingsLoaded as true.
                Auth.settingsLoaded = true

                // Status 2 gives code 0 "Success" plus the update config in extras; any other
                // status gives the shared successResult.
                val result = if (appVersionStatus == 2) {
                    val extras = mapOf<String, String>("update_config" to appUpdateConfig.toString())
                    Result("com.fenvozo.success", 0, "Success", extras)
                } else {
                    Result.successResult
                }

                this.callback(result)
            }
        }
    }
}
