/*
 * Adds a PreviousStatus column to the Place table inside a transaction, with every existing row
 * reading the default of -1, and then logs.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 25.
 */
public final class UpgradeToV25 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV25.class.getSimpleName();

    public UpgradeToV25(DatabaseUpgradeCallback callback) {
        super(25, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // add previous status of the place
            db.execSQL("ALTER TABLE Place ADD COLUMN PreviousStatus TINYINT DEFAULT -1;");

            // This is set only after the ALTER succeeds; if PreviousStatus already exists the
            // statement throws, endTransaction rolls back and the log is skipped.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added support for PreviousStatus of the place");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add support for PreviousStatus of the place";
    }
}
