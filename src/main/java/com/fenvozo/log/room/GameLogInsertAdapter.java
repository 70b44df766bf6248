/*
 * Inserts one GameLogData, with the encrypted data as argument 1 and the id as argument 2. Because
 * of OR IGNORE, a row whose id already exists is skipped without an error.
 */
package com.fenvozo.log.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameLogInsertAdapter extends EntityInsertionAdapter {
  public GameLogInsertAdapter(RoomDatabase database) {
    super(database);
  }

  // An id of 0 is bound as NULL so that SQLite assigns a new row id.
  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `game_log_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    GameLogData entity = (GameLogData) value;
    // A missing payload is bound as SQL NULL instead of being passed to bindString.
    if (entity.getEncryptedData() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getEncryptedData());
    }
    statement.bindLong(2, entity.getId());
  }
}
