/*
 * Concrete Room database for the SDK log store, with a single table, sdk_log_table. It builds the
 * SQLite open helper around SdkLogOpenDelegate, tracks invalidation for that one table, creates
 * one LogDao_Impl on first use, and can wipe the table. Static helpers give the delegate access to
 * the protected callback list, the database field and tracker setup. The delegate's onOpen calls
 * setDatabase and initInvalidationTracker before any user callback runs.
 */
package com.fenvozo.base.log.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkLogDatabase_Impl extends SdkLogDatabase {
    // Volatile so the double-checked lock in sdkLogDao publishes a fully built DAO to other
    // threads.
    public volatile LogDao_Impl _logDao;

    // Accessors for the protected callback list, used by SdkLogOpenDelegate.
    public static List getDropCallbacks(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // These accessors all return the same mCallbacks list; the delegate uses separate ones for the
    // null check, the size read and the element lookups.
    public static List getDropCallbacksForCount(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackList(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbackList(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForCount(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackList(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacks(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForCount(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Room's guard throws when this runs on the main thread, because the delete and VACUUM
        // below block.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `sdk_log_table`");
            setTransactionSuccessful();
        } finally {
            // The cleanup runs after the transaction ends, whether the delete succeeded or not.
            endTransaction();
            // A full WAL checkpoint writes the log's pages back into the main file, and the cursor
            // is closed at once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction in SQLite, so it is skipped while an outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        // No automatic migrations are declared, so schema changes depend on the builder's
        // configuration.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The first hash is the identity value that SdkLogOpenDelegate.createAllTables writes into
        // room_master_table; RoomOpenHelper compares the stored value against these when the file
        // opens.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new SdkLogOpenDelegate(this),
                "9f5a57e8e1c6f0e471aab2c452ff398f",
                "48acb9fe003faf27cf9a13b689f35bf9");

        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelperCallback)
                .build();

        // The factory comes from the configuration, so the SQLite backend is chosen by whoever
        // builds the database.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Only sdk_log_table is observed; there are no shadow tables or views to map.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"sdk_log_table"});
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // LogDao needs no converters, so the map holds a single key with an empty list.
        map.put(LogDao.class, LogDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public LogDao sdkLogDao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (_logDao != null) {
            return _logDao;
        } else {
            synchronized (this) {
                // Checked again under the lock so two racing threads cannot each build their own
                // DAO.
                if (_logDao == null) {
                    this._logDao = new LogDao_Impl(this);
                }
                return _logDao;
            }
        }
    }

    public static void setDatabase(SdkLogDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Called from SdkLogOpenDelegate.onOpen, so the database field is set only after the file
        // has opened.
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(SdkLogDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }
}
