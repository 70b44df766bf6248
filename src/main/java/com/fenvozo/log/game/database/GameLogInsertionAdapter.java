/*
 * Writes one GameLogData row, binding its data to the first placeholder and its id to the second.
 */
package com.fenvozo.log.game.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameLogInsertionAdapter extends EntityInsertionAdapter {
  public GameLogInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns id 0 into NULL so SQLite assigns the next AUTOINCREMENT id; any other id is
    // stored as given, and OR IGNORE skips the row if that id exists or the data is null.
    return "INSERT OR IGNORE INTO `game_log_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    GameLogData value = (GameLogData) entity;
    if (value.getEncryptedData() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getEncryptedData());
    }
    statement.bindLong(2, value.getId());
  }
}
