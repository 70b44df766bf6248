package com.fenvozo.base.log.room;

import androidx.room.q_2;
import androidx.room.z_2;

import d3.g_2;
import d3.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkLogDatabase_Impl extends SdkLogDatabase {
    public volatile LogDao_Impl _logDao;

    // Accessors for the protected callback list, used by SdkLogOpenDelegate.
    public static List getDropCallbacks(SdkLogDatabase_Impl impl) {
        return impl.mCallbacks;
    }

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
        // This must not run on the main thread. It deletes every row in one transaction and then
        // compacts the file.
        assertNotMainThread();
        g_2 writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.z("DELETE FROM `sdk_log_table`");
            setTransactionSuccessful();
        } finally {
            // These steps sit in finally, so the checkpoint and the VACUUM check also run when the
            // delete throws. The checkpoint cursor is closed right away.
            endTransaction();
            writableDatabase.I1("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.a2()) {
                writableDatabase.z("VACUUM");
            }
        }
    }

    @Override
    public List<a3.b_2> getAutoMigrations(Map<Class<? extends a3.a_2>, a3.a_2> map) {
        return Arrays.asList(new a3.b_2[0]);
    }

    @Override
    public Set<Class<? extends a3.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final h_2 createOpenHelper(androidx.room.h_2 configuration) {
        // The first hash must equal the identity hash that SdkLogOpenDelegate writes into
        // room_master_table. Changing one without the other makes the stored and expected
        // identities differ.
        z_2 openHelperCallback = new z_2(configuration, new SdkLogOpenDelegate(this),
                "9f5a57e8e1c6f0e471aab2c452ff398f",
                "48acb9fe003faf27cf9a13b689f35bf9");

        h_2.b_2 helperConfiguration = h_2.b_2.a(configuration.a)
                .d(configuration.b)
                .c(openHelperCallback)
                .b();

        return configuration.c.a(helperConfiguration);
    }

    @Override
    public final q_2 createInvalidationTracker() {
        // There are no shadow tables or views, and sdk_log_table is the only tracked table.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new q_2(this, shadowTablesMap, viewTables, new String[]{"sdk_log_table"});
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(LogDao.class, LogDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public LogDao sdkLogDao() {
        // This is double-checked lazy creation. Because _logDao is volatile, a thread on the
        // unsynchronized path sees a fully built DAO.
        if (_logDao != null) {
            return _logDao;
        } else {
            synchronized (this) {
                if (_logDao == null) {
                    this._logDao = new LogDao_Impl(this);
                }
                return _logDao;
            }
        }
    }

    public static void setDatabase(SdkLogDatabase_Impl impl, g_2 database) {
        // This is called from onOpen before the invalidation tracker is initialised.
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(SdkLogDatabase_Impl impl, g_2 database) {
        impl.internalInitInvalidationTracker(database);
    }
}
