/*
 * Migrates to schema version 10: adds route columns to Place, creates the Route and Viapoint
 * tables, adds three columns to IS_MENU, writes a version row into IS_INFO, and creates the
 * Activity table. The steps run in that order, with each group of ALTERs in its own transaction.
 * An exception from any step stops the remaining steps and reaches the upgrade callback through
 * the base class.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV10 extends DatabaseUpgradeBase
{
    private static final String INSTRUCTIONSET_MENU_TABLE = "IS_MENU";
    private static final String INSTRUCTIONSET_INFO_TABLE = "IS_INFO";

    public UpgradeToV10(DatabaseUpgradeCallback callback)
    {
        super(10, callback);
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database)
    {
        // add Route columns
        upgradePlanningTables(database);
        // Add route tables
        createRouteTables(database);

        // add new fields to existing table
        boolean insertExists = false;
        // Cursor serves only to confirm the query ran; it is closed at once, before the schema
        // changes start.
        Cursor cursorMenu = database.rawQuery("SELECT * FROM " + INSTRUCTIONSET_MENU_TABLE, null);
        if (cursorMenu != null)
        {
            cursorMenu.close();
            database.beginTransaction();
            try
            {
                // ADD COLUMN throws if the column already exists; the transaction then rolls back
                // every column added before the failure, and the exception ends the script.
                database.execSQL("ALTER TABLE " + INSTRUCTIONSET_MENU_TABLE + " ADD COLUMN DisableInfo INTEGER DEFAULT 0;");
                database.execSQL("ALTER TABLE " + INSTRUCTIONSET_MENU_TABLE + " ADD COLUMN PlaceActionID INTEGER DEFAULT 0;");
                database.execSQL("ALTER TABLE " + INSTRUCTIONSET_MENU_TABLE + " ADD COLUMN PlanningEntryCount INTEGER DEFAULT 0;");
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
            // Reached only when the menu query returned a cursor and all three ALTERs succeeded.
            insertExists = true;
        }

        // Insert Version in IS_INFO
        if (insertExists)
        {
            // VersionIndex 1 marks the info row; Version, Company and Framework are all set to 0.
            ContentValues values = new ContentValues();
            values.put("VersionIndex", 1);
            values.put("Version", 0);
            values.put("Company", 0);
            values.put("Framework", 0);

            // Rows are read only to be counted: with any row present, the row whose VersionIndex
            // is 1 is updated, otherwise a new row is inserted. If rows exist but none has
            // VersionIndex 1, the update changes nothing.
            Cursor cursor = database.query(false, INSTRUCTIONSET_INFO_TABLE, null, null, null, null, null, null, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    database.update(INSTRUCTIONSET_INFO_TABLE, values, "VersionIndex = ?", new String[]{String.valueOf(1)});
                }
                else
                {
                    database.insert(INSTRUCTIONSET_INFO_TABLE, null, values);
                }
                cursor.close();
            }
        }

        // Add the new activity table when it does not exists yet
        database.execSQL("CREATE TABLE IF NOT EXISTS Activity (" +
                "ActionId INTEGER, " +
                "StartTime INTEGER, " +
                "UserId VARCHAR DEFAULT na, " +
                "VehicleId INTEGER DEFAULT 0, " +
                "PlanningId INTEGER DEFAULT 0);");
    }

    /**
     * Both ALTERs share one transaction, so a failure on the second rolls back the first; existing
     * Place rows get RouteId 0 and RouteLinkParameter 1 from the defaults.
     */
    public void upgradePlanningTables(SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            database.execSQL("ALTER TABLE Place ADD COLUMN RouteId BIGINT DEFAULT 0;");
            database.execSQL("ALTER TABLE Place ADD COLUMN RouteLinkParameter INTEGER DEFAULT 1;");

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * IF NOT EXISTS keeps an existing Route or Viapoint table unchanged, with its current columns.
     */
    private void createRouteTables(final SQLiteDatabase database)
    {
        database.beginTransaction();

        database.execSQL("CREATE TABLE IF NOT EXISTS Route (" +
                "RouteId BIGINT, " +
                "Name VARCHAR, " +
                "Comment VARCHAR, " +
                "Flags INTEGER, " +
                "CorridorRadius INTEGER, " +
                "Status INTEGER" + ");");

        database.execSQL("CREATE TABLE IF NOT EXISTS Viapoint (" +
                "ViapointId BIGINT, " +
                "Sequence INTEGER, " +
                "Longitude INTEGER, " +
                "Latitude INTEGER, " +
                "RouteId BIGINT, " +
                "Radius INTEGER" + ");");

        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
