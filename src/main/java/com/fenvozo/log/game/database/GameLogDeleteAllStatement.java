/*
 * Supplies the reusable statement that deletes every game log row, taken and handed back by
 * GameLogDao_Impl.deleteAll through acquire and release.
 */
package com.fenvozo.log.game.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GameLogDeleteAllStatement extends SharedSQLiteStatement {
    public GameLogDeleteAllStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM game_log_table";
        return _query;
    }
}
