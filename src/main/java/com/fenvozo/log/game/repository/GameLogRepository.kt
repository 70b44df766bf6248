/*
 * Stores game log strings in a local database and uploads them in batches through GameLogSender.
 * saveLog inserts a record, first clearing the whole table if the count has reached
 * GameLog.MAX_DB_COUNT, then starts sendLog once the stored count reaches the batch size. sendLog
 * repeatedly reads up to one batch and deletes rows whose data is not a JSON object. It posts the
 * rest as one JSON array and deletes the batch only when the request succeeds. The sending flag
 * lets one sendLog loop run at a time per repository, and other callers return at once. Nothing is
 * sent while GameLog is disabled.
 */
package com.fenvozo.log.game.repository

import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.log.game.GameLog
import com.fenvozo.log.game.database.GameLogData
import com.fenvozo.log.game.database.GameLogDatabase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

internal class GameLogRepository(context: Context, private val api: GameLogSender) {
    private val logDao = GameLogDatabase.getDatabase(context).gameLogDao()

    /**
     * Set by compareAndSet on entry and cleared in finally, so an exception inside the loop does
     * not leave later sends blocked.
     */
    private val sending = AtomicBoolean()

    fun saveLog( context: Context, log: String) {
        val logData = GameLogData.from(context, log)
        try {
            // When the cap is reached, every stored log is dropped, not just the oldest, before
            // the new one is inserted.
            if (logDao.getLogCount() >= GameLog.MAX_DB_COUNT) {
                Logger.trace(LogLevel.TEST, "GameLogRepository.saveLog", data = mapOf("message" to "DB count exceeded 1000, deleting all logs"))
                logDao.deleteAll()
            }
            logDao.insert(logData)
            // For example, with a batch size of 20, the insert that brings the count to 20 starts
            // a send in batch mode rather than sendAll.
            if (!GameLog.isDisabled() && logDao.getLogCount() >= GameLog.getBatchSize()) {
                sendLog(context, false)
            }
        } catch (e: Exception) {
            Logger.trace(LogLevel.ERROR, "GameLogRepository.saveLog", exception = e)
        }
    }

    fun sendLog(context: Context, sendAll: Boolean = false) {
        if (GameLog.isDisabled()) return
        if (!sending.compareAndSet(false, true)) return
        try {
        if (logDao.getLogCount() == 0) {
            sending.set(false)
            return
        }

        while (true) {
            val logList = logDao.getLogData(GameLog.getBatchSize())

            val success: Boolean = if (logList.isNotEmpty()) {
                val invalidLogData = ArrayList<GameLogData>()
                var success = false
                val logs = JSONArray()

                logList.forEach { logData ->
                    try {
                        // Rows whose data does not parse are gathered and deleted below, so they
                        // are not fetched again on every pass.
                        logs.put(JSONObject(logData.getData(context)))
                    } catch (e: JSONException) {
                        invalidLogData.add(logData)
                    }
                }

                if (invalidLogData.isNotEmpty()) {
                    logDao.delete(invalidLogData)
                }
                if (logs.length() != 0) {
                    val result = api.send(context, logs)
                    if (result.isSuccessful) {
                        success = true
                        // On failure nothing is deleted, so the same rows are fetched again on the
                        // next call.
                        logDao.delete(logList)
                    }
                }
                // If every row was invalid, no request is made and success stays false, so the
                // loop stops after removing those rows.
                success
            }else {
                false
            }

            val logCount = logDao.getLogCount()
            // With sendAll, sending continues until the table is empty. Otherwise it continues
            // only while a full batch remains. For example, with a batch size of 20 and 35 rows,
            // one batch is sent and 15 rows remain, so the loop stops.
            val isContinue = if (sendAll) {
                logCount > 0
            } else {
                logCount >= GameLog.getBatchSize()
            }

            // A failed batch ends the loop, so one call never retries the same batch.
            if (!success || !isContinue) {
                break
            }
        }
        } finally {
            sending.set(false)
        }
    }
}
