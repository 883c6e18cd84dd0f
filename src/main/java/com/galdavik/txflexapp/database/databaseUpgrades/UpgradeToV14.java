/*
 * Migrates to schema version 14 by dropping seven instruction set tables in one transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV14 extends DatabaseUpgradeBase
{

    public UpgradeToV14(DatabaseUpgradeCallback callback)
    {
        super(14, callback);
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "removing instruction set tables";
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database) {
        database.beginTransaction();
        // IF EXISTS makes each drop a no-op for an absent table, so the list may name tables a
        // given database never had; rows in the tables that are dropped are lost.
        database.execSQL("DROP TABLE IF EXISTS IS_INFO");
        database.execSQL("DROP TABLE IF EXISTS IS_TEXTS");
        database.execSQL("DROP TABLE IF EXISTS IS_MENUS");
        database.execSQL("DROP TABLE IF EXISTS IS_FEATUREDEF");
        database.execSQL("DROP TABLE IF EXISTS IS_ENTRYDEF");
        database.execSQL("DROP TABLE IF EXISTS IS_ALTERNATIVE_TEXTS");
        database.execSQL("DROP TABLE IF EXISTS IS_DOCTYPE_ATWORK");
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
