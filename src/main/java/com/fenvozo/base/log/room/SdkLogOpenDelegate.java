/*
 * Handles schema lifecycle events for SdkLogDatabase_Impl at schema version 1. RoomOpenHelper
 * calls it to create or drop tables, to validate the on-disk schema and to report create, open and
 * destructive-migration events. It reaches the database's protected callback list only through
 * SdkLogDatabase_Impl's static accessors. On open it first sets the database and its invalidation
 * tracker, then notifies callbacks, so callbacks see an initialized database.
 */
package com.fenvozo.base.log.room;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("deprecation")
public final class SdkLogOpenDelegate extends RoomOpenHelper.Delegate {
    public final SdkLogDatabase_Impl database;

    public SdkLogOpenDelegate(SdkLogDatabase_Impl database) {
        // Passes 1 as the schema version to RoomOpenHelper.Delegate.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
        // id uses AUTOINCREMENT, which is what lets the insert adapter's nullif(id, 0) produce new
        // ids; timestamp is the only NOT NULL data column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `sdk_log_table` "
                + "(`filePath` TEXT, `content` TEXT, `timestamp` INTEGER NOT NULL,"
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table "
                + "(id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that createOpenHelper passes as its first hash, so a
        // freshly created file matches on the next open.
        database.execSQL("INSERT OR REPLACE INTO "
                + "room_master_table (id,identity_hash)"
                + " VALUES(42, '9f5a57e8e1c6f0e471aab2c452ff398f')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `sdk_log_table`");
        // Callbacks are told of a destructive migration only after the table is gone; a null list
        // means nobody registered one.
        if (SdkLogDatabase_Impl.getDropCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getDropCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) SdkLogDatabase_Impl.getDropCallbackList(this.database).get(i)).onDestructiveMigration(database);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase database) {
        // Runs each registered onCreate callback in list order.
        if (SdkLogDatabase_Impl.getCreateCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getCreateCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) SdkLogDatabase_Impl.getCreateCallbackList(this.database).get(i)).onCreate(database);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        // These two calls must come before the callbacks below; otherwise a callback that queries
        // or observes would find no database set and no tracker.
        SdkLogDatabase_Impl.setDatabase(this.database, database);
        SdkLogDatabase_Impl.initInvalidationTracker(this.database, database);
        if (SdkLogDatabase_Impl.getOpenCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getOpenCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) SdkLogDatabase_Impl.getOpenCallbackList(this.database).get(i)).onOpen(database);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase database) {
        // Drops Room's FTS sync triggers before a migration runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
    }

    /**
     * Nothing needs to be restored after a migration.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // The expected shape is nullable TEXT filePath and content, NOT NULL INTEGER timestamp,
        // and id as NOT NULL INTEGER primary key at position 1, with no foreign keys or indices.
        HashMap columns = new HashMap(4);
        columns.put("filePath", new androidx.room.util.TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        columns.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", false, 0, null, 1));
        columns.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("sdk_log_table", columns, foreignKeys, indices);
        // Reads the table's actual shape from the opened file; any column type, nullability or key
        // difference fails the equality check.
        androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(database, "sdk_log_table");
        if (expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        } else {
            // The failure message shows both the expected and the found table layout, so a
            // mismatch can be diagnosed from the error alone.
            String message = "sdk_log_table(com.fenvozo.base.log.room.LogEntity).\n"
                    + " Expected:\n" + expected + "\n"
                    + " Found:\n" + existing;
            return new RoomOpenHelper.ValidationResult(false, message);
        }
    }
}
