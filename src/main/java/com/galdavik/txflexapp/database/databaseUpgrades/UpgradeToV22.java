/*
 * Adds a ValidUntil BIGINT column, default 0, to TextMessages in a transaction and logs after the
 * transaction ends.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 22
 *
 */
public final class UpgradeToV22 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV22.class.getSimpleName();

    public UpgradeToV22(DatabaseUpgradeCallback callback) {
        super(22, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Add extra column ValidUntil in table TextMessages.
            db.execSQL("ALTER TABLE TextMessages ADD COLUMN ValidUntil BIGINT DEFAULT 0");
            // This is reached only if the ALTER succeeded; a failure such as an existing
            // ValidUntil column leaves the transaction unmarked, so endTransaction rolls it back
            // and the exception propagates past the log call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added extra column ValidUntil in table TextMessages.");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add extra column ValidUntil in table TextMessages";
    }
}
