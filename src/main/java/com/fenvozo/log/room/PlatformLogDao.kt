/*
 * Room DAO over the log rows. The repository uses the insert, the count, the limited oldest-first
 * read and the list delete, which together drain the table like a queue.
 */
package com.fenvozo.log.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface PlatformLogDao {
    /**
     * With IGNORE, a conflicting insert returns -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(platformLogData: PlatformLogData): Long

    @Query("SELECT * from log_table ORDER BY id ASC")
    fun getLogData(): List<PlatformLogData>

    /**
     * Oldest rows first, so a batch holds the earliest logs.
     */
    @Query("SELECT * from log_table ORDER BY id ASC limit :count")
    fun getLogData(count: Int): List<PlatformLogData>

    @Delete
    fun delete(platformLogData: PlatformLogData)

    /**
     * Rows are matched by primary key, so the entities passed need the ids they were read with.
     */
    @Delete
    fun delete(platformLogData: List<PlatformLogData>)

    @Query("DELETE FROM log_table")
    fun deleteAll()

    @Query("SELECT COUNT(id) FROM log_table")
    fun getLogCount(): Int

}
