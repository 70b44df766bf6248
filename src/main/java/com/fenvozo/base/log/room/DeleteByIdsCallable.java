/*
 * Deletes the log rows whose ids appear in a given list, as the work that LogDao_Impl.deleteByIds
 * hands to Room's coroutine executor. It builds an IN clause with one placeholder per id, binds
 * the ids in list order, runs the delete inside a transaction and returns the number of rows
 * removed.
 */
package com.fenvozo.base.log.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteByIdsCallable implements Callable<Integer> {
    public final LogDao_Impl daoImpl;
    public final List<Long> ids;

    public DeleteByIdsCallable(LogDao_Impl daoImpl, List<Long> ids) {
        this.daoImpl = daoImpl;
        this.ids = ids;
    }

    @Override
    public Integer call() {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        builder.append("DELETE FROM sdk_log_table WHERE id IN (");
        // For three ids the text becomes "DELETE FROM sdk_log_table WHERE id IN (?,?,?)", so the
        // placeholder count always equals ids.size().
        androidx.room.util.StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = daoImpl.database.compileStatement(sql);
        // SQLite bind indexes start at 1, so the first id goes to index 1.
        int argIndex = 1;
        for (long id : ids) {
            statement.bindLong(argIndex, id);
            argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the delete back.
        daoImpl.database.beginTransaction();
        try {
            Integer deletedCount = statement.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
            return deletedCount;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
