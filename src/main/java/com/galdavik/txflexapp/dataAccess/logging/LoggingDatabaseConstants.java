/*
 * Holds the fixed settings of the logging database (name, schema version, the USE_EXTERNAL_STORAGE
 * flag and a size constant of 100 * 1024 * 1024 = 104,857,600 bytes) plus the table and column
 * names from which the helper and the query class build their SQL.
 */
package com.galdavik.txflexapp.dataAccess.logging;

public final class LoggingDatabaseConstants {
    public static final boolean USE_EXTERNAL_STORAGE = true;
    public static final int LOGGING_DATABASE_VERSION = 1;
    public static final String LOGGING_DATABASE_NAME = "logging_database";
    public static final long LOGGING_DATABASE_MAX_FILE_SIZE = 100L * 1024L * 1024L;

    public static final String LOGGING_TABLE = "Logging";
    public static final String COLUMN_TIMESTAMP = "Timestamp";
    public static final String COLUMN_LOG_LEVEL = "Loglevel";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_SYNC_STATUS_SKY = "SyncstatusSky";
    public static final String COLUMN_SYNC_STATUS_SERVER = "SyncstatusServer";
    public static final String COLUMN_LOGGING = "Logging";
}
