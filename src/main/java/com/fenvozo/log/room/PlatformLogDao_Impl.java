/*
 * Stores platform log rows in log_table and reads them back as PlatformLogData objects in
 * ascending id order. The constructor builds an insertion adapter, a deletion adapter keyed on id
 * and a shared delete-everything statement over one RoomDatabase, and each write method wraps its
 * helper call in its own transaction. Unlike the other write methods, insert hands back the row id
 * the adapter reports. Reads acquire a pooled query, walk the cursor, then close the cursor and
 * release the query in finally.
 */
package com.fenvozo.log.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlatformLogDao_Impl implements PlatformLogDao {
    // All three helpers below are built over this same database, so their statements join the
    // transactions opened here.
    public final RoomDatabase __db;

    public final PlatformLogInsertionAdapter __insertionAdapterOfPlatformLogData;

    public final PlatformLogDeletionAdapter __deletionAdapterOfPlatformLogData;

    public final PlatformLogDeleteAllStatement __preparedStmtOfDeleteAll;

    public PlatformLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlatformLogData = new PlatformLogInsertionAdapter(__db);
        this.__deletionAdapterOfPlatformLogData = new PlatformLogDeletionAdapter(__db);
        this.__preparedStmtOfDeleteAll = new PlatformLogDeleteAllStatement(__db);
    }

    @Override
    public long insert(final PlatformLogData platformLog) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row: an entity with id 0
            // gets the next assigned id, while one whose id 7 already exists gives -1.
            long _result = this.__insertionAdapterOfPlatformLogData.insertAndReturnId(platformLog);
            // The result is captured before committing; if the insert throws, this line is skipped
            // and endTransaction rolls back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final PlatformLogData data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Only the id is bound, so an id with no matching row deletes nothing.
            this.__deletionAdapterOfPlatformLogData.handle(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final List<PlatformLogData> data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete once per element inside this single transaction, so either all
            // commit or none do; an empty list commits no change.
            this.__deletionAdapterOfPlatformLogData.handleMultiple(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the compiled
        // DELETE is handed back for reuse even when execution throws.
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
        // id is the NOT NULL primary key, so COUNT(id) equals the row count, and COUNT yields 0 on
        // an empty table.
        final String _sql = "SELECT COUNT(id) FROM log_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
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
    public List<PlatformLogData> getLogData() {
        final String _sql = "SELECT * from log_table ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; this throws if the
            // result lacks the column.
            final int _cursorIndexOfEncryptedData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count so the list does not grow while it fills.
            final List<PlatformLogData> _result = new ArrayList<PlatformLogData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpEncryptedData;
                if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
                    _tmpEncryptedData = null;
                } else {
                    _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
                }
                PlatformLogData log = new PlatformLogData(_tmpEncryptedData);
                // The id is set after construction because the constructor used here takes only
                // the data text.
                log.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(log);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlatformLogData> getLogData(int requestSize) {
        // Returns the first requestSize rows by ascending id: with ids 2, 4 and 8 and requestSize
        // 1 the list holds only 2; 0 gives an empty list, and SQLite treats a negative limit as no
        // limit.
        final String _sql = "SELECT * from log_table  ORDER BY id ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, requestSize);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEncryptedData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<PlatformLogData> _result = new ArrayList<PlatformLogData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpEncryptedData;
                if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
                    _tmpEncryptedData = null;
                } else {
                    _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
                }
                PlatformLogData log = new PlatformLogData(_tmpEncryptedData);
                log.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(log);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Both columns map to plain String and long, so no type converter classes are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
