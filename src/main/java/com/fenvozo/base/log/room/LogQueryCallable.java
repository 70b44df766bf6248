package com.fenvozo.base.log.room;

import android.database.Cursor;

import androidx.room.a0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogQueryCallable implements Callable<List<LogEntity>> {
    public final LogDao_Impl daoImpl;
    public final a0_2 statement;

    public LogQueryCallable(LogDao_Impl daoImpl, a0_2 statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    public List<LogEntity> call() {
        String _tmpFilePath;
        String _tmpContent;
        // The cursor is closed in finally, even if mapping a row throws.
        Cursor cursor = b3.b_2.c(daoImpl.database, statement, false, null);
        List result;
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter.
            int filePathIndex = b3.a_2.d(cursor, "filePath");
            int contentIndex = b3.a_2.d(cursor, "content");
            int timestampIndex = b3.a_2.d(cursor, "timestamp");
            int idIndex = b3.a_2.d(cursor, "id");
            // The list is presized to the row count, which the LIMIT bounds.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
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
                // timestamp is NOT NULL in the schema, so it is read without a null check.
                long timestamp = cursor.getLong(timestampIndex);
                LogEntity entity = new LogEntity(_tmpFilePath, _tmpContent, timestamp);
                // id is assigned after construction because the constructor takes only the other
                // three fields.
                entity.setId(cursor.getLong(idIndex));
                result.add(entity);
            }
        } finally {
            cursor.close();
            statement.j();
        }
        return result;
    }
}
