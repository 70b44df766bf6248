package com.fenvozo.base.log

import com.fenvozo.base.constants.Constants
import kotlinx.coroutines.flow.first

/**
 * Starts the logging pipeline after SDK bootstrap is complete.
 *
 * Execution order:
 * 1. Wait until Constants emits `isInitialized=true`.
 * 2. Mark the logger initialized and start the policy update loop.
 * 3. Apply current flush size policy.
 */
class InitializeLoggerCoroutine {
    suspend operator fun invoke() {
        // Suspends until a true value is emitted; false emissions are skipped.
        Constants.isInitialized().first { it }
        Logger.isInitialized = true
        Logger.startPolicyUpdate()
        // Falls back to 50 when the constant is absent. With no repository, the flush count is
        // left unchanged.
        Logger.repository?.flushCount = Constants.get("sdk_log_flush_queue_size", 50)
    }
}
