/*
 * Creates five tables in one transaction: ServiceTimesData and four EcoAssistant tables for day,
 * week, week summary and day thresholds. Each uses IF NOT EXISTS, so a table that is already
 * present is left unchanged.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV8 extends DatabaseUpgradeBase {

    public UpgradeToV8(final DatabaseUpgradeCallback callback) {
        super(8, callback);
    }

    @Override
    void runUpdateScript(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ServiceTimesData (UserType INTEGER, ID INTEGER, Boundary INTEGER, Value INTEGER);");

        // Only the ID and threshold level columns are NOT NULL, and no table here has a primary
        // key, so duplicate rows are accepted.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantDay (ID VARCHAR NOT NULL, State INTEGER, Value INTEGER);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeek (Day INTEGER, Value INTEGER, Mileage INTEGER, BarHeight INTEGER);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeekSummary (ID VARCHAR NOT NULL, Value INTEGER);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantDayThresholds (ID VARCHAR NOT NULL, WarningLevel VARCHAR NOT NULL, AlertLevel VARCHAR NOT NULL);");

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}
