package com.fenvozo.log.game.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GameLogDao {
    @Insert
    fun insert(gameLogData: GameLogData)

    @Delete
    fun delete(gameLogData: GameLogData)

    @Delete
    fun delete(gameLogData: List<GameLogData>)

    /**
     * The rowid order follows insertion, so the oldest logs come first.
     */
    @Query("SELECT * from game_log ORDER BY rowid")
    fun getLogData(): List<GameLogData>

    @Query("SELECT * from game_log ORDER BY rowid LIMIT :count")
    fun getLogData(count: Int): List<GameLogData>

    /**
     * encryptedData is never null, so this equals the row count.
     */
    @Query("SELECT COUNT(encryptedData) FROM game_log")
    fun getLogCount(): Int

    @Query("DELETE FROM game_log")
    fun deleteAll()
}
