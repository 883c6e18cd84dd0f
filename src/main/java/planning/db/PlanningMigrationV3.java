/*
 * Upgrades a planning SQLite database to schema version 3. The Trip, Place, Job and Product tables
 * are read into in-memory records, dropped, recreated and refilled. Each id is then filed as a
 * server or mobile planning id through TI_Flags, and children are re-pointed to their parents by
 * matching their ParentId against the parent's MobilePlanningId. The same pass rebuilds or widens
 * the feedback, entry, picture, doc session, scan and instruction-set tables, adds a
 * PlanningMetadata table, and rewrites stored times in tables and shared preferences. Old-layout
 * readers take ids from a PlanningId column and new-layout readers from the typed id columns; the
 * get readers lock one shared static object, the load readers do not.
 */
package planning.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import app.codes.ActivityStatus;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the whole upgrade in migrate plus the readers it needs. The nested record classes are
 * inner, non-static classes, so each one is created through an instance of this migration, as the
 * readers do with new TripRecord() and the like.
 */
public final class PlanningMigrationV3 extends DatabaseMigration {
    /**
     * Shared by every instance because it is static, yet overwritten by each constructor call, so
     * the synchronized readers lock whatever object the most recently built migration got from its
     * context. migrate itself is not synchronized: it holds the lock only inside those reader
     * calls, never across its own writes.
     */
    public static Object lock;

    /**
     * Passes 3 as the schema version to DatabaseMigration and copies the context's lock into the
     * static field, so the readers have an object to lock as soon as this instance exists.
     */
    public PlanningMigrationV3(MigrationContext context) {
        super(3, context);
        lock = context.getLock();
    }

    /**
     * Runs every upgrade step in a fixed order. Each table's old rows are read before that table
     * is dropped, and each parent level's TI_Flags pass, which fills MobilePlanningId, runs before
     * its children are matched against it; reordering the steps breaks either the copy or the
     * re-parenting. Nothing spans the whole upgrade: each transaction commits on its own, so an
     * exception in a later step leaves the earlier committed steps in place.
     */
    @Override
    public void migrate(SQLiteDatabase database) {
        // upgrade trip table
        List<TripRecord> tripsV2 = getTrips(database);
        // The old Trip rows were copied into tripsV2 just before this, because the drop discards
        // them. The drop and the create commit together, so the new empty table takes the old
        // one's place in one step.
        database.beginTransaction();
        database.execSQL("DROP TABLE Trip;");
        database.execSQL("CREATE TABLE IF NOT EXISTS Trip (" +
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
                "LastUpdate INTEGER DEFAULT 0);");
        // Marking the transaction successful before endTransaction is what makes it commit;
        // without this call endTransaction would roll back both the drop and the create.
        database.setTransactionSuccessful();
        database.endTransaction();
        // Queries the new, still empty Trip table; the returned list is discarded, so the call
        // only exercises a read against the new layout.
        getTripDetails(database);

        database.beginTransaction();
        // One ContentValues object serves every row: each pass puts the same five keys and
        // overwrites the previous row's values, so nothing carries over between rows. Columns not
        // put take their declared defaults, for example StartExecution 0, TI_Flags 0 and
        // ExternalStatus 7, while ServerPlanningId and MobilePlanningId stay NULL until the
        // TI_Flags pass further down.
        ContentValues valuesTrip = new ContentValues();
        for (TripRecord oldTrip : tripsV2) {
            valuesTrip.put("OrderSequence", oldTrip.getOrderSequence());
            // getStatus folds the stored text into one of three statuses, so an old row with
            // Status "busy" is written as BUSY, and an unrecognised or null status as
            // NOT_EXECUTED.
            valuesTrip.put("Status", oldTrip.getStatus().name());
            valuesTrip.put("Name", oldTrip.getName());
            valuesTrip.put("Comment", oldTrip.getComment());

            valuesTrip.put("TripId", oldTrip.getTripId());
            // SQLiteDatabase.insert reports a failed row, such as a second trip with the same
            // TripId, by returning -1 instead of throwing; the result is not checked, so the loop
            // carries on with the next trip.
            database.insert("Trip", null, valuesTrip);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // The time columns are filled by a second loop of updates keyed on TripId. These run
        // outside any explicit transaction, so each update commits by itself, and each relies on
        // the insert loop having created the row for that trip.
        for (TripRecord oldTrip : tripsV2) {
            ContentValues updatedTrip = new ContentValues();
            //Convert trip's datetimes to long version
            Long startExecution = 0L;
            try {
                // An empty string or "0" skips parsing and keeps 0. Any other text goes to
                // Long.parseLong; a NumberFormatException, or a NullPointerException from a null
                // value, lands in the catch below and also keeps 0.
                if (!(oldTrip.getStartExecution().length() == 0 || "0".equals(oldTrip.getStartExecution()))) {
                    startExecution = Long.parseLong(oldTrip.getStartExecution());
                }
            } catch (Exception e) {
                //will be 0 anyways
            }
            // The parsed value is treated as whole seconds: it is multiplied by 1000 into a Date,
            // passed to TimeUtility.toMillisSince2000, and the result is divided by 1000 with
            // integer division, which drops any leftover milliseconds. A value of 0 skips
            // TimeUtility entirely, so a missing time is stored as 0.
            startExecution = startExecution.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(startExecution * 1000)) / 1000;
            updatedTrip.put("StartExecution", startExecution);

            Long endExecution = 0L;
            try {
                if (!(oldTrip.getEndExecution().length() == 0 || "0".equals(oldTrip.getEndExecution()))) {
                    endExecution = Long.parseLong(oldTrip.getEndExecution());
                }
            } catch (Exception e) {
                // will be 0 anyways
            }
            endExecution = endExecution.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(endExecution * 1000)) / 1000;
            updatedTrip.put("EndExecution", endExecution);

            // TripId is bound as a decimal string built by concatenation; because the bound value
            // has no affinity, SQLite compares it with the BIGINT key as a number.
            database.update("Trip", updatedTrip, "TripId = ?", new String[]{oldTrip.getTripId() + ""});
        }


        // upgrade place table
        List<PlaceRecord> placesV2 = getPlacesWithPlanningId(database);
        // placesV2 was read by getPlacesWithPlanningId, which also walks each place's jobs and
        // products through loadJobs and loadProducts. Those read the PlanningId column of the old
        // Job and Product tables, so this place step must run while those tables still have their
        // old layout, that is before the job and product steps below drop them.
        database.beginTransaction();
        database.execSQL("DROP TABLE Place;");
        database.execSQL("CREATE TABLE IF NOT EXISTS Place (" +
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
                " );");
        database.setTransactionSuccessful();
        database.endTransaction();
        // As in the trip step, this queries the new empty table and discards the list.
        getPlaceDetails(database);

        database.beginTransaction();
        // Every copied place gets fixed values: an empty PlanningConfig, ExternalStatus 1 instead
        // of the column default 7, zero ExternalStatusTime and PlanningTransferIdTimestamp, and
        // ReadOnly 0. The reused ContentValues is fully overwritten on each pass because the same
        // keys are put every time.
        ContentValues valuesPlace = new ContentValues();
        for (PlaceRecord oldPlace : placesV2) {
            valuesPlace.put("PlaceId", oldPlace.getPlaceId());
            valuesPlace.put("OrderSequence", oldPlace.getOrderSequence());
            valuesPlace.put("Status", oldPlace.getStatus().name());
            valuesPlace.put("Name", oldPlace.getName());
            valuesPlace.put("Comment", oldPlace.getComment());
            valuesPlace.put("ParentID", oldPlace.getParentId());
            valuesPlace.put("PlannedActionId", oldPlace.getPlannedActionId());
            valuesPlace.put("PlanningConfig", "");
            valuesPlace.put("ExternalStatus", 1);
            valuesPlace.put("ExternalStatusTime", 0);
            valuesPlace.put("PlanningTransferIdTimestamp", 0);
            valuesPlace.put("ReadOnly", 0);

            database.insert("Place", null, valuesPlace);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // Same two-pass layout as for trips: insert first, then update StartExecution and
        // EndExecution per PlaceId outside a transaction. Here the new columns are declared
        // VARCHAR, yet they receive the converted numbers.
        for (PlaceRecord oldPlace : placesV2) {
            ContentValues updatedPlace = new ContentValues();
            //Convert place's datetimes to long version
            Long startExecution = 0L;
            try {
                if (!(oldPlace.getStartExecution().length() == 0 || "0".equals(oldPlace.getStartExecution()))) {
                    startExecution = Long.parseLong(oldPlace.getStartExecution());
                }
            } catch (Exception e) {
                //will be 0 anyways
            }
            // Same rule as the trip columns: an empty, "0", null or unparseable value stays 0.
            startExecution = startExecution.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(startExecution * 1000)) / 1000;
            updatedPlace.put("StartExecution", startExecution);

            Long endExecution = 0L;
            try {
                if (!(oldPlace.getEndExecution().length() == 0 || "0".equals(oldPlace.getEndExecution()))) {
                    endExecution = Long.parseLong(oldPlace.getEndExecution());
                }
            } catch (Exception e) {
                // will be 0 anyways
            }
            // Same conversion as StartExecution, 0 included.
            endExecution = endExecution.equals(0L) ? 0L : TimeUtility.toMillisSince2000(new Date(endExecution * 1000)) / 1000;
            updatedPlace.put("EndExecution", endExecution);

            // Keyed by the PlaceId copied from the old PlanningId column, so the row updated is
            // the one just inserted for this record.
            database.update("Place", updatedPlace, "PlaceId = ?", new String[]{oldPlace.getPlaceId() + ""});
        }

        // upgrade job table
        List<JobRecord> jobsV2 = getJobsWithPlanningId(database);
        // jobsV2 came from getJobsWithPlanningId, which maps the old PlanningId column to jobId;
        // it had to be read before this drop.
        database.beginTransaction();
        database.execSQL("DROP TABLE Job;");
        database.execSQL("CREATE TABLE IF NOT EXISTS Job (" +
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
                "LastUpdate INTEGER DEFAULT 0);");
        database.setTransactionSuccessful();
        database.endTransaction();
        getJobDetails(database);

        database.beginTransaction();
        ContentValues valuesJob = new ContentValues();
        // Job rows carry no execution times, so unlike trips and places no conversion pass
        // follows. Both planning id columns stay NULL here and are filled by the job TI_Flags pass
        // further down.
        for (JobRecord oldJob : jobsV2) {
            valuesJob.put("JobId", oldJob.getJobId());
            valuesJob.put("OrderSequence", oldJob.getOrderSequence());
            valuesJob.put("Name", oldJob.getName());
            valuesJob.put("Comment", oldJob.getComment());
            valuesJob.put("ParentID", oldJob.getParentId());
            valuesJob.put("ReadOnly", 0);
            valuesJob.put("PlanningConfig", "");
            valuesJob.put("ExternalStatus", 1);
            valuesJob.put("ExternalStatusTime", 0);
            valuesJob.put("PlanningTransferIdTimestamp", 0);

            database.insert("Job", null, valuesJob);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // upgrade product table
        List<ProductRecord> productsV2 = getProductsWithPlanningId(database);
        // productsV2 holds the old Product rows with PlanningId as productId, read before the
        // drop.
        database.beginTransaction();
        database.execSQL("DROP TABLE Product;");
        database.execSQL("CREATE TABLE IF NOT EXISTS Product (" +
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
                "LastUpdate INTEGER DEFAULT 0);");
        database.setTransactionSuccessful();
        database.endTransaction();

        database.beginTransaction();
        ContentValues valuesProduct = new ContentValues();
        for (ProductRecord oldProduct : productsV2) {
            valuesProduct.put("ProductId", oldProduct.getProductId());
            valuesProduct.put("OrderSequence", oldProduct.getOrderSequence());
            valuesProduct.put("Name", oldProduct.getName());
            valuesProduct.put("Comment", oldProduct.getComment());
            valuesProduct.put("ParentID", oldProduct.getParentId());
            valuesProduct.put("ReadOnly", 0);
            valuesProduct.put("PlanningConfig", "");
            valuesProduct.put("ExternalStatus", 1);
            valuesProduct.put("ExternalStatusTime", 0);
            valuesProduct.put("PlanningTransferIdTimestamp", 0);
            // Type is written as -1, the same value as the column default, alongside the fixed
            // values shared with jobs and places.
            valuesProduct.put("Type", -1);

            database.insert("Product", null, valuesProduct);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // ids at or below -6917529027641081857 are stored as mobile planning ids (TI_Flags 2), all others as server planning ids
        List<TripDetail> tripDetailsV3 = getTripDetails(database);
        // getTripDetails now returns the refilled trips and, through loadPlaceDetails, also loads
        // the place tree below each one, which this loop ignores. Worked example: TripId 42 lies
        // above the bound, so it gets TI_Flags 0 and ServerPlanningId 42; TripId
        // -7000000000000000000 lies at or below it, so it gets TI_Flags 2 and MobilePlanningId
        // -7000000000000000000.
        for (TripDetail newTrip : tripDetailsV3) {
            int tiFlags;
            // The lower test holds for every long value, so only the upper bound decides the flag.
            if (newTrip.getTripId() >= Long.MIN_VALUE && newTrip.getTripId() <= -6917529027641081857L) {
                tiFlags = 2;
            } else {
                tiFlags = 0;
            }
            Log.d("UpgradeToV3", "onUpgrade version 3: updating trip " + newTrip.getTripId());
            ContentValues updateValues = new ContentValues();
            // Only one of the two id columns is written, so the other stays NULL for this row;
            // TripId itself is left unchanged.
            if (2 == tiFlags) {
                updateValues.put("MobilePlanningId", newTrip.getTripId());
            } else {
                updateValues.put("ServerPlanningId", newTrip.getTripId());
            }
            updateValues.put("TI_Flags", tiFlags);

            database.update("Trip", updateValues, "TripId = ?", new String[]{newTrip.getTripId() + ""});
        }

        // Re-parenting needs the MobilePlanningId values that the loop above just wrote, which is
        // why the trips are read again instead of reusing tripDetailsV3. A place whose ParentId
        // equals a trip's MobilePlanningId gets that trip's TripId; since the flag pass copied
        // TripId into MobilePlanningId, the two are the same number for a mobile trip.
        List<PlaceRecord> placeRecordsV3 = getPlaces(database);
        List<TripDetail> tripDetailsAfterV3 = getTripDetails(database);
        for (PlaceRecord oldPlace : placeRecordsV3) {
            for (TripDetail newTrip : tripDetailsAfterV3) {
                // Both sides are Long objects, so equals compares values rather than references.
                // The first matching trip wins and break stops the search; a place with no match
                // keeps its ParentID.
                if (newTrip.getMobilePlanningId().equals(oldPlace.getParentId())) {
                    Log.d("UpgradeToV3", "onUpgrade version 3: updating parent of place " + oldPlace.getPlaceId() + " to " + newTrip.getTripId());
                    ContentValues placeUpdates = new ContentValues();
                    placeUpdates.put("ParentID", newTrip.getTripId());
                    database.update("Place", placeUpdates, "PlaceId = ?", new String[]{oldPlace.getPlaceId() + ""});
                    break;
                }
            }
        }

        // Read again after the re-parenting so the flag pass works on current rows. The same bound
        // as for trips decides the column: PlaceId 15 gets TI_Flags 0 and ServerPlanningId 15.
        List<PlaceRecord> placeRecordsV3After = getPlaces(database);
        for (PlaceRecord newPlace : placeRecordsV3After) {
            int tiFlags;
            if (newPlace.getPlaceId() >= Long.MIN_VALUE && newPlace.getPlaceId() <= -6917529027641081857L) {
                tiFlags = 2;
            } else {
                tiFlags = 0;
            }
            Log.d("UpgradeToV3", "onUpgrade version 3: updating place " + newPlace.getPlaceId());
            ContentValues updateValues = new ContentValues();
            if (2 == tiFlags) {
                updateValues.put("MobilePlanningId", newPlace.getPlaceId());
            } else {
                updateValues.put("ServerPlanningId", newPlace.getPlaceId());
            }
            updateValues.put("TI_Flags", tiFlags);

            database.update("Place", updateValues, "PlaceId = ?", new String[]{newPlace.getPlaceId() + ""});
        }

        // Jobs are matched against places read after the place flag pass, so getMobilePlanningId
        // returns the filled column. getPlaceDetails loads no jobs or products, so this lookup
        // costs one query.
        List<JobRecord> jobRecordsV3 = getJobs(database);
        List<PlaceDetail> placeDetailsAfterV3 = getPlaceDetails(database);
        for (JobRecord oldJob : jobRecordsV3) {
            for (PlaceDetail newPlace : placeDetailsAfterV3) {
                // Logs every job and place pair compared, so with J jobs and P places up to J
                // times P lines are written; a match ends the inner loop early.
                Log.d("UpgradeToV3", "onUpgrade version 3: checking jobparent " + oldJob.getParentId() + " with placemobileid " + newPlace.getMobilePlanningId());
                if (newPlace.getMobilePlanningId().equals(oldJob.getParentId())) {
                    Log.d("UpgradeToV3", "onUpgrade version 3: updating parent of job " + oldJob.getJobId() + " to " + newPlace.getPlaceId());
                    ContentValues jobUpdates = new ContentValues();
                    jobUpdates.put("ParentID", newPlace.getPlaceId());
                    database.update("Job", jobUpdates, "JobId = ?", new String[]{oldJob.getJobId() + ""});
                    break;
                }
            }
        }


        // Products are first matched against places, for products whose parent is a place: a
        // product whose ParentId equals a place's MobilePlanningId gets that PlaceId.
        List<ProductRecord> ProductRecordsV3 = getProducts(database);
        List<PlaceDetail> PlaceDetailsAfterV3 = getPlaceDetails(database);
        for (ProductRecord oldProduct : ProductRecordsV3) {
            for (PlaceDetail newPlace : PlaceDetailsAfterV3) {
                if (newPlace.getMobilePlanningId().equals(oldProduct.getParentId())) {
                    Log.d("UpgradeToV3", "onUpgrade version 3: updating parent of product " + oldProduct.getProductId() + " to " + newPlace.getPlaceId());
                    ContentValues productUpdates = new ContentValues();
                    productUpdates.put("ParentID", newPlace.getPlaceId());
                    database.update("Product", productUpdates, "ProductId = ?", new String[]{oldProduct.getProductId() + ""});
                    break;
                }
            }
        }

        // The job flag pass must run before products are matched against jobs below, since that
        // match reads the MobilePlanningId this loop writes. getJobs is called afresh so the
        // ParentID changes made above are included.
        for (JobRecord newJob : getJobs(database)) {
            int tiFlags;
            if (newJob.getJobId() >= Long.MIN_VALUE && newJob.getJobId() <= -6917529027641081857L) {
                tiFlags = 2;
            } else {
                tiFlags = 0;
            }
            Log.d("UpgradeToV3", "onUpgrade version 3: updating job " + newJob.getJobId());
            ContentValues updateValues = new ContentValues();
            if (2 == tiFlags) {
                updateValues.put("MobilePlanningId", newJob.getJobId());
            } else {
                updateValues.put("ServerPlanningId", newJob.getJobId());
            }
            updateValues.put("TI_Flags", tiFlags);

            database.update("Job", updateValues, "JobId = ?", new String[]{newJob.getJobId() + ""});
        }

        // Second product re-parenting, this time against jobs read after the job flag pass. A
        // product already re-pointed to a place in the earlier pass is checked again here, and a
        // job whose MobilePlanningId equals its current ParentId would take it over.
        List<ProductRecord> ProductRecordsV3After = getProducts(database);
        List<JobDetail> JobDetailsAfterV3 = getJobDetails(database);
        for (ProductRecord oldProduct : ProductRecordsV3After) {
            for (JobDetail newJob : JobDetailsAfterV3) {
                if (newJob.getMobilePlanningId().equals(oldProduct.getParentId())) {
                    Log.d("UpgradeToV3", "onUpgrade version 3: updating parent of job " + oldProduct.getProductId() + " to " + newJob.getJobId());
                    ContentValues productUpdates = new ContentValues();
                    productUpdates.put("ParentID", newJob.getJobId());
                    database.update("Product", productUpdates, "ProductId = ?", new String[]{oldProduct.getProductId() + ""});
                    break;
                }
            }
        }

        // Last flag pass, after both product re-parenting passes, using the same bound as trips,
        // places and jobs.
        for (ProductRecord newProduct : getProducts(database)) {
            int tiFlags;
            if (newProduct.getProductId() >= Long.MIN_VALUE && newProduct.getProductId() <= -6917529027641081857L) {
                tiFlags = 2;
            } else {
                tiFlags = 0;
            }
            Log.d("UpgradeToV3", "onUpgrade version 3: updating product " + newProduct.getProductId());
            ContentValues updateValues = new ContentValues();
            if (2 == tiFlags) {
                updateValues.put("MobilePlanningId", newProduct.getProductId());
            } else {
                updateValues.put("ServerPlanningId", newProduct.getProductId());
            }
            updateValues.put("TI_Flags", tiFlags);

            database.update("Product", updateValues, "ProductId = ?", new String[]{newProduct.getProductId() + ""});
        }

        // add planningmetadata table
        database.execSQL("CREATE TABLE IF NOT EXISTS PlanningMetadata (" +
                "Version INTEGER PRIMARY KEY, " +
                "LastTransferId BIGINT, " +
                "LastTransferTimestamp INTEGER);");
        // Seeds one metadata row: Version 1 with a zero transfer id and timestamp. Version is the
        // primary key, so if such a row already exists, insert returns -1 instead of throwing and
        // the existing row is kept.
        ContentValues planningmetadata = new ContentValues();
        planningmetadata.put("Version", 1);
        planningmetadata.put("LastTransferId", 0);
        planningmetadata.put("LastTransferTimestamp", 0);
        database.insert("PlanningMetadata", null, planningmetadata);

        //add columns to EntryFeedback table
        database.beginTransaction();
        // Rename, create, copy and drop share one transaction, so they become visible together
        // when it commits.
        database.execSQL("ALTER TABLE EntryFeedback RENAME TO ENTRYFEEDBACKTABLEBACKUP;");
        database.execSQL("CREATE TABLE IF NOT EXISTS EntryFeedback (" +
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
                "NewFeedback INTEGER DEFAULT 1);");
        // The old PlanningId lands in MobilePlanningId. ServerPlanningId, SyncServerTimestamp and
        // SelectionId stay NULL, while SyncStatusServer, EntryIndex, DeleteFlag and NewFeedback
        // take their defaults of 'NOT_SENT', 0, 0 and 1.
        database.execSQL("INSERT INTO EntryFeedback(TrackNumber,MobilePlanningId,PlanningLevel,ActionId,SelectionTime,FeatureType,SyncStatus,EntryLevel) " +
                "SELECT TrackNumber,PlanningId,PlanningLevel,ActionId,SelectionTime,FeatureType,SyncStatus,EntryLevel FROM ENTRYFEEDBACKTABLEBACKUP");
        database.execSQL("DROP TABLE ENTRYFEEDBACKTABLEBACKUP;");
        database.setTransactionSuccessful();
        database.endTransaction();

        //convert selectiontime
        final ArrayList<Long> entryFeedbackPossibleSelectionTimes = new ArrayList<>();

        // Reads every SelectionTime, duplicates included, in ascending order. The list is built
        // and the cursor closed before any update runs, so no row changes under an open cursor.
        SQLiteQueryBuilder entryFeedbackQueryBuilder = new SQLiteQueryBuilder();
        entryFeedbackQueryBuilder.setTables("EntryFeedback");
        Cursor queryEntryFeedbackCursor = entryFeedbackQueryBuilder.query(
                database,
                new String[]{"SelectionTime"},
                null, null,  // selections/selectionArgs
                null, // groupby
                null, // having
                "SelectionTime ASC");

        if (queryEntryFeedbackCursor != null && queryEntryFeedbackCursor.getCount() > 0) {
            while (queryEntryFeedbackCursor.moveToNext()) {
                entryFeedbackPossibleSelectionTimes.add(queryEntryFeedbackCursor.getLong(queryEntryFeedbackCursor.getColumnIndex("SelectionTime")));
            }
        }
        if (queryEntryFeedbackCursor != null) {
            queryEntryFeedbackCursor.close();
        }

        // Ascending order means each row is converted at most once: with a positive offset, a
        // converted value is smaller than the value it came from, so it can never equal a value
        // still waiting in the list. Duplicates are harmless, because the first update of a value
        // moves all rows that hold it and the repeat then matches nothing. With S for
        // TimeUtility.Y2K_EPOCH_MILLIS / 1000, two rows holding S + 60 both become 60 on the first
        // pass.
        for (Long possibleSelectionTime : entryFeedbackPossibleSelectionTimes) {
            // only values larger than the offset are converted
            ContentValues entries = new ContentValues();
            if (possibleSelectionTime > (TimeUtility.Y2K_EPOCH_MILLIS / 1000)) {
                entries.put("SelectionTime", possibleSelectionTime - (TimeUtility.Y2K_EPOCH_MILLIS / 1000));
                database.update("EntryFeedback", entries, "SelectionTime = ?",
                        new String[]{String.valueOf(possibleSelectionTime)});
            }
        }

        //Add columns to Entry table
        database.beginTransaction();
        // Same rename, create, copy and drop pattern as EntryFeedback, committed together.
        database.execSQL("ALTER TABLE Entry RENAME TO ENTRYTABLEBACKUP;");
        database.execSQL("CREATE TABLE IF NOT EXISTS Entry (" +
                "IS_EntryId INTEGER, " +
                "IS_EntryIdRegistration INTEGER, " +
                "IS_Instruction INTEGER, " +
                "Value VARCHAR, " +
                "TrackNumber INTEGER, " +
                "SequenceId INTEGER, " +
                "EntryTime INTEGER, " +
                "Level INTEGER);");
        // IS_EntryIdRegistration, SequenceId and EntryTime are not copied and start NULL;
        // EntryTime is filled for every row just below.
        database.execSQL("INSERT INTO Entry(IS_EntryId,IS_Instruction,Value,TrackNumber,Level) " +
                "SELECT IS_EntryId,IS_Instruction,Value,TrackNumber,Level FROM ENTRYTABLEBACKUP");
        database.execSQL("DROP TABLE ENTRYTABLEBACKUP;");
        database.setTransactionSuccessful();
        database.endTransaction();

        // set the entry time of all entries
        ContentValues entries = new ContentValues();
        // TimeUtility.getSecondsSince2000Synced is called once, so every existing entry gets the
        // same EntryTime, the one value returned while the upgrade runs. The update has no WHERE
        // clause and runs outside a transaction.
        entries.put("EntryTime", TimeUtility.getSecondsSince2000Synced());
        database.update("Entry", entries, null, null);

        // Add columns to Picture table
        database.beginTransaction();
        // ADD COLUMN keeps the existing Picture rows: they get TimePictureWasTaken 0 and
        // SyncStatusServer 'NOT_SENT' from the defaults and a NULL SyncServerTimestamp. SQLite
        // rejects adding a column that already exists, so this step expects a Picture table
        // without these columns.
        database.execSQL("ALTER TABLE Picture ADD COLUMN TimePictureWasTaken INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE Picture ADD COLUMN SyncStatusServer VARCHAR DEFAULT 'NOT_SENT';");
        database.execSQL("ALTER TABLE Picture ADD COLUMN SyncServerTimestamp INTEGER;");
        database.setTransactionSuccessful();
        database.endTransaction();

        // Add columns to PictureDocSession table
        database.beginTransaction();
        // The copy maps the old ProductId column into PlanningId, which a plain ADD COLUMN could
        // not do; rename, create, copy and drop commit together.
        database.execSQL("ALTER TABLE PictureDocSession RENAME TO DOCSESSIONTABLEBACKUP;");
        database.execSQL("CREATE TABLE IF NOT EXISTS PictureDocSession (" +
                "SessionId INTEGER PRIMARY KEY, " +
                "PlanningId BIGINT, " +
                "FeatureType VARCHAR DEFAULT 'PICTURE', " +
                "PlanningLevel VARCHAR, " +
                "Comment VARCHAR, " +
                "SendTime VARCHAR, " +
                "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " +
                "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " +
                "SyncServerTimestamp INTEGER, " +
                "DocSessionTypeUniqueId INTEGER);");
        database.execSQL("INSERT INTO PictureDocSession(SessionId,PlanningId,Comment,SendTime,SyncStatus) " +
                "SELECT SessionId,ProductId,Comment,SendTime,SyncStatus FROM DOCSESSIONTABLEBACKUP");
        database.execSQL("DROP TABLE DOCSESSIONTABLEBACKUP;");
        database.setTransactionSuccessful();
        database.endTransaction();
        ContentValues docSession = new ContentValues();
        // Every session row is marked with PlanningLevel "Product", matching the ProductId values
        // copied into PlanningId; FeatureType keeps its default 'PICTURE'. This update has no
        // WHERE clause and runs outside a transaction.
        docSession.put("PlanningLevel", "Product");
        database.update("PictureDocSession", docSession, null, null);

        // Convert datetimes in shared preferences
        final SharedPreferencesWrapper myPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // The value is stored as a string and read with a "0" default; Long.valueOf throws a
        // NumberFormatException, not caught here, if the stored text is not a whole number.
        Long timestampSettingsReceived = Long.valueOf(myPrefs.readString("TimestampSettingsReceived", String.valueOf(0)));
        // A nonzero value is taken as seconds, turned into a Date and converted with
        // TimeUtility.toMillisSince2000. Unlike the table columns, the result is not divided by
        // 1000, so it is written back in milliseconds. Zero is written back as "0".
        timestampSettingsReceived = timestampSettingsReceived.equals(0L) ? 0 : TimeUtility.toMillisSince2000(new Date(timestampSettingsReceived * 1000));
        myPrefs.putStringValue("TimestampSettingsReceived", String.valueOf(timestampSettingsReceived));

        // Same conversion and write-back as for TimestampSettingsReceived.
        Long timestampSettingsChanged = Long.valueOf(myPrefs.readString("TimestampSettingsChanged", String.valueOf(0)));
        timestampSettingsChanged = timestampSettingsChanged.equals(0L) ? 0 : TimeUtility.toMillisSince2000(new Date(timestampSettingsChanged * 1000));
        myPrefs.putStringValue("TimestampSettingsChanged", String.valueOf(timestampSettingsChanged));

        // SelectionTime follows the EntryFeedback rule: with S as TimeUtility.Y2K_EPOCH_MILLIS /
        // 1000, a value above S is reduced by S and stored again, while 0 or any value up to S is
        // left as it is and not rewritten.
        Long selectionTime = Long.valueOf(myPrefs.readString("SelectionTime", "0"));
        if (!selectionTime.equals(0L)) {
            if (selectionTime > (TimeUtility.Y2K_EPOCH_MILLIS / 1000)) {
                selectionTime = selectionTime - (TimeUtility.Y2K_EPOCH_MILLIS / 1000);
                myPrefs.putStringValue("SelectionTime", String.valueOf(selectionTime));
            }
        }


        // add columns to the instruction set tables that exist
        boolean entryTablesUpdateNeeded = false;

        // The cursor only probes that the table can be queried. It is closed without reading any
        // rows, and a missing table gives null.
        Cursor checkEntryMenuExists = queryIfTableExists(database, "SELECT * FROM IS_MENU");
        if (checkEntryMenuExists != null) {
            checkEntryMenuExists.close();

            Log.d("UpgradeToV3", "onUpgrade: confirmed the existence of INSTRUCTIONSET_MENU_TABLE");
            entryTablesUpdateNeeded = true;

            // Runs only when IS_MENU was found; both new columns default to 0 for existing rows.
            database.beginTransaction();
            database.execSQL("ALTER TABLE IS_MENU ADD COLUMN ActionGroupID INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE IS_MENU ADD COLUMN LinkedFlexRegistration INTEGER DEFAULT 0;");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // Same probe and column adds for IS_FEATUREDEF, with TextID defaulting to -1. Finding any
        // of the three tables sets entryTablesUpdateNeeded.
        Cursor checkEntryFeatureExists = queryIfTableExists(database, "SELECT * FROM IS_FEATUREDEF");
        if (checkEntryFeatureExists != null) {
            checkEntryFeatureExists.close();

            Log.d("UpgradeToV3", "onUpgrade: confirmed the existence of INSTRUCTIONSET_FEATURE_TABLE");
            entryTablesUpdateNeeded = true;

            database.beginTransaction();
            database.execSQL("ALTER TABLE IS_FEATUREDEF ADD COLUMN ActionGroupID INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE IS_FEATUREDEF ADD COLUMN TextID INTEGER DEFAULT -1;");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // IS_ENTRYDEF gets four columns with defaults 0, 'E', '*' and an empty string, which every
        // existing definition row receives.
        Cursor checkEntryDefinitionExists = queryIfTableExists(database, "SELECT * FROM IS_ENTRYDEF");
        if (checkEntryDefinitionExists != null) {
            checkEntryDefinitionExists.close();

            Log.d("UpgradeToV3", "onUpgrade: confirmed the existence of INSTRUCTIONSET_ENTRYDEF_TABLE");
            entryTablesUpdateNeeded = true;

            database.beginTransaction();
            database.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN ServerEntryID INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN FormatInfo VARCHAR DEFAULT 'E';");
            database.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN RegExValidator VARCHAR DEFAULT '*';");
            database.execSQL("ALTER TABLE IS_ENTRYDEF ADD COLUMN HintText VARCHAR DEFAULT '';");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // When at least one instruction-set table was altered, IS_INFO is set to VersionIndex 1
        // with Version, Company and Framework all 0: updated if the table has rows, inserted if it
        // is empty.
        if (entryTablesUpdateNeeded) {
            ContentValues defaultInfo = new ContentValues();
            defaultInfo.put("VersionIndex", 1);
            defaultInfo.put("Version", 0);
            defaultInfo.put("Company", 0);
            defaultInfo.put("Framework", 0);

            // An unfiltered, non-distinct query over all IS_INFO columns, used only for its row
            // count.
            Cursor existInstructionSetInfoCheck = database.query(false, "IS_INFO", null, null, null, null, null, null, null);
            if (existInstructionSetInfoCheck != null) {
                // The update targets VersionIndex 1 only, so if every row has some other
                // VersionIndex, nothing changes and no row is added.
                if (existInstructionSetInfoCheck.getCount() > 0) {
                    database.update("IS_INFO", defaultInfo, "VersionIndex = ?",
                            new String[]{String.valueOf(1)});
                } else {
                    database.insert("IS_INFO", null, defaultInfo);
                }
                // The cursor is closed in both branches; a null cursor skips the IS_INFO change
                // altogether.
                existInstructionSetInfoCheck.close();
            }
        }
        // add columns to Scan table
        database.beginTransaction();
        // Existing Scan rows get ScanCount 0, SyncStatusServer 'NOT_SENT' and a NULL
        // SyncServerTimestamp.
        database.execSQL("ALTER TABLE Scan ADD COLUMN ScanCount INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE Scan ADD COLUMN SyncStatusServer VARCHAR DEFAULT 'NOT_SENT';");
        database.execSQL("ALTER TABLE Scan ADD COLUMN SyncServerTimestamp INTEGER;");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Returns an open cursor for the query, or null when SQLite rejects it with an
     * SQLiteException, for example because the table does not exist. A non-null result must be
     * closed by the caller, as migrate does right after each check; other exception types pass
     * through.
     */
    private static Cursor queryIfTableExists(SQLiteDatabase database, String sql) {
        try {
            return database.rawQuery(sql, null);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Reads one parent's jobs from the old Job layout, ordered by OrderSequence, and attaches each
     * job's products through loadProducts, keyed by the job id as text. Returns null, not an empty
     * list, when no row matches, which is why getPlacesWithPlanningId checks for null. It takes no
     * lock.
     */
    public final List<JobRecord> loadJobs(Long parentId, SQLiteDatabase localReadableDb) {
        List<JobRecord> jobRecords = null;
        Cursor jobQuery = localReadableDb.query(
                "Job",
                null,
                "ParentID =?", //filter
                new String[]{String.valueOf(parentId)}, //filter params
                null,
                null, //having
                "OrderSequence ASC"); //order)
        // Both a null cursor and zero rows leave jobRecords null.
        if (jobQuery != null && jobQuery.getCount() > 0) {
            jobRecords = new ArrayList<>();
            while (jobQuery.moveToNext()) {
                final JobRecord jobRecord = new JobRecord();

                jobRecord.setParentId(jobQuery.getLong(jobQuery.getColumnIndex("ParentID")));
                jobRecord.setOrderSequence(jobQuery.getInt(jobQuery.getColumnIndex("OrderSequence")));
                jobRecord.setComment(jobQuery.getString(jobQuery.getColumnIndex("Comment")));
                jobRecord.setName(jobQuery.getString(jobQuery.getColumnIndex("Name")));
                // PlanningId exists only in the old Job table; the Job table created by migrate
                // has no such column, so this reader works only before the job step.
                jobRecord.setJobId(jobQuery.getLong(jobQuery.getColumnIndex("PlanningId")));

                jobRecord.setProducts(loadProducts(String.valueOf(jobRecord.getJobId()), localReadableDb));

                jobRecords.add(jobRecord);
            }
        }

        if (jobQuery != null) {
            jobQuery.close();
        }

        return jobRecords;
    }

    /**
     * Reads one parent's jobs from the new Job layout, each with its visible products from
     * loadProductDetails, ordered by TI_Flags, OrderSequence and JobId. When the check below
     * fires, the partial list is dropped and the rows are read again ordered by TI_Flags and JobId
     * only. Returns null when the parent has no jobs.
     */
    public final List<JobDetail> loadJobDetails(Long parentId, SQLiteDatabase localReadableDb) {
        List<JobDetail> jobDetails = null;
        Cursor jobQuery = localReadableDb.query(
                "Job",
                null,
                "ParentID =?", //filter
                new String[]{String.valueOf(parentId)}, //filter params
                null,
                null, //having
                "TI_Flags ASC, OrderSequence ASC, JobId ASC"); //order)
        // Set inside the loop when ordering by OrderSequence cannot be used; rows read before that
        // point, and the products loaded for them, are thrown away by the clear below.
        boolean needsFallback = false;
        if (jobQuery != null && jobQuery.getCount() > 0) {
            jobDetails = new ArrayList<>();
            while (jobQuery.moveToNext()) {
                final JobDetail jobDetail = new JobDetail();

                jobDetail.setParentId(jobQuery.getLong(jobQuery.getColumnIndex("ParentID")));
                jobDetail.setOrderSequence(jobQuery.getInt(jobQuery.getColumnIndex("OrderSequence")));
                jobDetail.setTiFlags(jobQuery.getInt(jobQuery.getColumnIndex("TI_Flags")));
                // a server item without order sequence: reload ordered without the order sequence
                if (jobDetail.getOrderSequence() == 0 && 2 != jobDetail.getTiFlags()) {
                    needsFallback = true;
                    break;
                }

                jobDetail.setComment(jobQuery.getString(jobQuery.getColumnIndex("Comment")));
                jobDetail.setName(jobQuery.getString(jobQuery.getColumnIndex("Name")));
                jobDetail.setMobilePlanningId(jobQuery.getLong(jobQuery.getColumnIndex("MobilePlanningId")));
                jobDetail.setServerPlanningId(jobQuery.getLong(jobQuery.getColumnIndex("ServerPlanningId")));
                jobDetail.setJobId(jobQuery.getLong(jobQuery.getColumnIndex("JobId")));
                jobDetail.setReadOnly(jobQuery.getInt(jobQuery.getColumnIndex("ReadOnly")));

                jobDetail.setProducts(loadProductDetails(String.valueOf(jobDetail.getJobId()), localReadableDb));

                jobDetails.add(jobDetail);
            }
        }

        if (jobQuery != null) {
            jobQuery.close();
        }

        // Worked example: jobs A (TI_Flags 0, OrderSequence 0, JobId 9), B (0, 1, 3) and C (2, 0,
        // 5) are first read as A, B, C. A triggers the fallback, and the reread yields B, A, C,
        // because ids 3 and 9 now order the TI_Flags 0 group.
        if (needsFallback) {
            // jobDetails cannot be null here: needsFallback is only set inside the loop, after the
            // list was created.
            jobDetails.clear();
            Cursor jobQueryFallback = localReadableDb.query(
                    "Job",
                    null,
                    "ParentID =?", //filter
                    new String[]{String.valueOf(parentId)}, //filter params
                    null,
                    null, //having
                    "TI_Flags ASC, JobId ASC");
            if (jobQueryFallback != null && jobQueryFallback.getCount() > 0) {
                // A fresh list replaces the cleared one when the reread finds rows; if it finds
                // none, the cleared empty list is returned rather than null.
                jobDetails = new ArrayList<>();
                while (jobQueryFallback.moveToNext()) {
                    final JobDetail jobDetail = new JobDetail();

                    jobDetail.setParentId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("ParentID")));
                    jobDetail.setOrderSequence(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("OrderSequence")));
                    jobDetail.setComment(jobQueryFallback.getString(jobQueryFallback.getColumnIndex("Comment")));
                    jobDetail.setName(jobQueryFallback.getString(jobQueryFallback.getColumnIndex("Name")));
                    jobDetail.setMobilePlanningId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("MobilePlanningId")));
                    jobDetail.setServerPlanningId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("ServerPlanningId")));
                    jobDetail.setJobId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("JobId")));
                    jobDetail.setReadOnly(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("ReadOnly")));

                    jobDetail.setProducts(loadProductDetails(String.valueOf(jobDetail.getJobId()), localReadableDb));

                    jobDetails.add(jobDetail);
                }
            }
            if (jobQueryFallback != null) {
                jobQueryFallback.close();
            }
        }

        return jobDetails;
    }

    /**
     * Reads every row of the new Job table, ordered by OrderSequence, as flat records without
     * products, under the lock. Returns an empty list, never null, when the table is empty.
     */
    public List<JobRecord> getJobs(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<JobRecord> jobRecords = new ArrayList<>();
            Cursor jobQuery = localReadableDb.query(
                    "Job",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (jobQuery != null && jobQuery.getCount() > 0) {
                while (jobQuery.moveToNext()) {
                    final JobRecord jobRecord = new JobRecord();

                    jobRecord.setParentId(jobQuery.getLong(jobQuery.getColumnIndex("ParentID")));
                    jobRecord.setOrderSequence(jobQuery.getInt(jobQuery.getColumnIndex("OrderSequence")));
                    jobRecord.setComment(jobQuery.getString(jobQuery.getColumnIndex("Comment")));
                    jobRecord.setName(jobQuery.getString(jobQuery.getColumnIndex("Name")));
                    jobRecord.setJobId(jobQuery.getLong(jobQuery.getColumnIndex("JobId")));

                    jobRecords.add(jobRecord);
                }
            }

            if (jobQuery != null) {
                jobQuery.close();
            }

            return jobRecords;
        }
    }

    /**
     * Same as getJobs but for the old Job layout, with the id taken from PlanningId; migrate needs
     * it before it drops the old table.
     */
    public List<JobRecord> getJobsWithPlanningId(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<JobRecord> jobRecords = new ArrayList<>();
            Cursor jobQuery = localReadableDb.query(
                    "Job",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (jobQuery != null && jobQuery.getCount() > 0) {
                while (jobQuery.moveToNext()) {
                    final JobRecord jobRecord = new JobRecord();

                    jobRecord.setParentId(jobQuery.getLong(jobQuery.getColumnIndex("ParentID")));
                    jobRecord.setOrderSequence(jobQuery.getInt(jobQuery.getColumnIndex("OrderSequence")));
                    jobRecord.setComment(jobQuery.getString(jobQuery.getColumnIndex("Comment")));
                    jobRecord.setName(jobQuery.getString(jobQuery.getColumnIndex("Name")));
                    jobRecord.setJobId(jobQuery.getLong(jobQuery.getColumnIndex("PlanningId")));

                    jobRecords.add(jobRecord);
                }
            }

            if (jobQuery != null) {
                jobQuery.close();
            }

            return jobRecords;
        }
    }

    /**
     * Reads all jobs of the new layout with their status and transfer fields but no products,
     * under the lock, using the same TI_Flags ordering and OrderSequence fallback as
     * loadJobDetails. Returns an empty list when the table is empty.
     */
    public List<JobDetail> getJobDetails(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<JobDetail> jobDetails = new ArrayList<>();
            Cursor jobQuery = localReadableDb.query(
                    "Job",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "TI_Flags ASC, OrderSequence ASC, JobId ASC"); //order)
            boolean needsFallback = false;
            if (jobQuery != null && jobQuery.getCount() > 0) {
                while (jobQuery.moveToNext()) {
                    final JobDetail jobDetail = new JobDetail();

                    jobDetail.setParentId(jobQuery.getLong(jobQuery.getColumnIndex("ParentID")));
                    jobDetail.setOrderSequence(jobQuery.getInt(jobQuery.getColumnIndex("OrderSequence")));
                    jobDetail.setComment(jobQuery.getString(jobQuery.getColumnIndex("Comment")));
                    jobDetail.setName(jobQuery.getString(jobQuery.getColumnIndex("Name")));
                    jobDetail.setMobilePlanningId(jobQuery.getLong(jobQuery.getColumnIndex("MobilePlanningId")));
                    jobDetail.setJobId(jobQuery.getLong(jobQuery.getColumnIndex("JobId")));
                    jobDetail.setServerPlanningId(jobQuery.getLong(jobQuery.getColumnIndex("ServerPlanningId")));
                    jobDetail.setReadOnly(jobQuery.getInt(jobQuery.getColumnIndex("ReadOnly")));
                    jobDetail.setTiFlags(jobQuery.getInt(jobQuery.getColumnIndex("TI_Flags")));
                    // a server item without order sequence: reload ordered without the order sequence
                    if (jobDetail.getOrderSequence() == 0 && 2 != jobDetail.getTiFlags()) {
                        needsFallback = true;
                        break;
                    }

                    // These fields are read only after the fallback check, so a row that triggers
                    // the fallback is never completed before the list is cleared.
                    jobDetail.setExternalStatus(jobQuery.getInt(jobQuery.getColumnIndex("ExternalStatus")));
                    jobDetail.setExternalStatusTime(jobQuery.getInt(jobQuery.getColumnIndex("ExternalStatusTime")));
                    jobDetail.setPlanningTransferId(jobQuery.getLong(jobQuery.getColumnIndex("PlanningTransferId")));
                    jobDetail.setPlanningTransferIdTimestamp(jobQuery.getInt(jobQuery.getColumnIndex("PlanningTransferIdTimestamp")));

                    jobDetails.add(jobDetail);
                }
            }

            if (jobQuery != null) {
                jobQuery.close();
            }


            // The fallback order drops OrderSequence and sorts by TI_Flags, then JobId.
            if (needsFallback) {
                jobDetails.clear();
                Cursor jobQueryFallback = localReadableDb.query(
                        "Job",
                        null,
                        null, //filter
                        null, //filter params
                        null,
                        null, //having
                        "TI_Flags ASC, " +
                                "JobId ASC");
                if (jobQueryFallback != null && jobQueryFallback.getCount() > 0) {
                    while (jobQueryFallback.moveToNext()) {
                        final JobDetail jobDetail = new JobDetail();

                        jobDetail.setParentId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("ParentID")));
                        jobDetail.setOrderSequence(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("OrderSequence")));
                        jobDetail.setComment(jobQueryFallback.getString(jobQueryFallback.getColumnIndex("Comment")));
                        jobDetail.setName(jobQueryFallback.getString(jobQueryFallback.getColumnIndex("Name")));
                        jobDetail.setMobilePlanningId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("MobilePlanningId")));
                        jobDetail.setJobId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("JobId")));
                        jobDetail.setServerPlanningId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("ServerPlanningId")));
                        jobDetail.setReadOnly(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("ReadOnly")));
                        jobDetail.setTiFlags(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("TI_Flags")));
                        jobDetail.setExternalStatus(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("ExternalStatus")));
                        jobDetail.setExternalStatusTime(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("ExternalStatusTime")));
                        jobDetail.setPlanningTransferId(jobQueryFallback.getLong(jobQueryFallback.getColumnIndex("PlanningTransferId")));
                        jobDetail.setPlanningTransferIdTimestamp(jobQueryFallback.getInt(jobQueryFallback.getColumnIndex("PlanningTransferIdTimestamp")));

                        jobDetails.add(jobDetail);
                    }
                }
                if (jobQueryFallback != null) {
                    jobQueryFallback.close();
                }
            }

            return jobDetails;
        }
    }

    /**
     * Reads a trip's places from the new layout, ordered by TI_Flags, OrderSequence,
     * StartExecution and PlaceId. Each place gets its jobs from loadJobDetails, and only a place
     * without jobs gets products of its own from loadProductDetails. A server place with
     * OrderSequence 0 triggers the same reread without OrderSequence as in the job readers.
     * Returns an empty list, not null, and takes no lock.
     */
    public final List<PlaceDetail> loadPlaceDetails(Long tripId, SQLiteDatabase localReadableDb) {
        List<PlaceDetail> placesDetails = new ArrayList<>();
        Cursor placeQuery = localReadableDb.query(
                "Place",
                null,
                "ParentID =?", //filter
                new String[]{String.valueOf(tripId)}, //filter params
                null,
                null, //having
                "TI_Flags ASC, OrderSequence ASC, StartExecution ASC, PlaceId ASC"); //order)
        boolean needsFallback = false;
        if (placeQuery != null && placeQuery.getCount() > 0) {
            while (placeQuery.moveToNext()) {
                final PlaceDetail placeDetail = new PlaceDetail();
                placeDetail.setPlannedActionId(placeQuery.getLong(placeQuery.getColumnIndex("PlannedActionId")));
                placeDetail.setStatus(placeQuery.getString(placeQuery.getColumnIndex("Status")));
                placeDetail.setEndExecution(placeQuery.getLong(placeQuery.getColumnIndex("EndExecution")));

                placeDetail.setParentId(placeQuery.getLong(placeQuery.getColumnIndex("ParentID")));
                placeDetail.setOrderSequence(placeQuery.getInt(placeQuery.getColumnIndex("OrderSequence")));
                placeDetail.setTiFlags(placeQuery.getInt(placeQuery.getColumnIndex("TI_Flags")));
                // a server item without order sequence: reload ordered without the order sequence
                if (placeDetail.getOrderSequence() == 0 && 2 != placeDetail.getTiFlags()) {
                    needsFallback = true;
                    break;
                }

                placeDetail.setStartExecution(placeQuery.getLong(placeQuery.getColumnIndex("StartExecution")));
                placeDetail.setComment(placeQuery.getString(placeQuery.getColumnIndex("Comment")));
                placeDetail.setName(placeQuery.getString(placeQuery.getColumnIndex("Name")));
                placeDetail.setMobilePlanningId(placeQuery.getLong(placeQuery.getColumnIndex("MobilePlanningId")));
                placeDetail.setServerPlanningId(placeQuery.getLong(placeQuery.getColumnIndex("ServerPlanningId")));
                placeDetail.setPlaceId(placeQuery.getLong(placeQuery.getColumnIndex("PlaceId")));
                // loadJobDetails returns null for a place without jobs, so both null and empty
                // lead to the product lookup; productDetails stays null for a place that has jobs.
                placeDetail.setChildJobDetails(loadJobDetails(placeDetail.getPlaceId(), localReadableDb));
                if (placeDetail.getChildJobDetails() == null || placeDetail.getChildJobDetails().isEmpty()) {
                    placeDetail.setProductDetails(loadProductDetails(String.valueOf(placeDetail.getPlaceId()), localReadableDb));
                }
                placesDetails.add(placeDetail);
            }
        }

        if (placeQuery != null) {
            placeQuery.close();
        }

        // The fallback keeps StartExecution and PlaceId as tie-breakers after TI_Flags. For
        // example, two server places with OrderSequence 0 and StartExecution 500 and 200 come back
        // with the 200 place first.
        if (needsFallback) {
            placesDetails.clear();
            Cursor placeQueryFallback = localReadableDb.query(
                    "Place",
                    null,
                    "ParentID =?", //filter
                    new String[]{String.valueOf(tripId)}, //filter params
                    null,
                    null, //having
                    "TI_Flags ASC, StartExecution ASC, PlaceId ASC"); //order)
            if (placeQueryFallback != null && placeQueryFallback.getCount() > 0) {
                while (placeQueryFallback.moveToNext()) {
                    final PlaceDetail placeDetail = new PlaceDetail();
                    placeDetail.setPlannedActionId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("PlannedActionId")));
                    placeDetail.setStatus(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Status")));
                    placeDetail.setEndExecution(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("EndExecution")));

                    placeDetail.setParentId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("ParentID")));
                    placeDetail.setOrderSequence(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("OrderSequence")));
                    placeDetail.setTiFlags(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("TI_Flags")));
                    placeDetail.setStartExecution(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("StartExecution")));
                    placeDetail.setComment(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Comment")));
                    placeDetail.setName(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Name")));
                    placeDetail.setMobilePlanningId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("MobilePlanningId")));
                    placeDetail.setServerPlanningId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("ServerPlanningId")));
                    placeDetail.setPlaceId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("PlaceId")));
                    placeDetail.setChildJobDetails(loadJobDetails(placeDetail.getPlaceId(), localReadableDb));
                    if (placeDetail.getChildJobDetails() == null || placeDetail.getChildJobDetails().isEmpty()) {
                        placeDetail.setProductDetails(loadProductDetails(String.valueOf(placeDetail.getPlaceId()), localReadableDb));
                    }
                    placesDetails.add(placeDetail);
                }
            }
            if (placeQueryFallback != null) {
                placeQueryFallback.close();
            }
        }

        return placesDetails;
    }

    /**
     * Reads the old Place layout under the lock, mapping PlanningId to placeId and keeping
     * execution times as raw strings. Each place also gets its jobs from loadJobs, or its products
     * from loadProducts when it has none, both read from the old Job and Product tables, so all
     * three old tables must still exist.
     */
    public List<PlaceRecord> getPlacesWithPlanningId(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<PlaceRecord> placesRecords = new ArrayList<>();
            Cursor placeQuery = localReadableDb.query(
                    "Place",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (placeQuery != null && placeQuery.getCount() > 0) {
                while (placeQuery.moveToNext()) {
                    final PlaceRecord placeRecord = new PlaceRecord();
                    placeRecord.setPlannedActionId(placeQuery.getLong(placeQuery.getColumnIndex("PlannedActionId")));
                    placeRecord.setStatus(placeQuery.getString(placeQuery.getColumnIndex("Status")));
                    placeRecord.setEndExecution(placeQuery.getString(placeQuery.getColumnIndex("EndExecution")));

                    placeRecord.setParentId(placeQuery.getLong(placeQuery.getColumnIndex("ParentID")));
                    placeRecord.setOrderSequence(placeQuery.getInt(placeQuery.getColumnIndex("OrderSequence")));

                    placeRecord.setStartExecution(placeQuery.getString(placeQuery.getColumnIndex("StartExecution")));
                    placeRecord.setComment(placeQuery.getString(placeQuery.getColumnIndex("Comment")));
                    placeRecord.setName(placeQuery.getString(placeQuery.getColumnIndex("Name")));
                    placeRecord.setPlaceId(placeQuery.getLong(placeQuery.getColumnIndex("PlanningId")));

                    // loadJobs returns null when a place has no jobs, hence the null check before
                    // the product lookup.
                    placeRecord.setChildJobs(loadJobs(placeRecord.getPlaceId(), localReadableDb));
                    if (placeRecord.getChildJobs() == null || placeRecord.getChildJobs().isEmpty()) {
                        placeRecord.setProducts(loadProducts(String.valueOf(placeRecord.getPlaceId()), localReadableDb));
                    }
                    placesRecords.add(placeRecord);
                }
            }

            if (placeQuery != null) {
                placeQuery.close();
            }

            return placesRecords;
        }
    }

    /**
     * Reads the new Place layout with PlaceId as the key and no children, ordered by
     * OrderSequence, under the lock; execution times are read as strings. migrate calls it between
     * passes to work on current rows.
     */
    public List<PlaceRecord> getPlaces(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<PlaceRecord> placeRecords = new ArrayList<>();
            Cursor placeQuery = localReadableDb.query(
                    "Place",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (placeQuery != null && placeQuery.getCount() > 0) {
                while (placeQuery.moveToNext()) {
                    final PlaceRecord placeRecord = new PlaceRecord();
                    placeRecord.setPlannedActionId(placeQuery.getLong(placeQuery.getColumnIndex("PlannedActionId")));
                    placeRecord.setStatus(placeQuery.getString(placeQuery.getColumnIndex("Status")));
                    placeRecord.setEndExecution(placeQuery.getString(placeQuery.getColumnIndex("EndExecution")));

                    placeRecord.setParentId(placeQuery.getLong(placeQuery.getColumnIndex("ParentID")));
                    placeRecord.setOrderSequence(placeQuery.getInt(placeQuery.getColumnIndex("OrderSequence")));

                    placeRecord.setStartExecution(placeQuery.getString(placeQuery.getColumnIndex("StartExecution")));
                    placeRecord.setComment(placeQuery.getString(placeQuery.getColumnIndex("Comment")));
                    placeRecord.setName(placeQuery.getString(placeQuery.getColumnIndex("Name")));
                    placeRecord.setPlaceId(placeQuery.getLong(placeQuery.getColumnIndex("PlaceId")));

                    placeRecords.add(placeRecord);
                }
            }

            if (placeQuery != null) {
                placeQuery.close();
            }

            return placeRecords;
        }
    }

    /**
     * Reads every place of the new layout with status, transfer, ReadOnly and coordinate fields
     * but no jobs or products, under the lock, with the TI_Flags ordering and the OrderSequence
     * fallback of the other detail readers. Returns an empty list for an empty table.
     */
    public List<PlaceDetail> getPlaceDetails(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<PlaceDetail> placeDetails = new ArrayList<>();
            Cursor placeQuery = localReadableDb.query(
                    "Place",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "TI_Flags ASC, OrderSequence ASC, StartExecution ASC, PlaceId ASC"); //order)
            boolean needsFallback = false;
            if (placeQuery != null && placeQuery.getCount() > 0) {
                while (placeQuery.moveToNext()) {
                    final PlaceDetail placeDetail = new PlaceDetail();
                    placeDetail.setPlannedActionId(placeQuery.getLong(placeQuery.getColumnIndex("PlannedActionId")));
                    placeDetail.setStatus(placeQuery.getString(placeQuery.getColumnIndex("Status")));
                    placeDetail.setEndExecution(placeQuery.getLong(placeQuery.getColumnIndex("EndExecution")));

                    placeDetail.setParentId(placeQuery.getLong(placeQuery.getColumnIndex("ParentID")));
                    placeDetail.setOrderSequence(placeQuery.getInt(placeQuery.getColumnIndex("OrderSequence")));

                    placeDetail.setStartExecution(placeQuery.getLong(placeQuery.getColumnIndex("StartExecution")));
                    placeDetail.setComment(placeQuery.getString(placeQuery.getColumnIndex("Comment")));
                    placeDetail.setName(placeQuery.getString(placeQuery.getColumnIndex("Name")));
                    placeDetail.setMobilePlanningId(placeQuery.getLong(placeQuery.getColumnIndex("MobilePlanningId")));
                    placeDetail.setPlaceId(placeQuery.getLong(placeQuery.getColumnIndex("PlaceId")));
                    placeDetail.setServerPlanningId(placeQuery.getLong(placeQuery.getColumnIndex("ServerPlanningId")));
                    placeDetail.setTiFlags(placeQuery.getInt(placeQuery.getColumnIndex("TI_Flags")));
                    // a server item without order sequence: reload ordered without the order sequence
                    if (placeDetail.getOrderSequence() == 0 && 2 != placeDetail.getTiFlags()) {
                        needsFallback = true;
                        break;
                    }

                    // Reached only by rows that passed the fallback check; every id field and
                    // TI_Flags were already read above.
                    placeDetail.setExternalStatus(placeQuery.getInt(placeQuery.getColumnIndex("ExternalStatus")));
                    placeDetail.setExternalStatusTime(placeQuery.getInt(placeQuery.getColumnIndex("ExternalStatusTime")));
                    placeDetail.setPlanningTransferId(placeQuery.getLong(placeQuery.getColumnIndex("PlanningTransferId")));
                    placeDetail.setPlanningTransferIdTimestamp(placeQuery.getInt(placeQuery.getColumnIndex("PlanningTransferIdTimestamp")));
                    placeDetail.setReadOnly(placeQuery.getInt(placeQuery.getColumnIndex("ReadOnly")));
                    placeDetail.setLongitude(placeQuery.getInt(placeQuery.getColumnIndex("Longitude")));
                    placeDetail.setLatitude(placeQuery.getInt(placeQuery.getColumnIndex("Latitude")));


                    placeDetails.add(placeDetail);
                }
            }

            if (placeQuery != null) {
                placeQuery.close();
            }

            if (needsFallback) {
                placeDetails.clear();
                Cursor placeQueryFallback = localReadableDb.query(
                        "Place",
                        null,
                        null, //filter
                        null, //filter params
                        null,
                        null, //having
                        "TI_Flags ASC, StartExecution ASC, PlaceId ASC"); //order)
                if (placeQueryFallback != null && placeQueryFallback.getCount() > 0) {
                    while (placeQueryFallback.moveToNext()) {
                        final PlaceDetail placeDetail = new PlaceDetail();
                        placeDetail.setPlannedActionId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("PlannedActionId")));
                        placeDetail.setStatus(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Status")));
                        placeDetail.setEndExecution(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("EndExecution")));

                        placeDetail.setParentId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("ParentID")));
                        placeDetail.setOrderSequence(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("OrderSequence")));

                        placeDetail.setStartExecution(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("StartExecution")));
                        placeDetail.setComment(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Comment")));
                        placeDetail.setName(placeQueryFallback.getString(placeQueryFallback.getColumnIndex("Name")));
                        placeDetail.setMobilePlanningId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("MobilePlanningId")));
                        placeDetail.setPlaceId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("PlaceId")));
                        placeDetail.setServerPlanningId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("ServerPlanningId")));
                        placeDetail.setTiFlags(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("TI_Flags")));
                        placeDetail.setExternalStatus(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("ExternalStatus")));
                        placeDetail.setExternalStatusTime(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("ExternalStatusTime")));
                        placeDetail.setPlanningTransferId(placeQueryFallback.getLong(placeQueryFallback.getColumnIndex("PlanningTransferId")));
                        placeDetail.setPlanningTransferIdTimestamp(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("PlanningTransferIdTimestamp")));
                        placeDetail.setReadOnly(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("ReadOnly")));
                        placeDetail.setLongitude(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("Longitude")));
                        placeDetail.setLatitude(placeQueryFallback.getInt(placeQueryFallback.getColumnIndex("Latitude")));


                        placeDetails.add(placeDetail);
                    }
                }
                if (placeQueryFallback != null) {
                    placeQueryFallback.close();
                }
            }

            return placeDetails;
        }
    }

    /**
     * Reads one parent's products from the old Product layout, ordered by OrderSequence, with
     * PlanningId as the id; parentId arrives as text and is bound to the ParentID filter. Returns
     * an empty list when nothing matches, and takes no lock.
     */
    public final List<ProductRecord> loadProducts(String parentId, SQLiteDatabase localReadableDb) {
        List<ProductRecord> products = new ArrayList<>();
        Cursor productQuery = localReadableDb.query(
                "Product",
                null,
                "ParentID =?", //filter
                new String[]{parentId}, //filter params
                null,
                null, //having
                "OrderSequence ASC"); //order
        if (productQuery != null && productQuery.getCount() > 0) {
            while (productQuery.moveToNext()) {
                final ProductRecord productRecord = new ProductRecord();
                productRecord.setParentId(productQuery.getLong(productQuery.getColumnIndex("ParentID")));
                productRecord.setOrderSequence(productQuery.getInt(productQuery.getColumnIndex("OrderSequence")));
                productRecord.setComment(productQuery.getString(productQuery.getColumnIndex("Comment")));
                productRecord.setName(productQuery.getString(productQuery.getColumnIndex("Name")));
                productRecord.setProductId(productQuery.getLong(productQuery.getColumnIndex("PlanningId")));

                products.add(productRecord);
            }
        }

        if (productQuery != null) {
            productQuery.close();
        }

        return products;
    }

    /**
     * Reads one parent's products from the new layout, leaving out any product whose ProductId
     * appears as ScannedId in a Scan row of the same parent with ScanStatus 'NEW_REMOVED'.
     * parentId is bound twice, once per filter. Ordering and fallback follow the other detail
     * readers, and an empty list is returned when nothing is left.
     */
    public final List<ProductDetail> loadProductDetails(String parentId, SQLiteDatabase localReadableDb) {
        List<ProductDetail> products = new ArrayList<>();
        // By SQL rules, if any matching Scan row has a NULL ScannedId, NOT IN is never true and no
        // product of that parent is returned.
        Cursor productQuery = localReadableDb.rawQuery(
                "SELECT P.* FROM Product P " +
                        "WHERE P.ParentId = ? " +
                        "AND P.ProductId NOT IN " +
                        "(SELECT ScannedId FROM Scan S WHERE S.ParentId = ? AND S.ScanStatus = 'NEW_REMOVED') " +
                        "ORDER BY P.TI_Flags ASC, P.OrderSequence ASC, P.ProductId ASC", new String[]{parentId, parentId});
        boolean needsFallback = false;
        if (productQuery != null && productQuery.getCount() > 0) {
            while (productQuery.moveToNext()) {
                final ProductDetail productDetail = new ProductDetail();
                productDetail.setParentId(productQuery.getLong(productQuery.getColumnIndex("ParentID")));
                productDetail.setOrderSequence(productQuery.getInt(productQuery.getColumnIndex("OrderSequence")));
                productDetail.setTiFlags(productQuery.getInt(productQuery.getColumnIndex("TI_Flags")));
                // a server item without order sequence: reload ordered without the order sequence
                if (productDetail.getOrderSequence() == 0 && 2 != productDetail.getTiFlags()) {
                    needsFallback = true;
                    break;
                }

                productDetail.setComment(productQuery.getString(productQuery.getColumnIndex("Comment")));
                productDetail.setName(productQuery.getString(productQuery.getColumnIndex("Name")));
                productDetail.setMobilePlanningId(productQuery.getLong(productQuery.getColumnIndex("MobilePlanningId")));
                productDetail.setServerPlanningId(productQuery.getLong(productQuery.getColumnIndex("ServerPlanningId")));
                productDetail.setProductId(productQuery.getLong(productQuery.getColumnIndex("ProductId")));

                products.add(productDetail);
            }
        }

        if (productQuery != null) {
            productQuery.close();
        }

        // The reread repeats the same exclusion of removed scans and orders only by TI_Flags and
        // ProductId.
        if (needsFallback) {
            products.clear();
            Cursor productQueryFallback = localReadableDb.rawQuery(
                    "SELECT P.* FROM Product P " +
                            "WHERE P.ParentId = ? " +
                            "AND P.ProductId NOT IN " +
                            "(SELECT ScannedId FROM Scan S WHERE S.ParentId = ? AND S.ScanStatus = 'NEW_REMOVED') " +
                            "ORDER BY P.TI_Flags ASC, P.ProductId ASC", new String[]{parentId, parentId}); //order
            if (productQueryFallback != null && productQueryFallback.getCount() > 0) {
                while (productQueryFallback.moveToNext()) {
                    final ProductDetail productDetail = new ProductDetail();
                    productDetail.setParentId(productQueryFallback.getLong(productQueryFallback.getColumnIndex("ParentID")));
                    productDetail.setOrderSequence(productQueryFallback.getInt(productQueryFallback.getColumnIndex("OrderSequence")));
                    productDetail.setComment(productQueryFallback.getString(productQueryFallback.getColumnIndex("Comment")));
                    productDetail.setName(productQueryFallback.getString(productQueryFallback.getColumnIndex("Name")));
                    productDetail.setMobilePlanningId(productQueryFallback.getLong(productQueryFallback.getColumnIndex("MobilePlanningId")));
                    productDetail.setServerPlanningId(productQueryFallback.getLong(productQueryFallback.getColumnIndex("ServerPlanningId")));
                    productDetail.setProductId(productQueryFallback.getLong(productQueryFallback.getColumnIndex("ProductId")));

                    products.add(productDetail);
                }
            }
            if (productQueryFallback != null) {
                productQueryFallback.close();
            }
        }

        return products;
    }

    /**
     * Reads every product of the new layout, ordered by OrderSequence, as flat records under the
     * lock; migrate calls it afresh before each product pass so it sees the latest ParentID
     * values.
     */
    public List<ProductRecord> getProducts(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<ProductRecord> products = new ArrayList<>();
            Cursor productQuery = localReadableDb.query(
                    "Product",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (productQuery != null && productQuery.getCount() > 0) {
                while (productQuery.moveToNext()) {
                    final ProductRecord productRecord = new ProductRecord();
                    productRecord.setParentId(productQuery.getLong(productQuery.getColumnIndex("ParentID")));
                    productRecord.setOrderSequence(productQuery.getInt(productQuery.getColumnIndex("OrderSequence")));
                    productRecord.setComment(productQuery.getString(productQuery.getColumnIndex("Comment")));
                    productRecord.setName(productQuery.getString(productQuery.getColumnIndex("Name")));
                    productRecord.setProductId(productQuery.getLong(productQuery.getColumnIndex("ProductId")));

                    products.add(productRecord);
                }
            }

            if (productQuery != null) {
                productQuery.close();
            }

            return products;
        }
    }

    /**
     * Old-layout counterpart of getProducts, taking the id from PlanningId; it must run before
     * migrate drops the old Product table.
     */
    public List<ProductRecord> getProductsWithPlanningId(SQLiteDatabase localReadableDb) {
        synchronized (lock) {
            List<ProductRecord> products = new ArrayList<>();
            Cursor productQuery = localReadableDb.query(
                    "Product",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (productQuery != null && productQuery.getCount() > 0) {
                while (productQuery.moveToNext()) {
                    final ProductRecord productRecord = new ProductRecord();
                    productRecord.setParentId(productQuery.getLong(productQuery.getColumnIndex("ParentID")));
                    productRecord.setOrderSequence(productQuery.getInt(productQuery.getColumnIndex("OrderSequence")));
                    productRecord.setComment(productQuery.getString(productQuery.getColumnIndex("Comment")));
                    productRecord.setName(productQuery.getString(productQuery.getColumnIndex("Name")));
                    productRecord.setProductId(productQuery.getLong(productQuery.getColumnIndex("PlanningId")));

                    products.add(productRecord);
                }
            }

            if (productQuery != null) {
                productQuery.close();
            }

            return products;
        }
    }


    /**
     * Reads the old Trip layout, with PlanningId as tripId and execution times as raw strings,
     * ordered by OrderSequence, under the lock. The list is created inside the lock and returned
     * after it, empty when the table has no rows.
     */
    public List<TripRecord> getTrips(SQLiteDatabase localReadableDb) {
        List<TripRecord> tripRecords;

        synchronized (lock) {
            tripRecords = new ArrayList<>();

            Cursor tripQuery = localReadableDb.query(
                    "Trip",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "OrderSequence ASC"); //order)
            if (tripQuery != null && tripQuery.getCount() > 0) {
                while (tripQuery.moveToNext()) {
                    final TripRecord tripRecord = new TripRecord();
                    tripRecord.setComment(tripQuery.getString(tripQuery.getColumnIndex("Comment")));
                    tripRecord.setEndExecution(tripQuery.getString(tripQuery.getColumnIndex("EndExecution")));
                    tripRecord.setTripId(tripQuery.getLong(tripQuery.getColumnIndex("PlanningId")));
                    tripRecord.setStartExecution(tripQuery.getString(tripQuery.getColumnIndex("StartExecution")));
                    tripRecord.setName(tripQuery.getString(tripQuery.getColumnIndex("Name")));
                    tripRecord.setOrderSequence(tripQuery.getInt(tripQuery.getColumnIndex("OrderSequence")));
                    tripRecord.setStatus(tripQuery.getString(tripQuery.getColumnIndex("Status")));

                    tripRecords.add(tripRecord);
                }
            }

            if (tripQuery != null) {
                tripQuery.close();
            }
        }
        return tripRecords;
    }

    /**
     * Reads every trip of the new layout with its status and transfer fields and, through
     * loadPlaceDetails, its whole place, job and product tree, all under the lock. Rows are
     * ordered by TI_Flags, OrderSequence, StartExecution and TripId, with the usual reread without
     * OrderSequence when a server trip has OrderSequence 0.
     */
    public List<TripDetail> getTripDetails(SQLiteDatabase localReadableDb) {
        List<TripDetail> tripRecords = new ArrayList<>();

        synchronized (lock) {
            Cursor tripQuery = localReadableDb.query(
                    "Trip",
                    null,
                    null, //filter
                    null, //filter params
                    null,
                    null, //having
                    "TI_Flags ASC, OrderSequence ASC, StartExecution ASC, TripId ASC"); //order)
            boolean needsFallback = false;
            if (tripQuery != null && tripQuery.getCount() > 0) {
                while (tripQuery.moveToNext()) {
                    final TripDetail tripRecord = new TripDetail();
                    tripRecord.setTripId(tripQuery.getLong(tripQuery.getColumnIndex("TripId")));
                    tripRecord.setServerPlanningId(tripQuery.getLong(tripQuery.getColumnIndex("ServerPlanningId")));
                    tripRecord.setMobilePlanningId(tripQuery.getLong(tripQuery.getColumnIndex("MobilePlanningId")));
                    tripRecord.setOrderSequence(tripQuery.getInt(tripQuery.getColumnIndex("OrderSequence")));
                    tripRecord.setStartExecution(tripQuery.getLong(tripQuery.getColumnIndex("StartExecution")));

                    tripRecord.setStatus(tripQuery.getString(tripQuery.getColumnIndex("Status")));
                    tripRecord.setEndExecution(tripQuery.getLong(tripQuery.getColumnIndex("EndExecution")));
                    tripRecord.setName(tripQuery.getString(tripQuery.getColumnIndex("Name")));
                    tripRecord.setComment(tripQuery.getString(tripQuery.getColumnIndex("Comment")));
                    tripRecord.setTiFlags(tripQuery.getInt(tripQuery.getColumnIndex("TI_Flags")));
                    // a server item without order sequence: reload ordered without the order sequence
                    if (tripRecord.getOrderSequence() == 0 && 2 != tripRecord.getTiFlags()) {
                        needsFallback = true;
                        break;
                    }
                    tripRecord.setExternalStatus(tripQuery.getInt(tripQuery.getColumnIndex("ExternalStatus")));
                    tripRecord.setExternalStatusTime(tripQuery.getInt(tripQuery.getColumnIndex("ExternalStatusTime")));
                    tripRecord.setPlanningTransferId(tripQuery.getLong(tripQuery.getColumnIndex("PlanningTransferId")));
                    tripRecord.setPlanningTransferIdTimestamp(tripQuery.getInt(tripQuery.getColumnIndex("PlanningTransferIdTimestamp")));
                    // Places are loaded only for a row that passed the fallback check, so no place
                    // tree is built for the row that triggers the reread.
                    tripRecord.setPlaces(loadPlaceDetails(tripRecord.getTripId(), localReadableDb));

                    tripRecords.add(tripRecord);
                }
            }
            if (tripQuery != null) {
                tripQuery.close();
            }

            // The reread loads the place trees again for every trip, including those already
            // loaded before the break.
            if (needsFallback) {
                tripRecords.clear();
                Cursor tripQueryFallback = localReadableDb.query(
                        "Trip",
                        null,
                        null, //filter
                        null, //filter params
                        null,
                        null, //having
                        "TI_Flags ASC, StartExecution ASC, TripId ASC"); //order)
                if (tripQueryFallback != null && tripQueryFallback.getCount() > 0) {
                    while (tripQueryFallback.moveToNext()) {
                        final TripDetail tripRecord = new TripDetail();
                        tripRecord.setTripId(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("TripId")));
                        tripRecord.setServerPlanningId(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("ServerPlanningId")));
                        tripRecord.setMobilePlanningId(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("MobilePlanningId")));
                        tripRecord.setOrderSequence(tripQueryFallback.getInt(tripQueryFallback.getColumnIndex("OrderSequence")));
                        tripRecord.setStartExecution(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("StartExecution")));

                        tripRecord.setStatus(tripQueryFallback.getString(tripQueryFallback.getColumnIndex("Status")));
                        tripRecord.setEndExecution(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("EndExecution")));
                        tripRecord.setName(tripQueryFallback.getString(tripQueryFallback.getColumnIndex("Name")));
                        tripRecord.setComment(tripQueryFallback.getString(tripQueryFallback.getColumnIndex("Comment")));
                        tripRecord.setTiFlags(tripQueryFallback.getInt(tripQueryFallback.getColumnIndex("TI_Flags")));
                        tripRecord.setExternalStatus(tripQueryFallback.getInt(tripQueryFallback.getColumnIndex("ExternalStatus")));
                        tripRecord.setExternalStatusTime(tripQueryFallback.getInt(tripQueryFallback.getColumnIndex("ExternalStatusTime")));
                        tripRecord.setPlanningTransferId(tripQueryFallback.getLong(tripQueryFallback.getColumnIndex("PlanningTransferId")));
                        tripRecord.setPlanningTransferIdTimestamp(tripQueryFallback.getInt(tripQueryFallback.getColumnIndex("PlanningTransferIdTimestamp")));
                        tripRecord.setPlaces(loadPlaceDetails(tripRecord.getTripId(), localReadableDb));

                        tripRecords.add(tripRecord);
                    }
                }
                if (tripQueryFallback != null) {
                    tripQueryFallback.close();
                }
            }
        }
        return tripRecords;
    }

    /**
     * Old-layout trip row as read by getTrips; its times stay raw strings until migrate parses
     * them, and no reader in this class sets its places list.
     */
    public class TripRecord {
        public Long tripId = 0L;
        public String name = "";
        public String comment = "";
        public int orderSequence = 0;
        public String startExecution = "";
        public String endExecution = "";
        public String status = "";
        public List<PlaceRecord> places = null;

        public Long getTripId() {
            return tripId;
        }

        public void setTripId(Long tripId) {
            this.tripId = tripId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public String getStartExecution() {
            return startExecution;
        }

        public void setStartExecution(String startExecution) {
            this.startExecution = startExecution;
        }

        public String getEndExecution() {
            return endExecution;
        }

        public void setEndExecution(String endExecution) {
            this.endExecution = endExecution;
        }

        /**
         * Matches the stored text, ignoring case, against BUSY, FINISHED and NOT_EXECUTED;
         * anything else, including null or an empty string, gives NOT_EXECUTED. For example
         * "Finished" gives FINISHED and "PAUSED" gives NOT_EXECUTED.
         */
        public ActivityStatus getStatus() {
            if (status != null) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return ActivityStatus.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return ActivityStatus.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return ActivityStatus.NOT_EXECUTED;
                }
            }
            return ActivityStatus.NOT_EXECUTED;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Job row used for both layouts: getJobsWithPlanningId and loadJobs fill jobId from
     * PlanningId, getJobs from JobId. Only loadJobs sets products.
     */
    public class JobRecord {
        public Long jobId = 0L;
        public String name = "";
        public String comment = "";
        public int orderSequence = 0;
        public Long parentId = 0L;
        public List<ProductRecord> products = null;
        public boolean flagged = false;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public Long getJobId() {
            return jobId;
        }

        public void setJobId(Long jobId) {
            this.jobId = jobId;
        }

        public void setProducts(List<ProductRecord> products) {
            this.products = products;
        }
    }

    /**
     * Job row of the new layout with both planning ids, TI_Flags and transfer fields; a reader
     * leaves the fields it does not read at the defaults here, such as -1 for tiFlags and
     * externalStatus.
     */
    public class JobDetail {
        public Long jobId = 0L;
        public Long mobilePlanningId = 0L;
        public Long serverPlanningId = 0L;
        public String name = "";
        public String comment = "";
        public int orderSequence = 0;
        public Long parentId = 0L;
        public List<ProductDetail> products = null;
        public boolean flagged = false;
        public int readOnly = -1;
        public int tiFlags = -1;
        public int externalStatus = -1;
        public int externalStatusTime = -1;
        public Long planningTransferId = -1L;
        public long planningTransferIdTimestamp = 0L;

        /**
         * Two details are equal when their jobIds hold the same value, whatever their names; a
         * null jobId makes this throw.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            JobDetail jobDetail = (JobDetail) o;

            return jobId.equals(jobDetail.jobId);

        }

        /**
         * Computes 31 times the name's hash plus the jobId's hash, so both must be non-null. For
         * example, an empty name, whose hash is 0, with jobId 5 gives 5.
         */
        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + jobId.hashCode();
            return result;
        }

        public Long getJobId() {
            return jobId;
        }

        public void setJobId(Long jobId) {
            this.jobId = jobId;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public void setProducts(List<ProductDetail> products) {
            this.products = products;
        }

        public void setReadOnly(int readOnly) {
            this.readOnly = readOnly;
        }

        public int getTiFlags() {
            return tiFlags;
        }

        public void setTiFlags(int tiFlags) {
            this.tiFlags = tiFlags;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }
    }

    /**
     * Product row used for both layouts: the old-layout readers fill productId from PlanningId,
     * getProducts from ProductId.
     */
    public class ProductRecord {
        public Long productId = 0L;
        public String name = "";
        public String comment = "";
        public Long parentId = 0L;
        public int orderSequence = 0;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            // Names longer than 50 characters are cut to their first 50, so a 60-character name
            // keeps characters 0 to 49. A null name is kept as null.
            if (name != null && name.length() > 50) {
                this.name = name.substring(0, 50);
            } else {
                this.name = name;
            }
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }
    }

    /**
     * Product row of the new layout with both planning ids and TI_Flags, filled by
     * loadProductDetails; its other fields keep their defaults.
     */
    @SuppressWarnings("UnusedReturnValue")
    public class ProductDetail {
        public Long productId = 0L;
        public Long mobilePlanningId = 0L;
        public String name = "";
        public String comment = "";
        public Long parentId = 0L;
        public int orderSequence = 0;
        public Long serverPlanningId = 0L;
        public int externalStatus = -1;
        public String externalId = "";
        public int tiFlags = -1; // create on mobile?
        public int type = -1;
        public int shownToUser = -1;
        public Long driverId = -1L;
        public long lastUpdate = 0;
        public int previousStatus = -1;

        /**
         * Equality depends only on name, so two products with different ids but the same name are
         * equal. Since setName keeps at most 50 characters, two long names sharing their first 50
         * characters also compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProductDetail that = (ProductDetail) o;

            return name.equals(that.name);

        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        /**
         * Cuts the name to its first 50 characters, as ProductRecord.setName does; a null name is
         * stored, and equals and hashCode then throw.
         */
        public void setName(String name) {
            if (name != null && name.length() > 50) {
                this.name = name.substring(0, 50);
            } else {
                this.name = name;
            }
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public void setTiFlags(int tiFlags) {
            this.tiFlags = tiFlags;
        }

        public int getTiFlags() {
            return tiFlags;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }
    }

    /**
     * Trip row of the new layout with long execution times, both planning ids, TI_Flags, transfer
     * fields and the nested place details loaded by getTripDetails.
     */
    public class TripDetail {
        public Long tripId = 0L;
        public Long serverPlanningId = 0L;
        public Long mobilePlanningId = 0L;
        public int orderSequence = 0;
        public Long startExecution = 0L;
        public String status = "";
        public Long endExecution = 0L;
        public String name = "";
        public String comment = "";
        public String externalId = "";
        public int tiFlags = -1;
        public int externalStatus = -1;
        public int externalStatusTime = -1;
        public Long planningTransferId = -1L;
        public long planningTransferIdTimestamp = 0L;
        public List<PlaceDetail> places = null;

        public void setName(String name) {
            this.name = name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public Long getTripId() {
            return tripId;
        }

        public void setTripId(Long tripId) {
            this.tripId = tripId;
        }

        public void setStartExecution(Long startExecution) {
            this.startExecution = startExecution;
        }

        public void setEndExecution(Long endExecution) {
            this.endExecution = endExecution;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public void setTiFlags(int tiFlags) {
            this.tiFlags = tiFlags;
        }

        public int getTiFlags() {
            return tiFlags;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        public void setPlaces(List<PlaceDetail> places) {
            this.places = places;
        }
    }

    /**
     * Old-layout place row with string execution times; getPlacesWithPlanningId fills childJobs
     * and, for a place without jobs, products, while getPlaces leaves both null.
     */
    public class PlaceRecord {
        public Long placeId = 0L;
        public String name = "";
        public String comment = "";
        public Long parentId = 0L;
        public int orderSequence = 0;
        public String startExecution = "";
        public String endExecution = "";
        public Long plannedActionId = 0L;
        public String status = "";
        public List<JobRecord> childJobs = null;
        public List<ProductRecord> products = null;
        public boolean flagged = false;

        public Long getPlaceId() {
            return placeId;
        }

        public void setPlaceId(Long placeId) {
            this.placeId = placeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public String getStartExecution() {
            return startExecution;
        }

        public void setStartExecution(String startExecution) {
            this.startExecution = startExecution;
        }

        public String getEndExecution() {
            return endExecution;
        }

        public void setEndExecution(String endExecution) {
            this.endExecution = endExecution;
        }

        public Long getPlannedActionId() {
            return plannedActionId;
        }

        public void setPlannedActionId(Long plannedActionId) {
            this.plannedActionId = plannedActionId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Same case-insensitive mapping as TripRecord.getStatus, with NOT_EXECUTED for any other
         * text or null.
         */
        public ActivityStatus getStatus() {
            if (status != null) {
                if (status.equalsIgnoreCase("BUSY")) {
                    return ActivityStatus.BUSY;
                } else if (status.equalsIgnoreCase("FINISHED")) {
                    return ActivityStatus.FINISHED;
                } else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                    return ActivityStatus.NOT_EXECUTED;
                }
            }
            return ActivityStatus.NOT_EXECUTED;
        }

        public void setChildJobs(List<JobRecord> childJobs) {
            this.childJobs = childJobs;
        }

        public List<JobRecord> getChildJobs() {
            return childJobs;
        }

        public void setProducts(List<ProductRecord> products) {
            this.products = products;
        }
    }

    /**
     * New-layout place row. loadPlaceDetails fills childJobDetails and, when the place has no
     * jobs, productDetails; getPlaceDetails instead fills the status, transfer, ReadOnly and
     * coordinate fields and leaves the children null.
     */
    public class PlaceDetail {
        public Long placeId = 0L;
        public Long serverPlanningId = 0L;
        public Long mobilePlanningId = 0L;
        public String name = "";
        public String comment = "";
        public Long parentId = 0L;
        public int orderSequence = 0;
        public Long startExecution = 0L;
        public Long endExecution = 0L;
        public Long plannedActionId = 0L;
        public String status = "";
        public List<JobDetail> childJobDetails = null;
        public List<ProductDetail> productDetails = null;
        public String externalId = "";
        public int tiFlags = -1;
        public int externalStatus = -1;
        public int externalStatusTime = -1;
        public Long planningTransferId = -1L;
        public long planningTransferIdTimestamp = 0;
        public int readOnly = -1;
        public int longitude = -1;
        public int latitude = -1;
        public boolean flagged = false;

        public Long getPlaceId() {
            return placeId;
        }

        public void setPlaceId(Long placeId) {
            this.placeId = placeId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public int getOrderSequence() {
            return orderSequence;
        }

        public void setOrderSequence(int orderSequence) {
            this.orderSequence = orderSequence;
        }

        public void setStartExecution(Long startExecution) {
            this.startExecution = startExecution;
        }

        public void setEndExecution(Long endExecution) {
            this.endExecution = endExecution;
        }

        public void setPlannedActionId(Long plannedActionId) {
            this.plannedActionId = plannedActionId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setChildJobDetails(List<JobDetail> childJobDetails) {
            this.childJobDetails = childJobDetails;
        }

        public List<JobDetail> getChildJobDetails() {
            return childJobDetails;
        }

        public void setProductDetails(List<ProductDetail> productDetails) {
            this.productDetails = productDetails;
        }

        public Long getMobilePlanningId() {
            return mobilePlanningId;
        }

        public void setMobilePlanningId(Long mobilePlanningId) {
            this.mobilePlanningId = mobilePlanningId;
        }

        public void setServerPlanningId(Long serverPlanningId) {
            this.serverPlanningId = serverPlanningId;
        }

        public void setTiFlags(int tiFlags) {
            this.tiFlags = tiFlags;
        }

        public int getTiFlags() {
            return tiFlags;
        }

        public void setExternalStatus(int externalStatus) {
            this.externalStatus = externalStatus;
        }

        public void setExternalStatusTime(int externalStatusTime) {
            this.externalStatusTime = externalStatusTime;
        }

        public void setPlanningTransferId(Long planningTransferId) {
            this.planningTransferId = planningTransferId;
        }

        public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
            this.planningTransferIdTimestamp = planningTransferIdTimestamp;
        }

        public void setReadOnly(int readOnly) {
            this.readOnly = readOnly;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }
    }
}
