/*
 * Turns one payload into a row for the repository's DAO. The payload is formatted and serialized;
 * text over 1 MB is written through the file storage and only the path is stored. The row is
 * inserted only while the repository's count limit allows. The result is always the repository's
 * needFlush answer, even when nothing was stored.
 */
package com.fenvozo.base.log

import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogPayload
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.log.room.LogEntity

/**
 * JSONObject -> Room (100개 제한 체크 포함)
 * Mutex는 외부에서 관리
 */
internal class SaveLogCoroutine(
    private val repository: LogRepository,
    private val payload: LogPayload
) {
    /**
     * @return 제한 초과 여부 (true면 전송 필요)
     */
    suspend fun saveLog(): Boolean {
        var hasExcesses: Boolean
        val logEntity: LogEntity?

        val logJsonObject = repository.formatter.create(payload.toJSONObject())

        // If serializing runs out of memory, a short fixed text is saved in place of the content,
        // so the save goes on.
        val tempLog: String? = try {
            logJsonObject.toString()
        } catch (e: OutOfMemoryError) {
            Logger.trace(
                LogLevel.TEST,
                "${repository.tag}.saveLog",
                data = mapOf("log_string" to "OOM")
            )
            "Log is too large to process"
        }

        // 1MB 초과 로그는 파일로 저장
        if (tempLog!!.toByteArray().size > 1_048_576) {
            // Size is counted in UTF-8 bytes, not characters: 600,000 two-byte characters are
            // 1,200,000 bytes, over 1,048,576, so they go to a file.
            val filePath = repository.fileStorage.saveLogFile(tempLog)
            if (filePath != null) {
                Logger.trace(
                    LogLevel.TEST,
                    "${repository.tag}.saveLog",
                    tags = logTagList("fileLog"),
                    data = mapOf("log_name" to payload.name)
                )
                // A file row holds the path and null content. An inline row holds the content and
                // no path.
                logEntity = LogEntity.create(filePath, null, System.currentTimeMillis())
            } else {
                logEntity = null
            }
        } else {
            logEntity = LogEntity.create(null, tempLog, System.currentTimeMillis())
        }

        // If the file write failed, nothing is stored, but the caller still learns whether sending
        // is due.
        if (logEntity == null) {
            hasExcesses = repository.needFlush()
            return hasExcesses
        }

        val logDao = repository.logDao
        val MAX = repository.maxLogCount
        try {
            // False means the limit was reached, so the entry is dropped and only noted in logcat.
            val success = logDao.insertIfBelowLimit(logEntity, MAX)
            if (!success) {
                Logger.trace(
                    LogLevel.TEST,
                    "${repository.tag}.saveLog",
                    data = mapOf("reason" to "Max log count (100) reached")
                )
            }
        } catch (e: Exception) {
            // A failed insert is reported to logcat and swallowed, so the flush check below still
            // runs.
            Logger.trace(
                LogLevel.TEST,
                "${repository.tag}.saveLog",
                data = mapOf("reason" to "Room insert failed", "log_size" to tempLog.length),
                exception = e
            )
        }

        hasExcesses = repository.needFlush()

        return hasExcesses
    }
}
