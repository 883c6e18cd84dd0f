/*
 * Migrates to schema version 11 by adding a VARCHAR ExternalId column to every table in both
 * planning table lists and a TINYINT Priority column to TextMessages, with each group in its own
 * transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.constants.SQLConstants;

public final class UpgradeToV11 extends DatabaseUpgradeBase
{
    public UpgradeToV11(DatabaseUpgradeCallback callback)
    {
        super(11, callback);
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database)
    {
        // add ExternalId column
        upgradePlanningTables(database);

        // add Priority column
        upgradeTextMessagesTable(database);
    }

    private void upgradePlanningTables(final SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // All ExternalId additions share one transaction, so a single failing table, such as
            // one that already has the column, rolls back the columns added to the tables before
            // it.
            for (String table : SQLConstants.PLANNING_TABLES)
            {
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;", table, "ExternalId"));
            }

            for (String table : SQLConstants.PLANNING_ATHOME_TABLES)
            {
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;", table, "ExternalId"));
            }

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    private void upgradeTextMessagesTable(final SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // Runs after the planning changes are committed, so a failure here leaves ExternalId
            // in place while Priority is missing.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TINYINT;", "TextMessages", "Priority"));

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
}
