/*
 * Performs the same column additions as UpgradeToV25 to UpgradeToV28 on Place, PlaceAtHome,
 * TripAtHome and ProductAtHome in a single transaction, guarding each ALTER with
 * columnExistsInTable. Because of the guards, a database that already has some or all of these
 * columns goes through the upgrade without duplicate-column errors. Only the missing columns are
 * added with their defaults, which are -1 for PreviousStatus and 0 for the others.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * "Upgrade to" script implementation for database version 29.
 */
public class UpgradeToV29 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV29.class.getSimpleName();

    protected UpgradeToV29(DatabaseUpgradeCallback dbInstance) {
        super(29, dbInstance);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // add previous status of the place
            if (!columnExistsInTable(db, "Place", "PreviousStatus"))
                db.execSQL("ALTER TABLE Place ADD COLUMN PreviousStatus TINYINT DEFAULT -1;");

            // add question & answers of place as StatusQp
            if (!columnExistsInTable(db, "Place", "StatusQp"))
                db.execSQL("ALTER TABLE Place ADD COLUMN StatusQp INTEGER DEFAULT 0;");

            // add previous status of the place at home
            if (!columnExistsInTable(db, "PlaceAtHome", "PreviousStatus"))
                db.execSQL("ALTER TABLE PlaceAtHome ADD COLUMN PreviousStatus TINYINT DEFAULT -1;");

            // add question & answers of place as StatusQp at home
            if (!columnExistsInTable(db, "PlaceAtHome", "StatusQp"))
                db.execSQL("ALTER TABLE PlaceAtHome ADD COLUMN StatusQp INTEGER DEFAULT 0;");

            // add lastUpdated timestamp on Trips
            if (!columnExistsInTable(db, "TripAtHome", "LastUpdate"))
                db.execSQL("ALTER TABLE TripAtHome ADD COLUMN LastUpdate INTEGER DEFAULT 0;");

            // add lastUpdated timestamp on Product
            if (!columnExistsInTable(db, "ProductAtHome", "LastUpdate"))
                db.execSQL("ALTER TABLE ProductAtHome ADD COLUMN LastUpdate INTEGER DEFAULT 0;");

            // This commits all six checks and additions together; an exception from any ALTER
            // leaves it unset, so endTransaction rolls back every column added earlier in the
            // method.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

        boolean exists = false;
        if (cursor.moveToFirst()) {
            do {
                int index_statusQP = cursor.getColumnIndex(columnName);
                if (index_statusQP != -1) {
                    if (cursor.getString(index_statusQP).equals(columnName))
                        exists = true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exists;

    }

    /**
     * A zero-row query exposes the column names, and -1 from getColumnIndex means the column is
     * absent. Any SQLiteException, such as one for an unknown table, also counts as absent.
     */
    private boolean columnExistsInTable(SQLiteDatabase db, String tableName, String columnName) {
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            int index = c.getColumnIndex(columnName);
            return index != -1;
        } catch (SQLiteException e) {
            return false;
        } finally {
            if (c != null)
                c.close();
        }
    }

    @Override
    protected String getUpgradeDescription() {
        return "Added support for StatusQP column of Place Table";
    }
}
