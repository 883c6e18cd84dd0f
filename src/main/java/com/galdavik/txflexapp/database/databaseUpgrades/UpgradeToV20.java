/*
 * Adds an integer VehicleId column, default 0, to the Activity table inside its own transaction
 * and logs the change afterwards.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 20
 *
 */
public final class UpgradeToV20 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV20.class.getSimpleName();

    public UpgradeToV20(DatabaseUpgradeCallback callback) {
        super(20, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Add extra column VehicleId in table Activity.
            db.execSQL("ALTER TABLE Activity ADD COLUMN VehicleId INTEGER DEFAULT 0");
            // This is marked only after the ALTER returns; if the ALTER throws, for example
            // because VehicleId already exists, endTransaction rolls back and the exception
            // propagates past the log line.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added extra column VehicleId in table Activity.");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add extra column VehicleId in table Activity";
    }
}
