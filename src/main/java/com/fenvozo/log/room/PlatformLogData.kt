/*
 * Room entity for one log row. The payload is stored only in AES-encrypted form through Utils and
 * is decrypted again when read.
 */
package com.fenvozo.log.room

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenvozo.base.util.Utils

@Entity(tableName = "log_table")
internal data class PlatformLogData(
    @ColumnInfo(name = "data")
    val encryptedData: String
) {
    /**
     * Stays 0 until inserted, and Room treats 0 as unset, so the database assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    fun getData(context: Context): String = Utils.decryptByAES(context, encryptedData)

    companion object {
        fun from(context: Context, data: String): PlatformLogData {
            return PlatformLogData(Utils.encryptByAES(context, data))
        }
    }
}
