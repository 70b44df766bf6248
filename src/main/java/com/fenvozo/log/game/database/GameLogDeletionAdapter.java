package com.fenvozo.log.game.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import d3.k_2;

public final class GameLogDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public GameLogDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Matches on the primary key alone. A missing id deletes nothing.
        return "DELETE FROM `game_log_table` WHERE `id` = ?";
    }

    @Override
    public void bind(k_2 statement, Object entity) {
        // The insert never stores id 0, so an entity that was never saved deletes nothing.
        statement.B1(1, ((GameLogData) entity).getId());
    }
}
