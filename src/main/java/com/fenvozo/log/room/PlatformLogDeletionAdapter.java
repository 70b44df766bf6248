package com.fenvozo.log.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import d3.k_2;

public final class PlatformLogDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public PlatformLogDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Matches on the primary key alone. A missing id deletes nothing.
        return "DELETE FROM `log_table` WHERE `id` = ?";
    }

    @Override
    public void bind(k_2 statement, Object entity) {
        // The insert never stores id 0, so an unsaved entity deletes nothing.
        statement.B1(1, ((PlatformLogData) entity).getId());
    }
}
