package com.fenvozo.log.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface PlatformLogDao {
    @Insert
    fun insert(platformLogData: PlatformLogData): Long

    @Query("SELECT * FROM logData")
    fun getLogData(): List<PlatformLogData>

    /**
     * No ORDER BY, so SQLite decides which rows form a batch.
     */
    @Query("SELECT * FROM logData LIMIT :count")
    fun getLogData(count: Int): List<PlatformLogData>

    @Delete
    fun delete(platformLogData: PlatformLogData)

    @Delete
    fun delete(platformLogData: List<PlatformLogData>)

    @Query("DELETE FROM logData")
    fun deleteAll()

    /**
     * SQLite table names ignore case, so this is the logData table.
     */
    @Query("SELECT COUNT(id) FROM LogData")
    fun getLogCount(): Int

}
