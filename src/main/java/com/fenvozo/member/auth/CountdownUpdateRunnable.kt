/*
 * Restarts the play-time count: clears accumulated seconds, stamps a new start from the
 * elapsed-realtime clock, advances the stage, then notifies any listener with the message.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import android.os.SystemClock

internal class CountdownUpdateRunnable(
    private val message: String
) : () -> Unit {
    override fun invoke() {
        Auth.gamePlaySeconds = 0L
        Auth.gamePlayStartTime = SystemClock.elapsedRealtime()

        Auth.playTimeStage++

        val listener = Auth.playTimeListener
        if (listener != null) {
            listener(Result(Auth.Domain, 0, message))
        }
    }
}
