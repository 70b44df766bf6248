/*
 * Declares the Room operations on game_log_table: insert, delete one row or a list, read rows by
 * ascending id with an optional limit, count the rows, and wipe the table.
 */
package com.fenvozo.log.game.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GameLogDao {
    /**
     * IGNORE skips a row whose primary key already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(gameLogData: GameLogData)

    @Delete
    fun delete(gameLogData: GameLogData)

    @Delete
    fun delete(gameLogData: List<GameLogData>)

    /**
     * The id order follows insertion, so the oldest logs come first.
     */
    @Query("SELECT * from game_log_table ORDER BY id ASC")
    fun getLogData(): List<GameLogData>

    /**
     * Returns at most count of the oldest rows, for example the first 50 when count is 50.
     */
    @Query("SELECT * from game_log_table ORDER BY id ASC limit :count")
    fun getLogData(count: Int): List<GameLogData>

    @Query("SELECT COUNT(id) FROM game_log_table")
    fun getLogCount(): Int

    @Query("DELETE FROM game_log_table")
    fun deleteAll()
}
