package com.fenvozo.base.log

import android.content.Context
import com.fenvozo.base.log.formatter.LogFormatter
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogPayload
import com.fenvozo.base.log.room.LogDao
import com.fenvozo.base.log.room.SdkLogDatabase
import com.fenvozo.base.log.room.SdkLogEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class LogRepository(context: Context) {
    private val tag = "LogRepository"
    private val logDao: LogDao = SdkLogDatabase.getInstance(context).sdkLogDao()
    private val formatter = LogFormatter(context)
    private val fileStorage = LogFileStorage(context)
    private val logSender = LogSender(context.applicationContext)
    private val flushing = AtomicBoolean(false)

    /**
     * The default of 50 is below maxLogCount (100), so a flush is signalled before new logs start
     * being dropped.
     */
    var flushCount = 50
    private val maxLogCount = 100

    fun setUserInfo(userInfo: JSONObject?) {
        formatter.userInfo = userInfo
    }

    suspend fun saveLog(payload: LogPayload): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val logCount = logDao.getLogCount()
                // This is a hard cap: at 100 stored rows, new logs are dropped rather than rotated
                // until sendLog deletes rows.
                if (logCount >= maxLogCount) {
                    Logger.trace(
                        LogLevel.FILE,
                        "log saving has been skipped - over max log count",
                        context = "$tag.saveLog",
                    )
                    return@withContext false
                }

                val formatted = formatter.formatLog(payload)
                val entity =
                    SdkLogEntity(
                        type = payload.level.levelString,
                        log = formatted.toString(),
                        storedFile = null,
                    )
                logDao.insertAll(entity)
                // True means the log was saved and the flush threshold is not yet reached. False
                // means a skip, a failure, or the threshold was reached. With flushCount 50, the
                // insert that brings the count to 50 returns false.
                !needFlush()
            } catch (e: Exception) {
                Logger.trace(
                    LogLevel.FILE,
                    "log save failed",
                    context = "$tag.saveLog",
                    cause = e,
                )
                false
            }
        }

    suspend fun sendLog() =
        withContext(Dispatchers.IO) {
            // Skip if another send is already in progress
            if (!flushing.compareAndSet(false, true)) return@withContext

            try {
                val savedLogs = logDao.getAllLogs()
                // The finally block still clears flushing on this early return.
                if (savedLogs.isEmpty()) return@withContext

                // All rows go in one request. If it fails, nothing is deleted, so the same rows
                // are resent next time and keep counting toward maxLogCount.
                val success = logSender.sendLogs(savedLogs.map { JSONObject(it.log) })
                if (success) {
                    savedLogs.forEach { log ->
                        if (log.storedFile == null) {
                            // The row is deleted by its log text, not by an id.
                            logDao.deleteLog(log.log)
                        } else {
                            fileStorage.readLogFromFile(log.storedFile)
                            fileStorage.deleteLogFile(log.storedFile)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.trace(
                    LogLevel.FILE,
                    "log send failed",
                    context = "$tag.sendLog",
                    cause = e,
                )
            } finally {
                // Reset in finally so an early return or exception never blocks later sends.
                flushing.set(false)
            }
        }

    suspend fun updateLogPolicy(): Boolean =
        withContext(Dispatchers.IO) {
            val requestBody = formatter.createLoggingPolicyRequestBody()
            logSender.fetchLoggingPolicy(requestBody)
        }

    /**
     * Runs a count query on the caller's thread. saveLog calls it on Dispatchers.IO.
     */
    fun needFlush(): Boolean = (logDao.getLogCount() >= flushCount)
}
