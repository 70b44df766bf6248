/*
 * Clears every row of game_log_table. The DAO acquires it, executes it in a transaction, then
 * releases it.
 */
package com.fenvozo.log.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GameLogDeleteAllAdapter extends SharedSQLiteStatement {
  public GameLogDeleteAllAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM game_log_table";
    return query;
  }
}
