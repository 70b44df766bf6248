/*
 * Inserts one LogEntity through the DAO's shared insert adapter inside a transaction, as the work
 * LogDao_Impl.insert passes to Room's coroutine executor.
 */
package com.fenvozo.base.log.room;

import kotlin.Unit;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogInsertCallable implements Callable<Unit> {
    public final LogDao_Impl daoImpl;
    public final LogEntity entity;

    public LogInsertCallable(LogDao_Impl daoImpl, LogEntity entity) {
        this.daoImpl = daoImpl;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        daoImpl.database.beginTransaction();
        try {
            daoImpl._insertAdapterOfLogEntity.insert(entity);
            // If insert throws, this line is skipped and endTransaction rolls the insert back.
            daoImpl.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
