/*
 * Migrates to schema version 15 by dropping RequestCacheTable and creating it again with msgId as
 * the primary key, inside one transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV15 extends DatabaseUpgradeBase
{
    public UpgradeToV15(DatabaseUpgradeCallback callback)
    {
        super(15, callback);
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "recreating RequestCacheTable";
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database)
    {
        database.beginTransaction();
        // Dropping first discards all cached rows and any old column layout, so the IF NOT EXISTS
        // below always builds the new definition.
        database.execSQL("DROP TABLE IF EXISTS " + "RequestCacheTable");
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "RequestCacheTable" +
                " (" +
                "" + "msgId" + " BIGINT PRIMARY KEY, "+
                "" + "UniqueId" + " VARCHAR, " +
                "" + "baseUrl" + " VARCHAR, " +
                "" + "requestType" + " INTEGER DEFAULT 0, " +
                "" + "lastExecutionTime" + " INTEGER DEFAULT 0" + ");");
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
