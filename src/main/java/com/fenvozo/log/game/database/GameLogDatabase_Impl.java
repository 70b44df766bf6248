/*
 * Builds the open helper, invalidation tracker and DAO for the game log database and clears its
 * table on request. The static accessors let GameLogDatabaseCallback read the inherited callback
 * list, set the inherited database handle and start the tracker through this subclass.
 * createOpenHelper wires that callback into a RoomOpenHelper, and gameLogDao lazily creates one
 * GameLogDao_Impl shared by all callers.
 */
package com.fenvozo.log.game.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameLogDatabase_Impl extends GameLogDatabase {
  // volatile so a DAO published by one thread is seen fully built by others on the unlocked fast
  // path in gameLogDao.
  public volatile GameLogDao_Impl _gameLogDao;

  // All nine list accessors return the same mCallbacks list; the callback class uses them for its
  // null check, its size and its element lookups.
  public static List getCallbacksOnDrop(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksForDropSize(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbacks(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbacks(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksOnCreateCheck(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksForCreateSize(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksOnOpenCheck(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksForOpenSize(GameLogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Called from onOpen before initInvalidationTracker, so the tracker and later callbacks use this
  // handle.
  public static void setDatabase(GameLogDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
  }

  public static void initInvalidationTracker(GameLogDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first identity string matches the one createAllTables writes to room_master_table; the
    // open helper compares them to detect a file whose schema differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new GameLogDatabaseCallback(this), "664f94c4c8d664a8f7f9e437d1fc9325", "58d2b78d9f6ff0470bd921e2f02a77ed");
    // config.name names the database file, and the callback given here receives the create,
    // upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; only game_log_table is watched for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_log_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game_log_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends whether or not the delete succeeded; a FULL checkpoint
      // copies the write-ahead log into the main file, and the cursor is closed at once since no
      // rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, as when this method is called within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameLogDao.class, GameLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist at version 1.
    return Arrays.asList();
  }

  @Override
  public GameLogDao gameLogDao() {
    // Fast path with no lock once the DAO exists.
    if (_gameLogDao != null) {
      return _gameLogDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still build
        // only one DAO.
        if(_gameLogDao == null) {
          _gameLogDao = new GameLogDao_Impl(this);
        }
        return _gameLogDao;
      }
    }
  }
}
