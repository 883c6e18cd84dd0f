/*
 * Brings the schema to version 9 in three transactions, each committed before the next one starts.
 * The steps add planning and feedback columns, add a TreatmentStatus column on Documents, and
 * rescale the Logging timestamps.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV9 extends DatabaseUpgradeBase {

    public UpgradeToV9(final DatabaseUpgradeCallback callback) {
        super(9, callback);
    }

    @Override
    void runUpdateScript(final SQLiteDatabase sqLiteDatabase) {
        upgradePlanningTables(sqLiteDatabase);
        upgradeDocumentsTable(sqLiteDatabase);
        upgradeLoggingTable(sqLiteDatabase);
    }

    private void upgradePlanningTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        // Existing trips get -1 for both action ids from the DEFAULT.
        sqLiteDatabase.execSQL("ALTER TABLE Trip ADD COLUMN StartActionId BIGINT DEFAULT -1;");
        sqLiteDatabase.execSQL("ALTER TABLE Trip ADD COLUMN EndActionId BIGINT DEFAULT -1;");
        sqLiteDatabase.execSQL("ALTER TABLE EntryFeedback ADD COLUMN NewFeedback INTEGER DEFAULT 1;");
        // Dropping first discards any rows and any older layout, so the IF NOT EXISTS create below
        // always builds the new three-column table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PLANNINGSTATE_OUTOFRANGE");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PLANNINGSTATE_OUTOFRANGE (Status INTEGER, PlanningId BIGINT, Timestamp INTEGER);");

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    private void upgradeDocumentsTable(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        sqLiteDatabase.execSQL("ALTER TABLE Documents ADD COLUMN TreatmentStatus VARCHAR DEFAULT DOC_READ");

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * The UPDATE has no WHERE clause, so every row is scaled once per run: 1500 becomes 1500000,
     * and a second run would multiply again.
     */
    public void upgradeLoggingTable(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        // Converts the stored logging timestamps to milliseconds.
        sqLiteDatabase.execSQL("UPDATE Logging SET Timestamp = Timestamp * 1000");

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}
