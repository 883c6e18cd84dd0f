/*
 * Migrates to schema version 17 in three ordered steps: adds a LastUpdate column to the planning
 * tables, copies the key 1 transfer id from PlanningMetadata into shared preferences, then drops
 * PlanningMetadata. The copy has to run before the drop, because the table is its only source.
 * After this step the value lives only in the preference.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.SQLConstants;
import com.galdavik.txflexapp.logging.Log;
import app.events.SharedPreferencesWrapper;

public final class UpgradeToV17 extends DatabaseUpgradeBase
{
    private static final String LOG_TAG = UpgradeToV17.class.getSimpleName();

    /**
     * Protected, so only this package or subclasses can construct it; the factory does so for
     * version 17.
     */
    protected UpgradeToV17(final DatabaseUpgradeCallback databaseUpgradeCallback)
    {
        super(17, databaseUpgradeCallback);
    }

    @Override
    void runUpdateScript(SQLiteDatabase database)
    {
        addLastUpdateTimestampColumnToPlanningTables(database);
        migrateLastObcTransferIdToSharedPreferences(database);
        removePlanningMetaTable(database);
    }

    private void addLastUpdateTimestampColumnToPlanningTables(final SQLiteDatabase database)
    {
        database.beginTransaction();

        for (final String tableName : SQLConstants.PLANNING_TABLES)
        {
            // Every existing row gets LastUpdate 0, and all the tables change within one
            // transaction.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + "LastUpdate" + " INTEGER DEFAULT 0;");
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        Log.v(LOG_TAG, "Added last update timestamp column to planning at-work tables.");
    }

    private void migrateLastObcTransferIdToSharedPreferences(final SQLiteDatabase database)
    {
        final long lastTransferIdObc = getLastTransferIdObc(database);
        // When the table has no key 1 row, the stored value is 0.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putLong("LastPlanningTransferIdBt", lastTransferIdObc);
        Log.v(LOG_TAG, "Migrated last OBC planning transfer sync id to shared preferences, value: " + lastTransferIdObc);
    }

    private void removePlanningMetaTable(final SQLiteDatabase database)
    {
        final String PLANNINGMETA_TABLE = "PlanningMetadata";
        database.beginTransaction();
        database.execSQL("DROP TABLE IF EXISTS " + PLANNINGMETA_TABLE);
        database.setTransactionSuccessful();
        database.endTransaction();

        Log.v(LOG_TAG, "Dropped planning meta table.");
    }

    private long getLastTransferIdObc(final SQLiteDatabase database)
    {
        final String PLANNING_METADATA_TABLE = "PlanningMetadata";
        final String LastTransferId = "LastTransferId";
        final int PlanningMetadataObcTransferIdKey = 1;

        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(PLANNING_METADATA_TABLE);
        // Selects the row whose Version is 1; the literal is quoted, but the INTEGER affinity of
        // the key column makes SQLite compare '1' as the number 1.
        queryBuilder.appendWhere(UpgradeConstants.Version + " = '" + String.valueOf(PlanningMetadataObcTransferIdKey) + "'");

        final String[] cols = { LastTransferId };

        Cursor cursor = null;
        try
        {
            cursor = queryBuilder.query(database, cols, null, null, null, null, null);

            // An empty result leaves moveToFirst false, and the method yields 0.
            if (cursor != null && cursor.moveToFirst())
            {
                return cursor.getLong(cursor.getColumnIndex(LastTransferId));
            }

            return 0;
        }
        finally
        {
            // Closed on both return paths; an exception from query propagates out of
            // runUpdateScript, so the preference write and the table drop are then skipped.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
}
