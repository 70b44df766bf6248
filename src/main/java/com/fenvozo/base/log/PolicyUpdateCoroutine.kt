/*
 * Repeatedly refreshes the logging policy through Logger, sleeping a configured number of seconds
 * between rounds, and traces any cancellation or exception it catches.
 */
package com.fenvozo.base.log

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.model.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * Refreshes the logging policy while [scope] is active, waiting
 * `targeting_interval_sec` seconds between updates.
 */
class PolicyUpdateCoroutine {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            while (true) {

                Logger.updatePolicy()

                // The update runs before this check, so one refresh happens even in an inactive
                // scope.
                if (!scope.isActive) break

                val interval = Constants.get(
                    "targeting_interval_sec",
                    1800
                )

                // A zero or negative interval ends the loop after a single update.
                if (interval <= 0) break

                // Seconds become milliseconds: the default 1800 gives a 1,800,000 ms delay.
                delay((interval * 1000).toLong())

                if (!scope.isActive) break
            }
        } catch (e: CancellationException) {
            // A cancellation during the delay ends up here and is traced, not rethrown.
            Logger.trace(
                LogLevel.TEST,
                "Logger.startPolicyUpdate cancelled"
            )
        } catch (e: Exception) {
            Logger.trace(
                LogLevel.TEST,
                "Logger.startPolicyUpdate exception",
                exception = e
            )
        }
    }
}
