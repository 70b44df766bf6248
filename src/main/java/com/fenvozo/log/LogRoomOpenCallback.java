package com.fenvozo.log;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import b3.b_2;
import b3.e_2;
import d3.g_2;

public final class LogRoomOpenCallback extends RoomOpenHelper.Delegate {

	public final LogRoomDatabase_Impl database;

	public LogRoomOpenCallback(LogRoomDatabase_Impl database) {
		// 3 is the schema version; raise it whenever the log_table definition changes.
		super(3);
		this.database = database;
	}

	@Override
	public final void createAllTables(g_2 database) {
		// IF NOT EXISTS makes rerunning this on an existing database a no-op rather than an error.
		database.z("CREATE TABLE IF NOT EXISTS `log_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
		database.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// INSERT OR REPLACE keeps a single row; the hash must match the one in
		// LogRoomDatabase_Impl.createOpenHelper.
		database.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96eda8e5824e6579c3893b244964c1cd')");
	}

	@Override
	public final void dropAllTables(g_2 database) {
		database.z("DROP TABLE IF EXISTS `log_table`");
		// The callback list may be null; its size is read once before the loop.
		if (LogRoomDatabase_Impl.getDropCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getDropCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getDropCallbacksItems(this.database).get(i)).b(database);
			}
		}
	}

	@Override
	public final void onCreate(g_2 database) {
		if (LogRoomDatabase_Impl.getCreateCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getCreateCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getCreateCallbacksItems(this.database).get(i)).a(database);
			}
		}
	}

	@Override
	public final void onOpen(g_2 database) {
		// The database is stored and invalidation tracking started before open callbacks run, so
		// callbacks see a ready instance.
		LogRoomDatabase_Impl.setDatabase(this.database, database);
		LogRoomDatabase_Impl.initInvalidationTracker(this.database, database);
		if (LogRoomDatabase_Impl.getOpenCallbacks(this.database) != null) {
			for (int i = 0, size = LogRoomDatabase_Impl.getOpenCallbacksSize(this.database).size(); i < size; i++) {
				((RoomDatabase.Callback) LogRoomDatabase_Impl.getOpenCallbacksItems(this.database).get(i)).c(database);
			}
		}
	}

	@Override
	public final void onPostMigrate(g_2 database) {
	}

	@Override
	public final void onPreMigrate(g_2 database) {
		b_2.b(database);
	}

	@Override
	public final RoomOpenHelper.ValidationResult onValidateSchema(g_2 database) {
		// Column names and types here must mirror the CREATE TABLE in createAllTables, or
		// validation fails.
		HashMap<String, e_2.a_2> hashMap = new HashMap<>(2);
		hashMap.put("data", new e_2.a_2("data", "TEXT", true, 0, null, 1));
		hashMap.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
		e_2 expected = new e_2("log_table", hashMap, new HashSet<>(0), new HashSet<>(0));
		e_2 src = e_2.a(database, "log_table");
		// On mismatch, both expected and found descriptions go into the failure message.
		if (!expected.equals(src)) {
			return new RoomOpenHelper.ValidationResult(false, "log_table(com.fenvozo.log.room.PlatformLogData).\n Expected:\n" + expected + "\n Found:\n" + src);
		}
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
