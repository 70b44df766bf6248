/*
 * Supplies the reusable statement that deletes every platform log row, taken and handed back by
 * PlatformLogDao_Impl.deleteAll through acquire and release.
 */
package com.fenvozo.log.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PlatformLogDeleteAllStatement extends SharedSQLiteStatement {
    public PlatformLogDeleteAllStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM log_table";
        return _query;
    }
}
