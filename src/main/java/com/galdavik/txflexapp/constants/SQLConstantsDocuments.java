/*
 * Defines the Documents table, which keeps one row per vehicle, name and extension together with
 * status, size, lock flag and timestamps, plus the SQL to create, drop and query it.
 * WHERECLAUSE_IDENTIFICATION and SELECT_DOCUMENTS_FROM_TREATMENT_STATUS contain ? placeholders
 * that callers bind in order.
 */
package com.galdavik.txflexapp.constants;

public class SQLConstantsDocuments {

    public static final String DOCUMENTS_TABLE = "Documents";

    public static final String VEHICLE = "Vehicle";
    public static final String NAME = "Name";
    public static final String EXTENSION = "Extension";
    public static final String STATUS = "Status";
    public static final String COMMENT = "Comment";
    public static final String TREATMENT_STATUS = "TreatmentStatus";
    public static final String TOTALPARTS = "TotalParts";
    public static final String SIZE = "Size";
    public static final String LOCKED = "Locked";
    public static final String DOCTIMESTAMP = "DocTimeStamp";
    public static final String LASTSYNC_TIMESTAMP = "LastSyncTimeStamp";


    /**
     * Bind vehicle, name and extension in that order; these are the three primary key columns, so
     * the clause matches at most one row.
     */
    public static final String WHERECLAUSE_IDENTIFICATION = "(" + VEHICLE + " = ? AND " + NAME + " = ? AND " + EXTENSION + " = ?)" ;

    /**
     * The composite key lets two vehicles each hold a document with the same name and extension;
     * DocTimeStamp and LastSyncTimeStamp start at 0 when an insert leaves them out.
     */
    public static final String SQL_CREATE_DOCUMENTS_TABLE = "CREATE TABLE IF NOT EXISTS "
            + DOCUMENTS_TABLE + " (" + VEHICLE + " VARCHAR NOT NULL" +
            ", " + NAME + " VARCHAR NOT NULL" +
            ", " + EXTENSION + " VARCHAR NOT NULL" +
            ", " + DOCTIMESTAMP + " INTEGER DEFAULT 0" +
            ", " + LASTSYNC_TIMESTAMP + " INTEGER DEFAULT 0" +
            ", " + LOCKED + " TINYINT" +
            ", " + STATUS + " VARCHAR" +
            ", " + TOTALPARTS + " TINYINT" +
            ", " + SIZE + " INTEGER" +
            ", " + COMMENT + " VARCHAR" +
            ", " + TREATMENT_STATUS + " VARCHAR" +
            ", PRIMARY KEY("+ VEHICLE + "," + NAME + "," + EXTENSION +"));";


    public static final String SQL_DROP_DOCUMENTS_TABLE = "DROP TABLE IF EXISTS " + DOCUMENTS_TABLE;

    public static final String UPDATESTATUS_NOK="NOK";
    public static final String UPDATESTATUS_OK="OK";

    public static final String SELECT_DOCUMENTS_FROM_TREATMENT_STATUS="SELECT * FROM "+DOCUMENTS_TABLE+ " WHERE ("+TREATMENT_STATUS+" = ?)";
}
