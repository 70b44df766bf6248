/*
 * Writes log text to a new file in the app's private files directory after encrypting it with
 * Utils.encryptByAES, reads it back decrypted with Utils.decryptByAES, and deletes it. The
 * absolute path returned by saveLogFile is the handle callers pass to the other two methods.
 */
package com.fenvozo.base.log

import android.content.Context
import com.fenvozo.base.util.Utils
import java.io.File
import java.util.UUID

class LogFileStorage(private val context: Context) {
    fun saveLogFile(logString: String): String? {
        val encryptedContent =
            Utils.encryptByAES(
                context,
                logString,
            )

        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID()
        // The millisecond timestamp plus a random UUID keeps two saves in the same millisecond
        // from overwriting each other's file.
        val fileName = "sdk_log_${timestamp}_$uuid.log"
        val logFile = java.io.File(context.filesDir, fileName)

        logFile.writeText(
            encryptedContent,
        )

        val filePath = logFile.absolutePath

        // A failed write throws from writeText instead of reaching this check, so null comes only
        // from a file missing right after writing.
        return if (java.io.File(filePath).exists()) {
            filePath
        } else {
            null
        }
    }

    fun readLogFromFile(path: String): String {
        val encryptedContent = java.io.File(path).readText()
        return Utils.decryptByAES(context, encryptedContent)
    }

    fun deleteLogFile(path: String?): Boolean {
        // A null or nonexistent path returns false without touching the filesystem.
        path ?: return false
        val file = java.io.File(path)
        if (!file.exists()) return false
        return file.delete()
    }
}
