/*
 * Fetches the remote log policy and reconciles the Logger's buffered state with it. Turning on
 * from undecided saves temp logs, turning off drops an undecided buffer or flushes an enabled one,
 * and the new value is then stored.
 */
package com.fenvozo.base.log

import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import java.util.concurrent.CancellationException

suspend fun updateLogPolicy() {
    try {
        val policyEnabled = Logger.repository?.updateLogPolicy() ?: return
        Logger.trace(
            level = LogLevel.TEST,
            name = "Logger.updatePolicy",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("target" to policyEnabled),
        )

        if (policyEnabled) {
            when (Logger.policyEnabled) {
                null -> Logger.saveTempLogs()
                else -> Unit
            }
        } else {
            when (Logger.policyEnabled) {
                null -> Logger.tempLogList.clear()
                true -> Logger.flush()
                else -> Unit
            }
        }

        Logger.policyEnabled = policyEnabled
    } catch (e: Exception) {
        // Cancellation returns without being traced, and the stored policy is left unchanged.
        if (e is CancellationException) return
        Logger.trace(
            level = LogLevel.TEST,
            name = "Logger.updatePolicy",
            exception = e
        )
    }
}
