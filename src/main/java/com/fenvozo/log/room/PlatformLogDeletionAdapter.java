/*
 * Deletes one platform log row per entity by its id, binding PlatformLogData.getId into the single
 * placeholder; the data text never affects which row goes.
 */
package com.fenvozo.log.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlatformLogDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public PlatformLogDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `log_table` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // An id with no matching row, including 0, deletes nothing.
        statement.bindLong(1, ((PlatformLogData) entity).getId());
    }
}
