/*
 * Implements GameLogDao on a Room database, storing GameLogData rows in game_log_table with a data
 * column and an id column. The constructor builds one adapter per write operation, and insert,
 * delete and deleteAll each run their adapter inside a transaction. Reads build a RoomSQLiteQuery,
 * map each cursor row to a GameLogData whose id is set after construction, and release the cursor
 * and statement in finally. Every DAO method first asserts that it is not running inside a
 * suspending Room transaction.
 */
package com.fenvozo.log.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameLogDao_Impl implements GameLogDao {
  public final RoomDatabase database;

  public final GameLogInsertAdapter insertAdapter;

  public final GameLogDeleteAdapter deleteAdapter;

  public final GameLogDeleteAllAdapter deleteAllAdapter;

  public GameLogDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new GameLogInsertAdapter(database);
    this.deleteAdapter = new GameLogDeleteAdapter(database);
    this.deleteAllAdapter = new GameLogDeleteAllAdapter(database);
  }

  @Override
  public void insert(GameLogData data) {
    // Throws if this thread is already inside a suspending Room transaction, before any
    // transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(data);
      // Without this mark, endTransaction rolls back. If the adapter throws, this line is skipped
      // and the insert is undone.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(GameLogData data) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(List<GameLogData> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each element is bound and deleted in turn within this single transaction. An empty list
      // deletes nothing.
      deleteAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends, so
    // it can be reused by the next deleteAll.
    final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public List<GameLogData> getLogData(int limit) {
    // The limit is bound as argument 1, and rows come back lowest id first. With ids 5, 7, 9 and
    // 12 and a limit of 3, the result is 5, 7 and 9.
    final String _sql = "SELECT * from game_log_table  ORDER BY id ASC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sizing the list from the cursor's row count avoids regrowing it while rows are added.
      final List<GameLogData> _result = new ArrayList<GameLogData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // The constructor takes only the data string, which may be null for a NULL column. The id
        // is filled in separately below.
        final GameLogData _item = new GameLogData(_tmpData);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on every path, including when a column is missing and getColumnIndexOrThrow
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameLogData> getLogData() {
    final String _sql = "SELECT * from game_log_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<GameLogData> _result = new ArrayList<GameLogData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final GameLogData _item = new GameLogData(_tmpData);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getLogCount() {
    final String _sql = "SELECT COUNT(id) FROM game_log_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT returns one row, even for an empty table. The fallback of 0 covers a cursor with no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because both columns map to plain String and long values.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
