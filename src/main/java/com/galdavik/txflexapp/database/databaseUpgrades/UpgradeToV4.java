/*
 * Creates RequestCacheTable within a transaction; the table is keyed by a BIGINT msgId and holds a
 * BLOB cacheObject, a base URL, a request type and a last execution time.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

/**
 * "Upgrade to" script implementation for database version 4
 *
 */
public final class UpgradeToV4 extends DatabaseUpgradeBase {
    private static final String SQL_CREATE_CACHE_REST_REQUEST_TABLE = "CREATE TABLE IF NOT EXISTS RequestCacheTable (msgId BIGINT PRIMARY KEY, cacheObject BLOB, baseUrl VARCHAR, requestType INTEGER DEFAULT 0, lastExecutionTime INTEGER DEFAULT 0 );";

    public UpgradeToV4(DatabaseUpgradeCallback callback) {
        super(4, callback);
    }

    @Override
    protected String getUpgradeDescription() {
        return "updating rest";
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        db.execSQL(SQL_CREATE_CACHE_REST_REQUEST_TABLE);
        // IF NOT EXISTS keeps the statement from failing when the table is already there, so this
        // commit is reached in that case too.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
