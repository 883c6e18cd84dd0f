/*
 * Migrates to schema version 16 by asking the instruction set database helper to clean its
 * database; the database passed in is not touched.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;

public final class UpgradeToV16 extends DatabaseUpgradeBase
{
    public UpgradeToV16(DatabaseUpgradeCallback callback)
    {
        super(16, callback);
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "Clearing instruction set tables";
    }

    @Override
    void runUpdateScript(SQLiteDatabase database)
    {
        final Context appContext = FlexApplication.getAppContext();
        // With no application context the step does nothing, yet it still counts as done, since no
        // exception reaches the base class.
        if (appContext != null)
        {
            final InstructionSetDatabaseHelper instructionSetDatabaseHelper = InstructionSetDatabaseHelper.getInstance(appContext);
            instructionSetDatabaseHelper.cleanDatabase();
        }
    }
}
