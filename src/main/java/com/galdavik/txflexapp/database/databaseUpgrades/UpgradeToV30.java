/*
 * Adds the LastUpdate column to ProductAtHome inside a transaction when
 * DBSchemaValidator.isColumnExistsInTable reports it missing, then logs.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 30.
 */
public class UpgradeToV30 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV30.class.getSimpleName();

    protected UpgradeToV30(DatabaseUpgradeCallback dbInstance) {
        super(30, dbInstance);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Because of this guard, a database that already has LastUpdate commits an empty
            // transaction instead of failing on a duplicate column, while one without it gets the
            // column with default 0.
            if (!DBSchemaValidator.isColumnExistsInTable(db, "ProductAtHome", "LastUpdate"))
                db.execSQL("ALTER TABLE ProductAtHome ADD COLUMN LastUpdate INTEGER DEFAULT 0;");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.v(LOG_TAG, "Added support for lastUpdateTimestamp of the product");
    }

    @Override
    protected String getUpgradeDescription() {
        return "Add support for LastUpdateTimestamp of the product missed in 28 for fresh installed app";
    }
}
