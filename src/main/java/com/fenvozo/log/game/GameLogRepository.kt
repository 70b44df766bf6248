/*
 * Buffers game log strings in a Room table and uploads them in batches. saveLog stores each entry
 * and calls sendLog once the stored row count reaches a threshold read from Constants. sendLog
 * loops: it reads a batch, decrypts each entry and parses it as JSON, posts the array through
 * LogSender, and deletes the batch only when the post succeeds. An AtomicBoolean lets one send
 * loop run at a time per repository instance.
 */
package com.fenvozo.log.game

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.log.LogRoomDatabase
import com.fenvozo.log.LogSender
import com.fenvozo.log.room.GameLogData
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GameLogRepository(context: Context) {
    private val tag = "GameLogRepository"
    private val urlKey = "game_log_url"
    private val defaultUrl = "https://logs.example/multiline/std_log"
    private val fireCountKey = "minimum_game_log_fire_count"

    /**
     * Guard for sendLog; it is per instance, so two repositories over the same database do not
     * exclude each other.
     */
    private val sending = AtomicBoolean()
    private val dao = LogRoomDatabase.getDatabase(context).gameLogDao()

    fun saveLog(context: Context, log: String) {
        val data = GameLogData.from(context, log)
        try {
            dao.insert(data)

            // The configured threshold is clamped to 1..50, so a setting of 200 acts as 50, and 0
            // acts as 1, which sends after every insert.
            if (dao.logCount >= Constants.get(fireCountKey, 50).coerceIn(1, 50)) {
                sendLog(context)
            }
        } catch (e: Exception) {
            Logger.trace(LogLevel.ERROR, "$tag.saveLog", exception = e)
        }
    }

    fun sendLog(context: Context) {
        // A call that arrives while another send is running returns at once instead of waiting.
        if (!sending.compareAndSet(false, true)) return
        try {

        if (dao.logCount == 0) {
            sending.set(false)
            return
        }

        var logData: List<GameLogData>
        do {
            logData = dao.getLogData(Constants.get(fireCountKey, 50).coerceIn(1, 50))
            if (logData.isEmpty()) {
                break
            }
            val array = JSONArray()
            for (data in logData) {
                try {
                    // An entry that fails to parse is left out of the payload, but it is still in
                    // logData, so it is deleted with the batch on success.
                    array.put(JSONObject(data.getData(context)))
                } catch (_: JSONException) {
                }
            }
            // If no entry in the batch parses, the loop stops and those rows stay stored.
            if (array.length() == 0) {
                break
            }
            val endpointUrl = Constants.get(urlKey, defaultUrl)
            val result = LogSender.send(context, endpointUrl, array)
            if (result.isSuccessful) {
                dao.delete(logData)
            } else {
                // A failed post stops the loop without deleting anything, so the same rows are
                // read again on the next call.
                break
            }
        } while (true)
        } finally {
            sending.set(false)
        }
    }
}
