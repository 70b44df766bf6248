/*
 * Implements the Room database for a single log_table, building its open helper, its invalidation
 * tracker and a lazily created DAO. createOpenHelper wires in a LogRoomOpenCallback. On open, that
 * callback stores the connection through setDatabase and initInvalidationTracker here, and it
 * reads the callback list through the static accessors. clearAllTables empties the table and
 * compacts the file.
 */
package com.fenvozo.log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.fenvozo.log.room.PlatformLogDao;
import com.fenvozo.log.room.PlatformLogDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class LogRoomDatabase_Impl extends LogRoomDatabase {
    /**
     * Volatile so the unlocked first read in logDao sees a fully built DAO once another thread has
     * published it.
     */
    public volatile PlatformLogDao_Impl logDaoImpl;

    // Accessors for LogRoomOpenCallback, which cannot reach the protected members itself.
    public static List getDropCallbacks(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    /**
     * Every accessor here returns the same mCallbacks list; they differ only in name.
     */
    public static List getDropCallbacksSize(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getOpenCallbacksItems(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getDropCallbacksItems(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getCreateCallbacks(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getCreateCallbacksSize(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getCreateCallbacksItems(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getOpenCallbacks(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getOpenCallbacksSize(LogRoomDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Throws before any SQL runs when called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `log_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs even if the delete failed, folding the write-ahead log back into the main file.
            // VACUUM is skipped while an outer transaction is still open, since SQLite cannot
            // vacuum inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap hashMap = new HashMap(0);
        // Both maps are empty because there are no shadow tables or views, so only log_table is
        // observed.
        return new InvalidationTracker(this, map, hashMap, "log_table");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash equals the identity hash that createAllTables writes into
        // room_master_table; Room compares the two on open to detect a changed schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new LogRoomOpenCallback(this), "96eda8e5824e6579c3893b244964c1cd", "e94ba3020dc19994f44068d89de48c2d");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO to the converters it needs, so Room can check that they were supplied.
        hashMap.put(PlatformLogDao.class, PlatformLogDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public PlatformLogDao logDao() {
        PlatformLogDao_Impl logDaoImpl;
        // On the fast path the lock is skipped once the DAO exists. The second null check inside
        // the lock stops two threads from each building one.
        if (this.logDaoImpl != null) {
            logDaoImpl = this.logDaoImpl;
        } else {
            synchronized (this) {
                if (this.logDaoImpl == null) {
                    this.logDaoImpl = new PlatformLogDao_Impl(this);
                }
                logDaoImpl = this.logDaoImpl;
            }
        }
        return logDaoImpl;
    }

    public static void setDatabase(LogRoomDatabase_Impl database, SupportSQLiteDatabase db) {
        // Called from onOpen so the database holds the opened connection before its tracker is
        // initialised.
        database.mDatabase = db;
    }

    public static void initInvalidationTracker(LogRoomDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
