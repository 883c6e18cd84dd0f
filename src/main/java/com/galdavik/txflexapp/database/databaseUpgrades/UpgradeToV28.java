/*
 * Adds an integer LastUpdate column, default 0, to the ProductAtHome table within a transaction
 * and logs once the transaction ends.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 28.
 */
public class UpgradeToV28 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV28.class.getSimpleName();

    protected UpgradeToV28(DatabaseUpgradeCallback dbInstance) {
        super(28, dbInstance);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // add lastUpdated timestamp on Product
            db.execSQL("ALTER TABLE ProductAtHome ADD COLUMN LastUpdate INTEGER DEFAULT 0;");

            // This is reached only if the ALTER succeeds, for instance when LastUpdate is not yet
            // present; otherwise endTransaction rolls back and the exception skips the log call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added support for lastUpdateTimestamp of the product");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add support for LastUpdateTimestamp of the product";
    }
}
