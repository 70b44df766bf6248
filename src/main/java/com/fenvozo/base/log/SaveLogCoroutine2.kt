package com.fenvozo.base.log

import com.fenvozo.base.log.model.LogPayload
import kotlinx.coroutines.sync.withLock

/**
 * Persists a generic [LogPayload] using repository-specific storage rules.
 *
 * Sequence:
 * 1. Acquire the save mutex.
 * 2. Delegate to [LogRepository.saveLog].
 * 3. If the repository reports the payload as saved, trigger a flush request.
 */
internal class SaveLogCoroutine2(
    private val payload: LogPayload,
) {
    suspend operator fun invoke() {
        // Flush is triggered only after the lock is released, so it never runs under the save
        // mutex.
        val saved = Logger.saveMutex.withLock {
            // A missing repository counts as not saved, so no flush follows.
            Logger.repository?.saveLog(payload) == true
        }

        if (saved) {
            Logger.flush()
        }
    }
}
