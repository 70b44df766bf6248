/*
 * Builds one set of log collaborators for a context: a Room DAO, a formatter, encrypted file
 * storage and a network sender. Saving, sending and policy fetching each move to Dispatchers.IO
 * and hand this repository to SaveLogCoroutine, SendLogsCoroutine or FetchPolicyCoroutine, which
 * can reach its internal fields.
 */
package com.fenvozo.base.log

import android.content.Context
import com.fenvozo.base.log.formatter.LogFormatter
import com.fenvozo.base.log.model.LogPayload
import com.fenvozo.base.log.room.LogDao
import com.fenvozo.base.log.room.SdkLogDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class LogRepository(context: Context) {
    internal val tag = "LogRepository"
    internal val logDao: LogDao = SdkLogDatabase.getInstance(context).sdkLogDao()
    internal val formatter = LogFormatter(context)
    internal val fileStorage = LogFileStorage(context)
    /**
     * Only the sender is given the application context; the other collaborators get the context as
     * it was passed in.
     */
    internal val logSender = LogSender(context.applicationContext)
    internal val flushing = AtomicBoolean(false)

    /**
     * Public and mutable threshold read by needFlush.
     */
    var flushCount = 50
    internal val maxLogCount = 100

    fun setUserInfo(userInfo: JSONObject?) {
        formatter.setUserInfo(userInfo)
    }

    internal suspend fun saveLog(payload: LogPayload): Boolean =
        withContext(Dispatchers.IO) {
            SaveLogCoroutine(this@LogRepository, payload).saveLog()
        }

    suspend fun sendLog() =
        withContext(Dispatchers.IO) {
            SendLogsCoroutine(this@LogRepository)()
        }

    suspend fun updateLogPolicy(): Boolean =
        withContext(Dispatchers.IO) {
            FetchPolicyCoroutine(this@LogRepository)()
        }

    /**
     * Runs the count query on the caller's thread, because it is not wrapped in withContext. With
     * flushCount 50, 50 stored rows already return true.
     */
    fun needFlush(): Boolean = (logDao.getLogCount() >= flushCount)
}
