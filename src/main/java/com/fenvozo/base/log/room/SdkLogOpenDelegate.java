package com.fenvozo.base.log.room;

import androidx.room.w_2;
import androidx.room.z_2;

import d3.g_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("deprecation")
public final class SdkLogOpenDelegate extends z_2.b_2 {
    public final SdkLogDatabase_Impl database;

    public SdkLogOpenDelegate(SdkLogDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(g_2 database) {
        // With AUTOINCREMENT, generated ids keep rising even after rows are deleted, so ascending
        // id follows insertion order for generated ids.
        database.z("CREATE TABLE IF NOT EXISTS `sdk_log_table` "
                + "(`filePath` TEXT, `content` TEXT, `timestamp` INTEGER NOT NULL,"
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        database.z("CREATE TABLE IF NOT EXISTS room_master_table "
                + "(id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the first hash passed to the open helper in SdkLogDatabase_Impl, so
        // both must change together.
        database.z("INSERT OR REPLACE INTO "
                + "room_master_table (id,identity_hash)"
                + " VALUES(42, '9f5a57e8e1c6f0e471aab2c452ff398f')");
    }

    @Override
    public void dropAllTables(g_2 database) {
        // Registered callbacks are notified only after the table has been dropped.
        database.z("DROP TABLE IF EXISTS `sdk_log_table`");
        if (SdkLogDatabase_Impl.getDropCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getDropCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((w_2.b_2) SdkLogDatabase_Impl.getDropCallbackList(this.database).get(i)).b(database);
            }
        }
    }

    @Override
    public void onCreate(g_2 database) {
        if (SdkLogDatabase_Impl.getCreateCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getCreateCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((w_2.b_2) SdkLogDatabase_Impl.getCreateCallbackList(this.database).get(i)).a(database);
            }
        }
    }

    @Override
    public void onOpen(g_2 database) {
        // The handle and invalidation tracker are set before the open callbacks run, so those
        // callbacks can already use them.
        SdkLogDatabase_Impl.setDatabase(this.database, database);
        SdkLogDatabase_Impl.initInvalidationTracker(this.database, database);
        if (SdkLogDatabase_Impl.getOpenCallbacks(this.database) != null) {
            int size = SdkLogDatabase_Impl.getOpenCallbacksForCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((w_2.b_2) SdkLogDatabase_Impl.getOpenCallbackList(this.database).get(i)).c(database);
            }
        }
    }

    @Override
    public void onPreMigrate(g_2 database) {
        b3.b_2.b(database);
    }

    @Override
    public void onPostMigrate(g_2 database) {
    }

    @Override
    public z_2.c_2 onValidateSchema(g_2 database) {
        // Each column entry must stay in step with the CREATE TABLE statement in createAllTables,
        // because any difference fails validation.
        HashMap columns = new HashMap(4);
        columns.put("filePath", new b3.e_2.a_2("filePath", "TEXT", false, 0, null, 1));
        columns.put("content", new b3.e_2.a_2("content", "TEXT", false, 0, null, 1));
        columns.put("timestamp", new b3.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        columns.put("id", new b3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        b3.e_2 expected = new b3.e_2("sdk_log_table", columns, foreignKeys, indices);
        b3.e_2 existing = b3.e_2.a(database, "sdk_log_table");
        if (expected.equals(existing)) {
            return new z_2.c_2(true, null);
        } else {
            String message = "sdk_log_table(com.fenvozo.base.log.room.LogEntity).\n"
                    + " Expected:\n" + expected + "\n"
                    + " Found:\n" + existing;
            return new z_2.c_2(false, message);
        }
    }
}
