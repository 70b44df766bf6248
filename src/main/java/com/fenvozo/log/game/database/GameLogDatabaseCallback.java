/*
 * Tells the open helper how to create, drop, open and check the single-table game log schema at
 * version 1. Table creation also records an identity string in room_master_table, which the open
 * helper compares on later opens. The drop, create and open hooks forward to each
 * RoomDatabase.Callback held by the owning GameLogDatabase_Impl, reaching that list through its
 * static accessors. Validation compares the expected table shape with the one in the opened file.
 */
package com.fenvozo.log.game.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;


import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public final class GameLogDatabaseCallback extends RoomOpenHelper.Delegate {

    public final GameLogDatabase_Impl database;

    public GameLogDatabaseCallback(final GameLogDatabase_Impl db) {
        // Schema version 1; a file at another version goes to the open helper's migration handling
        // rather than createAllTables.
        super(1);
        this.database = db;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps assigned ids rising and unused after deletes, so ordering by id
        // follows insertion order for rows whose id the database assigned.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_log_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one identity row, holding the same identity string passed to
        // RoomOpenHelper in createOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '664f94c4c8d664a8f7f9e437d1fc9325')");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `game_log_table`");
        // The loop is skipped when the callback list is null; after the table drop, each
        // callback's onDestructiveMigration runs in list order.
        if (GameLogDatabase_Impl.getCallbacksOnDrop(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForDropSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getDropCallbacks(this.database).get(_i)).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase _db) {
        if (GameLogDatabase_Impl.getCallbacksOnCreateCheck(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForCreateSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getCreateCallbacks(this.database).get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker started before any user onOpen
        // callback runs, so those callbacks see a ready database.
        GameLogDatabase_Impl.setDatabase(this.database, _db);
        GameLogDatabase_Impl.initInvalidationTracker(this.database, _db);
        if (GameLogDatabase_Impl.getCallbacksOnOpenCheck(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForOpenSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getOpenCallbacks(this.database).get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(final SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(final SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(
            final SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsGameLogData = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        // Expected shape: data is TEXT NOT NULL outside the key, and id is INTEGER NOT NULL at
        // primary key position 1.
        _columnsGameLogData.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsGameLogData.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysGameLogData = new HashSet<>(0);
        final HashSet _indicesGameLogData = new HashSet<>(0);
        final androidx.room.util.TableInfo _infoGameLogData = new androidx.room.util.TableInfo("game_log_table", _columnsGameLogData, _foreignKeysGameLogData, _indicesGameLogData);
        // Reads the live table's columns, foreign keys and indices from the opened file.
        final androidx.room.util.TableInfo _existingGameLogData = androidx.room.util.TableInfo.read(_db, "game_log_table");
        // Any difference, such as a missing column or changed type, fails validation; the message
        // places the expected and found shapes side by side.
        if (!_infoGameLogData.equals(_existingGameLogData)) {
            return new RoomOpenHelper.ValidationResult(false, "game_log_table(com.fenvozo.log.game.database.GameLogData).\n"
                    + " Expected:\n" + _infoGameLogData + "\n"
                    + " Found:\n" + _existingGameLogData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
