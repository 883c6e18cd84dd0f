/*
 * Migrates to schema version 18 by adding QuestionPathCompleted and MaxDuration to Place and
 * StatusUpdateTime to TextMessages, all in one transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

public final class UpgradeToV18 extends DatabaseUpgradeBase
{
    private static final String LOG_TAG = UpgradeToV18.class.getSimpleName();

    protected UpgradeToV18(final DatabaseUpgradeCallback databaseUpgradeCallback)
    {
        super(18, databaseUpgradeCallback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase database)
    {
        try
        {
            // beginTransaction sits inside the try, so endTransaction still runs after any ALTER
            // failure and rolls back the columns already added.
            database.beginTransaction();
            database.execSQL("ALTER TABLE " + "Place" + " ADD COLUMN " + "QuestionPathCompleted" + " INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE " + "Place" + " ADD COLUMN " + "MaxDuration" + " INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE " + "TextMessages" + " ADD COLUMN " + "StatusUpdateTime" + " BIGINT DEFAULT 0;");
            database.setTransactionSuccessful();
            // Logged only after setTransactionSuccessful, so a failed upgrade writes no line here;
            // the commit itself happens in endTransaction.
            Log.v(LOG_TAG, "Added last update timestamp column to planning at-work tables and Added status updated time column to text message tables."
            );
        }
        finally
        {
            database.endTransaction();
        }
    }
}
