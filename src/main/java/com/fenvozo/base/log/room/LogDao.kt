package com.fenvozo.base.log.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface LogDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(log: LogEntity)

  @Query("DELETE FROM sdk_log_table WHERE id IN (:ids)")
  suspend fun deleteByIds(ids: List<Long>): Int

  /**
   * Oldest rows come first.
   */
  @Query("SELECT * FROM sdk_log_table ORDER BY id ASC LIMIT :limit")
  suspend fun getLogs(limit: Int): List<LogEntity>

  /**
   * Inserts [log] only while fewer than [maxCount] logs are stored.
   *
   * @return `true` if the log was inserted, `false` if the limit was reached.
   */
  @Transaction
  suspend fun insertIfBelowLimit(log: LogEntity, maxCount: Int): Boolean {
    // Count and insert share one transaction, so no other write lands between check and insert;
    // with maxCount 100 and 100 rows stored, nothing is added.
    val before = getLogCount()
    if (before >= maxCount) return false
    insert(log)
    return true
  }

  @Query("SELECT COUNT(id) FROM sdk_log_table")
  fun getLogCount(): Int
}
