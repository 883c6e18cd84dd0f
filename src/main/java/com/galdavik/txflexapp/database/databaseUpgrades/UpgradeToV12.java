/*
 * Migrates to schema version 12 in one transaction: seeds the planning metadata row for key 2,
 * adds a session type column to PictureDocSession and to Picture, and creates ScanDocTrackMapping.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV12 extends DatabaseUpgradeBase
{
    public UpgradeToV12(DatabaseUpgradeCallback callback)
    {
        super(12, callback);
    }

    @Override
    protected String getUpgradeDescription()
    {
        return "DocScanner user story";
    }

    @Override
    void runUpdateScript(final SQLiteDatabase database)
    {
        database.beginTransaction();

        ContentValues lastKeyValuePairServer = new ContentValues();
        lastKeyValuePairServer.put(UpgradeConstants.Version, UpgradeConstants.PlanningMetadataServerInsertTransferIdKey);
        lastKeyValuePairServer.put(UpgradeConstants.LastTransferId, 0);
        lastKeyValuePairServer.put(UpgradeConstants.LastTransferTimestamp, 0);
        // With CONFLICT_IGNORE, an existing row with key 2 keeps its transfer id and timestamp; a
        // new row starts with both at 0.
        database.insertWithOnConflict(UpgradeConstants.PLANNINGMETA_TABLE, null, lastKeyValuePairServer, SQLiteDatabase.CONFLICT_IGNORE);

        String DocSessionTypeUniqueId = "DocSessionTypeUniqueId";
        // Existing rows get 0 for the new column through the default; if an ALTER throws,
        // setTransactionSuccessful is skipped and the metadata insert above is not committed.
        database.execSQL("ALTER TABLE " + "PictureDocSession" + " ADD COLUMN " + DocSessionTypeUniqueId + " INTEGER DEFAULT 0;");

        String DocSessionType = "DocSessionType";
        database.execSQL("ALTER TABLE " + "Picture" + " ADD COLUMN " + DocSessionType + " INTEGER DEFAULT 0;");

        // Add the scan document track mapping table when it does not exists yet
        database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (" + "TrackNumber INTEGER , " + "SessionId INTEGER" + ");");

        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
