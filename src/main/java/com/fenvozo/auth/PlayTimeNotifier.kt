package com.fenvozo.auth

import android.os.SystemClock

/**
 * Starts a new play-time interval from now and bumps the count, then notifies the listener.
 */
internal class PlayTimeNotifier(private val message: String) : () -> Unit {
    override fun invoke() {
        Auth.accumulatedPlayTimeSec = 0
        Auth.gamePlayStartTime = SystemClock.elapsedRealtime()
        Auth.playTimeState++

        Auth.playTimeListener?.invoke(
            mapOf(
                "message" to message
            )
        )
    }
}
