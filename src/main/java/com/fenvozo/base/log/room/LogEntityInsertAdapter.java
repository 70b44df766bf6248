/*
 * Binds a LogEntity's fields into the insert statement that Room's insertion adapter executes,
 * writing null for a missing file path or content. Because the id goes through nullif, an id of 0
 * lets SQLite assign a new id, while any other id replaces the row holding that id.
 */
package com.fenvozo.base.log.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

@SuppressWarnings("deprecation")
public final class LogEntityInsertAdapter extends EntityInsertionAdapter {
    public LogEntityInsertAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        LogEntity logEntity = (LogEntity) item;
        if (logEntity.getFilePath() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, logEntity.getFilePath());
        }
        if (logEntity.getContent() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, logEntity.getContent());
        }
        statement.bindLong(3, logEntity.getTimestamp());
        // Example: an entity with id 0 binds nullif(0, 0), which is NULL, so AUTOINCREMENT picks
        // the next id; an entity with id 7 overwrites row 7 because of OR REPLACE.
        statement.bindLong(4, logEntity.getId());
    }

    @Override
    public String createQuery() {
        String query = "INSERT OR REPLACE INTO `sdk_log_table` (`filePath`,`content`,`timestamp`,`id`) VALUES (?,?,?,nullif(?, 0))";
        return query;
    }
}
