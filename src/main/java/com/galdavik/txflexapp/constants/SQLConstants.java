/*
 * Holds the name, version and SQL text of the app's local database as compile-time constants, so
 * table and column names can be shared by name. Each table gets a CREATE TABLE IF NOT EXISTS
 * statement and a matching DROP TABLE IF EXISTS statement, so running either one twice causes no
 * error. The SELECT strings join Picture to PictureDocSession on Picture.DocScanSessionID =
 * PictureDocSession.SessionId and use ? placeholders, which callers bind in the order they appear.
 * Several CREATE statements write column names as literals equal to the constants here, so
 * changing a constant alone does not rename the column those statements create.
 */
package com.galdavik.txflexapp.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SQLConstants {

    //Database info
    public static final String DB_NAME = "database_galdavik";
    /**
     * Integer schema version paired with DB_NAME; none of the statements below refer to it, so
     * editing a CREATE statement here does not by itself change this number.
     */
    public static final int DB_VERSION = 30;

    //Table constants
    public static final String TRIP_TABLE = "Trip";
    public static final String PLACE_TABLE = "Place";
    public static final String JOB_TABLE = "Job";
    public static final String PRODUCT_TABLE = "Product";
    public static final String SCAN_TABLE = "Scan";
    public static final String PLACE_ATHOME_TABLE = "PlaceAtHome";
    public static final String TRIP_ATHOME_TABLE = "TripAtHome";
    public static final String JOB_ATHOME_TABLE = "JobAtHome";
    public static final String PRODUCT_ATHOME_TABLE = "ProductAtHome";
    /**
     * Read-only list of the four planning tables in the order Trip, Place, Job, Product; add,
     * remove or set on it throws UnsupportedOperationException.
     */
    public static final List<String> PLANNING_TABLES = Collections.unmodifiableList(Arrays.asList(TRIP_TABLE, PLACE_TABLE, JOB_TABLE, PRODUCT_TABLE));
    /**
     * Uses the same order as PLANNING_TABLES, so index 0 pairs Trip with TripAtHome and index 3
     * pairs Product with ProductAtHome; a caller that walks both lists by index depends on the two
     * orders matching. This list is also read-only.
     */
    public static final List<String> PLANNING_ATHOME_TABLES = Collections.unmodifiableList(Arrays.asList(TRIP_ATHOME_TABLE, PLACE_ATHOME_TABLE, JOB_ATHOME_TABLE, PRODUCT_ATHOME_TABLE));
    public static final String ENTRY_TABLE = "Entry";
    public static final String ENTRYFEEDBACK_TABLE = "EntryFeedback";
    public static final String REQUEST_CACHE_TABLE = "RequestCacheTable";
    public static final String PICTURE_TABLE = "Picture";
    public static final String PICTURE_DOC_SESSION_TABLE = "PictureDocSession";
    public static final String SCAN_DOC_TRACK_MAPPING_TABLE = "ScanDocTrackMapping";

    //Common Columns
    public static final String PlanningExternalId = "ExternalId";
    /**
     * The EntryFeedback CREATE statement writes this column as a literal with the same spelling,
     * and does the same for MobilePlanningId below.
     */
    public static final String ServerPlanningId = "ServerPlanningId";
    public static final String MobilePlanningId = "MobilePlanningId";
    /**
     * Used as a column of PictureDocSession and as the first bound value in the picture queries
     * that filter by planning.
     */
    public static final String PlanningId = "PlanningId";
    /**
     * The constant is named OrderId, but the column it names in SQL is OrderSequence.
     */
    public static final String OrderId = "OrderSequence";
    /**
     * Names the column Name, the same string as SQLConstantsDocuments.NAME and
     * SQLConstantsTextMessage.Name.
     */
    public static final String planningDisplay = "Name";
    public static final String StatusQp = "StatusQp";
    public static final String Status = "Status";
    public static final String PreviousStatus = "PreviousStatus";
    public static final String Start_Execution = "StartExecution";
    public static final String End_Execution = "EndExecution";
    public static final String Type = "Type";
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";
    public static final String ReadOnly = "ReadOnly";
    public static final String PlanningTransferId = "PlanningTransferId";
    public static final String PlanningConfig = "PlanningConfig";
    /**
     * Names the column Comment, which is also a column of PictureDocSession.
     */
    public static final String planningComment = "Comment";
    public static final String MaxDuration = "MaxDuration";
    public static final String PlanningTransferIdTimestamp = "PlanningTransferIdTimestamp";
    /**
     * Lower-case column of the request cache table, created with DEFAULT 0, so a row inserted
     * without it reads back 0.
     */
    public static final String LAST_EXEC_TIME = "lastExecutionTime";
    /**
     * Although it sits among the column names, this string serves as a table name in the create
     * and drop statements at the end of the class.
     */
    public static final String PLANNINGSTATE_OUTOFRANGE = "PLANNINGSTATE_OUTOFRANGE";
    public static final String plannedActionId = "PlannedActionId";
    public static final String plannedActionName = "plannedActionName";
    public static final String StartActionId = "StartActionId";
    public static final String EndActionId = "EndActionId";
    public static final String RouteId = "RouteId";
    public static final String RouteLinkParameter = "RouteLinkParameter";
    public static final String TI_Flags = "TI_Flags";

    //Trip Columns
    public static final String TripId = "TripId";

    //<editor-fold desc="#Place Table Columns">
    public static final String PlaceId = "PlaceId";
    public static final String ExternalStatus = "ExternalStatus";
    public static final String ExternalStatusTime = "ExternalStatusTime";
    public static final String SignaturePresence = "SignaturePresence";
    public static final String QuestionPathCompleted = "QuestionPathCompleted";
    //</editor-fold>

    //Job Columns
    public static final String JobId = "JobId";

    //Product Columns
    public static final String ProductId = "ProductId";

    //Caching constants
    public static final String MSGID = "msgId";
    /**
     * Columns of the request cache table, where msgId is the BIGINT primary key, so a second plain
     * insert with the same msgId fails; requestType defaults to 0.
     */
    public static final String CACHE_UNIQUE_ID = "UniqueId";
    public static final String REQ_QUEUE_TYPE = "requestType";
    public static final String BASE_URL = "baseUrl";

    //Scan Table columns
    public static final String parentId = "ParentID";
    /**
     * Also written as a literal column in the out-of-range planning state table.
     */
    public static final String Timestamp = "Timestamp";
    /**
     * Spliced into the Picture and PictureDocSession CREATE statements, both with DEFAULT
     * 'NOT_SENT'; EntryFeedback and Scan write the same column as a literal with the same default.
     */
    public static final String SyncStatus = "SyncStatus";

    //Request cache table
    public static final String SQL_CREATE_CACHE_REST_REQUEST_TABLE = "CREATE TABLE IF NOT EXISTS "
            + REQUEST_CACHE_TABLE + " (" + MSGID +" BIGINT PRIMARY KEY, "
            + CACHE_UNIQUE_ID + " VARCHAR, "
            + BASE_URL +" VARCHAR, "
            + REQ_QUEUE_TYPE + " INTEGER DEFAULT 0, "
            + LAST_EXEC_TIME + " INTEGER DEFAULT 0);";


    //Entry Table
    public static final String SQL_CREATE_ENTRY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ENTRY_TABLE + " (IS_EntryId INTEGER"
            + ", IS_EntryIdRegistration INTEGER"
            + ", IS_Instruction INTEGER"
            + ", Value VARCHAR"
            + ", TrackNumber INTEGER"
            + ", SequenceId INTEGER"
            + ", EntryTime INTEGER"
            + ", Level INTEGER);";

    /**
     * IF EXISTS makes this a no-op rather than an error when the Entry table has not been created.
     */
    public static final String SQL_DROP_ENTRY_TABLE = "DROP TABLE IF EXISTS " + ENTRY_TABLE;


    //EntryFeedback Table
    public static final String SQL_CREATE_ENTRYFEEDBACK_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ENTRYFEEDBACK_TABLE + " (TrackNumber INTEGER PRIMARY KEY"
            + ", ServerPlanningId BIGINT"
            + ", MobilePlanningId BIGINT"
            + ", PlanningLevel VARCHAR"
            + ", ActionId INTEGER"
            + ", SelectionTime INTEGER"
            + ", FeatureType VARCHAR"
            + ", SyncStatus VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncStatusServer VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncServerTimestamp INTEGER"
            + ", SelectionId INTEGER"
            + ", EntryIndex INTEGER DEFAULT 0"
            + ", DeleteFlag TINYINT DEFAULT 0, EntryLevel INTEGER, NewFeedback INTEGER DEFAULT 1);";

    /**
     * Drops EntryFeedback along with all its rows; in rows created later, SyncStatus and
     * SyncStatusServer start at 'NOT_SENT' and NewFeedback at 1, as set by the CREATE statement
     * above.
     */
    public static final String SQL_DROP_ENTRYFEEDBACK_TABLE = "DROP TABLE IF EXISTS " + ENTRYFEEDBACK_TABLE;

    //EntryFeedback table columns
    public static final String ShownToUser = "ShownToUser";

    /**
     * Column names of the Picture table, each equal to the literal in SQL_CREATE_PICTURE_TABLE,
     * where ImageId is an AUTOINCREMENT primary key, so a new picture always gets an id larger
     * than any earlier one.
     */
    public static final String ImageId = "ImageId";
    public static final String FilePath = "FilePath";
    public static final String TimePictureWasTaken = "TimePictureWasTaken";
    public static final String DocScanSessionID = "DocScanSessionID";
    /**
     * DocSessionType is a column of Picture, not of PictureDocSession, which has
     * DocSessionTypeUniqueId instead.
     */
    public static final String DocSessionType = "DocSessionType";

    //Picture Table
    public static final String SQL_CREATE_PICTURE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + PICTURE_TABLE + " (ImageId INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", DocScanSessionID INTEGER"
            + ", FilePath VARCHAR"
            + ", TimePictureWasTaken INTEGER DEFAULT 0"
            + ", " + SyncStatus + " VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncStatusServer VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncServerTimestamp INTEGER"
            + ", " + DocSessionType + " INTEGER);";

    /**
     * Drops only Picture; PictureDocSession rows that its pictures pointed to are left in place.
     */
    public static final String SQL_DROP_PICTURE_TABLE = "DROP TABLE IF EXISTS " + PICTURE_TABLE;

    /**
     * Expands to SELECT ImageId FROM Picture WHERE DocScanSessionID = ? with one bound value,
     * returning the id of every picture in one document session.
     */
    public static final String SQL_SELECT_PICTURE_FOR_SESSION = "SELECT " + ImageId + " FROM " + PICTURE_TABLE
            + " WHERE " + DocScanSessionID + " = ?";

    //Picture Document session table

    public static final String SQL_CREATE_PICTURE_DOC_SESSION_TABLE = "CREATE TABLE IF NOT EXISTS "
            + PICTURE_DOC_SESSION_TABLE + " (SessionId INTEGER PRIMARY KEY"
            + ", " + PlanningId + " BIGINT"
            + ", FeatureType VARCHAR DEFAULT 'PICTURE'"
            + ", PlanningLevel VARCHAR"
            + ", " + planningComment + " VARCHAR"
            + ", SendTime VARCHAR"
            + ", " + SyncStatus + " VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncStatusServer VARCHAR DEFAULT 'NOT_SENT'"
            + ", SyncServerTimestamp INTEGER"
            + ", DocSessionTypeUniqueId INTEGER);";
    /**
     * Dropped separately from Picture; the two tables are linked only by the joins in the queries
     * below, with no foreign key.
     */
    public static final String SQL_DROP_PICTURE_DOC_SESSION_TABLE = "DROP TABLE IF EXISTS " + PICTURE_DOC_SESSION_TABLE;

    //Picture Document session table
    public static final String SQL_SELECT_PICTURE_FOR_PRODUCT = "SELECT " +
            "ImageId" +
            ", DocScanSessionID" +
            ", FilePath" +
            ", " + PICTURE_TABLE + ".SyncStatus" +
            ", " + PICTURE_TABLE + ".SyncStatusServer" +
            ", PlanningId" +
            ", FeatureType" +
            ", DocSessionType" +
            ", TimePictureWasTaken" +
            " FROM " + PICTURE_TABLE +
            " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE +
            " ON Picture.DocScanSessionID = PictureDocSession.SessionId" +
            " WHERE (PlanningId = ?" +
            " AND FeatureType = ?" +
            " AND " + PICTURE_DOC_SESSION_TABLE + ".DocSessionTypeUniqueId = ? )" +
            "  ORDER BY Picture.ImageId DESC";

    /**
     * Returns pictures for one feature type across all plannings, highest ImageId first. Although
     * the join is LEFT OUTER, the WHERE test is on FeatureType, a PictureDocSession column, which
     * comes back NULL for a picture with no matching session, and NULL never equals the bound
     * value, so only pictures that have a session row are returned.
     */
    public static final String SQL_SELECT_ALL_IMG_DETAILS_FOR_HOME_SCREEN_ON_FEATURE_TYPE = "SELECT" +
            " ImageId" +
            ", DocScanSessionID" +
            ", FilePath" +
            ", " + PICTURE_TABLE + ".SyncStatus" +
            ", " + PICTURE_TABLE + ".SyncStatusServer" +
            ", PlanningId" +
            ", FeatureType" +
            ", DocSessionType" +
            ", TimePictureWasTaken" +
            " FROM " + PICTURE_TABLE +
            " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE +
            " ON Picture.DocScanSessionID = PictureDocSession.SessionId" +
            " WHERE (FeatureType = ?" +
            "  )" +
            " ORDER BY Picture.ImageId DESC";


    /**
     * Fetches every column of one document session by its SessionId; since SessionId is that
     * table's primary key, the result holds zero or one row.
     */
    public static final String SQL_SELECT_DOCUMENT_SESSION = "SELECT * from " + PICTURE_DOC_SESSION_TABLE + " where " +
            PICTURE_DOC_SESSION_TABLE + " .SessionId = ? ";

    /**
     * Bind three values in order: planning id, feature type, session id. Selects the same columns
     * as the product query but narrows the result to one session rather than to a
     * DocSessionTypeUniqueId.
     */
    public static final String SQL_SELECT_SCAN_DOC_FOR_PLANNING = "SELECT " +
            "ImageId" +
            ", DocScanSessionID" +
            ", FilePath" +
            ", " + PICTURE_TABLE + ".SyncStatus" +
            ", " + PICTURE_TABLE + ".SyncStatusServer" +
            ", PlanningId" +
            ", FeatureType" +
            ", DocSessionType" +
            ", TimePictureWasTaken" +
            " FROM " + PICTURE_TABLE +
            " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE +
            " ON " + PICTURE_TABLE + ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId" +
            " WHERE (PlanningId = ?" +
            " AND FeatureType = ?" +
            " AND " + PICTURE_DOC_SESSION_TABLE + ".SessionId = ?" +
            "  ) ORDER BY " + PICTURE_TABLE + ".ImageId DESC";


    /**
     * Gallery pictures are those whose session has PlanningId NULL or 0. Two bound values:
     * PictureDocSession.DocSessionTypeUniqueId first, then Picture.DocSessionType; the first test
     * is false when the join supplies NULL, so a picture with no session row is excluded.
     */
    public static final String SQL_SELECT_PICTURE_GALLERY_PICTURES = "SELECT " +
            "ImageId" +
            ", DocScanSessionID" +
            ", FilePath" +
            ", " + PICTURE_TABLE + ".SyncStatus" +
            ", " + PICTURE_TABLE + ".SyncStatusServer" +
            ", PlanningId" +
            ", " + PICTURE_TABLE + "." + DocSessionType +
            ", TimePictureWasTaken" +
            " FROM " + PICTURE_TABLE +
            " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE +
            " ON " + PICTURE_TABLE + ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId" +
            " WHERE (PlanningId ISNULL OR PlanningId = 0) " +
            " AND " + PICTURE_DOC_SESSION_TABLE + ".DocSessionTypeUniqueId = ? " +
            "AND " + PICTURE_TABLE + "." + DocSessionType + " = ?" +
            " ORDER BY " + PICTURE_TABLE + ".ImageId DESC";

    /**
     * ScannedId is the BIGINT primary key, so each scanned item has one row and a plain insert of
     * an existing id fails; the sync columns default to 'NOT_SENT'.
     */
    public static final String SQL_CREATE_SCAN_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SCAN_TABLE
            + " (ScannedId BIGINT PRIMARY KEY, ParentId BIGINT, ScanStatus VARCHAR, ScanCount INTEGER, SyncStatus VARCHAR  DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',SyncServerTimestamp INTEGER);";

    public static final String SQL_DROP_SCAN_TABLE = "DROP TABLE IF EXISTS " + SCAN_TABLE;

    // Scan and Track scan mapping table

    public static final String SQL_CREATE_SCAN_DOCUMENT_TRACK_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SCAN_DOC_TRACK_MAPPING_TABLE
            + " (TrackNumber INTEGER , SessionId INTEGER);";

    /**
     * Drops the track-to-session mapping, a two-column table with no key, so the same TrackNumber
     * and SessionId pair can be stored in it more than once.
     */
    public static final String SQL_DROP_SCAN_DOCUMENT_TRACK_TABLE = "DROP TABLE IF EXISTS " + SCAN_DOC_TRACK_MAPPING_TABLE;
    /**
     * The table is named PLANNINGSTATE_OUTOFRANGE and has no primary key, so the same PlanningId
     * can have many rows, each with its own Status and Timestamp.
     */
    public static final String SQL_CREATE_PLANNINGSTATE_OUTOFRANGE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + PLANNINGSTATE_OUTOFRANGE
            + " (Status INTEGER, PlanningId BIGINT, Timestamp INTEGER);";
    public static final String SQL_DROP_PLANNINGSTATE_OUTOFRANGE_TABLE = "DROP TABLE IF EXISTS " + PLANNINGSTATE_OUTOFRANGE;

    public static final int FLAG_DRIVERCREATED = 2;
    public static final String DriverId = "DriverId";
    public static final String ATHOME = "AtHome";
    public static final String ATWORK = "AtWork";
    /**
     * The constant is named LastUpdateTimestamp, but the column it names is LastUpdate.
     */
    public static final String LastUpdateTimestamp = "LastUpdate";
}
