package com.fenvozo.log.room

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenvozo.log.Utils

@Entity(tableName = "LogData")
internal data class PlatformLogData(
    val encryptedData: String
) {
    /**
     * Left at 0 so Room assigns the id on insert; delete matches rows by it.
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
