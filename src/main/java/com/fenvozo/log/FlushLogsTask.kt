/*
 * Flushes the platform logger, if one is set, then the base Logger.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.log.Logger

class FlushLogsTask(private val context: Context) {
    fun run() {
        Log.platformLogger?.flush(context)
        Logger.flush()
    }
}
