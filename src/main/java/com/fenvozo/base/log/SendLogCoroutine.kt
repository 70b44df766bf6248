package com.fenvozo.base.log

/**
 * Sends stored logs through the logger's repository.
 *
 * Guards:
 * 1. Non-blocking mutex acquire (if already running, skip immediately).
 * 2. Repository must exist.
 */
class SendLogCoroutine {
    suspend operator fun invoke() {
        // tryLock does not suspend. Unlock is only reached after this call took the lock.
        if (!Logger.tempLogMutex.tryLock()) return

        try {
            Logger.repository?.sendLog()
        } finally {
            Logger.tempLogMutex.unlock()
        }
    }
}
