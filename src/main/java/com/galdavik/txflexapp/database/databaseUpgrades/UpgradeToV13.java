/*
 * Migrates to schema version 13 by seeding planning metadata rows for keys 3 and 4, each with
 * transfer id 0 and timestamp 0, inside a single transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV13 extends DatabaseUpgradeBase
{
    public UpgradeToV13(DatabaseUpgradeCallback callback)
    {
        super(13, callback);
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "adding planning meta transfer id's for server update and delete planning";
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database)
    {
        database.beginTransaction();

        // server update planning table
        ContentValues lastKeyValuePairServerUpdate = new ContentValues();
        lastKeyValuePairServerUpdate.put(UpgradeConstants.Version, UpgradeConstants.PlanningMetadataServerUpdateTransferIdKey);
        lastKeyValuePairServerUpdate.put(UpgradeConstants.LastTransferId, 0);
        lastKeyValuePairServerUpdate.put(UpgradeConstants.LastTransferTimestamp, 0);
        // With CONFLICT_IGNORE, an existing key 3 row keeps its stored LastTransferId and
        // LastTransferTimestamp, so running this step again does not reset them to 0.
        database.insertWithOnConflict(UpgradeConstants.PLANNINGMETA_TABLE, null, lastKeyValuePairServerUpdate, SQLiteDatabase.CONFLICT_IGNORE);

        // server delete planning table
        ContentValues lastKeyValuePairServerDelete = new ContentValues();
        lastKeyValuePairServerDelete.put(UpgradeConstants.Version, UpgradeConstants.PlanningMetadataServerDeleteTransferIdKey);
        lastKeyValuePairServerDelete.put(UpgradeConstants.LastTransferId, 0);
        lastKeyValuePairServerDelete.put(UpgradeConstants.LastTransferTimestamp, 0);
        // The same rule applies to key 4; both rows are committed together only when
        // setTransactionSuccessful is reached below.
        database.insertWithOnConflict(UpgradeConstants.PLANNINGMETA_TABLE, null, lastKeyValuePairServerDelete, SQLiteDatabase.CONFLICT_IGNORE);

        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
