/*
 * Writes one PlatformLogData row, binding its data to the first placeholder and its id to the
 * second.
 */
package com.fenvozo.log.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlatformLogInsertionAdapter extends EntityInsertionAdapter {
    public PlatformLogInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns id 0 into NULL so SQLite assigns the next AUTOINCREMENT id; any other id is
        // stored as given, and OR IGNORE skips the row if that id exists or the data is null,
        // which the DAO reports as -1.
        return "INSERT OR IGNORE INTO `log_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        PlatformLogData entity = (PlatformLogData) value;
        if (entity.getEncryptedData() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getEncryptedData());
        }
        statement.bindLong(2, entity.getId());
    }
}
