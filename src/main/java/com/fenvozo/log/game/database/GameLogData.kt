/*
 * Room entity that stores one game log as AES-encrypted text, where from encrypts the log and
 * getData decrypts it through Utils.
 */
package com.fenvozo.log.game.database

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenvozo.base.util.Utils

@Entity(tableName = "game_log_table")
data class GameLogData(
    @ColumnInfo(name = "data")
    val encryptedData: String,
) {
    /**
     * Stays 0 so Room assigns the next id on insert, which gives the insertion order that the DAO
     * sorts by.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        fun from(context: Context, data: String): GameLogData {
            return GameLogData(Utils.encryptByAES(context, data))
        }
    }

    fun getData(context: Context): String = Utils.decryptByAES(context, encryptedData)
}
