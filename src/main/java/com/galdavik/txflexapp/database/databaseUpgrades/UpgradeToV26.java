/*
 * Adds an integer StatusQp column, default 0, to the Place table inside a transaction and logs the
 * change afterwards.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 26.
 */
public class UpgradeToV26 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV26.class.getSimpleName();

    public UpgradeToV26(DatabaseUpgradeCallback callback) {
        super(26, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // add question & answers of place as StatusQp
            db.execSQL("ALTER TABLE Place ADD COLUMN StatusQp INTEGER DEFAULT 0;");

            // This is reached only when the ALTER succeeds; an exception leaves the transaction
            // unmarked, so the finally block's endTransaction rolls it back and the exception
            // propagates.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added support for StatusQp of the place");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add support for StatusQp of the place";
    }
}
