package com.fenvozo.base.log

import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.log.room.LogEntity
import org.json.JSONObject

/**
 * Flushes queued logs to the remote sink.
 *
 * Execution contract:
 * 1. Logger must be initialized.
 * 2. Only one flush can run at a time (guarded by [LogRepository.flushing]).
 * 3. Query up to [LogRepository.flushCount] entities from Room.
 * 4. Read payload per row from file path when available, else fallback to DB content.
 * 5. Rows with empty or unreadable payload are dropped and telemetry is emitted.
 * 6. Valid payloads are posted as one batch to the sender.
 * 7. Uploaded and dropped local resources are deleted regardless of sender result.
 */
class SendLogsCoroutine(
    private val repository: LogRepository,
) {
    suspend operator fun invoke() {
        // compareAndSet claims the flag atomically, so a second caller returns here. Returning
        // before the try keeps finally from clearing a flag this call never set.
        if (!Logger.isInitialized || !repository.flushing.compareAndSet(false, true)) {
            return
        }

        try {
            val dao = repository.logDao
            val logs = dao.getLogs(repository.flushCount)
            if (logs.isEmpty()) return

            val payloads = mutableListOf<JSONObject>()
            val malformed = mutableListOf<LogEntity>()
            // Each row is handled on its own, so one bad row does not abort the batch.
            logs.forEach { log ->
                try {
                    val content = if (log.filePath != null) {
                        repository.fileStorage.readLogFromFile(log.filePath)
                    } else {
                        log.content
                    }
                    if (content.isNullOrEmpty()) {
                        malformed += log
                        Logger.trace(LogLevel.TEST, "${repository.tag}.sendLog", data = mapOf("log_string" to "empty"))
                    } else {
                        // JSONObject throws on text that is not a JSON object; the catch below
                        // then treats the row as malformed.
                        payloads += JSONObject(content)
                    }
                } catch (e: Exception) {
                    Logger.trace(
                        LogLevel.TEST,
                        "${repository.tag}.sendLog",
                        exception = e,
                        data = mapOf("file_path" to log.filePath),
                    )
                    malformed += log
                }
            }

            // Malformed rows are deleted before sending, so they are never retried.
            if (malformed.isNotEmpty()) {
                dao.deleteByIds(malformed.map { it.id })
                malformed.forEach { repository.fileStorage.deleteLogFile(it.filePath) }
            }

            // If every row was malformed, nothing is posted.
            if (payloads.isEmpty()) return

            val sent = repository.logSender.sendLogs(payloads)
            if (!sent) {
                Logger.trace(LogLevel.TEST, "${repository.tag}.sendLog", logTagList("failed"))
            }

            // Rows are removed even when sending failed, so a failed batch is not retried.
            logs.forEach { repository.fileStorage.deleteLogFile(it.filePath) }
            dao.deleteByIds(logs.map { it.id })
        } finally {
            // Runs on every exit, including early returns and exceptions, so later flushes are not
            // blocked.
            repository.flushing.set(false)
        }
    }
}
