package com.fenvozo.log.game.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import b3.b_2;
import b3.e_2;

import d3.g_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, opens and checks game_log_table for GameLogDatabase_Impl.
 */
public final class GameLogDatabaseCallback extends RoomOpenHelper.Delegate {

    public final GameLogDatabase_Impl database;

    public GameLogDatabaseCallback(final GameLogDatabase_Impl db) {
        // Schema version 1. Raising it requires a migration for existing files.
        super(1);
        this.database = db;
    }

    @Override
    public void createAllTables(final g_2 _db) {
        // Must match the columns expected in onValidateSchema exactly, or opening an existing file
        // fails validation. AUTOINCREMENT stops ids from being reused after deletes.
        _db.z("CREATE TABLE IF NOT EXISTS `game_log_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and OR REPLACE keeps it a single row. This hash must
        // equal the first one given in GameLogDatabase_Impl.createOpenHelper.
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '664f94c4c8d664a8f7f9e437d1fc9325')");
    }

    @Override
    public void dropAllTables(final g_2 _db) {
        _db.z("DROP TABLE IF EXISTS `game_log_table`");
        // Registered callbacks run only after the table has been dropped.
        if (GameLogDatabase_Impl.getCallbacksOnDrop(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForDropSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getDropCallbacks(this.database).get(_i)).b(_db);
            }
        }
    }

    @Override
    public void onCreate(final g_2 _db) {
        if (GameLogDatabase_Impl.getCallbacksOnCreateCheck(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForCreateSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getCreateCallbacks(this.database).get(_i)).a(_db);
            }
        }
    }

    @Override
    public void onOpen(final g_2 _db) {
        // The database handle and invalidation tracker are set before the open callbacks run, so
        // those callbacks can already use them.
        GameLogDatabase_Impl.setDatabase(this.database, _db);
        GameLogDatabase_Impl.initInvalidationTracker(this.database, _db);
        if (GameLogDatabase_Impl.getCallbacksOnOpenCheck(this.database) != null) {
            final int _size = GameLogDatabase_Impl.getCallbacksForOpenSize(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) GameLogDatabase_Impl.getOpenCallbacks(this.database).get(_i)).c(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(final g_2 _db) {
        b_2.b(_db);
    }

    @Override
    public void onPostMigrate(final g_2 _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(
            final g_2 _db) {
        // The expected shape of game_log_table, compared against what the file actually holds.
        final HashMap<String, e_2.a_2> _columnsGameLogData = new HashMap<String, e_2.a_2>(2);
        _columnsGameLogData.put("data", new e_2.a_2("data", "TEXT", true, 0, null, 1));
        _columnsGameLogData.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysGameLogData = new HashSet<>(0);
        final HashSet _indicesGameLogData = new HashSet<>(0);
        final e_2 _infoGameLogData = new e_2("game_log_table", _columnsGameLogData, _foreignKeysGameLogData, _indicesGameLogData);
        final e_2 _existingGameLogData = e_2.a(_db, "game_log_table");
        // On a mismatch, reports both descriptions instead of opening against a different schema.
        if (!_infoGameLogData.equals(_existingGameLogData)) {
            return new RoomOpenHelper.ValidationResult(false, "game_log_table(com.fenvozo.log.game.database.GameLogData).\n"
                    + " Expected:\n" + _infoGameLogData + "\n"
                    + " Found:\n" + _existingGameLogData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
