/*
 * Adds an integer PlanningId column, default 0, to the Activity table within a transaction and
 * writes no log entry.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

/**
 * "Upgrade to" script implementation for database version 23
 *
 */
public final class UpgradeToV23 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV23.class.getSimpleName();

    public UpgradeToV23(DatabaseUpgradeCallback callback) {
        super(23, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Add extra column PlanningId in table Activity.
            db.execSQL("ALTER TABLE Activity ADD COLUMN PlanningId INTEGER DEFAULT 0");
            // This is set only after the ALTER completes, so a failing statement is rolled back by
            // endTransaction in the finally block and its exception reaches the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add extra column PlanningId in table Activity.";
    }
}
