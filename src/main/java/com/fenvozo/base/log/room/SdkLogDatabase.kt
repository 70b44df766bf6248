/*
 * Room database that holds only the log table, at version 1 with no exported schema, shared as one
 * instance per process.
 */
package com.fenvozo.base.log.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LogEntity::class], version = 1, exportSchema = false)
abstract class SdkLogDatabase : RoomDatabase() {
  abstract fun sdkLogDao(): LogDao

  companion object {
    @Volatile private var INSTANCE: SdkLogDatabase? = null

    fun getInstance(context: Context): SdkLogDatabase {
      // The volatile read skips the lock once the database is built. The second check inside
      // synchronized stops two threads from building separate databases.
      return INSTANCE ?: synchronized(this) {
        INSTANCE ?: Room.databaseBuilder(
          context.applicationContext,
          SdkLogDatabase::class.java,
          "sdk_log.db",
        ).build().also { INSTANCE = it }
      }
    }
  }
}
