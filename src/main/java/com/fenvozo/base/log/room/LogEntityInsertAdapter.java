package com.fenvozo.base.log.room;

import androidx.room.k_2;
import androidx.room.w_2;

@SuppressWarnings("deprecation")
public final class LogEntityInsertAdapter extends k_2 {
    public LogEntityInsertAdapter(w_2 database) {
        super(database);
    }


    @Override
    public void bind(d3.k_2 statement, Object item) {
        LogEntity logEntity = (LogEntity) item;
        // Nullable text columns bind SQL NULL rather than passing a Java null.
        if (logEntity.getFilePath() == null) {
            statement.S1(1);
        } else {
            statement.c1(1, logEntity.getFilePath());
        }
        if (logEntity.getContent() == null) {
            statement.S1(2);
        } else {
            statement.c1(2, logEntity.getContent());
        }
        statement.B1(3, logEntity.getTimestamp());
        statement.B1(4, logEntity.getId());
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id. Any other
        // id replaces the existing row with that id.
        String query = "INSERT OR REPLACE INTO `sdk_log_table` (`filePath`,`content`,`timestamp`,`id`) VALUES (?,?,?,nullif(?, 0))";
        return query;
    }
}
