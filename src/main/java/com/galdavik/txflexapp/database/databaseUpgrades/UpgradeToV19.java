/*
 * Migrates to schema version 19 by adding a UserId column, defaulting to na, to the Activity table
 * in its own transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

public final class UpgradeToV19 extends DatabaseUpgradeBase
{
    private static final String LOG_TAG = UpgradeToV19.class.getSimpleName();
    public UpgradeToV19(DatabaseUpgradeCallback callback)
    {
        super(19, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // ADD COLUMN throws if Activity already has UserId; the exception skips the log line
            // and reaches the upgrade callback through the base class.
            database.execSQL("ALTER TABLE Activity ADD COLUMN UserId VARCHAR DEFAULT na");
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        Log.v(LOG_TAG, "Added extra column UserID in table Activity.");
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "Add extra column UserID in table Activity";
    }
}
