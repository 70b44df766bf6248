/*
 * Logs an uploaded heartbeat event every timeoutSeconds, first after one full interval, skipping
 * ticks while backgrounded. It stops only when cancelled during a delay.
 */
package com.fenvozo.auth

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.runHeartbeat(
    timeoutSeconds: Int,
    context: Context
) {
    delay((timeoutSeconds * 1000).toLong())

    while (true) {
        if (!Auth.inBackground) {
            Auth.addLogEvent(
                context = context,
                event = "heartbeat",
                triggerUpload = true
            )
        }

        delay((timeoutSeconds * 1000).toLong())
    }
}
