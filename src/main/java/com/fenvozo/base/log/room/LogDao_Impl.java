package com.fenvozo.base.log.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0_2;
import androidx.room.w_2;
import androidx.room.x_2;

import hf.v_2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
    public final w_2 database;
    public final LogEntityInsertAdapter _insertAdapterOfLogEntity;

    public LogDao_Impl(w_2 database) {
        this.database = database;
        this._insertAdapterOfLogEntity = new LogEntityInsertAdapter(database);
    }

    @Override
    public Object insert(LogEntity entity, mf.f_2<? super v_2> continuation) {
        // The write goes through LogInsertCallable, which runs the insert in its own transaction.
        return androidx.room.f_2.b(this.database, true, new LogInsertCallable(this, entity), continuation);
    }

    @Override
    public Object insertIfBelowLimit(LogEntity entity, int limit, mf.f_2<? super Boolean> continuation) {
        // Runs the interface's default limit check and insert inside a single transaction.
        return x_2.d(this.database,
                transactionContinuation -> LogDao.DefaultImpls.insertIfBelowLimit(this, entity, limit,
                        (mf.f_2) transactionContinuation),
                continuation);
    }

    @Override
    public Object getLogs(int limit, mf.f_2<? super List<LogEntity>> continuation) {
        // Ascending id returns the oldest generated rows first, and the bound limit caps how many
        // are returned.
        String sql = "SELECT * FROM sdk_log_table ORDER BY id ASC LIMIT ?";
        a0_2 statement = a0_2.e(sql, 1);
        // The single placeholder takes index 1, because bind indices start at 1.
        statement.B1(1, limit);
        CancellationSignal cancellationSignal = b3.b_2.a();
        return androidx.room.f_2.a(this.database, false, cancellationSignal, new LogQueryCallable(this, statement), continuation);
    }

    @Override
    public int getLogCount() {
        String sql = "SELECT COUNT(id) FROM sdk_log_table";
        a0_2 statement = a0_2.e(sql, 0);
        // This is a blocking read on the caller's thread, so it is refused inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = b3.b_2.c(this.database, statement, false, null);
        try {
            // COUNT yields one row, so the fallback 0 only covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            // The cursor is released here even if reading the count throws.
            cursor.close();
            statement.j();
        }
    }

    @Override
    public Object deleteByIds(List<Long> ids, mf.f_2<? super Integer> continuation) {
        return androidx.room.f_2.b(this.database, true, new DeleteByIdsCallable(this, ids), continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
