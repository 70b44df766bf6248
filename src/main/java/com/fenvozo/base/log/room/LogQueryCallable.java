/*
 * Reads the rows produced by the prepared query and turns each one into a LogEntity, as the work
 * LogDao_Impl.getLogs passes to Room's coroutine executor. Column positions are looked up once by
 * name, each row is then read by those positions, and the cursor and pooled statement are always
 * freed afterward. It owns the statement it is given, so a second call on the same instance would
 * reuse a released query.
 */
package com.fenvozo.base.log.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogQueryCallable implements Callable<List<LogEntity>> {
    public final LogDao_Impl daoImpl;
    public final RoomSQLiteQuery statement;

    public LogQueryCallable(LogDao_Impl daoImpl, RoomSQLiteQuery statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    public List<LogEntity> call() {
        String _tmpFilePath;
        String _tmpContent;
        // The cursor is not copied, and no cancellation signal is passed to this query call.
        Cursor cursor = androidx.room.util.DBUtil.query(daoImpl.database, statement, false, null);
        List result;
        try {
            // Each lookup throws if the column is missing, so a schema mismatch fails before any
            // row is read.
            int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // The list is sized to the row count, so an empty result returns an empty list rather
            // than null.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // filePath and content are nullable TEXT columns, so SQL NULL must be checked
                // before calling getString.
                if (cursor.isNull(filePathIndex)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = cursor.getString(filePathIndex);
                }
                if (cursor.isNull(contentIndex)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = cursor.getString(contentIndex);
                }
                long timestamp = cursor.getLong(timestampIndex);
                LogEntity entity = new LogEntity(_tmpFilePath, _tmpContent, timestamp);
                // The constructor takes no id, so the stored id is set afterward; callers can pass
                // these ids straight to deleteByIds.
                entity.setId(cursor.getLong(idIndex));
                result.add(entity);
            }
        } finally {
            cursor.close();
            // Releasing hands the pooled query object back to Room; it runs even if reading a row
            // throws.
            statement.release();
        }
        return result;
    }
}
