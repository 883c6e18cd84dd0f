/*
 * Adds MaxDuration and QuestionPathCompleted columns to Place and a StatusUpdateTime column to
 * TextMessages, all defaulting to 0, in one transaction. Each ALTER runs only when
 * columnExistsInTable reports the column missing, so a table that already has some of these
 * columns is upgraded without a duplicate-column error.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galdavik.txflexapp.logging.Log;

/**
 * "Upgrade to" script implementation for database version 21
 *
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public final class UpgradeToV21 extends DatabaseUpgradeBase {
    private static final String LOG_TAG = UpgradeToV21.class.getSimpleName();

    public UpgradeToV21(DatabaseUpgradeCallback callback) {
        super(21, callback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Add planning related service time columns into the existing place table.
            if (!columnExistsInTable(db, "Place", "MaxDuration"))
                db.execSQL("ALTER TABLE Place ADD COLUMN MaxDuration INTEGER DEFAULT 0;");
            if (!columnExistsInTable(db, "Place", "QuestionPathCompleted"))
                db.execSQL("ALTER TABLE Place ADD COLUMN QuestionPathCompleted INTEGER DEFAULT 0;");

            // Add a update time column for text messages
            if (!columnExistsInTable(db, "TextMessages", "StatusUpdateTime")) {
                db.execSQL("ALTER TABLE TextMessages ADD COLUMN StatusUpdateTime BIGINT DEFAULT 0;");
                // This is logged only when StatusUpdateTime was actually added.
                Log.v(LOG_TAG, "Added last update timestamp column to planning at-work tables and " +
                               "Added status updated time column to text message tables.");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The query asks for zero rows, so only the result's column names are read, and getColumnIndex
     * gives -1 for an absent name. A SQLiteException, such as one for a missing table, is treated
     * as the column not existing, and the cursor is closed on every path.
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
}
