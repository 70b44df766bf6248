/*
 * Gives Room's open helper the schema of log_table at version 3: how to create and drop it, what
 * runs on create and open, and how to check that an existing table still matches. Each hook that
 * runs registered callbacks reaches the database's callback list through static accessors on
 * LogRoomDatabase_Impl.
 */
package com.fenvozo.log;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LogRoomOpenCallback extends RoomOpenHelper.Delegate {

	public final LogRoomDatabase_Impl database;

	public LogRoomOpenCallback(LogRoomDatabase_Impl database) {
		// 3 is the schema version Room compares with the stored one to decide whether a migration
		// is needed.
		super(3);
		this.database = database;
	}

	@Override
	public final void createAllTables(SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS `log_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
		database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// Row 42 holds the identity hash, which must match the one given to RoomOpenHelper in
		// LogRoomDatabase_Impl.
		database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96eda8e5824e6579c3893b244964c1cd')");
	}

	@Override
	public final void dropAllTables(SupportSQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS `log_table`");
		// Registered callbacks hear of the destructive migration only after the table is already
		// gone.
		if (LogRoomDatabase_Impl.getDropCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getDropCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getDropCallbacksItems(this.database).get(i)).onDestructiveMigration(database);
			}
		}
	}

	@Override
	public final void onCreate(SupportSQLiteDatabase database) {
		if (LogRoomDatabase_Impl.getCreateCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getCreateCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getCreateCallbacksItems(this.database).get(i)).onCreate(database);
			}
		}
	}

	@Override
	public final void onOpen(SupportSQLiteDatabase database) {
		// The connection and the invalidation tracker are set before any onOpen callback runs, so
		// callbacks can already use the database.
		LogRoomDatabase_Impl.setDatabase(this.database, database);
		LogRoomDatabase_Impl.initInvalidationTracker(this.database, database);
		if (LogRoomDatabase_Impl.getOpenCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getOpenCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getOpenCallbacksItems(this.database).get(i)).onOpen(database);
			}
		}
	}

	@Override
	public final void onPostMigrate(SupportSQLiteDatabase database) {
	}

	@Override
	public final void onPreMigrate(SupportSQLiteDatabase database) {
		// Removes FTS sync triggers before migrating, though this schema creates no FTS tables.
		androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
	}

	@Override
	public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
		HashMap<String, androidx.room.util.TableInfo.Column> hashMap = new HashMap<>(2);
		// Both columns are expected NOT NULL. data is not part of the key (position 0), and id is
		// the sole primary key column (position 1). The trailing 1 marks each column as defined by
		// the entity.
		hashMap.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
		hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
		androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("log_table", hashMap, new HashSet<>(0), new HashSet<>(0));
		androidx.room.util.TableInfo src = androidx.room.util.TableInfo.read(database, "log_table");
		// A mismatch, including a missing table, fails validation and reports both schemas. No
		// foreign keys or indices are expected.
		if (!expected.equals(src)) {
			return new RoomOpenHelper.ValidationResult(false, "log_table(com.fenvozo.log.room.PlatformLogData).\n Expected:\n" + expected + "\n Found:\n" + src);
		}
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
