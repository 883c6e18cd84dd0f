/*
 * Creates the RegistrationHistory table, pairing an integer ActionId with a StartTime, inside a
 * transaction and logs afterwards.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 24.
 */
public final class UpgradeToV24 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV24.class.getSimpleName();

    public UpgradeToV24(DatabaseUpgradeCallback callback) {
        super(24, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Create the registration history table.
            db.execSQL("CREATE TABLE IF NOT EXISTS RegistrationHistory (ActionId INTEGER, StartTime LONG )");

            // IF NOT EXISTS makes the create a no-op when the table is already present, so the
            // transaction commits either way and the log line is reached.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added support for registration history");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add support for registration history";
    }
}
