/*
 * Runs an endless suspend loop that waits intervalSeconds between ticks and logs a flushed
 * "heartbeat" event only while Auth is not in background.
 */
package com.fenvozo.member.auth

import android.content.Context
import kotlinx.coroutines.delay

internal class HeartbeatLoop(private val intervalSeconds: Int, private val context: Context) {
    suspend fun heartbeat() {
        while (true) {
            delay((intervalSeconds * 1000).toLong())
            if (!Auth.inBackground) {
                Auth.logEvent(context, "heartbeat", flushLog = true)
            }
        }
    }
}
