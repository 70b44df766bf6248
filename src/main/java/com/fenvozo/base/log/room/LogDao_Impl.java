/*
 * Data access object for sdk_log_table. Insert, delete and list calls wrap their work in the
 * Callable classes (LogInsertCallable, DeleteByIdsCallable, LogQueryCallable) and run them through
 * CoroutinesRoom.execute. Those callables read the public database and insert-adapter fields
 * directly. The count query instead runs synchronously on the caller's thread, and
 * insertIfBelowLimit wraps the interface's default logic in one suspending transaction.
 */
package com.fenvozo.base.log.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import kotlin.Unit;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
    // Shared with the callables, which open their own transactions and compile statements on it.
    public final RoomDatabase database;
    // Built once per DAO and reused by every LogInsertCallable.
    public final LogEntityInsertAdapter _insertAdapterOfLogEntity;

    public LogDao_Impl(RoomDatabase database) {
        this.database = database;
        this._insertAdapterOfLogEntity = new LogEntityInsertAdapter(database);
    }

    @Override
    public Object insert(LogEntity entity, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new LogInsertCallable(this, entity), continuation);
    }

    @Override
    public Object insertIfBelowLimit(LogEntity entity, int limit, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        // Runs the interface's default limit check and insert inside a single transaction.
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> LogDao.DefaultImpls.insertIfBelowLimit(this, entity, limit,
                        (kotlin.coroutines.Continuation) transactionContinuation),
                continuation);
    }

    @Override
    public Object getLogs(int limit, kotlin.coroutines.Continuation<? super List<LogEntity>> continuation) {
        // Rows come back oldest id first, so a limit of 50 returns the 50 lowest ids.
        String sql = "SELECT * FROM sdk_log_table ORDER BY id ASC LIMIT ?";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, limit);
        CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // The false flag runs the query outside a transaction. LogQueryCallable closes the cursor
        // and releases the statement, so the statement must not be used after this call.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new LogQueryCallable(this, statement), continuation);
    }

    @Override
    public int getLogCount() {
        String sql = "SELECT COUNT(id) FROM sdk_log_table";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Room's check rejects this blocking call when the thread is inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            // An empty cursor yields 0 rather than an exception.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            // Releasing returns the pooled query object acquired above; it runs even if reading
            // the cursor fails.
            statement.release();
        }
    }

    @Override
    public Object deleteByIds(List<Long> ids, kotlin.coroutines.Continuation<? super Integer> continuation) {
        // The true flag sends the delete to Room's transaction executor; the callable also opens
        // its own transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteByIdsCallable(this, ids), continuation);
    }

    // The DAO needs no type converters; SdkLogDatabase_Impl.getRequiredTypeConverters maps LogDao
    // to this empty list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
