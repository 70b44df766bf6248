/*
 * Defines the Room database that stores PlatformLogData rows through PlatformLogDao, and hands out
 * one shared instance per process. The first migration adds game_log_table and the second drops
 * it, so a database upgraded from version 1 or 2 to version 3 ends without that table.
 */
package com.fenvozo.log

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvozo.log.room.PlatformLogDao
import com.fenvozo.log.room.PlatformLogData

@Database(entities = [PlatformLogData::class], version = 3, exportSchema = false)
internal abstract class LogRoomDatabase : RoomDatabase() {

    abstract fun logDao(): PlatformLogDao

    companion object {
        /**
         * Volatile, so a thread on the unlocked fast path sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: LogRoomDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `game_log_table` (\n" +
                        "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "    `data` TEXT NOT NULL\n" +
                        ")")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `game_log_table`")
            }
        }

        fun getDatabase(context: Context): LogRoomDatabase {
            // Double-checked locking takes the lock only while no instance exists. The re-check
            // inside stops a second waiting thread from building another database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // Uses the application context, so the singleton does not keep the caller's
                // Activity or Service alive.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    LogRoomDatabase::class.java,
                    "log_database"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
