/*
 * Adds a QuestionPathType column, default 1, to the IS_MENUS table. It then makes sure the IS_INFO
 * table holds an info row with VersionIndex 1 and with Version, Company and Framework set to 0.
 * The menu table is read first, and the method returns without changes when that query gives no
 * cursor.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 2
 *
 */

public final class UpgradeToV2 extends DatabaseUpgradeBase {
    private static final String TAG = UpgradeToV2.class.getSimpleName();

    private static final String INSTRUCTIONSET_MENU_TABLE = "IS_MENUS";
    private static final String INSTRUCTIONSET_INFO_TABLE = "IS_INFO";

    public UpgradeToV2(DatabaseUpgradeCallback callback) {
        super(2, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        Cursor isMenuCursor = db.rawQuery("SELECT * FROM " + INSTRUCTIONSET_MENU_TABLE,null);
        if (isMenuCursor == null) {
            return;
        }

        isMenuCursor.close();

        Log.d(TAG, "onUpgrade: confirmed the existence of INSTRUCTIONSET_MENU_TABLE");

        // Add extra columns to existing instruction sets.
        db.execSQL("ALTER TABLE " + INSTRUCTIONSET_MENU_TABLE + " ADD COLUMN QuestionPathType INTEGER DEFAULT 1;");

        // Add or update the obligatory instruction set info object.
        ContentValues values = new ContentValues();
        // VersionIndex 1 is also the key the update below matches on, so the update rewrites that
        // row with these same values.
        values.put("VersionIndex", 1);
        values.put("Version", 0);
        values.put("Company", 0);
        values.put("Framework", 0);

        // There should be only one record in the instruction set info table.
        Cursor c = db.query(false, INSTRUCTIONSET_INFO_TABLE, null, null, null, null, null, null, null);
        if(null != c) {
            // A non-empty table has its VersionIndex 1 row overwritten and an empty table gets a
            // fresh row, so a second run updates the row and does not insert another one.
            if (c.getCount() > 0) {
                db.update(INSTRUCTIONSET_INFO_TABLE, values, "VersionIndex = ?", new String[]{String.valueOf(1)});
            } else {
                db.insert(INSTRUCTIONSET_INFO_TABLE, null, values);
            }
            c.close();
        }
    }
}
