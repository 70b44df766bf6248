/*
 * Follows the app between foreground and background by watching activity starts and stops. A stop
 * that leaves the app out of the foreground sets Auth.inBackground, stops the play and heartbeat
 * timers and logs a flushed deactivate event. The next start that sees the flag undoes all of
 * this, and it also resumes token refresh if no refresh job exists.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.util.Utils

internal class ActivityLifecycleCallback(private val context: Context) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // 백그라운드에서 복귀한 경우
        if(Auth.inBackground) {
            // Cleared before runGamePlayTimer is called, because that method returns early while
            // the flag is set.
            Auth.inBackground = false
            Auth.logEvent(context, "activate")
            Auth.logEvent(context, "heartbeat", flushLog = true)

            Auth.runGamePlayTimer(context, Auth.getAccessToken())
            Auth.runHeartbeatTimer(context)

            Logger.trace(LogLevel.INFO, "${Auth.ModuleName}.activate")

            val accessToken = Auth.getAccessToken()
            // Deactivation does not cancel token refresh, so a new refresh is started only when no
            // refresh job is held.
            if(Auth.tokenRefreshJob == null && accessToken != null && accessToken.hasToken()) {
                accessToken.refresh(context, RefreshTimerStarter(context))
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if(!Utils.isForeground(context)) {
            Auth.inBackground = true
            Auth.cancelGamePlayTimer()
            Auth.cancelHeartbeatTimer()

            Logger.trace(LogLevel.INFO, "${Auth.ModuleName}.deactivate")
            Auth.logEvent(context, "deactivate", flushLog = true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
