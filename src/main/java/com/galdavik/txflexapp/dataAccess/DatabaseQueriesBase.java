/*
 * SQL fragments that are concatenated into statements; CLEAR_TABLE is prefixed to a table name to
 * empty that table.
 */
package com.galdavik.txflexapp.dataAccess;

public abstract class DatabaseQueriesBase {

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
    public static final String CLEAR_TABLE = "DELETE FROM ";

    /**
     * Forms ending in ", " separate columns that are followed by another; the bare forms below end
     * the last column.
     */
    public static final String INT_PK_AI_C = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
    public static final String INT_PK_C = " INTEGER PRIMARY KEY, ";
    public static final String VARCHAR_C = " VARCHAR, ";
    public static final String INT_C = " INTEGER, ";
    public static final String BLOB_C = " BLOB, ";

    public static final String INT = " INTEGER";
    public static final String BLOB = " BLOB";
    public static final String VARCHAR = " VARCHAR";

}
