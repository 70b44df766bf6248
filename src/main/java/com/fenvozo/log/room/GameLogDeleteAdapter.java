/*
 * Deletes the game_log_table row whose id matches the GameLogData given, so no field other than
 * its id affects which row goes.
 */
package com.fenvozo.log.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameLogDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public GameLogDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `game_log_table` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    statement.bindLong(1, ((GameLogData) value).getId());
  }
}
