package com.fenvozo.log.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import d3.k_2;

public final class PlatformLogInsertionAdapter extends EntityInsertionAdapter {
    public PlatformLogInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns one. OR IGNORE skips a row that
        // breaks a constraint, such as an existing id, without raising an error.
        return "INSERT OR IGNORE INTO `log_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public void bind(k_2 statement, Object value) {
        PlatformLogData entity = (PlatformLogData) value;
        if (entity.getEncryptedData() == null) {
            statement.S1(1);
        } else {
            statement.c1(1, entity.getEncryptedData());
        }
        // An unsaved entity carries id 0 here, which nullif above converts.
        statement.B1(2, entity.getId());
    }
}
