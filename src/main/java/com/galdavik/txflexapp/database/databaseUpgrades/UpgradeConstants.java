/*
 * Shared names for the planning metadata table, whose rows hold a last transfer id and timestamp
 * keyed by an integer in the Version column.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

public final class UpgradeConstants
{
    static final String Version = "Version";
    static final String LastTransferId = "LastTransferId";
    static final String LastTransferTimestamp = "LastTransferTimestamp";

    static final String PLANNINGMETA_TABLE = "PlanningMetadata";

    /**
     * Version is the primary key, so the CONFLICT_IGNORE inserts in later steps add each key row
     * at most once.
     */
    public static final String SQL_CREATE_PLANNINGMETA_TABLE =
            "CREATE TABLE IF NOT EXISTS " + PLANNINGMETA_TABLE + " (" +
                    Version + " INTEGER PRIMARY KEY, " +
                    LastTransferId + " BIGINT, " +
                    LastTransferTimestamp + " INTEGER" + ");";

    /**
     * Row keys for the Version column; V12 seeds key 2, V13 seeds keys 3 and 4, and V17 reads key
     * 1.
     */
    static final int PlanningMetadataObcTransferIdKey = 1;
    static final int PlanningMetadataServerInsertTransferIdKey = 2;
    static final int PlanningMetadataServerUpdateTransferIdKey = 3;
    static final int PlanningMetadataServerDeleteTransferIdKey = 4;
}
