/*
 * Holds the create and drop statements for the Logging table as string constants. The create text
 * lists the same six columns, with the same types and order, as the helper's createTables, so a
 * schema change must be made in both.
 */
package com.galdavik.txflexapp.dataAccess.logging;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

import static com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseConstants.*;

public final class LoggingDatabaseQueries extends DatabaseQueriesBase {
    public static final String SQL_CREATE_LOGGING_TABLE = "CREATE TABLE IF NOT EXISTS " + LOGGING_TABLE + " ("
            + COLUMN_TIMESTAMP + " INTEGER, "
            + COLUMN_LOG_LEVEL + " INTEGER, "
            + COLUMN_TYPE + " VARCHAR, "
            + COLUMN_SYNC_STATUS_SKY + " INTEGER, "
            + COLUMN_SYNC_STATUS_SERVER + " INTEGER, "
            + COLUMN_LOGGING + " VARCHAR"
            + ");";

    public static final String SQL_DROP_LOGGING_TABLE = "DROP TABLE IF EXISTS " + LOGGING_TABLE;
}
