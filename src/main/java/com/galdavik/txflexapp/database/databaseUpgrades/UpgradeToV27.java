package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 27.
 */
public class UpgradeToV27 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV27.class.getSimpleName();

    protected UpgradeToV27(DatabaseUpgradeCallback dbInstance) {
        super(27, dbInstance);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        // The three ALTERs share one transaction. If any of them throws, for example on a column
        // that already exists, none of the three is kept.
        db.beginTransaction();
        try {
            // add previous status of the place
            db.execSQL("ALTER TABLE PlaceAtHome ADD COLUMN PreviousStatus TINYINT DEFAULT -1;");

            // add question & answers of place as StatusQp
            db.execSQL("ALTER TABLE PlaceAtHome ADD COLUMN StatusQp INTEGER DEFAULT 0;");

            // add lastUpdated timestamp on Trips
            db.execSQL("ALTER TABLE TripAtHome ADD COLUMN LastUpdate INTEGER DEFAULT 0;");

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
