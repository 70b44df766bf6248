/*
 * Room database for game log rows, built once per process by getDatabase and exposing its DAO.
 */
package com.fenvozo.log.game.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [GameLogData::class], version = 1, exportSchema = false)
abstract class GameLogDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: GameLogDatabase? = null

        fun getDatabase(context: Context): GameLogDatabase {
            // The volatile read skips the lock once the instance is built, and the second check
            // inside synchronized stops two threads from building separate instances.
            return instance ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, GameLogDatabase::class.java, "game_log_database").build()
                    .also { instance = it }
            }
        }
    }

    abstract fun gameLogDao(): GameLogDao
}
