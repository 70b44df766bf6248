/*
 * Buffers log strings as encrypted rows in a Room table and uploads them in batches once the
 * stored count reaches a threshold. saveLog inserts a row and then checks the count. sendLog is
 * guarded by an atomic flag so only one upload loop runs at a time. It reads the oldest rows,
 * decrypts and parses them into a JSON array, posts them, and deletes a batch only after a
 * successful send. sendingLogCount supplies both the trigger threshold and the batch size.
 */
package com.fenvozo.log.platform

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.log.LogRoomDatabase
import com.fenvozo.log.LogSender
import com.fenvozo.log.room.PlatformLogData
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PlatformLogRepository(context: Context) {
    private val logDao = LogRoomDatabase.getDatabase(context).logDao()
    /**
     * Set while an upload loop runs, so a concurrent sendLog call returns at once instead of
     * sending the same rows twice.
     */
    private val sending = AtomicBoolean()
    private val logPath = "/multiline/std_stove"

    fun saveLog(context: Context, log: String) {
        val logData = PlatformLogData.from(context, log)
        try {
            logDao.insert(logData)
            // The count is read after the insert. With a threshold of 50 and 49 rows stored, this
            // insert makes 50 and the upload runs on the saving thread.
            if (logDao.getLogCount() >= sendingLogCount) {
                sendLog(context)
            }
        } catch (e: Exception) {
            // Insert, count and send failures all end here and are swallowed, so callers never see
            // them.
            Logger.trace(LogLevel.ERROR, "PlatformLogRepository.saveLog", exception = e)
        }
    }

    fun sendLog(context: Context) {
        if (!sending.compareAndSet(false, true)) return

        try {
        if (logDao.getLogCount() == 0) {
            sending.set(false)
            return
        }

        while (true) {
            val list = logDao.getLogData(sendingLogCount)
            if (list.isEmpty()) break

            val jsonArray = JSONArray()
            list.forEach {
                try {
                    val jsonObject = JSONObject(it.getData(context))
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    // Entries that cannot be parsed are skipped
                }
            }

            // If no row in the batch parses, the loop stops and those rows stay first in line for
            // every later send.
            if (jsonArray.length() == 0) break

            val baseUrl = Constants.get("log_url", "https://logs.platform.example")
            val sendUrl = baseUrl + logPath

            val result = LogSender.send(context, sendUrl, jsonArray)

            // A failed send leaves the batch stored, so the next sendLog retries from the same
            // oldest rows.
            if (!result.isSuccessful) break

            // The whole batch is deleted, including rows skipped as unparseable.
            logDao.delete(list)
        }
        } finally {
            // Clearing the flag in finally keeps an exception mid-loop from blocking all later
            // sends.
            sending.set(false)
        }
    }

    /**
     * 로그를 발송해야하는 시점을 결정하기위한 로그 개수의 임계치를 반환한다.
     * @return 로그 임계치
     */
    val sendingLogCount: Int
        get() {
            val min = 1
            val max = 50
            val key = "minimum_log_fire_count"
            // Clamps the configured value to 1..50. For example, 0 becomes 1 and 200 becomes 50,
            // and a missing key gives 50.
            return Constants.get(key, max).coerceIn(min, max)
        }
}
