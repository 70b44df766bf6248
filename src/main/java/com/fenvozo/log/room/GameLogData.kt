/*
 * Room entity holding one game log entry in encrypted form. from encrypts plaintext through
 * Utils.encryptByAES before building the row, and getData decrypts it back, so the data column
 * holds only ciphertext.
 */
package com.fenvozo.log.room

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenvozo.log.Utils

@Entity(tableName = "game_log_table")
data class GameLogData(@ColumnInfo(name = "data") val encryptedData: String) {
    /**
     * Starting at 0 lets Room assign the key on insert. Because id is declared in the body rather
     * than the constructor, the data class's equals and hashCode ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    fun getData(context: Context): String {
        return Utils.decryptByAES(context, encryptedData)
    }

    companion object {
        fun from(context: Context, data: String): GameLogData {
            val encryptedData = Utils.encryptByAES(context, data)
            return GameLogData(encryptedData)
        }
    }
}
