/*
 * Restarts play time counting from now, advances playTimeState and passes the message to
 * playTimeListener as a code 0 result.
 */
package com.fenvozo.auth

import android.os.SystemClock
import com.fenvozo.base.result.Result

internal class PlayTimeNotifier(private val message: String) : () -> Unit {
    override fun invoke() {
        Auth.accumulatedPlayTimeSec = 0
        Auth.gamePlayStartTime = SystemClock.elapsedRealtime()
        Auth.playTimeState++

        Auth.playTimeListener?.invoke(Result(Auth.Domain, 0, message))
    }
}
