/*
 * Rebuilds an Android SQLite database into a new layout: Trip, Place, Job and Product rows are
 * read into V1 beans, their tables are dropped, recreated keyed by their own ids and refilled, and
 * execution times are converted through TimeUtility. Each id then goes into ServerPlanningId or
 * MobilePlanningId with a TI_Flags value. ParentID links are re-pointed to the parent whose
 * MobilePlanningId matches, level by level from trips down. Later steps rebuild EntryFeedback,
 * Entry and PictureDocSession, add columns elsewhere, create PlanningMetadata and rewrite three
 * stored preferences. Nested bean classes carry rows between readers that share one static lock.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.enums.Status;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the whole upgrade in runUpdateScript plus row readers for both table layouts.
 * getTripListV1 and the readers whose names end in V1Old expect the old PlanningId columns; every
 * other reader reads the new TripId, PlaceId, JobId or ProductId columns.
 */
public final class UpgradeToV3 extends DatabaseUpgradeBase {

    private static final String TAG = "UpgradeToV3";
    /**
     * Shared by every instance because it is static: each constructor call overwrites it, so all
     * readers lock on the callback lock of the most recent instance. The readers synchronize on it
     * and throw NullPointerException if no instance has been built yet.
     */
    private static Object lock;

    /**
     * Passes 3 and the callback to the base class and takes the callback's lock for the readers
     * below; the lock must be set before runUpdateScript runs, because its readers synchronize on
     * it.
     */
    public UpgradeToV3(DatabaseUpgradeCallback dbCallback) {
        super(3, dbCallback);
        lock = dbCallback.getLock();
    }

    /**
     * Runs every step in a fixed order. Each old table is read into beans before it is dropped,
     * and the Place backup must also run while Job and Product still have their old PlanningId
     * columns. Table rebuilds sit in their own transactions, while the date passes, id
     * classification and parent re-pointing run as plain statements between them.
     */
    @Override
    void runUpdateScript(SQLiteDatabase db) {
        //BACKUP TRIP
        List<TripBeanV1> tripV1BackupList = getTripListV1(db);

        // From here on, the backup list is the only copy of the old trips. DROP TABLE without IF
        // EXISTS needs the old Trip table to exist; otherwise execSQL throws SQLiteException.
        db.beginTransaction();
        db.execSQL("DROP TABLE Trip;");
        // Columns that the refill does not write take these defaults, e.g. ExternalStatus 7,
        // DriverId -1 and StartActionId -1. ServerPlanningId and MobilePlanningId stay NULL until
        // the classification pass, and PlanningTransferId has no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS Trip (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence " +
                "INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, " +
                "PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, " +
                "PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, " +
                "StartActionId BIGINT DEFAULT -1, EndActionId BIGINT DEFAULT -1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
        // Committing here makes the new empty table exist before the refill starts its own
        // transaction.
        db.setTransactionSuccessful();
        db.endTransaction();

        getTripListV2(db);

        // The refill runs in its own transaction, after the table creation has already committed.
        db.beginTransaction();
        // One ContentValues is reused for every row and cleared first, so a value from one trip
        // never carries into the next insert.
        ContentValues cv = new ContentValues();
        //INSERT ORIGINAL DATA
        for(TripBeanV1 trip : tripV1BackupList) {
            cv.clear();
            cv.put("OrderSequence", trip.getOrderId());
            // getStatus maps the stored text case-insensitively to BUSY, FINISHED or NOT_EXECUTED.
            // So "busy" is written as "BUSY", and null, empty or any other text is written as
            // "NOT_EXECUTED".
            cv.put("Status", trip.getStatus().name());
            cv.put("Name", trip.getTripName());
            cv.put("Comment", trip.getComment());
            // The old PlanningId becomes the primary key. If two backed-up trips share one, the
            // second insert hits the key, db.insert returns -1 without throwing, and that trip is
            // not carried over.
            cv.put("TripId", trip.getPlanningId());
            db.insert("Trip", null, cv);
        }
        // Ending this transaction commits all trip rows before the date updates look them up by
        // TripId.
        db.setTransactionSuccessful();
        db.endTransaction();

        // Dates are written by a second pass of updates after the rows exist, outside any explicit
        // transaction. Clearing cv leaves only the two execution columns in each update, so the
        // fields inserted above are kept.
        for(TripBeanV1 trip : tripV1BackupList) {
            cv.clear();

            // Empty text and "0" skip parsing and stay 0. Null text throws NullPointerException on
            // length() and unparsable text throws NumberFormatException; both are caught and give
            // 0.
            Long startDateLong = 0L;
            try {
                if(trip.getStartExDate().length() != 0 && !"0".equals(trip.getStartExDate())) {
                    startDateLong = Long.parseLong(trip.getStartExDate());
                }
            }
            catch(Exception e) {
                startDateLong = 0L;
            }
            // A nonzero value is treated as seconds: it becomes a Date at that many seconds times
            // 1000 milliseconds, is passed to TimeUtility.toMillisSince2000, and the result is
            // divided by 1000. For "1500" the Date is built from 1500000 ms. Zero is written as 0
            // without conversion.
            cv.put("StartExecution", (!startDateLong.equals(0L))?TimeUtility.toMillisSince2000(new Date(startDateLong*1000L))/1000L : 0L);

            // Same parse rule as the start value: empty, "0", null and unparsable end text all
            // yield 0.
            Long endDateLong = 0L;
            try {
                if(!(trip.getEndExDate().length() == 0) && !"0".equals(trip.getEndExDate())) {
                    endDateLong = Long.parseLong(trip.getEndExDate());
                }
            }
            catch(Exception e) {
                endDateLong = 0L;
            }
            // Converted like StartExecution: nonzero seconds go through toMillisSince2000 and a
            // division by 1000, and zero stays 0.
            cv.put("EndExecution", (!endDateLong.equals(0L)) ? TimeUtility.toMillisSince2000(new Date(endDateLong*1000L))/1000L : 0L);

            String whereClause = "TripId = ?";
            String[] whereArgs = new String[1];
            // The id is bound as text, e.g. 42L becomes "42", and matched against the TripId
            // primary key written by the insert pass.
            whereArgs[0] = trip.getPlanningId()+"";
            db.update("Trip", cv, whereClause, whereArgs);
        }

        // getPlaceListV1Old also queries the old Job and Product tables for each place, so it has
        // to run before those tables are rebuilt. Only each place's own fields are used below.
        List<PlaceBeanV1> placeV1BackupList = getPlaceListV1Old(db);

        db.beginTransaction();
        // The backup list now holds the only copy of the old places; the drop needs the old Place
        // table to exist.
        db.execSQL("DROP TABLE Place;");
        // Columns left unwritten take these defaults, e.g. DriverId -1, RouteLinkParameter 1 and
        // PreviousStatus -1. ServerPlanningId, MobilePlanningId and TI_Flags are set later in the
        // classification pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS Place (PlaceId BIGINT PRIMARY KEY NOT NULL, ServerPlanningId BIGINT, MobilePlanningId BIGINT, " +
                "OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, " +
                "ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, " +
                "ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, " +
                "SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, " +
                "ShownToUser INTEGER DEFAULT 0, RouteId BIGINT DEFAULT 0, RouteLinkParameter INTEGER DEFAULT 1, ExternalId VARCHAR, " +
                "LastUpdate INTEGER DEFAULT 0, QuestionPathCompleted INTEGER DEFAULT 0, MaxDuration INTEGER DEFAULT 0, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
        db.setTransactionSuccessful();
        db.endTransaction();

        getPlaceListV2WithoutLowerLevel(db);

        db.beginTransaction();
        ContentValues cv2 = new ContentValues();
        // Each place is inserted with its own ids and texts. ParentID still holds the old trip
        // PlanningId, which the re-pointing pass later compares against trip MobilePlanningId
        // values.
        for(PlaceBeanV1 place : placeV1BackupList) {
            cv2.clear();
            cv2.put("PlaceId", place.getPlanningId());
            cv2.put("OrderSequence", place.getOrderId());
            cv2.put("Status", place.getStatus().name());
            cv2.put("Name", place.getPlaceName());
            cv2.put("Comment", place.getComment());
            cv2.put("ParentID", place.getParentId());
            cv2.put("PlannedActionId", place.getPlannedActionId());
            cv2.put("PlanningConfig", "");
            // ExternalStatus is written as 1, overriding the table default of 7, and
            // PlanningConfig is written as an empty string instead of NULL. ReadOnly 0 and the two
            // zero times match their column defaults.
            cv2.put("ExternalStatus", 1);
            cv2.put("ExternalStatusTime", 0);
            cv2.put("PlanningTransferIdTimestamp", 0);
            cv2.put("ReadOnly", 0);
            db.insert("Place", null, cv2);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // A second pass over the same backup list sets StartExecution and EndExecution by PlaceId,
        // using the parse and conversion rules of the Trip pass.
        for(PlaceBeanV1 place : placeV1BackupList) {
            cv2.clear();

            Long startDateLong = 0L;
            try {
                if(place.getStartExDate().length() != 0 && !"0".equals(place.getStartExDate())) {
                    startDateLong = Long.parseLong(place.getStartExDate());
                }
            }
            catch(Exception e) {
                startDateLong = 0L;
            }
            // Same rule as the Trip pass: 0, which comes from empty, "0", null or unparsable
            // input, is written as 0 without conversion.
            cv2.put("StartExecution", (!startDateLong.equals(0L)) ? TimeUtility.toMillisSince2000(new Date(startDateLong*1000L))/1000L : 0L);

            Long endDateLong = 0L;
            try {
                if(!(place.getEndExDate().length() == 0) && !"0".equals(place.getEndExDate())) {
                    endDateLong = Long.parseLong(place.getEndExDate());
                }
            }
            catch(Exception e) {
                endDateLong = 0L;
            }
            cv2.put("EndExecution", (!endDateLong.equals(0L)) ? TimeUtility.toMillisSince2000(new Date(endDateLong*1000L))/1000L : 0L);

            String whereClause = "PlaceId = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = place.getPlanningId()+"";
            db.update("Place", cv2, whereClause, whereArgs);
        }

        // Read while Job still has its old PlanningId column; after the drop below, this list is
        // the only copy of the old jobs.
        List<JobBeanV1> jobV1BackupList = getJobListV1Old(db);

        db.beginTransaction();
        db.execSQL("DROP TABLE Job;");
        // Job has no execution-time columns, so unlike Trip and Place no date pass follows the
        // refill.
        db.execSQL("CREATE TABLE IF NOT EXISTS Job (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence " +
                "INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0," +
                " PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, " +
                "PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, " +
                "ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
        db.setTransactionSuccessful();
        db.endTransaction();

        getJobListV2(db);

        db.beginTransaction();
        ContentValues cv3 = new ContentValues();
        for(JobBeanV1 job : jobV1BackupList) {
            cv3.clear();
            // JobId takes the old PlanningId and ParentID keeps the old place id. A duplicate id
            // makes db.insert return -1 and drops that job.
            cv3.put("JobId", job.getPlanningId());
            cv3.put("OrderSequence", job.getOrderId());
            cv3.put("Name", job.getJobName());
            cv3.put("Comment", job.getComment());
            cv3.put("ParentID", job.getParentId());
            cv3.put("ReadOnly", 0);
            cv3.put("PlanningConfig", "");
            // As for places, ExternalStatus 1 overrides the default 7 and PlanningConfig is
            // written as an empty string.
            cv3.put("ExternalStatus", 1);
            cv3.put("ExternalStatusTime", 0);
            cv3.put("PlanningTransferIdTimestamp", 0);
            db.insert("Job", null, cv3);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // Read while Product still has its old PlanningId column. The Place backup has already
        // read the nested product lists it needed.
        List<ProductBeanV1> productV1BackupList = getProductListV1Old(db);

        db.beginTransaction();
        db.execSQL("DROP TABLE Product;");
        // Type defaults to -1 here and is also written as -1 by the refill below.
        db.execSQL("CREATE TABLE IF NOT EXISTS Product (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence " +
                "INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0," +
                " ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER " +
                "DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
        db.setTransactionSuccessful();
        db.endTransaction();

        getProductListV2(db);

        db.beginTransaction();
        ContentValues cv4 = new ContentValues();
        for(ProductBeanV1 product : productV1BackupList) {
            cv4.clear();
            // ProductId takes the old PlanningId. ParentID keeps the old parent id, which may
            // belong to a place or a job and is resolved by two later passes.
            cv4.put("ProductId", product.getPlanningId());
            cv4.put("OrderSequence", product.getOrderId());
            cv4.put("Name", product.getProductName());
            cv4.put("Comment", product.getComment());
            cv4.put("ParentID", product.getParentId());
            cv4.put("ReadOnly", 0);
            cv4.put("PlanningConfig", "");
            cv4.put("ExternalStatus", 1);
            cv4.put("ExternalStatusTime", 0);
            cv4.put("PlanningTransferIdTimestamp", 0);
            cv4.put("Type", -1);
            db.insert("Product", null, cv4);
        }
        db.setTransactionSuccessful();
        db.endTransaction();


        // Reads the refilled Trip table. getTripListV2 also builds each trip's place, job and
        // product tree, and its product query reads the ScannedId, ParentId and ScanStatus columns
        // of the Scan table.
        List<TripBeanV2> tripList = getTripListV2(db);

        // Every trip is classified by its id alone; the same test is used for places, jobs and
        // products below.
        for(TripBeanV2 trips : tripList) {

            // ids in the lowest range are mobile planning ids (flag 2)
            int isMobilePlanningId = (trips.getTripId() >= Long.MIN_VALUE && trips.getTripId() <= -6917529027641081857L) ? 2 : 0;
            Log.d(TAG, "onUpgrade version 3: updating trip " + trips.getTripId());

            // Flag 2 puts the id into MobilePlanningId and flag 0 puts it into ServerPlanningId,
            // leaving the other column NULL. The lower bound of the test holds for every long, so
            // only the upper bound decides: Long.MIN_VALUE gives 2 and -1 gives 0.
            ContentValues cvx = new ContentValues();
            if(2 == isMobilePlanningId) {
                cvx.put("MobilePlanningId", trips.getTripId());
            }
            else {
                cvx.put("ServerPlanningId", trips.getTripId());
            }
            cvx.put("TI_Flags", isMobilePlanningId);
            // TI_Flags also drives the primary sort of every V2 reader, so after this update trips
            // with flag 2 sort after trips with flag 0.
            db.update("Trip", cvx, "TripId = ?", new String[]{trips.getTripId() + ""});
        }

        // Places are read from the new table by PlaceId into V1 beans, whose parentId still holds
        // old trip ids at this point.
        List<PlaceBeanV1> placeList = getPlaceListV1WithoutLowerLevel(db);
        // Re-read after the classification updates, because tripList holds beans read before them,
        // when MobilePlanningId was still unset.
        List<TripBeanV2> tripList2 = getTripListV2(db);
        for(PlaceBeanV1 placex : placeList) {
            for (TripBeanV2 tripx : tripList2) {
                // The first trip whose MobilePlanningId equals the place's ParentID wins, and the
                // break stops the search. A place that matches no trip keeps its ParentID
                // unchanged.
                if(tripx.getMobilePlanningId().equals(placex.getParentId())) {
                    Log.d(TAG, "onUpgrade version 3: updating parent of place " + placex.getPlanningId()+ " to " + tripx.getTripId());
                    ContentValues cvx = new ContentValues();
                    cvx.put("ParentID", tripx.getTripId());
                    // The place, found by its PlaceId, gets the matching trip's TripId as its new
                    // parent.
                    db.update("Place", cvx, "PlaceId = ?", new String[]{placex.getPlanningId()+""});
                    break;
                }
            }
        }

        // Read again after the parent updates. Only the ids are used, to classify each place
        // exactly like the trips.
        List<PlaceBeanV1> allPlaceList = getPlaceListV1WithoutLowerLevel(db);
        for(PlaceBeanV1 place: allPlaceList) {

            // Same threshold as the trip test: ids at or below the constant get flag 2, and all
            // others get 0.
            int isMobilePlanningId = (place.getPlanningId() >= Long.MIN_VALUE && place.getPlanningId() <= -6917529027641081857L) ? 2 : 0;
            Log.d(TAG, "onUpgrade version 3: updating place " + place.getPlanningId());

            ContentValues cvx = new ContentValues();
            if(2 == isMobilePlanningId) {
                cvx.put("MobilePlanningId", place.getPlanningId());
            }
            else {
                cvx.put("ServerPlanningId", place.getPlanningId());
            }
            cvx.put("TI_Flags", isMobilePlanningId);
            db.update("Place", cvx, "PlaceId = ?", new String[]{place.getPlanningId()+""});
        }

        // Jobs come from the new table by JobId, and their ParentID still holds old place ids. The
        // places are re-read so the MobilePlanningId values set just above are visible, which is
        // why place classification must come before this pass.
        List<JobBeanV1> jobListold = getJobListV1(db);
        List<PlaceBeanV2> placeListold2 = getPlaceListV2WithoutLowerLevel(db);

        for(JobBeanV1 jobx : jobListold) {
            for(PlaceBeanV2 placex : placeListold2) {
                Log.d(TAG, "onUpgrade version 3: checking jobparent " + jobx.getParentId() + " with placemobileid " + placex.getMobilePlanningId());
                // The first place whose MobilePlanningId equals the job's ParentID becomes its
                // parent through its PlaceId; jobs that match no place keep their ParentID.
                if(placex.getMobilePlanningId().equals(jobx.getParentId())) {
                    Log.d(TAG, "onUpgrade version 3: updating parent of job " + jobx.getPlanningId()+ " to " + placex.getPlaceId());
                    ContentValues cvx = new ContentValues();
                    cvx.put("ParentID", placex.getPlaceId());
                    db.update("Job", cvx, "JobId = ?", new String[]{jobx.getPlanningId()+""});
                    break;
                }
            }
        }

        // Products whose old parent was a place are re-pointed here. The places are read once more
        // and hold the same content as the previous list, since only Job rows changed in between.
        List<ProductBeanV1> productListold = getProductListV1(db);
        List<PlaceBeanV2> placeListold3 = getPlaceListV2WithoutLowerLevel(db);

        for(ProductBeanV1 productx : productListold) {
            for(PlaceBeanV2 placex : placeListold3) {
                // A product that matches no place keeps its ParentID for the job pass further
                // down.
                if(placex.getMobilePlanningId().equals(productx.getParentId())) {
                    Log.d(TAG, "onUpgrade version 3: updating parent of product " + productx.getPlanningId()+ " to " + placex.getPlaceId());
                    ContentValues cvx = new ContentValues();
                    cvx.put("ParentID", placex.getPlaceId());
                    db.update("Product", cvx, "ProductId = ?", new String[]{productx.getPlanningId()+""});
                    break;
                }
            }
        }

        // Jobs are classified only now: after their own parent links are fixed, and before
        // products are matched against job MobilePlanningId values, which this update supplies.
        List<JobBeanV1> allJobBeanV1List = getJobListV1(db);
        for(JobBeanV1 job: allJobBeanV1List) {

            int isMobilePlanningId = (job.getPlanningId() >= Long.MIN_VALUE && job.getPlanningId() <= -6917529027641081857L) ? 2 : 0;
            Log.d(TAG, "onUpgrade version 3: updating job " + job.getPlanningId());

            ContentValues cvx = new ContentValues();
            if(2 == isMobilePlanningId) {
                cvx.put("MobilePlanningId", job.getPlanningId());
            }
            else {
                cvx.put("ServerPlanningId", job.getPlanningId());
            }
            cvx.put("TI_Flags", isMobilePlanningId);
            db.update("Job", cvx, "JobId = ?", new String[]{job.getPlanningId()+""});
        }

        // Products still holding an old job id get that job's JobId as their parent. The jobs are
        // read after classification, so their MobilePlanningId is filled.
        List<ProductBeanV1> productListold2 = getProductListV1(db);
        List<JobBeanV2> jobListold2 = getJobListV2(db);

        for(ProductBeanV1 productx : productListold2) {
            for(JobBeanV2 jobx : jobListold2) {
                // The break keeps only the first job whose MobilePlanningId equals the product's
                // ParentID.
                if(jobx.getMobilePlanningId().equals(productx.getParentId())) {
                    Log.d(TAG, "onUpgrade version 3: updating parent of job " + productx.getPlanningId()+ " to " + jobx.getJobId());
                    ContentValues cvx = new ContentValues();
                    cvx.put("ParentID", jobx.getJobId());
                    db.update("Product", cvx, "ProductId = ?", new String[]{productx.getPlanningId()+""});
                    break;
                }
            }
        }

        // Products are classified last, since no level below them needs their MobilePlanningId.
        List<ProductBeanV1> allProductBeanV1List = getProductListV1(db);
        for(ProductBeanV1 product: allProductBeanV1List) {

            int isMobilePlanningId = (product.getPlanningId() >= Long.MIN_VALUE && product.getPlanningId() <= -6917529027641081857L) ? 2 : 0;
            Log.d(TAG, "onUpgrade version 3: updating product " + product.getPlanningId());

            ContentValues cvx = new ContentValues();
            if(2 == isMobilePlanningId) {
                cvx.put("MobilePlanningId", product.getPlanningId());
            }
            else {
                cvx.put("ServerPlanningId", product.getPlanningId());
            }
            cvx.put("TI_Flags", isMobilePlanningId);
            db.update("Product", cvx, "ProductId = ?", new String[]{product.getPlanningId()+""});
        }

        // PlanningMetadata is created here, outside any explicit transaction, and seeded with one
        // row.
        final String TABLE_NAME_PLANNINGMETADATA = "PlanningMetadata";
        final String TABLE_CREATE_PLANNINGMETADATA =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PLANNINGMETADATA + " (" +
                "Version INTEGER PRIMARY KEY, " +
                "LastTransferId BIGINT, " +
                "LastTransferTimestamp INTEGER);";

        // IF NOT EXISTS keeps an existing table. If a Version 1 row is already there, the insert
        // below hits the Version primary key and db.insert returns -1 without throwing.
        db.execSQL(TABLE_CREATE_PLANNINGMETADATA);
        ContentValues cv5 = new ContentValues();
        cv5.put("Version", 1);
        cv5.put("LastTransferId", 0);
        cv5.put("LastTransferTimestamp", 0);
        db.insert(TABLE_NAME_PLANNINGMETADATA, null, cv5);

        // EntryFeedback is rebuilt by rename, create, copy and drop inside one transaction, so the
        // backup table name exists only until the commit.
        db.beginTransaction();
        db.execSQL("ALTER TABLE EntryFeedback RENAME TO ENTRYFEEDBACKTABLEBACKUP;");

        final String TABLE_NAME_ENTRYFEEDBACK = "EntryFeedback";
        final String TABLE_CREATE_ENTRYFEEDBACK =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ENTRYFEEDBACK + " (" +
                        "TrackNumber INTEGER PRIMARY KEY, " +
                        "ServerPlanningId BIGINT, " +
                        "MobilePlanningId BIGINT, " +
                        "PlanningLevel VARCHAR, " +
                        "ActionId INTEGER, " +
                        "SelectionTime INTEGER, " +
                        "FeatureType VARCHAR, " +
                        "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " +
                        "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " +
                        "SyncServerTimestamp INTEGER, " +
                        "SelectionId INTEGER, " +
                        "EntryIndex INTEGER DEFAULT 0, " +
                        "DeleteFlag TINYINT DEFAULT 0, " +
                        "EntryLevel INTEGER, " +
                        "NewFeedback INTEGER DEFAULT 1);";

        db.execSQL(TABLE_CREATE_ENTRYFEEDBACK);

        // The old PlanningId column feeds MobilePlanningId. Columns not copied take their
        // defaults: SyncStatusServer 'NOT_SENT', EntryIndex 0, DeleteFlag 0 and NewFeedback 1.
        // ServerPlanningId, SelectionId and SyncServerTimestamp stay NULL.
        db.execSQL("INSERT INTO EntryFeedback(TrackNumber,MobilePlanningId,PlanningLevel,ActionId,SelectionTime,FeatureType,SyncStatus,EntryLevel) " +
                "SELECT TrackNumber,PlanningId,PlanningLevel,ActionId,SelectionTime,FeatureType,SyncStatus,EntryLevel FROM ENTRYFEEDBACKTABLEBACKUP");

        // Dropping the backup before endTransaction makes the rename, copy and drop commit
        // together.
        db.execSQL("DROP TABLE ENTRYFEEDBACKTABLEBACKUP;");
        db.setTransactionSuccessful();
        db.endTransaction();

        // Every SelectionTime is collected first and updated afterwards, so no cursor stays open
        // across the updates.
        ArrayList<Long> selectionTimeList = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(TABLE_NAME_ENTRYFEEDBACK);
        String sortOrder = "SelectionTime" + " ASC";
        // Ascending order matters for the update loop below.
        Cursor entryFeedbackCursor = queryBuilder.query(db, new String[]{"SelectionTime"}, null, null, null, null, sortOrder);
        // A null or empty cursor leaves the list empty, and the loop below then does nothing.
        if(entryFeedbackCursor != null && entryFeedbackCursor.getCount() > 0) {
            while( entryFeedbackCursor.moveToNext() ) {
                selectionTimeList.add(entryFeedbackCursor.getLong(entryFeedbackCursor.getColumnIndex("SelectionTime")));
            }

        }
        // Closed whether or not rows were found, before any update runs.
        if(entryFeedbackCursor != null) {
            entryFeedbackCursor.close();
        }

        String selection = "SelectionTime = ?";

        // Rows are updated by value, so all rows sharing a time move together, and a repeated
        // value in the list then matches nothing. With a positive shift, ascending order means a
        // moved row lands below every value still to come and is never moved twice.
        for(Long selectionTime : selectionTimeList) {

            // only times still counted from 1970 are shifted to the 2000 epoch
            if (selectionTime > TimeUtility.Y2K_EPOCH_MILLIS/1000) {
                // A time of Y2K_EPOCH_MILLIS/1000 + 1000 becomes 1000. A time exactly equal to
                // Y2K_EPOCH_MILLIS/1000 is not greater, so it stays as it is.
                ContentValues cv7 = new ContentValues();
                cv7.put("SelectionTime", (selectionTime - TimeUtility.Y2K_EPOCH_MILLIS/1000));
                String[] selectionArgs = {String.valueOf(selectionTime)};
                db.update(TABLE_NAME_ENTRYFEEDBACK, cv7, selection, selectionArgs);
            }
        }

        // Entry is rebuilt the same way: rename, create with the new columns, copy, drop, all in
        // one transaction.
        db.beginTransaction();
        db.execSQL("ALTER TABLE Entry RENAME TO ENTRYTABLEBACKUP;");

        final String TABLE_NAME_ENTRY = "Entry";
        final String TABLE_CREATE_ENTRY =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ENTRY + " (" +
                        "IS_EntryId INTEGER, " +
                        "IS_EntryIdRegistration INTEGER, " +
                        "IS_Instruction INTEGER, " +
                        "Value VARCHAR, " +
                        "TrackNumber INTEGER, " +
                        "SequenceId INTEGER, " +
                        "EntryTime INTEGER, " +
                        "Level INTEGER);";

        db.execSQL(TABLE_CREATE_ENTRY);

        // Only five columns are copied; IS_EntryIdRegistration, SequenceId and EntryTime start as
        // NULL.
        db.execSQL("INSERT INTO Entry(IS_EntryId,IS_Instruction,Value,TrackNumber,Level) " +
                "SELECT IS_EntryId,IS_Instruction,Value,TrackNumber,Level FROM ENTRYTABLEBACKUP");

        db.execSQL("DROP TABLE ENTRYTABLEBACKUP;");
        db.setTransactionSuccessful();
        db.endTransaction();

        ContentValues cv8 = new ContentValues();
        // One timestamp is read once and written to every row, so all migrated entries share the
        // same EntryTime.
        cv8.put("EntryTime", TimeUtility.getSecondsSince2000Synced());

        // A null where clause makes the update cover every row in Entry.
        db.update(TABLE_NAME_ENTRY, cv8, null, null);

        db.beginTransaction();

        // ADD COLUMN needs each column to be absent. If one already exists, SQLite rejects the
        // statement and execSQL throws SQLiteException.
        db.execSQL("ALTER TABLE Picture ADD COLUMN TimePictureWasTaken INTEGER DEFAULT 0;");
        db.execSQL("ALTER TABLE Picture ADD COLUMN SyncStatusServer VARCHAR DEFAULT 'NOT_SENT';");
        db.execSQL("ALTER TABLE Picture ADD COLUMN SyncServerTimestamp INTEGER;");

        db.setTransactionSuccessful();
        db.endTransaction();

        // PictureDocSession is rebuilt in one transaction, and its old ProductId column is copied
        // into PlanningId.
        db.beginTransaction();
        db.execSQL("ALTER TABLE PictureDocSession RENAME TO DOCSESSIONTABLEBACKUP;");

        final String TABLE_NAME_DOCSESSION = "PictureDocSession";
        final String TABLE_CREATE_DOCSESSION =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DOCSESSION + " (" +
                        "SessionId INTEGER PRIMARY KEY, " +
                        "PlanningId BIGINT, " +
                        "FeatureType VARCHAR DEFAULT 'PICTURE', " +
                        "PlanningLevel VARCHAR, " +
                        "Comment VARCHAR, " +
                        "SendTime VARCHAR, " +
                        "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " +
                        "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " +
                        "SyncServerTimestamp INTEGER, " +
                        "DocSessionTypeUniqueId INTEGER);";

        // Copied rows get FeatureType 'PICTURE' and SyncStatusServer 'NOT_SENT' from the defaults.
        // PlanningLevel, SyncServerTimestamp and DocSessionTypeUniqueId start as NULL.
        db.execSQL(TABLE_CREATE_DOCSESSION);
        db.execSQL("INSERT INTO PictureDocSession(SessionId,PlanningId,Comment,SendTime,SyncStatus) " +
                "SELECT SessionId,ProductId,Comment,SendTime,SyncStatus FROM DOCSESSIONTABLEBACKUP");

        db.execSQL("DROP TABLE DOCSESSIONTABLEBACKUP;");
        db.setTransactionSuccessful();
        db.endTransaction();

        ContentValues cv9 = new ContentValues();
        cv9.put("PlanningLevel", "Product");

        // With no where clause, every session row, whose PlanningId came from the old ProductId
        // column, gets PlanningLevel "Product".
        db.update("PictureDocSession", cv9, null, null);

        // The preference writes below are not part of any database transaction.
        SharedPreferencesWrapper mSharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // A missing key reads as "0", which the check below leaves at 0.
        String TimestampSettingsReceivedString = mSharedPreferencesWrapper.getValue("TimestampSettingsReceived", String.valueOf(0));

        // Long.valueOf throws NumberFormatException, which is not caught here, if the stored text
        // is not a decimal long.
        Long TimestampSettingsReceived = Long.valueOf(TimestampSettingsReceivedString);
        // A nonzero value is treated as seconds and converted through toMillisSince2000, then
        // stored without the division by 1000 used for the table columns. 0 is stored as "0".
        mSharedPreferencesWrapper.putToSharedPreferences("TimestampSettingsReceived", String.valueOf(TimestampSettingsReceived.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(TimestampSettingsReceived * 1000L))));

        String TimestampSettingsChangedString = mSharedPreferencesWrapper.getValue("TimestampSettingsChanged", String.valueOf(0));

        Long TimestampSettingsChanged = Long.valueOf(TimestampSettingsChangedString);
        // Same rule for TimestampSettingsChanged: 0 stays 0, and any other seconds value is
        // converted the same way.
        mSharedPreferencesWrapper.putToSharedPreferences("TimestampSettingsChanged", String.valueOf(TimestampSettingsChanged.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(TimestampSettingsChanged * 1000L))));

        String SelectionTimeString = mSharedPreferencesWrapper.getValue("SelectionTime", "0");

        Long SelectionTime = Long.valueOf(SelectionTimeString);
        // Only a nonzero value above Y2K_EPOCH_MILLIS/1000 is shifted, using the same subtraction
        // as the EntryFeedback rows.
        if(!SelectionTime.equals(0L) && SelectionTime > TimeUtility.Y2K_EPOCH_MILLIS/1000) {
            mSharedPreferencesWrapper.putToSharedPreferences("SelectionTime", String.valueOf((SelectionTime - TimeUtility.Y2K_EPOCH_MILLIS/1000)));
        }

        // Set when any of the three instruction-set tables existed and got new columns; it alone
        // decides whether IS_INFO is written.
        boolean isUpdated = false;

        String tableNameMenu = "IS_MENU";
        // The cursor is opened only to probe the table and is closed before the ALTERs. A missing
        // table gives null.
        Cursor tableCursor = queryIfTableExists(db, "SELECT * FROM " + tableNameMenu);
        if(tableCursor != null) {
            tableCursor.close();
            Log.d(TAG, "onUpgrade: confirmed the existence of INSTRUCTIONSET_MENU_TABLE");
            db.beginTransaction();
            // Each table gets its columns in its own transaction. The probe above only shows that
            // the table exists, so a column that already exists still makes execSQL throw.
            db.execSQL("ALTER TABLE IS_MENU ADD COLUMN ActionGroupID INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE IS_MENU ADD COLUMN LinkedFlexRegistration INTEGER DEFAULT 0;");
            db.setTransactionSuccessful();
            db.endTransaction();
            isUpdated = true;
        }

        String tableNameFeature = "IS_FEATUREDEF";
        // Same probe, close and alter sequence, here for IS_FEATUREDEF.
        Cursor tableCursor2 = queryIfTableExists(db, "SELECT * FROM " + tableNameFeature);
        if(tableCursor2 != null) {
            tableCursor2.close();
            Log.d(TAG, "onUpgrade: confirmed the existence of INSTRUCTIONSET_FEATURE_TABLE");
            db.beginTransaction();
            db.execSQL("ALTER TABLE IS_FEATUREDEF ADD COLUMN ActionGroupID INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE IS_FEATUREDEF ADD COLUMN TextID INTEGER DEFAULT -1;");
            db.setTransactionSuccessful();
            db.endTransaction();
            isUpdated = true;
        }

        String tableNameEntryDef = "IS_ENTRYDEF";
        // Same sequence for IS_ENTRYDEF. Its four new columns have defaults, so existing rows read
        // 0, 'E', '*' and an empty hint.
        Cursor tableCursor3 = queryIfTableExists(db, "SELECT * FROM " + tableNameEntryDef);
        if(tableCursor3 != null) {
            tableCursor3.close();
            Log.d(TAG, "onUpgrade: confirmed the existence of INSTRUCTIONSET_ENTRYDEF_TABLE");
            db.beginTransaction();
            db.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN ServerEntryID INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN FormatInfo VARCHAR DEFAULT 'E';");
            db.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN RegExValidator VARCHAR DEFAULT '*';");
            db.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN HintText VARCHAR DEFAULT '';");
            db.setTransactionSuccessful();
            db.endTransaction();
            isUpdated = true;
        }

        // IS_INFO is touched only after at least one instruction-set table has changed.
        if(isUpdated) {

            // The same four values serve both the update and the insert below.
            ContentValues cv10 = new ContentValues();
            cv10.put("VersionIndex", 1);
            cv10.put("Version", 0);
            cv10.put("Company", 0);
            cv10.put("Framework", 0);

            // All IS_INFO rows are queried only to learn whether the table holds any; the cursor
            // is closed after the write.
            Cursor cx = db.query(false,
                    "IS_INFO",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            if(cx != null) {

                // With rows present, only the row whose VersionIndex is 1 is updated; if no row
                // has that index, nothing changes.
                if (cx.getCount() > 0) {
                    db.update("IS_INFO",
                            cv10,
                            "VersionIndex = ?",
                            new String[]{String.valueOf(1)});
                } else {
                    // An empty table gets the VersionIndex 1 row inserted.
                    db.insert("IS_INFO", null, cv10);
                }
                cx.close();
            }
        }

        // Scan gains its columns last, in its own transaction. As with Picture, none of these
        // columns may already exist.
        db.beginTransaction();

        db.execSQL("ALTER TABLE Scan ADD COLUMN ScanCount INTEGER DEFAULT 0;");
        db.execSQL("ALTER TABLE Scan ADD COLUMN SyncStatusServer VARCHAR DEFAULT 'NOT_SENT';");
        db.execSQL("ALTER TABLE Scan ADD COLUMN SyncServerTimestamp INTEGER;");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs the query and returns its open cursor, which the caller must close. An SQLiteException,
     * such as one for a missing table, yields null instead, while other exceptions still
     * propagate.
     */
    private static Cursor queryIfTableExists(SQLiteDatabase db, String sql) {
        try {
            return db.rawQuery(sql, null);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Reads the old Trip layout, ordered by OrderSequence. The id comes from the PlanningId
     * column, and both execution times stay as raw text for runUpdateScript to parse. Status text
     * is kept as stored and mapped later by getStatus. An empty table gives an empty list, never
     * null.
     */
    public List<TripBeanV1> getTripListV1(SQLiteDatabase db) {

        // Holds the shared lock for the whole read, including the cursor close.
        synchronized (lock) {
            List<TripBeanV1> tripList = new ArrayList<>();
            TripBeanV1 trip;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor tripCursor = db.query("Trip",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (tripCursor != null && tripCursor.getCount() > 0) {
                while (tripCursor.moveToNext()) {

                    trip = new TripBeanV1();

                    trip.setComment(tripCursor.getString(tripCursor.getColumnIndex("Comment")));
                    trip.setEndExDate(tripCursor.getString(tripCursor.getColumnIndex("EndExecution")));
                    // The old layout names the id column PlanningId; the new Trip table has TripId
                    // instead.
                    trip.setPlanningId(tripCursor.getLong(tripCursor.getColumnIndex("PlanningId")));
                    trip.setStartExDate(tripCursor.getString(tripCursor.getColumnIndex("StartExecution")));
                    trip.setTripName(tripCursor.getString(tripCursor.getColumnIndex("Name")));
                    trip.setOrderId(tripCursor.getInt(tripCursor.getColumnIndex("OrderSequence")));
                    trip.setStatus(tripCursor.getString(tripCursor.getColumnIndex("Status")));
                    tripList.add(trip);
                }
            }

            if (tripCursor != null) {
                tripCursor.close();
            }

            return tripList;
        }
    }

    /**
     * Reads the new Trip table into V2 beans with their place trees. Rows sort by TI_Flags,
     * OrderSequence, StartExecution and TripId. The first row with OrderSequence 0 and TI_Flags
     * other than 2 abandons that order: everything read so far is dropped, and the table is read
     * again sorted by TI_Flags, StartExecution and TripId.
     */
    public List<TripBeanV2> getTripListV2(SQLiteDatabase db) {

        synchronized (lock) {
            List<TripBeanV2> tripList = new ArrayList<>();
            TripBeanV2 trip;

            String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "StartExecution" + " ASC, " + "TripId" + " ASC";
            Cursor tripCursor = db.query("Trip",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            // Stays true only while no such row has been met; false selects the second read.
            boolean isMixed = true;
            if (tripCursor != null && tripCursor.getCount() > 0) {
                while (tripCursor.moveToNext()) {

                    trip = new TripBeanV2();
                    trip.setTripId(tripCursor.getLong(tripCursor.getColumnIndex("TripId")));
                    trip.setServerPlanningId(tripCursor.getLong(tripCursor.getColumnIndex("ServerPlanningId")));
                    trip.setMobilePlanningId(tripCursor.getLong(tripCursor.getColumnIndex("MobilePlanningId")));
                    trip.setOrderId(tripCursor.getInt(tripCursor.getColumnIndex("OrderSequence")));
                    trip.setStartExDate(tripCursor.getLong(tripCursor.getColumnIndex("StartExecution")));
                    trip.setStatus(tripCursor.getString(tripCursor.getColumnIndex("Status")));
                    trip.setEndExDate(tripCursor.getLong(tripCursor.getColumnIndex("EndExecution")));
                    trip.setTripName(tripCursor.getString(tripCursor.getColumnIndex("Name")));
                    trip.setComment(tripCursor.getString(tripCursor.getColumnIndex("Comment")));
                    trip.setTI_Flags(tripCursor.getInt(tripCursor.getColumnIndex("TI_Flags")));
                    // Example: rows (flag 0, order 0, start 5, id 9) and (flag 0, order 1, start
                    // 3, id 4). The first row sorts first and trips the check, so the second read
                    // returns id 4 (start 3) before id 9 (start 5). Rows with flag 2 and order 0
                    // never trip it.
                    if(trip.getOrderId() == 0 && 2 != trip.getTI_Flags()) {
                        isMixed = false;
                        break;
                    }
                    trip.setExternalStatus(tripCursor.getInt(tripCursor.getColumnIndex("ExternalStatus")));
                    trip.setExternalStatusTime(tripCursor.getInt(tripCursor.getColumnIndex("ExternalStatusTime")));
                    trip.setPlanningTransferId(tripCursor.getLong(tripCursor.getColumnIndex("PlanningTransferId")));
                    trip.setPlanningTransferIdTimestamp(tripCursor.getInt(tripCursor.getColumnIndex("PlanningTransferIdTimestamp")));
                    // Each trip's places are read by nested queries on the same connection while
                    // the trip cursor is still open, with the lock already held.
                    trip.setPlaceList(getPlaceListForTripInternalV2(trip.getTripId(), db));
                    tripList.add(trip);
                }
            }

            if (tripCursor != null) {
                tripCursor.close();
            }

            // The second read has no early exit and fills every field, place lists included.
            if (!isMixed) {
                tripList.clear();

                String sortOrder2 = "TI_Flags" + " ASC, " + "StartExecution" + " ASC, " + "TripId" + " ASC";
                Cursor tripCursor2 = db.query("Trip",
                        null,
                        null,
                        null,
                        null,
                        null,
                        sortOrder2);

                if (tripCursor2 != null && tripCursor2.getCount() > 0) {
                    while (tripCursor2.moveToNext()) {

                        trip = new TripBeanV2();
                        trip.setTripId(tripCursor2.getLong(tripCursor2.getColumnIndex("TripId")));
                        trip.setServerPlanningId(tripCursor2.getLong(tripCursor2.getColumnIndex("ServerPlanningId")));
                        trip.setMobilePlanningId(tripCursor2.getLong(tripCursor2.getColumnIndex("MobilePlanningId")));
                        trip.setOrderId(tripCursor2.getInt(tripCursor2.getColumnIndex("OrderSequence")));
                        trip.setStartExDate(tripCursor2.getLong(tripCursor2.getColumnIndex("StartExecution")));
                        trip.setStatus(tripCursor2.getString(tripCursor2.getColumnIndex("Status")));
                        trip.setEndExDate(tripCursor2.getLong(tripCursor2.getColumnIndex("EndExecution")));
                        trip.setTripName(tripCursor2.getString(tripCursor2.getColumnIndex("Name")));
                        trip.setComment(tripCursor2.getString(tripCursor2.getColumnIndex("Comment")));
                        trip.setTI_Flags(tripCursor2.getInt(tripCursor2.getColumnIndex("TI_Flags")));
                        trip.setExternalStatus(tripCursor2.getInt(tripCursor2.getColumnIndex("ExternalStatus")));
                        trip.setExternalStatusTime(tripCursor2.getInt(tripCursor2.getColumnIndex("ExternalStatusTime")));
                        trip.setPlanningTransferId(tripCursor2.getLong(tripCursor2.getColumnIndex("PlanningTransferId")));
                        trip.setPlanningTransferIdTimestamp(tripCursor2.getInt(tripCursor2.getColumnIndex("PlanningTransferIdTimestamp")));
                        trip.setPlaceList(getPlaceListForTripInternalV2(trip.getTripId(), db));
                        tripList.add(trip);
                    }
                }

                if (tripCursor2 != null) {
                    tripCursor2.close();
                }
            }
            return tripList;
        }
    }

    /**
     * Reads the old Place layout, with PlanningId as the id and execution times as text. For each
     * place it loads the place's jobs from the old Job table. Only when there are none does it
     * load the products whose ParentID is the place id.
     */
    public List<PlaceBeanV1> getPlaceListV1Old(SQLiteDatabase db) {

        synchronized (lock) {
            List<PlaceBeanV1> placeList = new ArrayList<>();
            PlaceBeanV1 placeBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor placeCursor = db.query("Place",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (placeCursor != null && placeCursor.getCount() > 0) {
                while (placeCursor.moveToNext()) {
                    placeBean = new PlaceBeanV1();
                    placeBean.setPlannedActionId(placeCursor.getLong(placeCursor.getColumnIndex("PlannedActionId")));
                    placeBean.setStatus(placeCursor.getString(placeCursor.getColumnIndex("Status")));
                    placeBean.setEndExDate(placeCursor.getString(placeCursor.getColumnIndex("EndExecution")));
                    placeBean.setParentId(placeCursor.getLong(placeCursor.getColumnIndex("ParentID")));
                    placeBean.setOrderId(placeCursor.getInt(placeCursor.getColumnIndex("OrderSequence")));
                    placeBean.setStartExDate(placeCursor.getString(placeCursor.getColumnIndex("StartExecution")));
                    placeBean.setComment(placeCursor.getString(placeCursor.getColumnIndex("Comment")));
                    placeBean.setPlaceName(placeCursor.getString(placeCursor.getColumnIndex("Name")));
                    placeBean.setPlanningId(placeCursor.getLong(placeCursor.getColumnIndex("PlanningId")));
                    // getJobListForPlaceInternalV1Old returns null, not an empty list, when the
                    // place has no jobs, hence the null check below.
                    placeBean.setJobList(getJobListForPlaceInternalV1Old(placeBean.getPlanningId(), db));
                    if (placeBean.getJobList() == null || placeBean.getJobList().isEmpty()) {
                        placeBean.setProductList(getProductListInternalV1Old(placeBean.getPlanningId() + "", db));
                    }
                    placeList.add(placeBean);
                }
            }
            if (placeCursor != null) {
                placeCursor.close();
            }

            return placeList;
        }
    }

    /**
     * Reads the new Place table without jobs or products, using the same two-read ordering rule as
     * getTripListV2. A row with OrderSequence 0 and TI_Flags other than 2 restarts the read,
     * sorted by TI_Flags, StartExecution and PlaceId.
     */
    public List<PlaceBeanV2> getPlaceListV2WithoutLowerLevel(SQLiteDatabase db) {

        synchronized (lock) {
            List<PlaceBeanV2> placeList = new ArrayList<>();
            PlaceBeanV2 placeBean;

            String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "StartExecution" + " ASC, " + "PlaceId" + " ASC";
            Cursor placeCursor = db.query("Place",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            boolean isMixed = true;
            if (placeCursor != null && placeCursor.getCount() > 0) {
                while (placeCursor.moveToNext()) {
                    placeBean = new PlaceBeanV2();
                    placeBean.setPlannedActionId(placeCursor.getLong(placeCursor.getColumnIndex("PlannedActionId")));
                    placeBean.setStatus(placeCursor.getString(placeCursor.getColumnIndex("Status")));
                    placeBean.setEndExDate(placeCursor.getLong(placeCursor.getColumnIndex("EndExecution")));
                    placeBean.setParentId(placeCursor.getLong(placeCursor.getColumnIndex("ParentID")));
                    placeBean.setOrderId(placeCursor.getInt(placeCursor.getColumnIndex("OrderSequence")));
                    placeBean.setStartExDate(placeCursor.getLong(placeCursor.getColumnIndex("StartExecution")));
                    placeBean.setComment(placeCursor.getString(placeCursor.getColumnIndex("Comment")));
                    placeBean.setPlaceName(placeCursor.getString(placeCursor.getColumnIndex("Name")));
                    placeBean.setMobilePlanningId(placeCursor.getLong(placeCursor.getColumnIndex("MobilePlanningId")));
                    placeBean.setPlaceId(placeCursor.getLong(placeCursor.getColumnIndex("PlaceId")));
                    placeBean.setServerPlanningId(placeCursor.getLong(placeCursor.getColumnIndex("ServerPlanningId")));
                    placeBean.setTI_Flags(placeCursor.getInt(placeCursor.getColumnIndex("TI_Flags")));
                    // Checked right after TI_Flags, the only fields it needs; the remaining
                    // setters are skipped for a row that forces the second read.
                    if(placeBean.getOrderId() == 0 && 2 != placeBean.getTI_Flags()) {
                        isMixed = false;
                        break;
                    }
                    placeBean.setExternalStatus(placeCursor.getInt(placeCursor.getColumnIndex("ExternalStatus")));
                    placeBean.setExternalStatusTime(placeCursor.getInt(placeCursor.getColumnIndex("ExternalStatusTime")));
                    placeBean.setPlanningTransferId(placeCursor.getLong(placeCursor.getColumnIndex("PlanningTransferId")));
                    placeBean.setPlanningTransferIdTimestamp(placeCursor.getInt(placeCursor.getColumnIndex("PlanningTransferIdTimestamp")));
                    placeBean.setReadOnly(placeCursor.getInt(placeCursor.getColumnIndex("ReadOnly")));
                    placeBean.setLongitude(placeCursor.getInt(placeCursor.getColumnIndex("Longitude")));
                    placeBean.setLatitude(placeCursor.getInt(placeCursor.getColumnIndex("Latitude")));
                    placeList.add(placeBean);
                }
            }
            if (placeCursor != null) {
                placeCursor.close();
            }

            // The fallback read fills every field, including ReadOnly, Longitude and Latitude.
            if (!isMixed) {
                placeList.clear();
                String sortOrder2 = "TI_Flags" + " ASC, " + "StartExecution" + " ASC, " + "PlaceId" + " ASC";
                Cursor placeCursor2 = db.query("Place",
                        null,
                        null,
                        null,
                        null,
                        null,
                        sortOrder2);

                if (placeCursor2 != null && placeCursor2.getCount() > 0) {
                    while (placeCursor2.moveToNext()) {
                        placeBean = new PlaceBeanV2();
                        placeBean.setPlannedActionId(placeCursor2.getLong(placeCursor2.getColumnIndex("PlannedActionId")));
                        placeBean.setStatus(placeCursor2.getString(placeCursor2.getColumnIndex("Status")));
                        placeBean.setEndExDate(placeCursor2.getLong(placeCursor2.getColumnIndex("EndExecution")));
                        placeBean.setParentId(placeCursor2.getLong(placeCursor2.getColumnIndex("ParentID")));
                        placeBean.setOrderId(placeCursor2.getInt(placeCursor2.getColumnIndex("OrderSequence")));
                        placeBean.setStartExDate(placeCursor2.getLong(placeCursor2.getColumnIndex("StartExecution")));
                        placeBean.setComment(placeCursor2.getString(placeCursor2.getColumnIndex("Comment")));
                        placeBean.setPlaceName(placeCursor2.getString(placeCursor2.getColumnIndex("Name")));
                        placeBean.setMobilePlanningId(placeCursor2.getLong(placeCursor2.getColumnIndex("MobilePlanningId")));
                        placeBean.setPlaceId(placeCursor2.getLong(placeCursor2.getColumnIndex("PlaceId")));
                        placeBean.setServerPlanningId(placeCursor2.getLong(placeCursor2.getColumnIndex("ServerPlanningId")));
                        placeBean.setTI_Flags(placeCursor2.getInt(placeCursor2.getColumnIndex("TI_Flags")));
                        placeBean.setExternalStatus(placeCursor2.getInt(placeCursor2.getColumnIndex("ExternalStatus")));
                        placeBean.setExternalStatusTime(placeCursor2.getInt(placeCursor2.getColumnIndex("ExternalStatusTime")));
                        placeBean.setPlanningTransferId(placeCursor2.getLong(placeCursor2.getColumnIndex("PlanningTransferId")));
                        placeBean.setPlanningTransferIdTimestamp(placeCursor2.getInt(placeCursor2.getColumnIndex("PlanningTransferIdTimestamp")));
                        placeBean.setReadOnly(placeCursor2.getInt(placeCursor2.getColumnIndex("ReadOnly")));
                        placeBean.setLongitude(placeCursor2.getInt(placeCursor2.getColumnIndex("Longitude")));
                        placeBean.setLatitude(placeCursor2.getInt(placeCursor2.getColumnIndex("Latitude")));
                        placeList.add(placeBean);
                    }
                }
                if (placeCursor2 != null) {
                    placeCursor2.close();
                }
            }
            return placeList;
        }
    }

    /**
     * Reads the old Job layout, with PlanningId as the id and no product lists, ordered by
     * OrderSequence. An empty table gives an empty list.
     */
    public List<JobBeanV1> getJobListV1Old(SQLiteDatabase db) {

        synchronized (lock) {
            List<JobBeanV1> jobList = new ArrayList<>();
            JobBeanV1 jobBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor jobCursor = db.query("Job",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (jobCursor != null && jobCursor.getCount() > 0) {
                while (jobCursor.moveToNext()) {
                    jobBean = new JobBeanV1();
                    jobBean.setParentId(jobCursor.getLong(jobCursor.getColumnIndex("ParentID")));
                    jobBean.setOrderId(jobCursor.getInt(jobCursor.getColumnIndex("OrderSequence")));
                    jobBean.setComment(jobCursor.getString(jobCursor.getColumnIndex("Comment")));
                    jobBean.setJobName(jobCursor.getString(jobCursor.getColumnIndex("Name")));
                    jobBean.setPlanningId(jobCursor.getLong(jobCursor.getColumnIndex("PlanningId")));
                    jobList.add(jobBean);
                }
            }
            if (jobCursor != null) {
                jobCursor.close();
            }

            return jobList;
        }
    }

    /**
     * Not synchronized itself; it runs under the lock held by getPlaceListV1Old. Returns null when
     * the place has no jobs, and otherwise a list whose jobs each carry their old-layout products.
     */
    private List<JobBeanV1> getJobListForPlaceInternalV1Old(Long placeId, SQLiteDatabase db) {

        List<JobBeanV1> jobList = null;
        JobBeanV1 jobBean;

        String sortOrder = "OrderSequence" + " ASC";

        // The Long id is bound as decimal text against ParentID, e.g. 7L as "7".
        Cursor jobCursor = db.query("Job",
                null,
                "ParentID =?",
                new String[]{String.valueOf(placeId)},
                null,
                null,
                sortOrder);

        if (jobCursor != null && jobCursor.getCount() > 0) {
            jobList = new ArrayList<>();
            while (jobCursor.moveToNext()) {
                jobBean = new JobBeanV1();
                jobBean.setParentId(jobCursor.getLong(jobCursor.getColumnIndex("ParentID")));
                jobBean.setOrderId(jobCursor.getInt(jobCursor.getColumnIndex("OrderSequence")));
                jobBean.setComment(jobCursor.getString(jobCursor.getColumnIndex("Comment")));
                jobBean.setJobName(jobCursor.getString(jobCursor.getColumnIndex("Name")));
                jobBean.setPlanningId(jobCursor.getLong(jobCursor.getColumnIndex("PlanningId")));
                jobBean.setProductList(getProductListInternalV1Old(jobBean.getPlanningId() + "", db));
                jobList.add(jobBean);
            }
        }

        if (jobCursor != null) {
            jobCursor.close();
        }
        return jobList;
    }

    /**
     * Despite the V1 bean, this reads the new Place table: the id comes from PlaceId, and both
     * execution times are read as text. There is no fallback ordering and no nested list; only
     * OrderSequence sorts.
     */
    public List<PlaceBeanV1> getPlaceListV1WithoutLowerLevel(SQLiteDatabase db) {

        synchronized (lock) {
            List<PlaceBeanV1> placeList = new ArrayList<>();
            PlaceBeanV1 placeBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor placeCursor = db.query("Place",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (placeCursor != null && placeCursor.getCount() > 0) {
                while (placeCursor.moveToNext()) {
                    placeBean = new PlaceBeanV1();
                    placeBean.setPlannedActionId(placeCursor.getLong(placeCursor.getColumnIndex("PlannedActionId")));
                    placeBean.setStatus(placeCursor.getString(placeCursor.getColumnIndex("Status")));
                    placeBean.setEndExDate(placeCursor.getString(placeCursor.getColumnIndex("EndExecution")));
                    placeBean.setParentId(placeCursor.getLong(placeCursor.getColumnIndex("ParentID")));
                    placeBean.setOrderId(placeCursor.getInt(placeCursor.getColumnIndex("OrderSequence")));
                    placeBean.setStartExDate(placeCursor.getString(placeCursor.getColumnIndex("StartExecution")));
                    placeBean.setComment(placeCursor.getString(placeCursor.getColumnIndex("Comment")));
                    placeBean.setPlaceName(placeCursor.getString(placeCursor.getColumnIndex("Name")));
                    // PlaceId, not PlanningId, so this reader works only on the rebuilt table.
                    placeBean.setPlanningId(placeCursor.getLong(placeCursor.getColumnIndex("PlaceId")));
                    placeList.add(placeBean);
                }
            }
            if (placeCursor != null) {
                placeCursor.close();
            }

            return placeList;
        }
    }

    /**
     * Reads the places of one trip from the new table by ParentID, using the two-read ordering
     * rule of getTripListV2. Each place gets its jobs or, when it has none, its products. Not
     * synchronized; getTripListV2 holds the lock around it.
     */
    private List<PlaceBeanV2> getPlaceListForTripInternalV2(Long tripId, SQLiteDatabase db) {

        List<PlaceBeanV2> placeList = new ArrayList<>();
        PlaceBeanV2 placeBean;

        String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "StartExecution" + " ASC, " + "PlaceId" + " ASC";

        Cursor placeCursor = db.query("Place",
                null,
                "ParentID =?",
                new String[]{String.valueOf(tripId)},
                null,
                null,
                sortOrder);

        boolean isMixed = true;
        if (placeCursor != null && placeCursor.getCount() > 0) {
            while (placeCursor.moveToNext()) {
                placeBean = new PlaceBeanV2();
                placeBean.setPlannedActionId(placeCursor.getLong(placeCursor.getColumnIndex("PlannedActionId")));
                placeBean.setStatus(placeCursor.getString(placeCursor.getColumnIndex("Status")));
                placeBean.setEndExDate(placeCursor.getLong(placeCursor.getColumnIndex("EndExecution")));
                placeBean.setParentId(placeCursor.getLong(placeCursor.getColumnIndex("ParentID")));
                placeBean.setOrderId(placeCursor.getInt(placeCursor.getColumnIndex("OrderSequence")));
                placeBean.setTI_Flags(placeCursor.getInt(placeCursor.getColumnIndex("TI_Flags")));
                // The check comes before the rest of the fields are read, so a row that forces the
                // second read costs no nested queries.
                if(placeBean.getOrderId() == 0 && 2 != placeBean.getTI_Flags()) {
                    isMixed = false;
                    break;
                }
                placeBean.setStartExDate(placeCursor.getLong(placeCursor.getColumnIndex("StartExecution")));
                placeBean.setComment(placeCursor.getString(placeCursor.getColumnIndex("Comment")));
                placeBean.setPlaceName(placeCursor.getString(placeCursor.getColumnIndex("Name")));
                placeBean.setMobilePlanningId(placeCursor.getLong(placeCursor.getColumnIndex("MobilePlanningId")));
                placeBean.setServerPlanningId(placeCursor.getLong(placeCursor.getColumnIndex("ServerPlanningId")));
                placeBean.setPlaceId(placeCursor.getLong(placeCursor.getColumnIndex("PlaceId")));
                placeBean.setJobList(getJobListForPlaceInternalV2(placeBean.getPlaceId(), db));
                // Products are loaded only when the job list is null or empty, so a place carries
                // jobs or products, not both.
                if (placeBean.getJobList() == null || placeBean.getJobList().isEmpty()) {
                    placeBean.setProductList(getProductListInternalV2(placeBean.getPlaceId() + "", db));
                }
                placeList.add(placeBean);
            }
        }
        if (placeCursor != null) {
            placeCursor.close();
        }

        // The second read drops OrderSequence from the sort and attaches jobs and products the
        // same way.
        if (!isMixed) {
            placeList.clear();
            String sortOrder2 = "TI_Flags" + " ASC, " + "StartExecution" + " ASC, " + "PlaceId" + " ASC";
            Cursor placeCursor2 = db.query("Place",
                    null,
                    "ParentID =?",
                    new String[]{String.valueOf(tripId)},
                    null,
                    null,
                    sortOrder2);

            if (placeCursor2 != null && placeCursor2.getCount() > 0) {
                while (placeCursor2.moveToNext()) {
                    placeBean = new PlaceBeanV2();
                    placeBean.setPlannedActionId(placeCursor2.getLong(placeCursor2.getColumnIndex("PlannedActionId")));
                    placeBean.setStatus(placeCursor2.getString(placeCursor2.getColumnIndex("Status")));
                    placeBean.setEndExDate(placeCursor2.getLong(placeCursor2.getColumnIndex("EndExecution")));
                    placeBean.setParentId(placeCursor2.getLong(placeCursor2.getColumnIndex("ParentID")));
                    placeBean.setOrderId(placeCursor2.getInt(placeCursor2.getColumnIndex("OrderSequence")));
                    placeBean.setTI_Flags(placeCursor2.getInt(placeCursor2.getColumnIndex("TI_Flags")));
                    placeBean.setStartExDate(placeCursor2.getLong(placeCursor2.getColumnIndex("StartExecution")));
                    placeBean.setComment(placeCursor2.getString(placeCursor2.getColumnIndex("Comment")));
                    placeBean.setPlaceName(placeCursor2.getString(placeCursor2.getColumnIndex("Name")));
                    placeBean.setMobilePlanningId(placeCursor2.getLong(placeCursor2.getColumnIndex("MobilePlanningId")));
                    placeBean.setServerPlanningId(placeCursor2.getLong(placeCursor2.getColumnIndex("ServerPlanningId")));
                    placeBean.setPlaceId(placeCursor2.getLong(placeCursor2.getColumnIndex("PlaceId")));
                    placeBean.setJobList(getJobListForPlaceInternalV2(placeBean.getPlaceId(), db));
                    if (placeBean.getJobList() == null || placeBean.getJobList().isEmpty()) {
                        placeBean.setProductList(getProductListInternalV2(placeBean.getPlaceId() + "", db));
                    }
                    placeList.add(placeBean);
                }
            }
            if (placeCursor2 != null) {
                placeCursor2.close();
            }
        }
        return placeList;
    }

    /**
     * Reads the new Job table by JobId into V1 beans, without products, ordered by OrderSequence
     * only.
     */
    public List<JobBeanV1> getJobListV1(SQLiteDatabase db) {

        synchronized (lock) {
            List<JobBeanV1> jobList = new ArrayList<>();
            JobBeanV1 jobBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor jobCursor = db.query("Job",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (jobCursor != null && jobCursor.getCount() > 0) {
                while (jobCursor.moveToNext()) {
                    jobBean = new JobBeanV1();
                    jobBean.setParentId(jobCursor.getLong(jobCursor.getColumnIndex("ParentID")));
                    jobBean.setOrderId(jobCursor.getInt(jobCursor.getColumnIndex("OrderSequence")));
                    jobBean.setComment(jobCursor.getString(jobCursor.getColumnIndex("Comment")));
                    jobBean.setJobName(jobCursor.getString(jobCursor.getColumnIndex("Name")));
                    // JobId from the new layout fills the planningId field of the V1 bean.
                    jobBean.setPlanningId(jobCursor.getLong(jobCursor.getColumnIndex("JobId")));
                    jobList.add(jobBean);
                }
            }
            if (jobCursor != null) {
                jobCursor.close();
            }

            return jobList;
        }
    }

    /**
     * Reads the new Job table into V2 beans, sorted by TI_Flags, OrderSequence and JobId. A row
     * with OrderSequence 0 and TI_Flags other than 2 restarts the read sorted by TI_Flags and
     * JobId, since Job has no StartExecution column.
     */
    public List<JobBeanV2> getJobListV2(SQLiteDatabase db) {

        synchronized (lock) {
            List<JobBeanV2> jobList = new ArrayList<>();
            JobBeanV2 jobBean;

            String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "JobId" + " ASC";
            Cursor jobCursor = db.query("Job",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            boolean isMixed = true;
            if (jobCursor != null && jobCursor.getCount() > 0) {
                while (jobCursor.moveToNext()) {
                    jobBean = new JobBeanV2();
                    jobBean.setParentId(jobCursor.getLong(jobCursor.getColumnIndex("ParentID")));
                    jobBean.setOrderId(jobCursor.getInt(jobCursor.getColumnIndex("OrderSequence")));
                    jobBean.setComment(jobCursor.getString(jobCursor.getColumnIndex("Comment")));
                    jobBean.setJobName(jobCursor.getString(jobCursor.getColumnIndex("Name")));
                    jobBean.setMobilePlanningId(jobCursor.getLong(jobCursor.getColumnIndex("MobilePlanningId")));
                    jobBean.setJobId(jobCursor.getLong(jobCursor.getColumnIndex("JobId")));
                    jobBean.setServerPlanningId(jobCursor.getLong(jobCursor.getColumnIndex("ServerPlanningId")));
                    jobBean.setReadOnly(jobCursor.getInt(jobCursor.getColumnIndex("ReadOnly")));
                    jobBean.setTI_Flags(jobCursor.getInt(jobCursor.getColumnIndex("TI_Flags")));
                    if(jobBean.getOrderId() == 0 && 2 != jobBean.getTI_Flags()) {
                        isMixed = false;
                        break;
                    }
                    jobBean.setExternalStatus(jobCursor.getInt(jobCursor.getColumnIndex("ExternalStatus")));
                    jobBean.setExternalStatusTime(jobCursor.getInt(jobCursor.getColumnIndex("ExternalStatusTime")));
                    jobBean.setPlanningTransferId(jobCursor.getLong(jobCursor.getColumnIndex("PlanningTransferId")));
                    jobBean.setPlanningTransferIdTimestamp(jobCursor.getInt(jobCursor.getColumnIndex("PlanningTransferIdTimestamp")));
                    jobList.add(jobBean);
                }
            }
            if (jobCursor != null) {
                jobCursor.close();
            }

            if (!isMixed) {
                jobList.clear();
                String sortOrder2 = "TI_Flags" + " ASC, " + "JobId" + " ASC";
                Cursor jobCursor2 = db.query("Job",
                        null,
                        null,
                        null,
                        null,
                        null,
                        sortOrder2);

                if (jobCursor2 != null && jobCursor2.getCount() > 0) {
                    while (jobCursor2.moveToNext()) {
                        jobBean = new JobBeanV2();
                        jobBean.setParentId(jobCursor2.getLong(jobCursor2.getColumnIndex("ParentID")));
                        jobBean.setOrderId(jobCursor2.getInt(jobCursor2.getColumnIndex("OrderSequence")));
                        jobBean.setComment(jobCursor2.getString(jobCursor2.getColumnIndex("Comment")));
                        jobBean.setJobName(jobCursor2.getString(jobCursor2.getColumnIndex("Name")));
                        jobBean.setMobilePlanningId(jobCursor2.getLong(jobCursor2.getColumnIndex("MobilePlanningId")));
                        jobBean.setJobId(jobCursor2.getLong(jobCursor2.getColumnIndex("JobId")));
                        jobBean.setServerPlanningId(jobCursor2.getLong(jobCursor2.getColumnIndex("ServerPlanningId")));
                        jobBean.setReadOnly(jobCursor2.getInt(jobCursor2.getColumnIndex("ReadOnly")));
                        jobBean.setTI_Flags(jobCursor2.getInt(jobCursor2.getColumnIndex("TI_Flags")));
                        jobBean.setExternalStatus(jobCursor2.getInt(jobCursor2.getColumnIndex("ExternalStatus")));
                        jobBean.setExternalStatusTime(jobCursor2.getInt(jobCursor2.getColumnIndex("ExternalStatusTime")));
                        jobBean.setPlanningTransferId(jobCursor2.getLong(jobCursor2.getColumnIndex("PlanningTransferId")));
                        jobBean.setPlanningTransferIdTimestamp(jobCursor2.getInt(jobCursor2.getColumnIndex("PlanningTransferIdTimestamp")));
                        jobList.add(jobBean);
                    }
                }
                if (jobCursor2 != null) {
                    jobCursor2.close();
                }
            }

            return jobList;
        }
    }

    /**
     * Reads the jobs of one place from the new table, each with its products, using the same
     * two-read rule. Returns null when the place has no jobs. Not synchronized; callers hold the
     * lock.
     */
    private List<JobBeanV2> getJobListForPlaceInternalV2(Long placeId, SQLiteDatabase db) {

        List<JobBeanV2> jobList = null;
        JobBeanV2 jobBean;

        String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "JobId" + " ASC";

        Cursor jobCursor = db.query("Job",
                null,
                "ParentID =?",
                new String[]{String.valueOf(placeId)},
                null,
                null,
                sortOrder);

        boolean isMixed = true;
        if (jobCursor != null && jobCursor.getCount() > 0) {
            jobList = new ArrayList<>();
            while (jobCursor.moveToNext()) {
                jobBean = new JobBeanV2();
                jobBean.setParentId(jobCursor.getLong(jobCursor.getColumnIndex("ParentID")));
                jobBean.setOrderId(jobCursor.getInt(jobCursor.getColumnIndex("OrderSequence")));
                jobBean.setTI_Flags(jobCursor.getInt(jobCursor.getColumnIndex("TI_Flags")));
                // Only OrderSequence and TI_Flags are read before this check, so a row that forces
                // the second read triggers no product query.
                if(jobBean.getOrderId() == 0 && 2 != jobBean.getTI_Flags()) {
                    isMixed = false;
                    break;
                }
                jobBean.setComment(jobCursor.getString(jobCursor.getColumnIndex("Comment")));
                jobBean.setJobName(jobCursor.getString(jobCursor.getColumnIndex("Name")));
                jobBean.setMobilePlanningId(jobCursor.getLong(jobCursor.getColumnIndex("MobilePlanningId")));
                jobBean.setServerPlanningId(jobCursor.getLong(jobCursor.getColumnIndex("ServerPlanningId")));
                jobBean.setJobId(jobCursor.getLong(jobCursor.getColumnIndex("JobId")));
                jobBean.setReadOnly(jobCursor.getInt(jobCursor.getColumnIndex("ReadOnly")));
                jobBean.setProductList(getProductListInternalV2(jobBean.getJobId() + "", db));
                jobList.add(jobBean);
            }
        }

        if (jobCursor != null) {
            jobCursor.close();
        }

        // Reaching here needs a row that set isMixed false, and rows are only read after jobList
        // was created, so clear never sees null.
        if (!isMixed) {
            jobList.clear();
            String sortOrder2 = "TI_Flags" + " ASC, " + "JobId" + " ASC";
            Cursor jobCursor2 = db.query("Job",
                    null,
                    "ParentID =?",
                    new String[]{String.valueOf(placeId)},
                    null,
                    null,
                    sortOrder2);

            if (jobCursor2 != null && jobCursor2.getCount() > 0) {
                // A fresh list replaces the cleared one when rows exist; otherwise the cleared,
                // empty list is returned instead of null.
                jobList = new ArrayList<>();
                while (jobCursor2.moveToNext()) {
                    jobBean = new JobBeanV2();
                    jobBean.setParentId(jobCursor2.getLong(jobCursor2.getColumnIndex("ParentID")));
                    jobBean.setOrderId(jobCursor2.getInt(jobCursor2.getColumnIndex("OrderSequence")));
                    jobBean.setComment(jobCursor2.getString(jobCursor2.getColumnIndex("Comment")));
                    jobBean.setJobName(jobCursor2.getString(jobCursor2.getColumnIndex("Name")));
                    jobBean.setMobilePlanningId(jobCursor2.getLong(jobCursor2.getColumnIndex("MobilePlanningId")));
                    jobBean.setServerPlanningId(jobCursor2.getLong(jobCursor2.getColumnIndex("ServerPlanningId")));
                    jobBean.setJobId(jobCursor2.getLong(jobCursor2.getColumnIndex("JobId")));
                    jobBean.setReadOnly(jobCursor2.getInt(jobCursor2.getColumnIndex("ReadOnly")));
                    jobBean.setProductList(getProductListInternalV2(jobBean.getJobId() + "", db));
                    jobList.add(jobBean);
                }
            }
            if (jobCursor2 != null) {
                jobCursor2.close();
            }
        }
        return jobList;
    }

    /**
     * Reads the old Product layout, with PlanningId as the id, ordered by OrderSequence.
     */
    public List<ProductBeanV1> getProductListV1Old(SQLiteDatabase db) {

        synchronized (lock) {
            List<ProductBeanV1> productList = new ArrayList<>();
            ProductBeanV1 productBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor productCursor = db.query("Product",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (productCursor != null && productCursor.getCount() > 0) {
                while (productCursor.moveToNext()) {
                    productBean = new ProductBeanV1();
                    productBean.setParentId(productCursor.getLong(productCursor.getColumnIndex("ParentID")));
                    productBean.setOrderId(productCursor.getInt(productCursor.getColumnIndex("OrderSequence")));
                    productBean.setComment(productCursor.getString(productCursor.getColumnIndex("Comment")));
                    productBean.setProductName(productCursor.getString(productCursor.getColumnIndex("Name")));
                    productBean.setPlanningId(productCursor.getLong(productCursor.getColumnIndex("PlanningId")));
                    productList.add(productBean);
                }
            }
            if (productCursor != null) {
                productCursor.close();
            }

            return productList;
        }
    }

    /**
     * Reads the products of one parent from the old layout. Unlike the job helper, it returns an
     * empty list, not null, when nothing matches.
     */
    private List<ProductBeanV1> getProductListInternalV1Old(String parentId, SQLiteDatabase db) {

        List<ProductBeanV1> productList = new ArrayList<>();
        ProductBeanV1 productBean;

        String sortOrder = "OrderSequence" + " ASC";

        Cursor productCursor = db.query("Product",
                null,
                "ParentID =?",
                new String[]{parentId},
                null,
                null,
                sortOrder);

        if (productCursor != null && productCursor.getCount() > 0) {
            while (productCursor.moveToNext()) {
                productBean = new ProductBeanV1();
                productBean.setParentId(productCursor.getLong(productCursor.getColumnIndex("ParentID")));
                productBean.setOrderId(productCursor.getInt(productCursor.getColumnIndex("OrderSequence")));
                productBean.setComment(productCursor.getString(productCursor.getColumnIndex("Comment")));
                productBean.setProductName(productCursor.getString(productCursor.getColumnIndex("Name")));
                productBean.setPlanningId(productCursor.getLong(productCursor.getColumnIndex("PlanningId")));
                productList.add(productBean);
            }
        }
        if (productCursor != null) {
            productCursor.close();
        }

        return productList;
    }

    /**
     * Reads the new Product table by ProductId into V1 beans, ordered by OrderSequence; the
     * re-pointing and classification passes use it.
     */
    public List<ProductBeanV1> getProductListV1(SQLiteDatabase db) {

        synchronized (lock) {
            List<ProductBeanV1> productList = new ArrayList<>();
            ProductBeanV1 productBean;

            String sortOrder = "OrderSequence" + " ASC";
            Cursor productCursor = db.query("Product",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            if (productCursor != null && productCursor.getCount() > 0) {
                while (productCursor.moveToNext()) {
                    productBean = new ProductBeanV1();
                    productBean.setParentId(productCursor.getLong(productCursor.getColumnIndex("ParentID")));
                    productBean.setOrderId(productCursor.getInt(productCursor.getColumnIndex("OrderSequence")));
                    productBean.setComment(productCursor.getString(productCursor.getColumnIndex("Comment")));
                    productBean.setProductName(productCursor.getString(productCursor.getColumnIndex("Name")));
                    productBean.setPlanningId(productCursor.getLong(productCursor.getColumnIndex("ProductId")));
                    productList.add(productBean);
                }
            }
            if (productCursor != null) {
                productCursor.close();
            }

            return productList;
        }
    }

    /**
     * Reads the new Product table into V2 beans with the two-read rule; the fallback sorts by
     * TI_Flags and ProductId.
     */
    public List<ProductBeanV2> getProductListV2(SQLiteDatabase db) {

        synchronized (lock) {
            List<ProductBeanV2> productList = new ArrayList<>();
            ProductBeanV2 productBean;

            String sortOrder = "TI_Flags" + " ASC, " + "OrderSequence" + " ASC, " + "ProductId" + " ASC";
            Cursor productCursor = db.query("Product",
                    null,
                    null,
                    null,
                    null,
                    null,
                    sortOrder);

            boolean isMixed = true;
            if (productCursor != null && productCursor.getCount() > 0) {
                while (productCursor.moveToNext()) {
                    productBean = new ProductBeanV2();
                    productBean.setParentId(productCursor.getLong(productCursor.getColumnIndex("ParentID")));
                    productBean.setOrderId(productCursor.getInt(productCursor.getColumnIndex("OrderSequence")));
                    productBean.setComment(productCursor.getString(productCursor.getColumnIndex("Comment")));
                    productBean.setProductName(productCursor.getString(productCursor.getColumnIndex("Name")));
                    productBean.setMobilePlanningId(productCursor.getLong(productCursor.getColumnIndex("MobilePlanningId")));
                    productBean.setProductId(productCursor.getLong(productCursor.getColumnIndex("ProductId")));
                    productBean.setServerPlanningId(productCursor.getLong(productCursor.getColumnIndex("ServerPlanningId")));
                    productBean.setReadOnly(productCursor.getInt(productCursor.getColumnIndex("ReadOnly")));
                    productBean.setTI_Flags(productCursor.getInt(productCursor.getColumnIndex("TI_Flags")));
                    if(productBean.getOrderId() == 0 && 2 != productBean.getTI_Flags()) {
                        isMixed = false;
                        break;
                    }
                    productBean.setExternalStatus(productCursor.getInt(productCursor.getColumnIndex("ExternalStatus")));
                    productBean.setExternalStatusTime(productCursor.getInt(productCursor.getColumnIndex("ExternalStatusTime")));
                    productBean.setPlanningTransferId(productCursor.getLong(productCursor.getColumnIndex("PlanningTransferId")));
                    productBean.setPlanningTransferIdTimestamp(productCursor.getInt(productCursor.getColumnIndex("PlanningTransferIdTimestamp")));
                    productBean.setType(productCursor.getInt(productCursor.getColumnIndex("Type")));
                    productList.add(productBean);
                }
            }
            if (productCursor != null) {
                productCursor.close();
            }

            if (!isMixed) {
                productList.clear();
                String sortOrder2 = "TI_Flags" + " ASC, " + "ProductId" + " ASC";
                Cursor productCursor2 = db.query("Product",
                        null,
                        null,
                        null,
                        null,
                        null,
                        sortOrder2);

                if (productCursor2 != null && productCursor2.getCount() > 0) {
                    while (productCursor2.moveToNext()) {
                        productBean = new ProductBeanV2();
                        productBean.setParentId(productCursor2.getLong(productCursor2.getColumnIndex("ParentID")));
                        productBean.setOrderId(productCursor2.getInt(productCursor2.getColumnIndex("OrderSequence")));
                        productBean.setComment(productCursor2.getString(productCursor2.getColumnIndex("Comment")));
                        productBean.setProductName(productCursor2.getString(productCursor2.getColumnIndex("Name")));
                        productBean.setMobilePlanningId(productCursor2.getLong(productCursor2.getColumnIndex("MobilePlanningId")));
                        productBean.setProductId(productCursor2.getLong(productCursor2.getColumnIndex("ProductId")));
                        productBean.setServerPlanningId(productCursor2.getLong(productCursor2.getColumnIndex("ServerPlanningId")));
                        productBean.setReadOnly(productCursor2.getInt(productCursor2.getColumnIndex("ReadOnly")));
                        productBean.setTI_Flags(productCursor2.getInt(productCursor2.getColumnIndex("TI_Flags")));
                        productBean.setExternalStatus(productCursor2.getInt(productCursor2.getColumnIndex("ExternalStatus")));
                        productBean.setExternalStatusTime(productCursor2.getInt(productCursor2.getColumnIndex("ExternalStatusTime")));
                        productBean.setPlanningTransferId(productCursor2.getLong(productCursor2.getColumnIndex("PlanningTransferId")));
                        productBean.setPlanningTransferIdTimestamp(productCursor2.getInt(productCursor2.getColumnIndex("PlanningTransferIdTimestamp")));
                        productBean.setType(productCursor2.getInt(productCursor2.getColumnIndex("Type")));
                        productList.add(productBean);
                    }
                }

                if (productCursor2 != null) {
                    productCursor2.close();
                }
            }

            return productList;
        }
    }

    /**
     * Reads the products of one parent from the new table, minus those that a Scan row marks as
     * removed for that same parent. The two-read ordering rule applies, and an empty list, not
     * null, comes back when nothing matches.
     */
    private List<ProductBeanV2> getProductListInternalV2(String parentId, SQLiteDatabase db) {

        List<ProductBeanV2> productList = new ArrayList<>();
        ProductBeanV2 productBean;

        // The P alias is needed because the query also names the Scan table, aliased S.
        String sortOrder = "P.TI_Flags" + " ASC, " + "P.OrderSequence" + " ASC, " + "P.ProductId" + " ASC";

        // products removed by a scan are left out
        Cursor productCursor = db.rawQuery("SELECT P.* FROM Product P " +
                "WHERE P.ParentId = ? " +
                "AND P.ProductId NOT IN (SELECT ScannedId FROM Scan S " +
                                            "WHERE S.ParentId = ? " +
                                            "AND S.ScanStatus = 'NEW_REMOVED') ORDER BY " + sortOrder, new String[]{parentId, parentId});

        // parentId is bound twice, once for the product filter and once for the Scan subquery, so
        // both refer to the same parent.
        boolean isMixed = true;
        if (productCursor != null && productCursor.getCount() > 0) {
            while (productCursor.moveToNext()) {
                productBean = new ProductBeanV2();
                productBean.setParentId(productCursor.getLong(productCursor.getColumnIndex("ParentID")));
                productBean.setOrderId(productCursor.getInt(productCursor.getColumnIndex("OrderSequence")));
                productBean.setTI_Flags(productCursor.getInt(productCursor.getColumnIndex("TI_Flags")));
                if(productBean.getOrderId() == 0 && 2 != productBean.getTI_Flags()) {
                    isMixed = false;
                    break;
                }
                productBean.setComment(productCursor.getString(productCursor.getColumnIndex("Comment")));
                productBean.setProductName(productCursor.getString(productCursor.getColumnIndex("Name")));
                productBean.setMobilePlanningId(productCursor.getLong(productCursor.getColumnIndex("MobilePlanningId")));
                productBean.setServerPlanningId(productCursor.getLong(productCursor.getColumnIndex("ServerPlanningId")));
                productBean.setProductId(productCursor.getLong(productCursor.getColumnIndex("ProductId")));
                productList.add(productBean);
            }
        }
        if (productCursor != null) {
            productCursor.close();
        }

        if (!isMixed) {
            productList.clear();

            // The fallback keeps the same Scan filter and only drops OrderSequence from the sort.
            Cursor productCursor2 = db.rawQuery("SELECT P.* FROM Product P " +
                    "WHERE P.ParentId = ? " +
                    "AND P.ProductId NOT IN (SELECT ScannedId FROM Scan S " +
                    "WHERE S.ParentId = ? " +
                    "AND S.ScanStatus = 'NEW_REMOVED') ORDER BY P.TI_Flags ASC, P.ProductId ASC", new String[]{parentId, parentId});

            if (productCursor2 != null && productCursor2.getCount() > 0) {
                while (productCursor2.moveToNext()) {
                    productBean = new ProductBeanV2();
                    productBean.setParentId(productCursor2.getLong(productCursor2.getColumnIndex("ParentID")));
                    productBean.setOrderId(productCursor2.getInt(productCursor2.getColumnIndex("OrderSequence")));
                    productBean.setComment(productCursor2.getString(productCursor2.getColumnIndex("Comment")));
                    productBean.setProductName(productCursor2.getString(productCursor2.getColumnIndex("Name")));
                    productBean.setMobilePlanningId(productCursor2.getLong(productCursor2.getColumnIndex("MobilePlanningId")));
                    productBean.setServerPlanningId(productCursor2.getLong(productCursor2.getColumnIndex("ServerPlanningId")));
                    productBean.setProductId(productCursor2.getLong(productCursor2.getColumnIndex("ProductId")));
                    productList.add(productBean);
                }
            }

            if (productCursor2 != null) {
                productCursor2.close();
            }
        }

        return productList;
    }

    /**
     * A Product row for the V1 readers. planningId holds either the old PlanningId or the new
     * ProductId, depending on which reader filled it.
     */
    public class ProductBeanV1 {

        private Long planningId;
        private String productName;
        private String comment;
        private Long parentId;
        private int orderId;

        /**
         * The defaults give 0 ids and empty texts, so a field is null only if a setter stores
         * null.
         */
        public ProductBeanV1() {
            planningId = 0L;
            productName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
        }

        public Long getPlanningId() {
            return planningId;
        }

        public void setPlanningId(Long planningId) {
            this.planningId = planningId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            // Names longer than 50 characters are cut to their first 50, so a 60-character name
            // loses its last 10. A null name is kept as null.
            if (productName != null && productName.length() > 50) {
                this.productName = productName.substring(0, 50);
            } else {
                this.productName = productName;
            }
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * A Job row for the V1 readers. productList is filled only by getJobListForPlaceInternalV1Old
     * and stays null otherwise.
     */
    public class JobBeanV1 {

        private Long planningId;
        private String jobName;
        private String comment;
        private Long parentId;
        private int orderId;
        private List<ProductBeanV1> productList;
        private boolean isExpanded;

        public JobBeanV1() {
            planningId = 0L;
            jobName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
            productList = null;
            isExpanded = false;
        }

        public List<ProductBeanV1> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBeanV1> productList) {
            this.productList = productList;
        }

        public Long getPlanningId() {
            return planningId;
        }

        public void setPlanningId(Long planningId) {
            this.planningId = planningId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }
    }

    /**
     * A Place row for the V2 readers. The flag, status, transfer, read-only and coordinate fields
     * start at -1, and jobList and productList stay null unless getPlaceListForTripInternalV2
     * fills them.
     */
    public class PlaceBeanV2 {

        private Long placeId;
        private Long serverPlanningId;
        private Long mobilePlanningId;
        private String placeName;
        private String comment;
        private Long parentId;
        private int orderId;
        private Long startExDate;
        private Long endExDate;
        private Long plannedActionId;
        private String status;
        private List<JobBeanV2> jobList;
        private List<ProductBeanV2> productList;
        private String planningConfig;
        private int tI_Flags;
        private int externalStatus;
        private int externalStatusTime;
        private Long planningTransferId;
        private long planningTransferIdTimestamp;
        private int readOnly;
        private int longitude;
        private int latitude;
        private boolean isExpanded;

        public PlaceBeanV2() {
            placeId = 0L;
            serverPlanningId = 0L;
            mobilePlanningId = 0L;
            placeName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
            startExDate = 0L;
            endExDate = 0L;
            plannedActionId = 0L;
            status = "";
            jobList = null;
            productList = null;
            planningConfig = "";
            tI_Flags = -1;
            externalStatus = -1;
            externalStatusTime = -1;
            planningTransferId = -1L;
            planningTransferIdTimestamp = 0L;
            readOnly = -1;
            longitude = -1;
            latitude = -1;
            isExpanded = false;
        }

        /**
         * Maps the stored text case-insensitively: "finished" gives FINISHED, while null, empty or
         * unknown text all give NOT_EXECUTED.
         */
        public Status getStatus() {

            if(null != status) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return Status.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return Status.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return Status.NOT_EXECUTED;
                }
            }
            return Status.NOT_EXECUTED;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<JobBeanV2> getJobList() {
            return jobList;
        }

        public void setJobList(List<JobBeanV2> jobList) {
            this.jobList = jobList;
        }

        public List<ProductBeanV2> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBeanV2> productList) {
            this.productList = productList;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public Long getStartExDate() {
            return startExDate;
        }

        public void setStartExDate(Long startExDate) {
            this.startExDate = startExDate;
        }

        public Long getEndExDate() {
            return endExDate;
        }

        public void setEndExDate(Long endExDate) {
            this.endExDate = endExDate;
        }

        public Long getPlannedActionId() {
            return plannedActionId;
        }

        public void setPlannedActionId(Long plannedActionId) {
            this.plannedActionId = plannedActionId;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public Long getServerPlanningId() {
            return serverPlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public Long getPlaceId() {
            return placeId;
        }

        public void setPlaceId(Long placeId) {
            this.placeId = placeId;
        }

        public String getPlanningConfig() {
            return planningConfig;
        }

        public void setPlanningConfig(String planningConfig) {
            this.planningConfig = planningConfig;
        }

        public int getTI_Flags() {
            return tI_Flags;
        }

        public void setTI_Flags(int tI_Flags) {
            this.tI_Flags = tI_Flags;
        }

        public int getExternalStatus() {
            return externalStatus;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public int getExternalStatusTime() {
            return externalStatusTime;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public Long getPlanningTransferId() {
            return planningTransferId;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        public long getPlanningTransferIdTimestamp() {
            return planningTransferIdTimestamp;
        }

        public void setReadOnly(int readOnlyState) {
            this.readOnly = readOnlyState;
        }

        public int getReadOnly() {
            return this.readOnly;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getLongitude() {
            return this.longitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getLatitude() {
            return this.latitude;
        }
    }

    /**
     * A Place row for the V1 readers. Execution times are kept as text so runUpdateScript can
     * parse them, treating empty text or "0" as no date.
     */
    public class PlaceBeanV1 {

        private Long planningId;
        private String placeName;
        private String comment;
        private Long parentId;
        private int orderId;
        private String startExDate;
        private String endExDate;
        private Long plannedActionId;
        private String status;
        private List<JobBeanV1> jobList;
        private List<ProductBeanV1> productList;
        private boolean isExpanded;

        public PlaceBeanV1() {
            planningId = 0L;
            placeName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
            startExDate = "";
            endExDate = "";
            plannedActionId = 0L;
            status = "";
            jobList = null;
            productList = null;
            isExpanded = false;
        }

        /**
         * Same mapping as the other beans: BUSY, FINISHED or NOT_EXECUTED, with anything
         * unrecognised falling back to NOT_EXECUTED.
         */
        public Status getStatus() {

            if(null != status) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return Status.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return Status.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return Status.NOT_EXECUTED;
                }
            }
            return Status.NOT_EXECUTED;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<JobBeanV1> getJobList() {
            return jobList;
        }

        public void setJobList(List<JobBeanV1> jobList) {
            this.jobList = jobList;
        }

        public List<ProductBeanV1> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBeanV1> productList) {
            this.productList = productList;
        }

        public Long getPlanningId() {
            return planningId;
        }

        public void setPlanningId(Long planningId) {
            this.planningId = planningId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getStartExDate() {
            return startExDate;
        }

        public void setStartExDate(String startExDate) {
            this.startExDate = startExDate;
        }

        public String getEndExDate() {
            return endExDate;
        }

        public void setEndExDate(String endExDate) {
            this.endExDate = endExDate;
        }

        public Long getPlannedActionId() {
            return plannedActionId;
        }

        public void setPlannedActionId(Long plannedActionId) {
            this.plannedActionId = plannedActionId;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }
    }

    /**
     * A Trip row for getTripListV2, carrying its place tree in placeList.
     */
    public class TripBeanV2 {

        private Long tripId;
        private Long serverPlanningId;
        private Long mobilePlanningId;
        private int orderId;
        private Long startExDate;
        private String status;
        private Long endExDate;
        private String tripName;
        private String comment;
        private String planningConfig;
        private int tI_Flags;
        private int externalStatus;
        private int externalStatusTime;
        private Long planningTransferId;
        private long planningTransferIdTimestamp;
        private List<PlaceBeanV2> placeList;

        public TripBeanV2() {
            tripId = 0L;
            serverPlanningId = 0L;
            mobilePlanningId = 0L;
            orderId = 0;
            startExDate = 0L;
            status = "";
            endExDate = 0L;
            tripName = "";
            comment = "";
            planningConfig = "";
            tI_Flags = -1;
            externalStatus = -1;
            externalStatusTime = -1;
            planningTransferId = -1L;
            planningTransferIdTimestamp = 0L;
            placeList = null;
        }

        /**
         * Case-insensitive mapping to the three states, with NOT_EXECUTED for null or unknown
         * text.
         */
        public Status getStatus() {

            if(null != status) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return Status.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return Status.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return Status.NOT_EXECUTED;
                }
            }
            return Status.NOT_EXECUTED;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<PlaceBeanV2> getPlaceList() {
            return placeList;
        }

        public void setPlaceList(List<PlaceBeanV2> placeList) {
            this.placeList = placeList;
        }

        public Long getServerPlanningId() {
            return serverPlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public Long getStartExDate() {
            return startExDate;
        }

        public void setStartExDate(Long startExDate) {
            this.startExDate = startExDate;
        }

        public Long getEndExDate() {
            return endExDate;
        }

        public void setEndExDate(Long endExDate) {
            this.endExDate = endExDate;
        }

        public Long getTripId() {
            return tripId;
        }

        public void setTripId(Long tripId) {
            this.tripId = tripId;
        }

        public String getPlanningConfig() {
            return planningConfig;
        }

        public void setPlanningConfig(String planningConfig) {
            this.planningConfig = planningConfig;
        }

        public int getTI_Flags() {
            return tI_Flags;
        }

        public void setTI_Flags(int tI_Flags) {
            this.tI_Flags = tI_Flags;
        }

        public int getExternalStatus() {
            return externalStatus;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public int getExternalStatusTime() {
            return externalStatusTime;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public Long getPlanningTransferId() {
            return planningTransferId;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        public long getPlanningTransferIdTimestamp() {
            return planningTransferIdTimestamp;
        }
    }

    /**
     * A Trip row for getTripListV1. Field initializers set the defaults instead of a constructor,
     * and execution times are kept as text.
     */
    public class TripBeanV1 {

        private Long planningId = 0L;
        private String tripName = "";
        private String comment = "";
        private int orderId = 0;
        private String startExDate = "";
        private String endExDate = "";
        private String status = "";
        private List<PlaceBeanV1> placeList = null;

        /**
         * The name() of this result is what runUpdateScript writes to the new Status column, e.g.
         * "Busy" becomes "BUSY".
         */
        public Status getStatus() {

            if(null != status) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return Status.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return Status.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return Status.NOT_EXECUTED;
                }
            }
            return Status.NOT_EXECUTED;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<PlaceBeanV1> getPlaceList() {
            return placeList;
        }

        public void setPlaceList(List<PlaceBeanV1> placeList) {
            this.placeList = placeList;
        }

        public Long getPlanningId() {
            return planningId;
        }

        public void setPlanningId(Long planningId) {
            this.planningId = planningId;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getStartExDate() {
            return startExDate;
        }

        public void setStartExDate(String startExDate) {
            this.startExDate = startExDate;
        }

        public String getEndExDate() {
            return endExDate;
        }

        public void setEndExDate(String endExDate) {
            this.endExDate = endExDate;
        }
    }
	
	/**
	 * A Job row for the V2 readers; productList is set only by getJobListForPlaceInternalV2.
	 */
	public class JobBeanV2 {

        private Long jobId;
        private Long serverPlanningId;
        private Long mobilePlanningId;
        private String jobName;
        private String comment;
        private Long parentId;
        private int orderId;
        private List<ProductBeanV2> productList;
        private String planningConfig;
        private int tI_Flags;
        private int externalStatus;
        private int externalStatusTime;
        private Long planningTransferId;
        private long planningTransferIdTimestamp;
        private int readOnly;
        private boolean isExpanded;

        public JobBeanV2() {
            jobId = 0L;
            serverPlanningId = 0L;
            mobilePlanningId = 0L;
            jobName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
            productList = null;
            tI_Flags = -1;
            externalStatus = -1;
            externalStatusTime = -1;
            planningTransferId = -1L;
            planningTransferIdTimestamp = 0L;
            readOnly = -1;
            isExpanded = false;
        }

        public List<ProductBeanV2> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBeanV2> productList) {
            this.productList = productList;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long MobilePlanningId) {
            this.mobilePlanningId = MobilePlanningId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public Long getJobId() {
            return jobId;
        }

        public void setJobId(Long jobId) {
            this.jobId = jobId;
        }

        public Long getServerPlanningId() {
            return serverPlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public int getReadOnly() {
            return readOnly;
        }

        public void setReadOnly(int readOnly) {
            this.readOnly = readOnly;
        }

        public String getPlanningConfig() {
            return planningConfig;
        }

        public void setPlanningConfig(String planningConfig) {
            this.planningConfig = planningConfig;
        }

        public int getTI_Flags() {
            return tI_Flags;
        }

        public void setTI_Flags(int tI_Flags) {
            this.tI_Flags = tI_Flags;
        }

        public int getExternalStatus() {
            return externalStatus;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public int getExternalStatusTime() {
            return externalStatusTime;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public Long getPlanningTransferId() {
            return planningTransferId;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public long getPlanningTransferIdTimestamp() {
            return planningTransferIdTimestamp;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        /**
         * Two beans of the same class are equal when their jobId values are equal, whatever their
         * names. A null jobId throws NullPointerException.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass())
                return false;

            JobBeanV2 jc = (JobBeanV2)obj;
            return this.jobId.equals(jc.jobId);
        }

        /**
         * Combines the name and the id: with jobName "" (hash 0) and jobId 5L (hash 5), the result
         * is 0 * 31 + 5 = 5. A null jobName or jobId throws NullPointerException.
         */
        @Override
        public int hashCode()
        {
            return jobName.hashCode() * 31 + jobId.hashCode();
        }

    }

    /**
     * A Product row for the V2 readers. groupPosition is not set by the constructor and starts at
     * 0.
     */
    public class ProductBeanV2 {

        private Long productId;
        private Long mobilePlanningId;
        private String productName;
        private String comment;
        private Long parentId;
        private int orderId;
        private Long serverPlanningId;
        private int readOnly;
        private String planningConfig;
        private int tI_Flags;
        private int externalStatus;
        private int externalStatusTime;
        private Long planningTransferId;
        private long planningTransferIdTimestamp;
        private int type;

        private int groupPosition;

        public ProductBeanV2() {
            productId = 0L;
            mobilePlanningId = 0L;
            productName = "";
            comment = "";
            parentId = 0L;
            orderId = 0;
            serverPlanningId = 0L;
            readOnly = -1;
            planningConfig = "";
            tI_Flags = -1;
            externalStatus = -1;
            externalStatusTime = -1;
            planningTransferId = -1L;
            planningTransferIdTimestamp = 0L;
            type = -1;
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Keeps at most the first 50 characters, as ProductBeanV1 does; null is stored unchanged.
         */
        public void setProductName(String productName) {
            if (productName != null && productName.length() > 50) {
                this.productName = productName.substring(0, 50);
            } else {
                this.productName = productName;
            }
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public Long getServerPlanningId() {
            return serverPlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public int getReadOnly() {
            return readOnly;
        }

        public void setReadOnly(int readOnly) {
            this.readOnly = readOnly;
        }

        public String getPlanningConfig() {
            return planningConfig;
        }

        public void setPlanningConfig(String planningConfig) {
            this.planningConfig = planningConfig;
        }

        public int getTI_Flags() {
            return tI_Flags;
        }

        public void setTI_Flags(int tI_Flags) {
            this.tI_Flags = tI_Flags;
        }

        public int getExternalStatus() {
            return externalStatus;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public int getExternalStatusTime() {
            return externalStatusTime;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public Long getPlanningTransferId() {
            return planningTransferId;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public long getPlanningTransferIdTimestamp() {
            return planningTransferIdTimestamp;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        /**
         * Equality rests on productName alone, so two products with different ids but the same
         * name are equal. A null name on this bean throws NullPointerException.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass())
                return false;

            ProductBeanV2 jc = (ProductBeanV2)obj;
            return this.productName.equals(jc.productName);
        }

        /**
         * Hashes only productName, matching equals; throws NullPointerException when the name is
         * null.
         */
        @Override
        public int hashCode()
        {
            return productName.hashCode();
        }

    }
}
