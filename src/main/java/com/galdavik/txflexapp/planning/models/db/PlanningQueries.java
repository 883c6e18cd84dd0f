/*
 * Holds SQL statement strings for the planning store and has no methods of its own; callers run
 * them against the database. There are create, drop and clear statements for four tables (Trip,
 * Place, Job, Product) and for an AtHome copy of each, plus two aggregate queries that find the
 * lowest and highest PlanningTransferId across the four main tables. The create statements must
 * run before the aggregate or clear statements, since those read or delete from tables that must
 * already exist. The AtHome tables have close to the same columns but are not covered by the
 * transfer-id queries.
 */
package com.galdavik.txflexapp.planning.models.db;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

public final class PlanningQueries extends DatabaseQueriesBase {

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing Trip table untouched, so a column added here
     * does not reach databases that already have the table. Rows inserted without these columns
     * get the stated defaults, for example DriverId, StartActionId and EndActionId of -1 and
     * ExternalStatus of 7. Here StartExecution and EndExecution are INTEGER, while Place stores
     * them as VARCHAR.
     */
    public static final String SQL_CREATE_TRIP_TABLE = 	"CREATE TABLE IF NOT EXISTS Trip " +
            "(" +
            "TripId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "StartExecution INTEGER DEFAULT 0, " +
            "Status VARCHAR, " +
            "EndExecution INTEGER DEFAULT 0, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "StartActionId BIGINT DEFAULT -1, " +
            "EndActionId BIGINT DEFAULT -1, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0" +
            ");";

    /**
     * Place is the only main table whose primary key is declared NOT NULL. It carries a ParentID
     * and coordinates stored as INTEGER Longitude and Latitude. It also has route and
     * question-path columns that PlaceAtHome lacks: RouteId, RouteLinkParameter (default 1),
     * LastUpdate, QuestionPathCompleted and MaxDuration.
     */
    public static final String SQL_CREATE_PLACE_TABLE = 	"CREATE TABLE IF NOT EXISTS Place " +
            "(" +
            "PlaceId BIGINT PRIMARY KEY NOT NULL, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "StartExecution VARCHAR, " +
            "Status VARCHAR, " +
            "EndExecution VARCHAR, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "PlannedActionId INTEGER, " +

            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "SignaturePresence TINYINT DEFAULT 0, " +
            "Longitude INTEGER, " +
            "Latitude INTEGER, " +
            "DriverId BIGINT DEFAULT -1, " +
            "plannedActionName VARCHAR DEFAULT na, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "RouteId BIGINT DEFAULT 0, " +
            "RouteLinkParameter INTEGER DEFAULT 1, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0, " +
            "QuestionPathCompleted INTEGER DEFAULT 0, " +
            "MaxDuration INTEGER DEFAULT 0, " +
            "PreviousStatus TINYINT DEFAULT -1, " +
            "StatusQp INTEGER DEFAULT 0" +
            " );";

    /**
     * Job has the shared planning columns plus ParentID, ReadOnly and SignaturePresence. It has no
     * Status or execution-time columns, unlike Trip and Place.
     */
    public static final String SQL_CREATE_JOB_TABLE = 	"CREATE TABLE IF NOT EXISTS Job " +
            "(" +
            "JobId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "SignaturePresence TINYINT DEFAULT 0, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0" +
            ");";

    /**
     * Product differs from Job by having Type (default -1) and no SignaturePresence column.
     */
    public static final String SQL_CREATE_PRODUCT_TABLE = 	"CREATE TABLE IF NOT EXISTS Product " +
            "(" +
            "ProductId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "Type INTEGER DEFAULT -1, "  +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0" +
            ");";

    /**
     * IF EXISTS makes each drop a no-op when the table is absent, so these can run in any state.
     */
    public static final String SQL_DROP_TRIP_TABLE = "DROP TABLE IF EXISTS Trip";
    public static final String SQL_DROP_PLACE_TABLE = "DROP TABLE IF EXISTS Place";
    public static final String SQL_DROP_JOB_TABLE = "DROP TABLE IF EXISTS Job";
    public static final String SQL_DROP_PRODUCT_TABLE = "DROP TABLE IF EXISTS Product";

    /**
     * Each fragment ends in "FROM " with a trailing space, so a table name or a parenthesised
     * subquery can be appended directly.
     */
    private static final String SELECT_MIN_TRANSFER_ID_FROM = "SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM ";
    private static final String SELECT_MAX_TRANSFER_ID_FROM = "SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM ";
    /**
     * Rows with -1 are left out of the aggregates. Rows with a NULL PlanningTransferId are also
     * left out, because != against NULL is never true in SQL.
     */
    private static final String SKIP_TRANSFERID_MINUS_ONE = " WHERE PlanningTransferId != -1 ";
    /**
     * Takes the MIN of each table's own MIN and reuses the alias PlanningTransferId, so callers
     * read one column by that name. For example, per-table minimums of Trip 5, Place 3, Job NULL
     * (no qualifying rows) and Product 9 give 3, because MIN skips NULL. If no table has a
     * qualifying row, the single result row holds NULL.
     */
    public static final String SQL_GET_MINIMUM_TRANSFER_SYNC_ID  = SELECT_MIN_TRANSFER_ID_FROM +
            " (" + SELECT_MIN_TRANSFER_ID_FROM
                            +  "Trip" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                               SELECT_MIN_TRANSFER_ID_FROM
                            +  "Place" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                               SELECT_MIN_TRANSFER_ID_FROM
                            +  "Job" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                               SELECT_MIN_TRANSFER_ID_FROM
                            +  "Product" + SKIP_TRANSFERID_MINUS_ONE
                    + ")";

    /**
     * Mirrors the minimum query with MAX. With the per-table values 5, 3, NULL and 9 it returns 9,
     * and it returns NULL when every table is empty or holds only -1 or NULL transfer ids.
     */
    public static final String SQL_GET_MAXIMUM_TRANSFER_SYNC_ID  = SELECT_MAX_TRANSFER_ID_FROM +
            " (" + SELECT_MAX_TRANSFER_ID_FROM
                + "Trip" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                  SELECT_MAX_TRANSFER_ID_FROM
                + "Place" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                  SELECT_MAX_TRANSFER_ID_FROM
                + "Job" + SKIP_TRANSFERID_MINUS_ONE + " UNION ALL " +
                  SELECT_MAX_TRANSFER_ID_FROM
                + "Product" + SKIP_TRANSFERID_MINUS_ONE
            + ")";


    /**
     * TripAtHome matches Trip except that it has no StartActionId or EndActionId columns and
     * ShownToUser defaults to 1 instead of 0.
     */
    public static final String SQL_CREATE_TRIP_ATHOME_TABLE = 	"CREATE TABLE IF NOT EXISTS TripAtHome " +
            "(" +
            "TripId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "StartExecution INTEGER DEFAULT 0, " +
            "Status VARCHAR, " +
            "EndExecution INTEGER DEFAULT 0, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 1, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0" +
            " );";

    /**
     * PlaceAtHome repeats the Place columns up to ExternalId, PreviousStatus and StatusQp. Its
     * PlaceId is not declared NOT NULL.
     */
    public static final String SQL_CREATE_PLACE_ATHOME_TABLE = 	"CREATE TABLE IF NOT EXISTS PlaceAtHome " +
            "(" +
            "PlaceId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "StartExecution VARCHAR, " +
            "Status VARCHAR, " +
            "EndExecution VARCHAR, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "PlannedActionId INTEGER, " +

            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "SignaturePresence TINYINT DEFAULT 0, " +
            "Longitude INTEGER, " +
            "Latitude INTEGER, " +
            "DriverId BIGINT DEFAULT -1, " +
            "plannedActionName VARCHAR DEFAULT na, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "ExternalId VARCHAR, " +
            "PreviousStatus TINYINT DEFAULT -1, " +
            "StatusQp INTEGER DEFAULT 0" +
            " );";

    /**
     * JobAtHome is the Job layout without the trailing LastUpdate column.
     */
    public static final String SQL_CREATE_JOB_ATHOME_TABLE = 	"CREATE TABLE IF NOT EXISTS JobAtHome " +
            "(" +
            "JobId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "SignaturePresence TINYINT DEFAULT 0, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "ExternalId VARCHAR" +
            ");";

    /**
     * ProductAtHome has the same columns and defaults as Product.
     */
    public static final String SQL_CREATE_PRODUCT_ATHOME_TABLE = 	"CREATE TABLE IF NOT EXISTS ProductAtHome " +
            "(" +
            "ProductId BIGINT PRIMARY KEY, " +
            "ServerPlanningId BIGINT, " +
            "MobilePlanningId BIGINT, " +
            "OrderSequence INTEGER, " +
            "Name VARCHAR, " +
            "Comment VARCHAR, " +
            "ParentID BIGINT, " +
            "ReadOnly TINYINT DEFAULT 0, " +
            "PlanningConfig VARCHAR, " +
            "TI_Flags TINYINT DEFAULT 0, " +
            "ExternalStatus TINYINT DEFAULT 7, " +
            "ExternalStatusTime INTEGER DEFAULT 0, " +
            "PlanningTransferId BIGINT, " +
            "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " +
            "Type INTEGER DEFAULT -1, " +
            "DriverId BIGINT DEFAULT -1, " +
            "ShownToUser INTEGER DEFAULT 0, " +
            "ExternalId VARCHAR, " +
            "LastUpdate INTEGER DEFAULT 0" +
            " );";

    public static final String SQL_DROP_TRIP_ATHOME_TABLE = "DROP TABLE IF EXISTS TripAtHome";
    public static final String SQL_DROP_PLACE_ATHOME_TABLE = "DROP TABLE IF EXISTS PlaceAtHome";
    public static final String SQL_DROP_JOB_ATHOME_TABLE = "DROP TABLE IF EXISTS JobAtHome";
    public static final String SQL_DROP_PRODUCT_ATHOME_TABLE = "DROP TABLE IF EXISTS ProductAtHome";

    /**
     * DELETE without WHERE removes every row but keeps the table and its schema, unlike the drop
     * statements.
     */
    public static final String SQL_CLEAR_TRIP_TABLE = "DELETE FROM Trip";
    public static final String SQL_CLEAR_PLACE_TABLE = "DELETE FROM Place";
    public static final String SQL_CLEAR_JOB_TABLE = "DELETE FROM Job";
    public static final String SQL_CLEAR_PRODUCT_TABLE = "DELETE FROM Product";

    /**
     * The AtHome tables are cleared separately, so emptying the main tables leaves their AtHome
     * copies intact.
     */
    public static final String SQL_CLEAR_TRIP_AT_HOME_TABLE = "DELETE FROM TripAtHome";
    public static final String SQL_CLEAR_PLACE_AT_HOME_TABLE = "DELETE FROM PlaceAtHome";
    public static final String SQL_CLEAR_JOB_AT_HOME_TABLE = "DELETE FROM JobAtHome";
    public static final String SQL_CLEAR_PRODUCT_AT_HOME_TABLE = "DELETE FROM ProductAtHome";



    /**
     * Empties PLANNINGSTATE_OUTOFRANGE, whose schema is not defined in this class. The table must
     * exist or the statement fails.
     */
    public static final String SQL_CLEAR_PLANNINGSTATE_OUTOFRANGE = "DELETE FROM PLANNINGSTATE_OUTOFRANGE";
}
