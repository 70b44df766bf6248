/*
 * Stores game log rows in game_log_table and reads them back as GameLogData objects in ascending
 * id order. The constructor builds three write helpers over the same RoomDatabase: an insertion
 * adapter, a deletion adapter keyed on id, and a shared delete-everything statement. Each write
 * method wraps its helper call in its own transaction. Each read acquires a pooled query, walks
 * the cursor, then closes the cursor and releases the query in finally.
 */
package com.fenvozo.log.game.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameLogDao_Impl implements GameLogDao {
    // All three helpers below are built over this same database, so their statements join the
    // transactions opened here.
    public final RoomDatabase __db;

    public final GameLogInsertionAdapter __insertionAdapterOfGameLogData;

    public final GameLogDeletionAdapter __deletionAdapterOfGameLogData;

    public final GameLogDeleteAllStatement __preparedStmtOfDeleteAll;

    public GameLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGameLogData = new GameLogInsertionAdapter(__db);
        this.__deletionAdapterOfGameLogData = new GameLogDeletionAdapter(__db);
        this.__preparedStmtOfDeleteAll = new GameLogDeleteAllStatement(__db);
    }

    @Override
    public void insert(final GameLogData gameLogData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The insert statement uses INSERT OR IGNORE, so a row whose id already exists is
            // skipped without an exception, and nothing about that reaches the caller.
            this.__insertionAdapterOfGameLogData.insert(gameLogData);
            // Marking success before endTransaction is what commits; if the insert throws, this
            // line is skipped and endTransaction rolls the work back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final GameLogData data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Only the entity's id is bound, so the data text plays no part in which row goes, and
            // an id with no matching row deletes nothing.
            this.__deletionAdapterOfGameLogData.handle(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final List<GameLogData> data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete once per element inside this single transaction, so either every
            // delete commits or none do; an empty list commits no change.
            this.__deletionAdapterOfGameLogData.handleMultiple(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the compiled
        // DELETE is handed back for the next deleteAll call even when execution throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int getLogCount() {
        // id is the NOT NULL primary key, so COUNT(id) equals the number of rows.
        final String _sql = "SELECT COUNT(id) FROM game_log_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT yields one row even on an empty table, giving 0 there; the else branch only
            // covers a cursor with no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query object to its shared pool, so it must not be touched after this.
            _statement.release();
        }
    }

    @Override
    public List<GameLogData> getLogData() {
        final String _sql = "SELECT * from game_log_table ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; this throws if the
            // result has no such column.
            final int _cursorIndexOfEncryptedData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count so the list does not grow while it fills.
            final List<GameLogData> _result = new ArrayList<GameLogData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpEncryptedData;
                if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
                    _tmpEncryptedData = null;
                } else {
                    _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
                }
                GameLogData gameLog = new GameLogData(_tmpEncryptedData);
                // The id is set after construction because the constructor used here takes only
                // the data text.
                gameLog.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(gameLog);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GameLogData> getLogData(int requestSize) {
        // Returns the first requestSize rows by ascending id: with ids 3, 5 and 9 and requestSize
        // 2 the list holds 3 and 5; 0 gives an empty list, and SQLite treats a negative limit as
        // no limit.
        final String _sql = "SELECT * from game_log_table ORDER BY id ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, requestSize);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEncryptedData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<GameLogData> _result = new ArrayList<GameLogData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpEncryptedData;
                if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
                    _tmpEncryptedData = null;
                } else {
                    _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
                }

                GameLogData gameLog = new GameLogData(_tmpEncryptedData);
                gameLog.setId(_cursor.getLong(_cursorIndexOfId));

                _result.add(gameLog);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Both columns map to plain String and long, so no type converter classes are needed; the
    // database reports this list from getRequiredTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
