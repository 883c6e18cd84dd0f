/*
 * Template for a numbered schema migration: performUpgrade logs the step, runs the subclass
 * script, and hands any exception to the callback with the database and target version instead of
 * letting it propagate.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

public abstract class DatabaseUpgradeBase implements DatabaseUpgrade
{
    private final int version;
    private final DatabaseUpgradeCallback callback;

    protected DatabaseUpgradeBase(final int version, final DatabaseUpgradeCallback callback)
    {
        this.version = version;
        this.callback = callback;
    }

    @Override
    public final void performUpgrade(SQLiteDatabase database)
    {
        try
        {
            Log.d("DatabaseUpgrade", "performUpgrade to version " + version + ": " + getUpgradeDescription());
            runUpdateScript(database);
            Log.d("DatabaseUpgrade", "performUpgrade to version " + version + " done");
        }
        catch (Exception ex)
        {
            // performUpgrade itself returns normally after this, so whether the overall upgrade
            // stops is decided by the callback.
            callback.onUpgradeException(ex, database, version);
        }
    }

    protected String getUpgradeDescription()
    {
        // Empty by default, so the start log line ends right after the colon.
        return "";
    }

    abstract void runUpdateScript(final SQLiteDatabase database);
}
