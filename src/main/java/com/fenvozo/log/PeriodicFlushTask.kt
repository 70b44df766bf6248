/*
 * Loops until cancelled: it records a start time in seconds, waits label seconds, then reports
 * play time.
 */
package com.fenvozo.log

import android.content.Context
import kotlinx.coroutines.delay
import java.util.Date

class PeriodicFlushTask(private val label: Int, private val context: Context) {
    suspend fun run() {
        while (true) {
            Log.playStartTime = Date().time / 1000
            // label is the interval in seconds
            delay(label * 1000L)
            Log.reportPlayTime(context)
        }
    }
}
