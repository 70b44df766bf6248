/*
 * Room data-access interface for the stored game log rows, providing the insert, count, batch read
 * and delete calls that the repository's save-and-upload cycle uses.
 */
package com.fenvozo.log.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GameLogDao {
    @Insert
    fun insert(gameLogData: GameLogData)

    @get:Query("SELECT COUNT(*) FROM GameLogData")
    val logCount: Int

    @get:Query("SELECT * FROM GameLogData")
    val logData: List<GameLogData>

    /**
     * Returns the newest rows first, highest id down, up to count rows.
     */
    @Query("SELECT * FROM GameLogData ORDER BY id DESC LIMIT :count")
    fun getLogData(count: Int): List<GameLogData>

    /**
     * Room matches rows by primary key, so the entities passed in must carry the ids read from the
     * table.
     */
    @Delete
    fun delete(gameLogData: List<GameLogData>)

    @Delete
    fun delete(gameLogData: GameLogData)

    @Query("DELETE FROM GameLogData")
    fun deleteAll()
}
