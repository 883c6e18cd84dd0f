/*
 * Brings the schema to version 6 in two committed steps. First the four planning tables Trip,
 * Place, Job and Product gain driver and visibility columns and get AtHome twin tables, then the
 * Documents table is created. Each step runs in its own transaction, so if the documents step
 * fails the planning changes already stand. The constructor only hands the version number and
 * callback to the base class.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade of the database to version 6.
 */
public final class UpgradeToV6 extends DatabaseUpgradeBase {

    /**
     * The composite primary key on Vehicle, Name and Extension rejects a second row with the same
     * triple; version 9 later adds TreatmentStatus to this same table.
     */
    private static final String SQL_CREATE_OLD_DOCUMENTS_TABLE = "CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, TotalParts TINYINT, Size INTEGER, Comment VARCHAR, PRIMARY KEY(Vehicle,Name,Extension));";

    public UpgradeToV6(final DatabaseUpgradeCallback callback) {
        // Passes the target version 6 and the callback up; the schema changes themselves live in
        // runUpdateScript.
        super(6, callback);
    }

    /**
     * The two calls are independent, but the order fixes the commit grouping: the planning tables
     * are finished and committed before the documents table is created.
     */
    @Override
    void runUpdateScript(final SQLiteDatabase sqLiteDatabase) {
        upgradePlanningTables(sqLiteDatabase);
        createDocumentsTable(sqLiteDatabase);
    }

    public void upgradePlanningTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        // SQLite fills existing rows from the DEFAULT, so every current row gets -1 in DriverId.
        // ADD COLUMN fails if the column already exists, so these lines need tables that do not
        // have it yet.
        sqLiteDatabase.execSQL("ALTER TABLE Trip ADD COLUMN DriverId BIGINT DEFAULT -1;");
        sqLiteDatabase.execSQL("ALTER TABLE Place ADD COLUMN DriverId BIGINT DEFAULT -1;");
        sqLiteDatabase.execSQL("ALTER TABLE Job ADD COLUMN DriverId BIGINT DEFAULT -1;");
        sqLiteDatabase.execSQL("ALTER TABLE Product ADD COLUMN DriverId BIGINT DEFAULT -1;");

        // Existing rows start at 0 here, while TripAtHome below defaults ShownToUser to 1.
        sqLiteDatabase.execSQL("ALTER TABLE Trip ADD COLUMN ShownToUser INTEGER DEFAULT 0;");
        sqLiteDatabase.execSQL("ALTER TABLE Place ADD COLUMN ShownToUser INTEGER DEFAULT 0;");
        sqLiteDatabase.execSQL("ALTER TABLE Job ADD COLUMN ShownToUser INTEGER DEFAULT 0;");
        sqLiteDatabase.execSQL("ALTER TABLE Product ADD COLUMN ShownToUser INTEGER DEFAULT 0;");

        // This column has no default, so every existing Place row holds NULL in plannedActionName.
        sqLiteDatabase.execSQL("ALTER TABLE Place ADD COLUMN plannedActionName VARCHAR;");

        // IF NOT EXISTS lets these four creates pass when the tables are already there, but then
        // their columns are left as they were.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TripAtHome (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PlaceAtHome (PlaceId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS JobAtHome (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ProductAtHome (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");

        // endTransaction commits only because setTransactionSuccessful came first; without it
        // SQLite rolls back every ALTER and CREATE above.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    private void createDocumentsTable(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        sqLiteDatabase.execSQL(SQL_CREATE_OLD_DOCUMENTS_TABLE);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}
