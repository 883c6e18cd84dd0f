/*
 * Stores and reads a planning hierarchy of trips, places, jobs and products in SQLite. There are
 * two sets of four tables: the work tables (Trip, Place, Job, Product) and the AtHome copies, and
 * a feature string picks between them. Incoming PlanningChanges go through
 * insertPlanningInformation, which may empty tables first and then upserts each level from parent
 * to child. Read methods rebuild item objects from cursors and, when the filter asks for child
 * levels, recurse from trips to places to jobs to products. Most methods share the one
 * SQLiteDatabase held by the singleton, so initDatabase must run before them. Most list readers
 * first order by OrderSequence and rerun the query without it as soon as they meet an item that
 * has no order sequence.
 */
package com.galdavik.txflexapp.planning.models.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.dataAccess.QueryUtility;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.database.DriverFilter;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningConfig;
import com.galdavik.txflexapp.planning.models.domain.PlanningIdsBean;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.planning.models.domain.PlanningTableInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfJobs;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlaces;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlacesForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfProducts;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupsOfJobsForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupsOfProductForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningDbOperation;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.utility.StringUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelperPlanning
{
	/**
	 * Used as the tag for debug logs and as a prefix in some FLEX log lines.
	 */
	private static final String TAG = DatabaseHelperPlanning.class.getSimpleName();
	/**
	 * Created lazily by getDBInstance; one instance serves the whole process.
	 */
	private static DatabaseHelperPlanning dataBaseHelperPlanningInstance = null;
	/**
	 * Set once by initDatabase. Nearly every query here uses it, so calls made before initDatabase
	 * have no database to work on.
	 */
	private SQLiteDatabase database = null;


	/**
	 * Synchronized so that two threads calling at the same time cannot each create an instance;
	 * every later call returns the same object. It does not attach a database; initDatabase does
	 * that.
	 */
	public static synchronized DatabaseHelperPlanning getDBInstance()
	{
		if (null == dataBaseHelperPlanningInstance)
		{
			dataBaseHelperPlanningInstance = new DatabaseHelperPlanning();
		}

		return dataBaseHelperPlanningInstance;
	}

	/**
	 * Only the first call that finds the field null stores the database and runs
	 * clearTemporaryStates. Later calls are ignored, so the temporary status reset runs once per
	 * process.
	 */
	public void initDatabase(SQLiteDatabase passedDatabase)
	{
		if (this.database == null)
		{
			this.database = passedDatabase;
			clearTemporaryStates();
		}
	}

	/**
	 * Moves places still holding one of three temporary statuses to a stable one at startup; for
	 * example, a place left in FinishedNotCertain goes back to Started. Only the Place table is
	 * touched; trips, jobs and products keep their ExternalStatus.
	 */
	private void clearTemporaryStates()
	{
		clearTemporaryStates(PlanningStatus.FlexTemporaryStartedNotStarted, PlanningStatus.NotStarted);
		clearTemporaryStates(PlanningStatus.FlexTemporaryStartedPaused, PlanningStatus.Paused);
		clearTemporaryStates(PlanningStatus.FinishedNotCertain, PlanningStatus.Started);
	}

	/**
	 * The ids are collected first only for the log line. The update then uses the same where
	 * clause, so the logged ids are the rows that matched just before the update. Example: two
	 * places in the old status give rowAffected 2 and "(place ids: 11, 12)".
	 */
	private void clearTemporaryStates(PlanningStatus oldStatus, PlanningStatus newStatus)
	{
		// Statuses are stored as their integer getValue() in ExternalStatus, so the bound argument
		// is that number as text.
		String[] values = new String[]{String.valueOf(oldStatus.getValue())};

		List<Long> placeIds = new ArrayList<>();
		Cursor cursor = null;
		try
		{
			cursor = database.query("Place",
					new String[]{"PlaceId"},
					"ExternalStatus = ?",
					values, null, null, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					placeIds.add(cursor.getLong(cursor.getColumnIndex("PlaceId")));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// ExternalStatusTime gets TimeUtility's synced seconds, while LastUpdate gets wall-clock
		// milliseconds. These two columns use different units throughout this class.
		ContentValues contentValues = new ContentValues();
		contentValues.put("ExternalStatus", newStatus.getValue());
		contentValues.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
		contentValues.put("LastUpdate", System.currentTimeMillis());

		// rowAffected counts the places moved, which matches the logged ids unless another writer
		// changes the table between the two statements.
		int rowAffected = database.update("Place", contentValues, "ExternalStatus = ?", values);

		// With no matching places the log shows "(place ids: )".
		String joinedOfPlaceIds = placeIds.isEmpty() ? "" : StringUtility.join(placeIds, ", ");
		logPlanning(LogLevel.LOGLEVEL_NORMAL, "clearTemporaryStates: " + oldStatus + " -> " + newStatus + ": " + rowAffected + " (place ids: " + joinedOfPlaceIds + ")");
	}

	/**
	 * Creates the four work tables and their AtHome copies on the db passed in, not the field, so
	 * it can run before initDatabase. IF NOT EXISTS makes it a no-op for tables that already
	 * exist, so existing tables never gain new columns here. The AtHome tables differ: PlaceAtHome
	 * lacks RouteId, RouteLinkParameter, LastUpdate, QuestionPathCompleted and MaxDuration,
	 * JobAtHome lacks LastUpdate, and TripAtHome lacks StartActionId and EndActionId. The insert
	 * and read code checks the feature before touching those columns.
	 */
	public void createTables(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS Trip (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, StartActionId BIGINT DEFAULT -1, EndActionId BIGINT DEFAULT -1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
		// PlaceId is the only key declared NOT NULL. The keys are BIGINT rather than INTEGER
		// PRIMARY KEY, so SQLite does not assign them; the inserting code always supplies the id.
		db.execSQL("CREATE TABLE IF NOT EXISTS Place (PlaceId BIGINT PRIMARY KEY NOT NULL, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, ShownToUser INTEGER DEFAULT 0, RouteId BIGINT DEFAULT 0, RouteLinkParameter INTEGER DEFAULT 1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0, QuestionPathCompleted INTEGER DEFAULT 0, MaxDuration INTEGER DEFAULT 0, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
		db.execSQL("CREATE TABLE IF NOT EXISTS Job (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Product (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
		// TripAtHome defaults ShownToUser to 1; every other table defaults it to 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS TripAtHome (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");
		db.execSQL("CREATE TABLE IF NOT EXISTS PlaceAtHome (PlaceId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
		db.execSQL("CREATE TABLE IF NOT EXISTS JobAtHome (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS ProductAtHome (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");
		logPlanning(LogLevel.LOGLEVEL_NORMAL, "createTables");
	}

	/**
	 * Drops the four work tables, losing every row, and recreates them with the current schema,
	 * which also brings an older table layout up to date. The AtHome tables and the scan data are
	 * left alone. It then stops both communication controls, so no new planning arrives until
	 * communication is started again.
	 */
	public void remakePlanningtablesAndDisconnect()
	{
		Log.d(TAG, "remakePlanningtablesAndDisconnect and disconnecting, the user needs to pair again to get planning again");
		database.execSQL("DROP TABLE IF EXISTS Trip");
		database.execSQL("DROP TABLE IF EXISTS Place");
		database.execSQL("DROP TABLE IF EXISTS Job");
		database.execSQL("DROP TABLE IF EXISTS Product");

		// These definitions must stay identical to those in createTables, or a remade table would
		// differ from a freshly created one.
		database.execSQL("CREATE TABLE IF NOT EXISTS Trip (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, StartActionId BIGINT DEFAULT -1, EndActionId BIGINT DEFAULT -1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
		database.execSQL("CREATE TABLE IF NOT EXISTS Place (PlaceId BIGINT PRIMARY KEY NOT NULL, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, ShownToUser INTEGER DEFAULT 0, RouteId BIGINT DEFAULT 0, RouteLinkParameter INTEGER DEFAULT 1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0, QuestionPathCompleted INTEGER DEFAULT 0, MaxDuration INTEGER DEFAULT 0, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
		database.execSQL("CREATE TABLE IF NOT EXISTS Job (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");
		database.execSQL("CREATE TABLE IF NOT EXISTS Product (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0);");

		//disconnect
		ObcCommunicationControl.getInstance().stop(true, false);
		// The server link is stopped right after the OBC link, and only after the tables have been
		// rebuilt.
		ServerCommunicationControl.getInstance().stop(true, false, true);

		logPlanning(LogLevel.LOGLEVEL_NORMAL, "remakePlanningtablesAndDisconnect");
	}

	/**
	 * Drops and recreates only the four AtHome tables, losing their rows. The work tables are
	 * untouched and communication keeps running.
	 */
	public void remakePlanningAtHomeTables()
	{
		database.execSQL("DROP TABLE IF EXISTS TripAtHome");
		database.execSQL("DROP TABLE IF EXISTS PlaceAtHome");
		database.execSQL("DROP TABLE IF EXISTS JobAtHome");
		database.execSQL("DROP TABLE IF EXISTS ProductAtHome");

		database.execSQL("CREATE TABLE IF NOT EXISTS TripAtHome (TripId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution INTEGER DEFAULT 0, Status VARCHAR, EndExecution INTEGER DEFAULT 0, Name VARCHAR, Comment VARCHAR, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 1, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");
		database.execSQL("CREATE TABLE IF NOT EXISTS PlaceAtHome (PlaceId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, StartExecution VARCHAR, Status VARCHAR, EndExecution VARCHAR, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, PlannedActionId INTEGER, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, Longitude INTEGER, Latitude INTEGER, DriverId BIGINT DEFAULT -1, plannedActionName VARCHAR DEFAULT na, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, PreviousStatus TINYINT DEFAULT -1, StatusQp INTEGER DEFAULT 0 );");
		database.execSQL("CREATE TABLE IF NOT EXISTS JobAtHome (JobId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, SignaturePresence TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR);");
		database.execSQL("CREATE TABLE IF NOT EXISTS ProductAtHome (ProductId BIGINT PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, OrderSequence INTEGER, Name VARCHAR, Comment VARCHAR, ParentID BIGINT, ReadOnly TINYINT DEFAULT 0, PlanningConfig VARCHAR, TI_Flags TINYINT DEFAULT 0, ExternalStatus TINYINT DEFAULT 7, ExternalStatusTime INTEGER DEFAULT 0, PlanningTransferId BIGINT, PlanningTransferIdTimestamp INTEGER DEFAULT 0, Type INTEGER DEFAULT -1, DriverId BIGINT DEFAULT -1, ShownToUser INTEGER DEFAULT 0, ExternalId VARCHAR, LastUpdate INTEGER DEFAULT 0 );");
	}

	/**
	 * Every planning log line goes out with LogType.PLAN at the given level.
	 */
	private void logPlanning(LogLevel logLevel, String message)
	{
		LogUtility.log(logLevel, LogType.PLAN, message);
	}

	/**
	 * Builds one log line per create, update or delete. Example: Update with objectSyncId 1, level
	 * PLACE, and an item with server id 42, external id "A7", status Started and parent 5 gives
	 * "Update:1, PLACE - Id: 42 (A7) - Started - parentId: 5", followed by the origin name.
	 * Without an item, objectId is printed instead; deletes use this to report the key they
	 * removed.
	 */
	private void logPlanningCRUDs(LogLevel logLevel, String feature, PlanningDbOperation operation, PlanningLevel level, PlanningItemBase item, PlanningChangeOrigin origin, long objectSyncId, long objectId)
	{
		StringBuilder message = new StringBuilder();
		if (operation != null)
		{
			// objectSyncId holds the rowid from insert, the row count for updates and deletes, or
			// -1 when insert rejected the row.
			message.append(operation.name()).append(":").append(objectSyncId);
		}
		else
		{
			message.append("dbOpUnknown:-1");
		}

		if (level != null)
		{
			message.append(", ").append(level.name());
		}
		else
		{
			message.append(", ").append("planningLevelUnknown");
		}
		if (item != null)
		{
			// The server id wins over the mobile id; a zero server id means the item only has a
			// mobile id.
			if (0 != item.getServerPlanningId())
			{
				message.append(" - Id: ").append(item.getServerPlanningId());
				if (item.getExternalId() != null && !item.getExternalId().isEmpty())
				{
					message.append(" (").append(item.getExternalId()).append(")");
				}
			}
			else if (0 != item.getMobilePlanningId())
			{
				// A nonzero mobile id with a zero server id is labelled DriverCreated.
				message.append(" - Id: ").append(item.getMobilePlanningId()).append(" (DriverCreated)");
			}
			else
			{
				message.append(" - No Id available");
			}
			message.append(" - ");
			// UNKNOWN is printed as StatusNotSet instead of its enum name.
			if (item.getExternalStatus() == PlanningStatus.UNKNOWN)
			{
				message.append("StatusNotSet");
			}
			else
			{
				message.append(item.getExternalStatus().name());
			}

			message.append(" - parentId: ").append(item.getParentId());
		}
		else
		{
			message.append(" - Id: ").append(objectId);
		}

		if (origin != null)
		{
			message.append(" - ").append(origin.name());
		}

		// Only the exact string "AtHome" adds the suffix; AtWork lines carry no marker.
		if (feature != null && feature.equals("AtHome"))
		{
			message.append(" - ").append("AtHome");
		}
		LogUtility.log(logLevel, LogType.PLAN, message.toString());
	}


	/**
	 * Entry point for one batch of changes. For AtWork with clearDB, the four work tables and the
	 * scan data are emptied before inserting. AtHome always empties its four tables, so each
	 * AtHome batch fully replaces the previous one. Levels are written parent first (trips,
	 * places, jobs, products), and null or empty lists are skipped. There is no transaction here;
	 * performPlanningChanges supplies one for the AtWork path.
	 */
	public void insertPlanningInformation(PlanningChanges planningChanges, String feature, PlanningChangeOrigin origin)
	{
		// Set before any write, so the overview is refreshed even when every list turns out empty.
		FlexApplication.setUpdatePlanningOverview(true);
		if ("AtWork".equals(feature) && planningChanges.isClearDB())
		{
			cleanPlanningDatabase();
			// The scan data is cleared through DatabaseHelper with this same handle, so it joins
			// any transaction already open on it.
			DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).cleanScanDatabase(database);
			LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Clearing the planning database because of clearDB is received");
		}
		else if (feature.equals("AtHome"))
		{
			cleanAtHomePlanningTables();
			LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Clearing the planning database for AtHome because new planning is received");
		}

		List<TripItem> tripList = planningChanges.getTripList();
		if (tripList != null && !tripList.isEmpty())
		{
			// clearDB is passed down so the insert methods skip the update attempt when the table
			// was just emptied.
			insertTripData(tripList, planningChanges.isClearDB(), feature, origin);
		}

		List<PlaceItem> placeList = planningChanges.getPlaceList();
		if (placeList != null && !placeList.isEmpty())
		{
			insertPlaceData(placeList, planningChanges.isClearDB(), feature, origin);
		}

		List<JobItem> jobList = planningChanges.getJobList();
		if (jobList != null && !jobList.isEmpty())
		{
			insertJobData(jobList, planningChanges.isClearDB(), feature, origin);
		}

		List<ProductItem> productList = planningChanges.getProductList();
		if (productList != null && !productList.isEmpty())
		{
			insertProductData(productList, planningChanges.isClearDB(), feature, origin);
		}
	}

	/**
	 * Upserts trips. When the table is known to be empty (AtWork with clearDB, or any AtHome
	 * batch), each trip is inserted directly. Otherwise it updates by server id, then by mobile
	 * id, and inserts only if both updates matched nothing. Updates never change TripId, so a trip
	 * first stored under its mobile id keeps that key after it gets a server id. Example: server
	 * id 500, mobile id 17, existing row keyed 17: the first update hits nothing, the second
	 * updates row 17, and the log reads Update:1.
	 */
	private void insertTripData(List<TripItem> tripItemList, boolean cleanDB, String feature, PlanningChangeOrigin origin)
	{
		ContentValues contentValues;
		long objectSyncId;
		String databaseTable;
		// Forced to true for AtHome below, because insertPlanningInformation always empties the
		// AtHome tables first.
		boolean tableCleaned = cleanDB;
		if (feature.equals("AtHome"))
		{
			databaseTable = "TripAtHome";
			tableCleaned = true;
		}
		else
		{
			databaseTable = "Trip";
		}
		for (TripItem trip : tripItemList)
		{
			contentValues = new ContentValues();
			contentValues.put("ServerPlanningId", trip.getServerPlanningId());
			contentValues.put("MobilePlanningId", trip.getMobilePlanningId());
			contentValues.put("OrderSequence", trip.getOrderId());
			contentValues.put("StartExecution", trip.getStartExDate());
			contentValues.put("Status", trip.getStatus().toString());
			contentValues.put("EndExecution", trip.getEndExDate());
			contentValues.put("Name", trip.getTripName());
			contentValues.put("Comment", trip.getComment());
			contentValues.put("PlanningConfig", trip.getPlanningConfig());
			// -1 means the value was not sent, so the column keeps its stored value on update or
			// its default on insert.
			if (-1 != trip.getTI_Flags())
			{
				contentValues.put("TI_Flags", trip.getTI_Flags());
			}
			// UNKNOWN also means "not sent" and leaves the stored status alone.
			if (trip.getExternalStatus() != PlanningStatus.UNKNOWN)
			{
				contentValues.put("ExternalStatus", trip.getExternalStatus().getValue());
			}
			// -1 for the status time likewise keeps the stored time.
			if (-1 != trip.getExternalStatusTime())
			{
				contentValues.put("ExternalStatusTime", trip.getExternalStatusTime());
			}
			contentValues.put("PlanningTransferId", trip.getPlanningTransferId());
			contentValues.put("PlanningTransferIdTimestamp", trip.getPlanningTransferIdTimestamp());
			contentValues.put("DriverId", trip.getDriverId());
			contentValues.put("ExternalId", trip.getExternalId());

			// TripAtHome has no StartActionId or EndActionId columns, so putting them there would
			// make the insert or update fail. LastUpdate is stamped only for work trips as well.
			if (!feature.equals("AtHome"))
			{
				// plannedActions are only relevant from and for the work environment.
				contentValues.put("StartActionId", trip.getStartActionId());
				contentValues.put("EndActionId", trip.getEndActionId());
				contentValues.put("LastUpdate", System.currentTimeMillis());
			}

			if (tableCleaned)
			{
				// The key is the server id when it is nonzero and the mobile id otherwise; an item
				// with both ids 0 gets key 0.
				if (0 != trip.getServerPlanningId())
				{
					contentValues.put("TripId", trip.getServerPlanningId());
				}
				else
				{
					contentValues.put("TripId", trip.getMobilePlanningId());
				}
				// SQLiteDatabase.insert returns -1 instead of throwing when it rejects a row, for
				// example on a duplicate TripId. That -1 is what gets logged.
				objectSyncId = database.insert(databaseTable, null, contentValues);
				logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.TRIP, trip, origin, objectSyncId,0);
			}
			else
			{
				// The server id is tried first, so an item that already has a server id updates
				// the row stored under it.
				int rowAffected = database.update(databaseTable, contentValues, "TripId=?",
						new String[]{"" + trip.getServerPlanningId()});
				if (rowAffected == 0)
				{
					// The second try covers rows created on the device and stored under their
					// mobile id.
					rowAffected = database.update(databaseTable, contentValues, "TripId=?",
							new String[]{"" + trip.getMobilePlanningId()});
				}
				// Still zero rows after both updates means the trip is new to this table.
				if (rowAffected == 0)
				{
					if (0 != trip.getServerPlanningId())
					{
						contentValues.put("TripId", trip.getServerPlanningId());
					}
					else
					{
						contentValues.put("TripId", trip.getMobilePlanningId());
					}
					objectSyncId = database.insert(databaseTable, null, contentValues);
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.TRIP, trip, origin, objectSyncId,0);
				}
				else
				{
					// For updates, the logged sync id is the row count, not a rowid.
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Update, PlanningLevel.TRIP, trip, origin, rowAffected,0);
				}
			}
		}
	}

	/**
	 * Same upsert pattern as insertTripData, keyed on PlaceId. The key is chosen with
	 * hasServerPlanningId and hasMobilePlanningId. When neither id is set, it logs at ALWAYS level
	 * and still runs the insert without a PlaceId. Some columns are written for one feature only,
	 * because Place and PlaceAtHome have different columns.
	 */
	private void insertPlaceData(List<PlaceItem> placeItemList, boolean cleanDB, String feature, PlanningChangeOrigin origin)
	{
		ContentValues contentValues;
		long objectSyncId;
		String databaseTable;
		boolean tableCleaned = cleanDB;
		if (feature.equals("AtHome"))
		{
			databaseTable = "PlaceAtHome";
			tableCleaned = true;
		}
		else
		{
			databaseTable = "Place";
		}

		for (PlaceItem place : placeItemList)
		{
			contentValues = new ContentValues();
			contentValues.put("ServerPlanningId", place.getServerPlanningId());
			contentValues.put("MobilePlanningId", place.getMobilePlanningId());
			contentValues.put("OrderSequence", place.getOrderId());
			contentValues.put("StartExecution", place.getStartExDate());
			contentValues.put("Status", place.getStatus().toString());
			contentValues.put("EndExecution", place.getEndExDate());
			contentValues.put("Name", place.getPlaceName());
			contentValues.put("Comment", place.getComment());
			contentValues.put("ParentID", place.getParentId());

			// plannedActionName is written only for AtHome; for AtWork the column keeps its stored
			// value or its 'na' default.
			if(feature.equals("AtHome"))
			{
				contentValues.put("plannedActionName", place.getPlannedActionname());
			}
			contentValues.put("PlannedActionId", place.getPlannedActionId());

			contentValues.put("PlanningConfig", place.getPlanningConfig());
			if (-1 != place.getTI_Flags())
			{
				contentValues.put("TI_Flags", place.getTI_Flags());
			}
			// An UNKNOWN status only adds a debug line and leaves the stored status in place.
			if (place.getExternalStatus() != PlanningStatus.UNKNOWN)
			{
				Log.d(TAG, "insertPlaceData() External Status is going to Updated to- "+ place.getExternalStatus());
				contentValues.put("ExternalStatus", place.getExternalStatus().getValue());
			} else {
				Log.d(TAG, "insertPlaceData() External Status from bean is "+ PlanningStatus.UNKNOWN);
			}
			if (-1 != place.getExternalStatusTime())
			{
				contentValues.put("ExternalStatusTime", place.getExternalStatusTime());
			}
			Log.d(TAG, "insertPlaceData() Previous Status from bean- "+ place.getPreviousStatus());
			// PreviousStatus has no "not sent" guard, so every upsert overwrites the stored
			// previous status with the bean's value.
			contentValues.put("PreviousStatus", place.getPreviousStatus().getValue());

			contentValues.put("PlanningTransferId", place.getPlanningTransferId());
			contentValues.put("PlanningTransferIdTimestamp", place.getPlanningTransferIdTimestamp());
			contentValues.put("StatusQp", place.getStatusQp());
			// -1 leaves the stored ReadOnly flag as it is.
			if (-1 != place.getReadOnly())
			{
				contentValues.put("ReadOnly", place.getReadOnly());
			}
			contentValues.put("Longitude", place.getLongitude());
			contentValues.put("Latitude", place.getLatitude());
			contentValues.put("DriverId", place.getDriverId());

			// Checks for exactly "AtWork" because these four columns exist only in Place. A
			// feature string that is neither AtWork nor AtHome still selects the Place table but
			// skips these columns.
			if (feature.equals("AtWork"))
			{
				contentValues.put("RouteId", place.getRouteId());
				contentValues.put("RouteLinkParameter", place.getRouteLinkParameter());
				contentValues.put("LastUpdate", System.currentTimeMillis());
				contentValues.put("MaxDuration", place.getMaxDuration());
			}
			contentValues.put("ExternalId", place.getExternalId());

			// For AtHome this is always true, so AtHome places are only ever inserted, never
			// updated.
			if (tableCleaned)
			{
				if(place.hasServerPlanningId())
				{
					contentValues.put("PlaceId", place.getServerPlanningId());
				}
				else if(place.hasMobilePlanningId())
				{
					contentValues.put("PlaceId", place.getMobilePlanningId());
				}
				else
				{
					// Only logged; execution carries on to the insert below.
					LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, TAG + " cleanDB = true; insertPlaceData() both serverPlanningId and mobilePlanningId are 0. " + place.toString(), LogType.FLEX);
				}
				objectSyncId = database.insert(databaseTable, null, contentValues);
				logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.PLACE, place, origin, objectSyncId,0);
			}
			else
			{
				// Same two-step lookup as for trips: first by server id, then by mobile id.
				int rowAffected = database.update(databaseTable, contentValues, "PlaceId=?",
						new String[]{"" + place.getServerPlanningId()});
				if (rowAffected == 0)
				{
					rowAffected = database.update(databaseTable, contentValues, "PlaceId=?",
							new String[]{"" + place.getMobilePlanningId()});
				}
				// Both updates missed, so the place is inserted with a freshly chosen key.
				if (rowAffected == 0)
				{
					if(place.hasServerPlanningId())
					{
						contentValues.put("PlaceId", place.getServerPlanningId());
					}
					else if(place.hasMobilePlanningId())
					{
						contentValues.put("PlaceId", place.getMobilePlanningId());
					}
					else
					{
						LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, TAG + " cleanDB = false; insertPlaceData() both serverPlanningId and mobilePlanningId are 0. " + place.toString(), LogType.FLEX);
					}
					objectSyncId = database.insert(databaseTable, null, contentValues);
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.PLACE, place, origin, objectSyncId,0);
				}
				else
				{
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Update, PlanningLevel.PLACE, place, origin, rowAffected,0);
				}
			}

		}
	}

	/**
	 * Same upsert pattern for jobs, keyed on JobId, with ReadOnly, TI_Flags and the status fields
	 * skipped when they hold their "not sent" values.
	 */
	private void insertJobData(List<JobItem> jobItemList, boolean cleanDB, String feature, PlanningChangeOrigin origin)
	{
		ContentValues contentValues;
		long objectSyncId;
		String databaseTable;
		boolean tableCleaned = cleanDB;
		if (feature.equals("AtHome"))
		{
			databaseTable = "JobAtHome";
			tableCleaned = true;
		}
		else
		{
			databaseTable = "Job";
		}
		for (JobItem job : jobItemList)
		{
			contentValues = new ContentValues();
			contentValues.put("ServerPlanningId", job.getServerPlanningId());
			contentValues.put("MobilePlanningId", job.getMobilePlanningId());
			contentValues.put("OrderSequence", job.getOrderId());
			contentValues.put("Name", job.getJobName());
			contentValues.put("Comment", job.getComment());
			contentValues.put("ParentID", job.getParentId());
			contentValues.put("PlanningConfig", job.getPlanningConfig());
			if (-1 != job.getTI_Flags())
			{
				contentValues.put("TI_Flags", job.getTI_Flags());
			}

			if (job.getExternalStatus() != PlanningStatus.UNKNOWN)
			{
				contentValues.put("ExternalStatus", job.getExternalStatus().getValue());
			}
			if (-1 != job.getExternalStatusTime())
			{
				contentValues.put("ExternalStatusTime", job.getExternalStatusTime());
			}
			contentValues.put("PlanningTransferId", job.getPlanningTransferId());
			contentValues.put("PlanningTransferIdTimestamp", job.getPlanningTransferIdTimestamp());
			if (-1 != job.getReadOnly())
			{
				contentValues.put("ReadOnly", job.getReadOnly());
			}
			contentValues.put("DriverId", job.getDriverId());
			contentValues.put("ExternalId", job.getExternalId());

			// JobAtHome has no LastUpdate column, so only work jobs get the timestamp.
			if (feature.equals("AtWork"))
			{
				contentValues.put("LastUpdate", System.currentTimeMillis());
			}

			// True for AtWork with clearDB and always for AtHome.
			if (tableCleaned)
			{
				if (0 != job.getServerPlanningId())
				{
					contentValues.put("JobId", job.getServerPlanningId());
				}
				else
				{
					contentValues.put("JobId", job.getMobilePlanningId());
				}
				objectSyncId = database.insert(databaseTable, null, contentValues);
				logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.JOB, job, origin, objectSyncId,0);
			}
			else
			{
				// Updates never touch JobId, so the key of an existing job is kept.
				int rowAffected = database.update(databaseTable, contentValues, "JobId=?",
						new String[]{"" + job.getServerPlanningId()});
				if (rowAffected == 0)
				{
					rowAffected = database.update(databaseTable, contentValues, "JobId=?",
							new String[]{"" + job.getMobilePlanningId()});
				}
				if (rowAffected == 0)
				{
					if (0 != job.getServerPlanningId())
					{
						contentValues.put("JobId", job.getServerPlanningId());
					}
					else
					{
						contentValues.put("JobId", job.getMobilePlanningId());
					}
					objectSyncId = database.insert(databaseTable, null, contentValues);
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.JOB, job, origin, objectSyncId,0);
				}
				else
				{
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Update, PlanningLevel.JOB, job, origin, rowAffected,0);
				}
			}
		}
	}

	/**
	 * Shortcut that always writes to the work Product table.
	 */
	public void insertProductData(List<ProductItem> productItemList, boolean cleanDB, PlanningChangeOrigin origin)
	{
		String feature = "AtWork";
		insertProductData(productItemList, cleanDB, feature, origin);
	}

	/**
	 * Same upsert pattern for products, keyed on ProductId, with Type and ReadOnly using -1 as
	 * "not sent". When an AtWork batch goes into emptied tables, it also flags the overview and
	 * job list screens for refresh. That refresh therefore also happens when products are inserted
	 * directly rather than through insertPlanningInformation.
	 */
	public void insertProductData(List<ProductItem> productItemList, boolean cleanDB, String feature, PlanningChangeOrigin origin)
	{
		Log.d("DatabaseHelper", "insertProductDataV3 clearDB " + cleanDB);
		ContentValues contentValues;
		long objectSyncId;
		String databaseTable;
		boolean tableCleaned = cleanDB;
		if (feature.equals("AtHome"))
		{
			databaseTable = "ProductAtHome";
			tableCleaned = true;
		}
		else
		{
			databaseTable = "Product";
		}

		//Make sure that the overviews are updated when jobs and products are added
		if(feature.equals("AtWork") && tableCleaned)
		{
			FlexApplication.setUpdatePlanningOverview(true);
			FlexApplication.setUpdateJobListScreen(true);
		}

		for (ProductItem product : productItemList)
		{
			contentValues = new ContentValues();
			contentValues.put("ServerPlanningId", product.getServerPlanningId());
			contentValues.put("MobilePlanningId", product.getMobilePlanningId());
			contentValues.put("OrderSequence", product.getOrderId());
			contentValues.put("Name", product.getProductName());
			contentValues.put("Comment", product.getComment());
			contentValues.put("ParentID", product.getParentId());
			contentValues.put("PlanningConfig", product.getPlanningConfig());
			if (-1 != product.getTI_Flags())
			{
				contentValues.put("TI_Flags", product.getTI_Flags());
			}
			if (product.getExternalStatus() != PlanningStatus.UNKNOWN)
			{
				contentValues.put("ExternalStatus", product.getExternalStatus().getValue());
			}
			if (-1 != product.getExternalStatusTime())
			{
				contentValues.put("ExternalStatusTime", product.getExternalStatusTime());
			}
			contentValues.put("PlanningTransferId", product.getPlanningTransferId());
			contentValues.put("PlanningTransferIdTimestamp", product.getPlanningTransferIdTimestamp());
			if (-1 != product.getReadOnly())
			{
				contentValues.put("ReadOnly", product.getReadOnly());
			}

			// -1 keeps the stored Type; on insert the column default is also -1.
			if (-1 != product.getType())
			{
				contentValues.put("Type", product.getType());
			}
			contentValues.put("DriverId", product.getDriverId());
			contentValues.put("ExternalId", product.getExternalId());

			// ProductAtHome has a LastUpdate column but is not stamped, so AtHome products keep
			// the default 0.
			if (feature.equals("AtWork"))
			{
				contentValues.put("LastUpdate", System.currentTimeMillis());
			}

			if (tableCleaned)
			{
				if (0 != product.getServerPlanningId())
				{
					contentValues.put("ProductId", product.getServerPlanningId());
				}
				else
				{
					contentValues.put("ProductId", product.getMobilePlanningId());
				}
				objectSyncId = database.insert(databaseTable, null, contentValues);
				logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.PRODUCT, product, origin, objectSyncId,0);
			}
			else
			{
				// As for the other levels, the key is looked up as the server id first and then as
				// the mobile id.
				int rowAffected = database.update(databaseTable, contentValues, "ProductId=?",
						new String[]{"" + product.getServerPlanningId()});
				if (rowAffected == 0)
				{
					rowAffected = database.update(databaseTable, contentValues, "ProductId=?",
							new String[]{"" + product.getMobilePlanningId()});
				}
				if (rowAffected == 0)
				{
					if (0 != product.getServerPlanningId())
					{
						contentValues.put("ProductId", product.getServerPlanningId());
					}
					else
					{
						contentValues.put("ProductId", product.getMobilePlanningId());
					}
					objectSyncId = database.insert(databaseTable, null, contentValues);
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Create, PlanningLevel.PRODUCT, product, origin, objectSyncId,0);
				}
				else
				{
					logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, feature, PlanningDbOperation.Update, PlanningLevel.PRODUCT, product, origin, rowAffected,0);
				}
			}
		}
		Log.d("DatabaseHelper", "insertProductDataV3 done");
	}

	/**
	 * Returns the products under one parent, a place or a job, for the filter's feature. The first
	 * query orders by sequence. If it meets a row with OrderSequence 0 and TI_Flags other than 2,
	 * the partly built list is dropped and the query reruns without OrderSequence. Example: A
	 * (TI_Flags 0, sequence 0) and B (TI_Flags 0, sequence 3): A comes first and triggers the
	 * fallback, so the result is ordered by TI_Flags and then ProductId. Never returns null.
	 */
	public List<ProductItem> getProductList(long parentId, PlanningFilter filter)
	{
		List<ProductItem> productList = new ArrayList<>();
		// When ordersequences are not available,
		// we use another query without the ordersequence.
		boolean orderByOrderSequence = true;
		Cursor cursor = null;
		// The flag is still true, so this builds the sequence-ordered form.
		String query = buildGetProductListQuery(parentId, filter, orderByOrderSequence);
		try
		{
			cursor = database.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					ProductItem product = getProductItemFromCursor(cursor);
					if (orderByExecutionTime(product))
					{
						// When ordersequences are not available, we stop.
						orderByOrderSequence = false;
						break;
					}
					else
					{
						// To prevent future hard to pin-point hard-to-debug issues,
						// we check if the product name is null or empty
						// and we log it as critical in this case
						logInvalidProductName(product);
						productList.add(product);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		// The flag is false only when the first pass broke off early, so the second query runs at
		// most once.
		if (!orderByOrderSequence)
		{
			productList.clear();
			// Ordersequences are missing or all 0, so we get the products ordered by TI_Flags and ProductId.
			query = buildGetProductListQuery(parentId, filter, orderByOrderSequence);
			try
			{
				cursor = database.rawQuery(query, null);
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						ProductItem product = getProductItemFromCursor(cursor);
						// To prevent future hard to pin-point hard-to-debug issues,
						// we check if the product name is null or empty
						// and we log it as critical in this case
						logInvalidProductName(product);
						productList.add(product);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return productList;
	}

	/**
	 * Logs a null or empty name at CRITICAL_SEND_IMMEDIATELY; the product is still returned to the
	 * caller.
	 */
	private void logInvalidProductName(ProductItem product)
	{
		String productName = product.getProductName();
		if(productName == null)
		{
			LogUtility.log(LogLevel.LOGLEVEL_CRITICAL_SEND_IMMEDIATELY, LogType.FLEX, "The productname for product " + product.getProductId() + " is null");
		}
		else if(productName.isEmpty())
		{
			LogUtility.log(LogLevel.LOGLEVEL_CRITICAL_SEND_IMMEDIATELY, LogType.FLEX, "The productname for product " + product.getProductId() + " is empty");
		}
	}

	/**
	 * Builds raw SQL with parentId written into the text. AtWork selects from Product aliased P,
	 * excludes the filter's statuses and products scanned as NEW_REMOVED under the same parent,
	 * and orders by TI_Flags first. Example with parent 5 and sequence order: "... P.ParentId =
	 * '5' ... ORDER BY P.TI_Flags ASC, P.OrderSequence ASC, P.ProductId ASC". AtHome ignores the
	 * status filter, the scan filter and TI_Flags.
	 */
	private String buildGetProductListQuery(long parentId, PlanningFilter filter, boolean orderByOrderSequence)
	{
		String query;

		// A "P." prefix is put in front of this whole string later, so only the second column
		// carries its own prefix here.
		String orderBy = orderByOrderSequence ? "OrderSequence ASC, P.ProductId ASC" : "ProductId ASC";
		if (filter.feature.equals("AtWork"))
		{
			// The status filter is applied first; the scan filter is then added to the result, and
			// both are joined with AND.
			String filteredSelectProductsQuery = appendScanStatusFilter(parentId, appendStatusFilter(filter, "SELECT P.* FROM Product P WHERE P.ParentId = '" + parentId + "'"));
			query = filteredSelectProductsQuery
					+ " ORDER BY P.TI_Flags ASC, P." + orderBy;
		}
		else
		{
			// The AtHome table has no Scan link and is ordered only by sequence or by ProductId.
			query = "SELECT * FROM ProductAtHome WHERE ParentId = " + parentId
					+ " ORDER BY " + (orderByOrderSequence ? "OrderSequence" : "ProductId") + " ASC";
		}
		return query;
	}

	/**
	 * Adds a NOT IN subquery on the Scan table. A product drops out of the list once a Scan row
	 * with the same ParentId lists it as ScannedId with ScanStatus NEW_REMOVED.
	 */
	private String appendScanStatusFilter(long parentId, String query)
	{
		String finalStringToReturn;
		finalStringToReturn = (query + " AND P.ProductId" +
				" NOT IN (" + "SELECT ScannedId"
				+ " FROM Scan S"
				+ " WHERE " + "S.ParentId = '" + parentId + "'"
				+ " AND " + "S.ScanStatus = "
				+ "'NEW_REMOVED') ");
		return finalStringToReturn;
	}

	/**
	 * Example: two excluded statuses whose values are 3 and 4 give " AND P.ExternalStatus NOT
	 * IN(3,4) ". With no excluded statuses, the query is returned unchanged. The values are
	 * written inline, not bound.
	 */
	private String appendStatusFilter(PlanningFilter filter, String query)
	{
		String finalStringToReturn;
		finalStringToReturn = query;
		if (filter.excludeStatusFilter != null && filter.excludeStatusFilter.size() > 0)
		{
			List<String> statusFilters = new ArrayList<>(filter.excludeStatusFilter.size());
			for (PlanningStatus statusFilter : filter.excludeStatusFilter)
			{
				statusFilters.add(String.valueOf(statusFilter.getValue()));
			}
			finalStringToReturn = (query + " AND " + "P.ExternalStatus NOT " +
					"IN(" + TextUtils.join(",", statusFilters) + ") ");
		}
		return finalStringToReturn;
	}

	/**
	 * Returns the places whose ParentID is the given trip, for the filter's feature. The where
	 * parts are chained with appendWhere: the status and driver parts each end in " AND ", and the
	 * ParentID clause closes the expression, e.g. "ExternalStatus NOT IN(3) AND (DriverId = '-1'
	 * OR DriverId = '7' OR DriverId = '8') AND ParentID = '5'". Falls back to execution-time order
	 * the same way as getProductList, and never returns null.
	 */
	public List<PlaceItem> getPlaceListForTrip(long parentId, PlanningFilter filter)
	{
		List<PlaceItem> placeList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		setPlaceTable(queryBuilder, filter.feature);
		// Must be appended before the ParentID clause, because its text ends in AND and needs a
		// following condition.
		appendStatusFilter(queryBuilder, filter);
		// Adds the driver restriction only for AtWork with a driver filter.
		appendDriverFilter(queryBuilder, filter);
		queryBuilder.appendWhere("ParentID = '" + parentId + "'");

		// When ordersequences are not available,
		// we use another query to order by execution time.
		boolean orderByOrderSequence = true;
		try
		{
			// The places are ordered by TI_Flags ASC, OrderSequence ASC, StartExecution ASC and PlaceId ASC.
			// If the ordersequence is missing for a place,
			// we order by TI_Flags ASC, StartExecution ASC, PlaceId ASC.
			cursor = queryBuilder.query(database,
					null,
					null,
					null,
					null,
					null,
					"TI_Flags ASC, " +
							"OrderSequence ASC, " +
							"StartExecution ASC, " +
							"PlaceId ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					PlaceItem place = getPlaceItemFromCursor(cursor, database, filter);
					if (orderByExecutionTime(place))
					{
						orderByOrderSequence = false;
						break;
					}
					else
					{
						placeList.add(place);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		// The fallback reuses the same builder, so the filters stay identical and only the order
		// changes.
		if (!orderByOrderSequence)
		{
			placeList.clear();
			// Ordersequences are missing or all 0, so we get the places ordered by execution time.
			try
			{
				cursor = queryBuilder.query(database,
						null,
						null,
						null,
						null,
						null,
						"TI_Flags ASC, " +
								"StartExecution ASC, " +
								"PlaceId ASC");
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						PlaceItem place = getPlaceItemFromCursor(cursor, database, filter);
						placeList.add(place);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return placeList;
	}

	/**
	 * Returns every trip that matches the filter's status and driver conditions, with no parent
	 * restriction, using the same sequence-then-fallback ordering. With includeChildLevels, each
	 * trip also gets its places, and they in turn load jobs and products.
	 */
	public List<TripItem> getTripList(PlanningFilter filter)
	{
		List<TripItem> tripList = new ArrayList<>();
		Cursor cursor = null;
		// When ordersequences are not available,
		// we use another query to order by execution time.
		boolean orderByOrderSequence = true;
		try
		{
			// The trips are ordered by TI_Flags ASC, OrderSequence ASC, StartExecution ASC and TripId ASC.
			// If an ordersequence is missing, the trips are ordered by TI_Flags ASC, StartExecution ASC, TripId ASC.
			cursor = getAllTripsForPlanningOverview(database, filter, orderByOrderSequence);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					TripItem trip = getTripItemFromCursor(cursor, filter);
					if (orderByExecutionTime(trip))
					{
						orderByOrderSequence = false;
						break;
					}
					else
					{
						tripList.add(trip);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		if (!orderByOrderSequence)
		{
			tripList.clear();
			tripList = new ArrayList<>();
			// Ordersequences are missing or all 0, so we get the trips ordered by execution time.
			try
			{
				// The fallback builds a new query with the flag false, which removes OrderSequence
				// from the order.
				cursor = getAllTripsForPlanningOverview(database, filter, orderByOrderSequence);
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						TripItem trip = getTripItemFromCursor(cursor, filter);
						tripList.add(trip);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return tripList;
	}

	/**
	 * Builds a bound selection: each filter adds its own placeholders and arguments and joins the
	 * previous part with AND. When neither filter applies, the selection is empty and every row is
	 * returned. The order is TI_Flags, then OrderSequence if requested, then StartExecution, then
	 * TripId; the fallback drops only OrderSequence.
	 */
	private Cursor getAllTripsForPlanningOverview(SQLiteDatabase database, PlanningFilter filter, boolean orderByOrderSequence)
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		setTripTable(queryBuilder, filter.feature);

		List<String> selectionArgs = new ArrayList<>();
		StringBuilder selection = new StringBuilder();
		addStatusFilter(filter, selection, selectionArgs);
		addDriverFilter(filter, selection, selectionArgs);

		String whereClause = selection.toString();
		// The argument list is copied into an array in the same order the placeholders were
		// appended.
		String[] selectionArgsArray = new String[selectionArgs.size()];
		selectionArgs.toArray(selectionArgsArray);

		StringBuilder orderBy = new StringBuilder();
		orderBy.append("TI_Flags").append(" ASC, ");
		if (orderByOrderSequence)
		{
			orderBy.append("OrderSequence").append(" ASC, ");
		}
		orderBy.append("StartExecution").append(" ASC, ");
		orderBy.append("TripId").append(" ASC");

		return queryBuilder.query(database,
				null,
				whereClause,
				selectionArgsArray,
				null,
				null,
				orderBy.toString());
	}

	/**
	 * Reads every work product from the db passed in, not the field, with no parent or status
	 * filter. Uses the same fallback as getProductList and never returns null.
	 */
	public List<ProductItem> getProductList(SQLiteDatabase db)
	{
		List<ProductItem> productList = new ArrayList<>();
		Cursor cursor = null;
		// When ordersequences are not available,
		// we use another query without the ordersequence.
		boolean orderByOrderSequence = true;
		try
		{
			// These products are ordered by TI_Flags ASC (0 before 1).
			// Next when available they are ordered by OrderSequence ASC.
			cursor = db.query("Product",
					null,
					null,
					null,
					null,
					null,
					"TI_Flags ASC, " +
							"OrderSequence ASC, " +
							"ProductId ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					ProductItem product = getProductItemFromCursor(cursor);
					if (orderByExecutionTime(product))
					{
						// When ordersequences are not available, we stop.
						orderByOrderSequence = false;
						break;
					}
					else
					{
						productList.add(product);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		if (!orderByOrderSequence)
		{
			productList.clear();
			// Ordersequences are missing or all 0, so we get the products ordered by TI_Flags and ProductId.
			try
			{
				cursor = db.query("Product",
						null,
						null,
						null,
						null,
						null,
						"TI_Flags ASC, " +
								"ProductId ASC");
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						ProductItem product = getProductItemFromCursor(cursor);
						productList.add(product);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return productList;
	}

	/**
	 * Returns every place that matches the filter, with no ParentID condition, so standalone
	 * places and places inside trips both appear. Ordering and fallback work as in getTripList.
	 */
	public List<PlaceItem> getPlaceList(PlanningFilter filter)
	{
		List<PlaceItem> placeList = new ArrayList<>();
		Cursor cursor = null;
		// When ordersequences are not available,
		// we use another query to order by execution time.
		boolean orderByOrderSequence = true;
		try
		{
			// These places are ordered by TI_Flags ASC (0 before 1).
			// Next when available they are ordered by OrderSequence ASC.
			cursor = getAllPlacesForPlanningOverview(database, filter, orderByOrderSequence);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					PlaceItem place = getPlaceItemFromCursor(cursor, database, filter);
					if (orderByExecutionTime(place))
					{
						// When ordersequences are not available, we stop.
						orderByOrderSequence = false;
						break;
					}
					else
					{
						placeList.add(place);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		if (!orderByOrderSequence)
		{
			placeList.clear();
			placeList = new ArrayList<>();
			// Ordersequences are missing or all 0, so we get the places ordered by execution time.
			try
			{
				cursor = getAllPlacesForPlanningOverview(database, filter, orderByOrderSequence);
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						PlaceItem place = getPlaceItemFromCursor(cursor, database, filter);
						placeList.add(place);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return placeList;
	}

	/**
	 * Builds its selection the same way as getAllTripsForPlanningOverview, with PlaceId as the
	 * last sort key.
	 */
	private Cursor getAllPlacesForPlanningOverview(SQLiteDatabase database, PlanningFilter filter, boolean orderByOrderSequence)
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		setPlaceTable(queryBuilder, filter.feature);

		List<String> selectionArgs = new ArrayList<>();
		StringBuilder selection = new StringBuilder();
		addStatusFilter(filter, selection, selectionArgs);
		addDriverFilter(filter, selection, selectionArgs);

		String whereClause = selection.toString();
		String[] selectionArgsArray = new String[selectionArgs.size()];
		selectionArgs.toArray(selectionArgsArray);

		StringBuilder orderBy = new StringBuilder();
		orderBy.append("TI_Flags").append(" ASC, ");
		if (orderByOrderSequence)
		{
			orderBy.append("OrderSequence").append(" ASC, ");
		}
		orderBy.append("StartExecution").append(" ASC, ");
		orderBy.append("PlaceId").append(" ASC");

		return queryBuilder.query(database,
				null,
				whereClause,
				selectionArgsArray,
				null,
				null,
				orderBy.toString());
	}

	/**
	 * Deletes one row by key from the work table for the level. An id of -1, or a level outside
	 * the four, leaves the table unset and returns -1 without touching the database. Otherwise it
	 * returns the number of deleted rows, which is 0 when the key is absent. Within this class it
	 * is reached only for products.
	 */
	private int deletePlanning(long planningItemId, PlanningLevel level, PlanningChangeOrigin origin)
	{
		String whereKey = null;
		String planningTable = null;
		if (planningItemId != -1L)
		{
			switch (level)
			{
				case TRIP:
					planningTable = "Trip";
					whereKey = "TripId";
					break;
				case PLACE:
					planningTable = "Place";
					whereKey = "PlaceId";
					break;
				case JOB:
					planningTable = "Job";
					whereKey = "JobId";
					break;
				case PRODUCT:
					planningTable = "Product";
					whereKey = "ProductId";
					break;
				default:
					Log.d(TAG, "table is null");
					break;
			}
		}

		if (planningTable != null)
		{
			String deleting = "planning id to delete: " + planningItemId + " level:" + planningTable;
			Log.d(TAG, deleting);
			LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, deleting);
		}

		int rowsDeleted = -1;
		if (planningTable != null)
		{
			rowsDeleted = database.delete(planningTable, whereKey + " =?", new String[]{String.valueOf(planningItemId)});
			// Logged with no item, so the log line shows the deleted key via objectId.
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete , level, null, origin, rowsDeleted, planningItemId);
		}

		Log.d(TAG, "Rows deleted:" + rowsDeleted);
		return rowsDeleted;
	}

	/**
	 * Dispatches by level. Trips, places and jobs delete their children first; products delete
	 * only themselves. A level outside the four returns 0. The returned count adds up the rows
	 * removed at every level.
	 */
	public int deletePlanningCascaded(long planningItemId, PlanningLevel level, PlanningChangeOrigin origin)
	{
		String deleting = "planning id to cascade delete: " + planningItemId + " level:" + level;
		Log.d(TAG, deleting);
		LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, deleting);

		int rowsDeleted = 0;
		switch (level)
		{
			case TRIP:
				rowsDeleted = deletePlanningCascadedForTrip(planningItemId, origin);
				break;
			case PLACE:
				rowsDeleted = deletePlanningCascadedForPlace(planningItemId, origin);
				break;
			case JOB:
				rowsDeleted = deletePlanningCascadedForJob(planningItemId, origin);
				break;
			case PRODUCT:
				rowsDeleted = deletePlanning(planningItemId, level, origin);
				break;
		}

		Log.d(TAG, "Rows deleted: " + rowsDeleted );
		return rowsDeleted;
	}

	/**
	 * Deletes each place of the trip, with its jobs and products, and then the trip row. The
	 * places are found through getPlaceListForTrip with child levels on, so each place's jobs and
	 * products are also read before being deleted. An SQLiteException stops the cascade and is
	 * logged. Rows already deleted stay gone unless a surrounding transaction rolls back, and the
	 * counts reached so far are returned.
	 */
	private int deletePlanningCascadedForTrip(long planningItemId, PlanningChangeOrigin origin)
	{
		int subRowsDeleted = 0;
		int rowsDeleted = 0;
		try
		{
			PlanningFilter filter = new PlanningFilter("AtWork", true);
			List<PlaceItem> places = getPlaceListForTrip(planningItemId, filter);
			if (places != null && places.size() > 0)
			{
				for (PlaceItem place : places)
				{
					// Each place cascade returns its job, product and place rows, and they add up
					// here.
					subRowsDeleted += deletePlanningCascadedForPlace(place.getPlaceId(), origin);
				}
			}

			// The trip row is removed last, after all its children.
			rowsDeleted = database.delete("Trip", "TripId=?",
					new String[]{String.valueOf(planningItemId)});
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete , PlanningLevel.TRIP, null, origin, rowsDeleted, planningItemId);
		}
		catch (SQLiteException ex)
		{
			Log.e(TAG, "Exception while deleting trip", ex);
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "deletePlanningCascadedForTrip on trip " + planningItemId + " (not resetting) - " + Log.getStackTraceString(ex));
		}

		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "For Trip Id = " + planningItemId + ", Other rows deleted: " + subRowsDeleted + ", Trip rows deleted: " + rowsDeleted);
		return subRowsDeleted + rowsDeleted;
	}

	/**
	 * Order of deletion: jobs with their products, then products whose ParentID is this place,
	 * then the place row. Example: a place with one job holding two products, plus one product of
	 * its own, returns 3 + 1 + 1 = 5.
	 */
	private int deletePlanningCascadedForPlace(long planningItemId, PlanningChangeOrigin origin)
	{
		int subRowsDeleted = 0;
		int rowsDeleted = 0;
		int subsubRowsDeleted = 0;
		try
		{
			PlanningFilter filter = new PlanningFilter("AtWork", true);
			// With child levels on, each job's products are also loaded, though only the job ids
			// are used here.
			List<JobItem> jobs = getJobListForPlace(planningItemId, filter);
			if (jobs != null && jobs.size() > 0)
			{
				for (JobItem job : jobs)
				{
					subsubRowsDeleted += deletePlanningCascadedForJob(job.getJobId(), origin);
				}
			}

			subRowsDeleted = database.delete("Product", "ParentID=?",
					new String[]{String.valueOf(planningItemId)});
			// This ProductItem only carries the parent id into the log line; no product row is
			// read or written through it.
			ProductItem product = new ProductItem();
			product.setParentId(planningItemId);
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete , PlanningLevel.PRODUCT, product, origin, subRowsDeleted, -1);

			rowsDeleted = database.delete("Place", "PlaceId=?",
					new String[]{String.valueOf(planningItemId)});
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete , PlanningLevel.PLACE, null, origin, rowsDeleted, planningItemId);
		}
		catch (SQLiteException ex)
		{
			Log.e(TAG, "Exception while deleting place", ex);
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "deletePlanningCascadedForPlace on place " + planningItemId + " (not resetting) - " + Log.getStackTraceString(ex));
		}

		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "For Place Id = " + planningItemId + ", Job rows deleted: " + subsubRowsDeleted + ", Product rows deleted: "  + subRowsDeleted + ", Place rows deleted: " + rowsDeleted);
		return subRowsDeleted + subsubRowsDeleted + rowsDeleted;
	}
	/**
	 * Deletes the products whose ParentID is the job, then the job row, and returns the sum of
	 * both counts.
	 */
	private int deletePlanningCascadedForJob(long planningItemId, PlanningChangeOrigin origin)
	{
		int subRowsDeleted = 0;
		int rowsDeleted = 0;
		try
		{
			subRowsDeleted += database.delete("Product", "ParentID=?",
					new String[]{String.valueOf(planningItemId)});
			ProductItem product = new ProductItem();
			product.setParentId(planningItemId);
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete , PlanningLevel.PRODUCT, product, origin, subRowsDeleted, -1);

			rowsDeleted = database.delete("Job", "JobId=?",
					new String[]{String.valueOf(planningItemId)});
			logPlanningCRUDs(LogLevel.LOGLEVEL_NORMAL, "AtWork", PlanningDbOperation.Delete, PlanningLevel.JOB, null, origin, rowsDeleted, planningItemId);
		}
		catch (SQLiteException ex)
		{
			Log.e(TAG, "Exception while deleting job", ex);
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "deletePlanningCascadedForJob on job " + planningItemId + " (not resetting) - " + Log.getStackTraceString(ex));
		}

		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "For Job Id = " + planningItemId + ", Product rows deleted: " + subRowsDeleted + ", Job rows deleted: " + rowsDeleted);
		return subRowsDeleted + rowsDeleted;
	}

	/**
	 * Returns the jobs of one place for the filter's feature, applying the status filter but no
	 * driver filter. Same fallback: OrderSequence 0 with TI_Flags other than 2 triggers a rerun
	 * ordered by TI_Flags and then JobId. Never returns null.
	 */
	public List<JobItem> getJobListForPlace(long parentId, PlanningFilter filter)
	{
		List<JobItem> jobList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		setJobTable(queryBuilder, filter.feature);
		appendStatusFilter(queryBuilder, filter);
		// Closes the trailing AND left by the status filter.
		queryBuilder.appendWhere("ParentID = '" + parentId + "'");

		// When ordersequences are not available,
		// we use another query without the ordersequence.
		boolean orderByOrderSequence = true;
		try
		{
			// The jobs are ordered by TI_Flags ASC, OrderSequence ASC and JobId ASC.
			// If an ordersequence is missing, the jobs are ordered by TI_Flags ASC, JobId ASC.
			cursor = queryBuilder.query(database,
					null,
					null,
					null,
					null,
					null,
					"TI_Flags ASC, " +
							"OrderSequence ASC, " +
							"JobId ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					JobItem job = getJobItemFromCursor(cursor, database, filter);
					if (orderByExecutionTime(job))
					{
						orderByOrderSequence = false;
						break;
					}
					else
					{
						jobList.add(job);
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		if (!orderByOrderSequence)
		{
			jobList.clear();
			// Ordersequences are missing or all 0
			// So we get the jobs ordered by TI_Flags and JobId.
			try
			{
				// The same builder is reused, so the fallback keeps the status and parent
				// conditions.
				cursor = queryBuilder.query(database,
						null,
						null,
						null,
						null,
						null,
						"TI_Flags ASC, " +
								"JobId ASC");
				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						JobItem job = getJobItemFromCursor(cursor, database, filter);
						jobList.add(job);
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return jobList;
	}

	/**
	 * Looks up one trip by key in the table for the feature and returns null when it does not
	 * exist. includeChildLevels decides whether its places, jobs and products are loaded too.
	 */
	public TripItem getTripById(long tripId, String feature, boolean includeChildLevels)
	{
		Cursor cursor = null;
		TripItem trip = null;
		String tableName = getTripTable(feature);
		try
		{
			cursor = database.query(tableName,
					null,
					"TripId = ?", new String[]{String.valueOf(tripId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				trip = getTripItemFromCursor(cursor, new PlanningFilter(feature, includeChildLevels));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return trip;
	}

	/**
	 * Same lookup for a place. With child levels, the place gets either a job list or its direct
	 * products.
	 */
	public PlaceItem getPlaceById(long placeId, String feature, boolean includeChildLevels)
	{
		Cursor cursor = null;
		PlaceItem place = null;
		String tableName = getPlaceTable(feature);
		try
		{
			cursor = database.query(tableName,
					null,
					"PlaceId = ?", new String[]{String.valueOf(placeId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				place = getPlaceItemFromCursor(cursor, database, new PlanningFilter(feature, includeChildLevels));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return place;
	}

	/**
	 * Always reads the work Place table. Returns null when the place is missing or its Comment is
	 * NULL.
	 */
	public String getComment(long placeId)
	{
		Cursor cursor = null;
		String comment = null;
		String tableName = getPlaceTable("AtWork");
		try
		{
			cursor = database.query(tableName,
					new String[]{"Comment"},
					"PlaceId = ?", new String[]{String.valueOf(placeId)},
					null,
					null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				comment = cursor.getString(cursor.getColumnIndex("Comment"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return comment;
	}

	/**
	 * Returns the raw PlanningConfig JSON text of a work place, or null. getSpecificConfiguration
	 * parses single values out of the same column.
	 */
	public String getPlanningConfig(long placeId)
	{
		Cursor cursor = null;
		String planningConfig = null;
		String tableName = getPlaceTable("AtWork");
		try
		{
			cursor = database.query(tableName,
					new String[]{"PlanningConfig"},
					"PlaceId = ?", new String[]{String.valueOf(placeId)},
					null,
					null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				planningConfig = cursor.getString(cursor.getColumnIndex("PlanningConfig"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return planningConfig;
	}

	/**
	 * Same lookup for a job; with child levels, its products are loaded too.
	 */
	public JobItem getJobById(long jobId, String feature, boolean includeChildLevels)
	{
		Cursor cursor = null;
		JobItem job = null;
		String tableName = getJobTable(feature);
		try
		{
			cursor = database.query(tableName,
					null,
					"JobId = ?", new String[]{String.valueOf(jobId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				job = getJobItemFromCursor(cursor, database, new PlanningFilter(feature, includeChildLevels));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return job;
	}

	/**
	 * Products have no child levels, so there is no flag here. Returns null when the key is
	 * absent.
	 */
	public ProductItem getProductById(long productId, String feature)
	{
		Cursor cursor = null;
		ProductItem product = null;
		String tableName = getProductTable(feature);
		try
		{
			cursor = database.query(tableName,
					null,
					"ProductId = ?", new String[]{String.valueOf(productId)},
					null,
					null,
					null);
			if (cursor != null && cursor.moveToNext())
			{
				product = getProductItemFromCursor(cursor);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return product;
	}

	/**
	 * Returns the products whose ParentID is any of the given jobs, in one query on the work
	 * Product table. Returns null, not an empty list, when the job list is null or empty or when
	 * no product matches. Uses the same fallback ordering as getProductList.
	 */
	public List<ProductItem> getAllJobProducts(List<JobItem> listOfJobs)
	{
		List<ProductItem> productList = null;
		StringBuffer jobIds = new StringBuffer();

		Cursor cursor = null;
		if (null != listOfJobs && !listOfJobs.isEmpty())
		{
			// When ordersequences are not available,
			// we use another query without the ordersequence.
			boolean orderByOrderSequence = true;
			// Builds a quoted, comma-separated list: jobs 11 and 12 give "'11', '12'", which goes
			// inside the IN (...) clause.
			for (int i = 0; i < listOfJobs.size(); i++)
			{
				jobIds.append("'");
				jobIds.append(listOfJobs.get(i).getJobId());
				jobIds.append("'");
				if (i != listOfJobs.size() - 1)
					jobIds.append(", ");
			}

			try
			{
				cursor = database.query("Product",
						null,
						"ParentID IN " + "(" + jobIds.toString() + ")",
						null,
						null,
						null,
						"TI_Flags ASC, " +
								"OrderSequence ASC, " +
								"ProductId ASC");
				if (cursor != null && cursor.getCount() > 0)
				{
					productList = new ArrayList<>();
					while (cursor.moveToNext())
					{
						ProductItem product = getProductItemFromCursor(cursor);
						if (orderByExecutionTime(product))
						{
							// When ordersequences are not available, we stop.
							orderByOrderSequence = false;
							break;
						}
						else
						{
							productList.add(product);
						}
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}

			if (!orderByOrderSequence)
			{
				// The list is non-null here, because the early break can only happen after a
				// first-pass row created it.
				productList.clear();
				// Ordersequences are missing or all 0, so we get the products ordered by TI_Flags and ProductId.
				try
				{
					cursor = database.query("Product",
							null,
							"ParentID IN " + "(" + jobIds.toString() + ")",
							null,
							null,
							null,
							"TI_Flags ASC, " +
									"ProductId ASC");
					if (cursor != null && cursor.getCount() > 0)
					{
						productList = new ArrayList<>();
						while (cursor.moveToNext())
						{
							ProductItem product = getProductItemFromCursor(cursor);
							productList.add(product);
						}
					}
				}
				finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
			}
		}
		return productList;
	}

	/**
	 * Reads the OrderSequence of one work product and narrows it to int.
	 * DatabaseUtils.longForQuery throws SQLiteDoneException when no row matches.
	 */
	public int getOrderIdOfPlanningItem(Long productId)
	{
		String query = "SELECT OrderSequence FROM Product WHERE ProductId =?";
		return (int) DatabaseUtils.longForQuery(database,query, new String[]{String.valueOf(productId)});
	}

	/**
	 * Returns places with no parent trip (ParentID NULL or '0'). The status filter applies, and
	 * for AtWork with a driver filter only rows that are unassigned (-1) or belong to the driver
	 * or co-driver are kept. Returns null, not an empty list, when nothing matches, and the rows
	 * are not ordered.
	 */
	public List<PlaceItem> getPlaceListWithoutParent(PlanningFilter filter)
	{
		List<PlaceItem> placeList = null;
		Cursor cursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// appendWhere only collects text, so calling it before setTables still puts the status
		// condition into the WHERE clause.
		appendStatusFilter(queryBuilder, filter);
		setPlaceTable(queryBuilder, filter.feature);
		if (filter.feature.equals("AtWork") && filter.driverFilter != null)
		{
			queryBuilder.appendWhere(
					"(DriverId = '-1' OR "
							+ "DriverId = '" + filter.driverFilter.driverId
							+ "' OR DriverId = '" + filter.driverFilter.coDriverId + "') AND ");
		}
		// Closes the trailing ANDs left by the status and driver parts.
		queryBuilder.appendWhere(
				"(ParentID IS NULL OR "
						+ "ParentID = '0')");
		try
		{
			cursor = queryBuilder.query(database,
					null,
					null,
					null,
					null,
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				placeList = new ArrayList<>();
				while (cursor.moveToNext())
				{
					PlaceItem place = getPlaceItemFromCursor(cursor, database, filter);
					placeList.add(place);
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return placeList;
	}

	/**
	 * Checks whether the scanned id belongs to the item being worked on. It tries the trip, place,
	 * job and product relations in that order and stops at the first true. When the two ids are
	 * equal, the first call already returns true.
	 */
	public boolean isPlanningsItemPartOfPlace(long bluetoothPlanningId, long barcodeScannedId)
	{
		boolean isPlanningItemPartOfTrip = isPlanningsItemPartOfPlace(bluetoothPlanningId, barcodeScannedId, PlanningLevel.TRIP);
		if (isPlanningItemPartOfTrip)
		{
			return true;
		}
		boolean isPlanningItemPartOfPlace = isPlanningsItemPartOfPlace(bluetoothPlanningId, barcodeScannedId, PlanningLevel.PLACE);
		if (isPlanningItemPartOfPlace)
		{
			return true;
		}
		boolean isPlanningItemPartOfJob = isPlanningsItemPartOfPlace(bluetoothPlanningId, barcodeScannedId, PlanningLevel.JOB);
		if (isPlanningItemPartOfJob)
		{
			return true;
		}
		return isPlanningsItemPartOfPlace(bluetoothPlanningId, barcodeScannedId, PlanningLevel.PRODUCT);
	}

	/**
	 * TRIP: true when place bluetoothPlanningId has ParentID equal to the scanned id. JOB: true
	 * when the scanned job's parent is bluetoothPlanningId. PRODUCT: true when the scanned
	 * product's parent, or that parent job's parent, is bluetoothPlanningId. PLACE has no case, so
	 * it is true only through the equality test. A missing row gives false. Example: product 30
	 * under job 20, job 20 under place 10, bluetoothPlanningId 10: the parent 20 differs from 10,
	 * job 20 is read, its parent is 10, and the result stays true.
	 */
	private boolean isPlanningsItemPartOfPlace(long bluetoothPlanningId, long barcodeScannedId, PlanningLevel planningLevel)
	{
		if (bluetoothPlanningId == barcodeScannedId)
		{
			return true;
		}
		// Starts true; each case only clears it when a lookup finds nothing or a parent differs.
		boolean isPlanningsItemPartOfPlace = true;
		SQLiteQueryBuilder queryBuilder;
		Cursor cursor = null;
		String[] projection = {"ParentID"};
		switch (planningLevel)
		{
			case TRIP:
				queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables("Place");
				// In the TRIP case, the Bluetooth id is the one looked up, as a place, and the
				// scanned id is expected as its parent.
				queryBuilder.appendWhere("PlaceId = '" + bluetoothPlanningId + "'");
				try
				{
					cursor = queryBuilder.query(database,
							projection,
							null,
							null,
							null,
							null,
							null);
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
					{
						Long parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
						if (parentId != barcodeScannedId)
						{
							isPlanningsItemPartOfPlace = false;
						}
					}
					else
					{
						isPlanningsItemPartOfPlace = false;
					}
				}
				finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
				return isPlanningsItemPartOfPlace;
			case JOB:
				queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables("Job");
				// In the JOB case, the scanned id is looked up as a job, and the Bluetooth id is
				// expected as its parent.
				queryBuilder.appendWhere("JobId = '" + barcodeScannedId + "'");
				try
				{
					cursor = queryBuilder.query(database,
							projection,
							null,
							null,
							null,
							null,
							null);
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
					{
						Long parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
						if (parentId != bluetoothPlanningId)
						{
							isPlanningsItemPartOfPlace = false;
						}
					}
					else
					{
						isPlanningsItemPartOfPlace = false;
					}
				}
				finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
				return isPlanningsItemPartOfPlace;
			case PRODUCT:
				queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables("Product");
				queryBuilder.appendWhere("ProductId = '" + barcodeScannedId + "'");
				try
				{
					cursor = queryBuilder.query(database,
							projection,
							null,
							null,
							null,
							null,
							null);
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
					{
						Long productParentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
						// When the product is not directly under the target, one more level up is
						// checked through the Job table.
						if (productParentId != bluetoothPlanningId)
						{
							SQLiteQueryBuilder queryBuilderJob = new SQLiteQueryBuilder();
							queryBuilderJob.setTables("Job");
							queryBuilderJob.appendWhere("JobId = '" + productParentId + "'");
							Cursor cursorJob = null;
							try
							{
								cursorJob = queryBuilderJob.query(database,
										projection,
										null,
										null,
										null,
										null,
										null);
								if (cursorJob != null && cursorJob.getCount() > 0 && cursorJob.moveToFirst())
								{
									Long jobParentId = cursorJob.getLong(cursorJob.getColumnIndex("ParentID"));
									if (jobParentId != bluetoothPlanningId)
									{
										isPlanningsItemPartOfPlace = false;
									}
								}
								else
								{
									isPlanningsItemPartOfPlace = false;
								}
							}
							finally
							{
								if (cursorJob != null)
								{
									cursorJob.close();
								}
							}
						}
					}
					else
					{
						isPlanningsItemPartOfPlace = false;
					}
				}
				finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
				return isPlanningsItemPartOfPlace;
		}
		return false;
	}

	/**
	 * Finds the first work table, in the order Product, Place, Job, Trip, that has a row whose
	 * PlanningTransferId equals the first argument. In that table it replaces that transfer id
	 * with the new one in every matching row, stamping synced seconds and LastUpdate. Nothing
	 * happens when no table holds the value, and only one table is updated even if several hold
	 * it.
	 */
	public void updateServerTransferId(long mobilePlanningId, long newServerTransferId, PlanningChangeOrigin origin)
	{
		String planningTable = getTableForId("PlanningTransferId", mobilePlanningId);

		if (!planningTable.isEmpty())
		{
			long timeBasedTransferIdTimestamp = TimeUtility.getSecondsSince2000Synced();
			ContentValues contentValues = new ContentValues();
			contentValues.put("PlanningTransferId", newServerTransferId);
			contentValues.put("PlanningTransferIdTimestamp", timeBasedTransferIdTimestamp);
			contentValues.put("LastUpdate", System.currentTimeMillis());
			String[] array = new String[]{String.valueOf(mobilePlanningId)};
			int rowAffected = database.update(planningTable, contentValues, "PlanningTransferId = ?", array);
			logPlanning(LogLevel.LOGLEVEL_NORMAL, "updateServerTransferId from " + mobilePlanningId + " to " + newServerTransferId + ", timestamp = " + timeBasedTransferIdTimestamp + ", origin " + origin.name() + ", rowsAffected = " + rowAffected);
		}
	}

	/**
	 * Finds the first table holding the server id and writes the server's transfer id, status and
	 * status time into every row with that id. Returns true when at least one row changed. A
	 * status of -1 is still written as -1; only the log line shows StatusNotSet.
	 */
	public boolean updateServerStatus(long serverPlanningId, long serverTransferId, int serverStatus, int serverStatusTime, PlanningChangeOrigin origin)
	{
		String planningTable = getTableForId("ServerPlanningId", serverPlanningId);
		int rowAffected = 0;
		if (!planningTable.isEmpty())
		{
			ContentValues contentValues = new ContentValues();
			contentValues.put("PlanningTransferId", serverTransferId);
			contentValues.put("ExternalStatus", serverStatus);
			contentValues.put("ExternalStatusTime", serverStatusTime);
			contentValues.put("LastUpdate", System.currentTimeMillis());

			String[] array = new String[]{String.valueOf(serverPlanningId)};
			rowAffected = database.update(planningTable, contentValues, "ServerPlanningId = ?", array);

			String statusString;
			if (-1 == serverStatus)
			{
				statusString = "StatusNotSet";
			}
			else
			{
				statusString = PlanningStatus.valueOf(serverStatus).name();
			}
			logPlanning(LogLevel.LOGLEVEL_NORMAL, "updateServerStatus for Id " + serverPlanningId + " and transferId " + serverTransferId + " to " + statusString + ", timestamp = " + serverStatusTime + ", origin " + origin.name() + ", rowsAffected = " + rowAffected);
		}

		return rowAffected > 0;
	}

	/**
	 * Empties all four AtHome tables in one transaction, so either all of them are cleared or, on
	 * an error, none is. When a transaction is already open on the database, this one nests inside
	 * it.
	 */
	public void cleanAtHomePlanningTables()
	{
		database.beginTransaction();
		try
		{
			database.execSQL("DELETE FROM TripAtHome");
			database.execSQL("DELETE FROM PlaceAtHome");
			database.execSQL("DELETE FROM JobAtHome");
			database.execSQL("DELETE FROM ProductAtHome");
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Same for the four work tables. The log line is written inside the transaction, after it has
	 * been marked successful.
	 */
	public void cleanPlanningDatabase()
	{
		database.beginTransaction();
		try
		{
			database.execSQL("DELETE FROM Trip");
			database.execSQL("DELETE FROM Place");
			database.execSQL("DELETE FROM Job");
			database.execSQL("DELETE FROM Product");
			database.setTransactionSuccessful();

			logPlanning(LogLevel.LOGLEVEL_NORMAL, "cleanPlanningDatabase");
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Gives device-created rows their server id: in the first table holding the mobile id, every
	 * row with that MobilePlanningId gets the new ServerPlanningId. The key column is not changed,
	 * so lookups by key keep using the mobile id.
	 */
	public void updateServerPlanningId(long mobilePlanningId, long newServerPlanningId)
	{
		String planningTable = getTableForId("MobilePlanningId", mobilePlanningId);
		if (!planningTable.isEmpty())
		{
			ContentValues contentValues = new ContentValues();
			contentValues.put("ServerPlanningId", newServerPlanningId);
			contentValues.put("LastUpdate", System.currentTimeMillis());
			String[] array = new String[]{String.valueOf(mobilePlanningId)};
			int rowAffected = database.update(planningTable, contentValues, "MobilePlanningId = ?", array);

			logPlanning(LogLevel.LOGLEVEL_NORMAL, "updateServerPlanningId, mobileId = " + mobilePlanningId + " and serverId = " + newServerPlanningId + ", rowsAffected = " + rowAffected);
		}
	}

	/**
	 * Returns "" when no table holds the id; callers check isEmpty() before updating. The search
	 * order matters when the same value exists at two levels: Product wins over Place, Place over
	 * Job, and Job over Trip.
	 */
	private String getTableForId(String columnName, long planningId)
	{
		String planningTable;

		if (isInTable("Product", columnName, planningId))
		{
			planningTable = "Product";
		}
		else if (isInTable("Place", columnName, planningId))
		{
			planningTable = "Place";
		}
		else if (isInTable("Job", columnName, planningId))
		{
			planningTable = "Job";
		}
		else if (isInTable("Trip", columnName, planningId))
		{
			planningTable = "Trip";
		}
		else
		{
			planningTable = "";
		}
		return planningTable;
	}

	/**
	 * Builds raw SQL such as "SELECT * FROM Place WHERE PlanningTransferId=42" and returns true
	 * when at least one row matches.
	 */
	private boolean isInTable(String tableName, String whereKey, long planningId)
	{
		String whereClouse = "=";
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery("SELECT * FROM " +
					tableName+ " WHERE " + whereKey + whereClouse + planningId, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				return true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Returns the TI_Flags of the first row whose key equals either planningId or productId, or 0
	 * when neither matches. There is no ORDER BY, so when both ids match, SQLite decides which row
	 * comes first.
	 */
	public long getFlags(PlanningLevel planningLevel, long planningId, long productId, String feature)
	{
		PlanningTableInfo info = getPlanningTableInfo(planningLevel, feature);

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(info.getTable());
		queryBuilder.appendWhere(info.getField() +" = '" + planningId + "' OR "
				+ info.getField() + " = '" + productId + "'");
		String[] projection = {"TI_Flags"};

		Cursor cursor = null;
		long flags = 0;
		try
		{
			cursor = queryBuilder.query(database,
					projection,
					null,
					null,
					null,
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				flags = cursor.getLong(cursor.getColumnIndex("TI_Flags"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return flags;
	}

	/**
	 * Moves an item from NotStarted to ReadByDriver and stamps synced seconds. An item in any
	 * other status is left alone, and the method returns false. LastUpdate is set only for AtWork,
	 * because PlaceAtHome and JobAtHome have no such column.
	 */
	public boolean updatePlanningStatusToRead(PlanningLevel planningLevel, long planningItemId, String feature)
	{
		PlanningTableInfo planningTableInfo = getPlanningTableInfo(planningLevel, feature);
		ContentValues contentValues = new ContentValues();
		contentValues.put("ExternalStatus", PlanningStatus.ReadByDriver.getValue());
		contentValues.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
		if(feature.equals("AtWork"))
		{
			contentValues.put("LastUpdate", System.currentTimeMillis());
		}
		String whereClause = "ExternalStatus = ?" + " AND " +
				planningTableInfo.getField() + " = ?";
		String[] whereArgs = new String[]{String.valueOf(PlanningStatus.NotStarted.getValue()),
				String.valueOf(planningItemId)};

		int rowsAffected = database.update(planningTableInfo.getTable(), contentValues, whereClause, whereArgs);
		return rowsAffected > 0;
	}

	/**
	 * Always targets the work tables and stamps LastUpdate; an id that matches no row changes
	 * nothing.
	 */
	public void changeReadOnlyState(PlanningLevel planningLevel, Long id, boolean isReadOnly)
	{
		PlanningTableInfo info = getPlanningAtWorkTableInfo(planningLevel);

		String tableName = info.getTable();
		String key = info.getField();
		ContentValues contentValues = new ContentValues();

		if (isReadOnly)
		{
			contentValues.put("ReadOnly", 1);
		}
		else
		{
			contentValues.put("ReadOnly", 0);
		}
		contentValues.put("LastUpdate", System.currentTimeMillis());

		String[] array = new String[]{String.valueOf(id)};
		database.update(tableName, contentValues, key + " = ?", array);
	}

	/**
	 * Place: its own flag. Job: its own flag or its parent place's flag. Product: its parent
	 * checked as a place, then as a job, which in turn falls back to that job's place. Trips and
	 * other levels return false.
	 */
	public boolean getReadOnlyState(PlanningLevel planningLevel, long planningItemId)
	{
		if (PlanningLevel.PLACE == planningLevel)
		{
			return getReadOnlyStatePlace(planningItemId);
		}
		else if (PlanningLevel.JOB == planningLevel)
		{
			return getReadOnlyStateJob(planningItemId);
		}
		else if (PlanningLevel.PRODUCT == planningLevel)
		{
			return getReadOnlyStateProduct(planningItemId);
		}
		return false;
	}

	/**
	 * Only ReadOnly equal to 1 counts; a missing place gives false.
	 */
	private boolean getReadOnlyStatePlace(long placeId)
	{
		Cursor cursor = null;
		boolean readOnly = false;
		try
		{
			cursor = database.query("Place",
					null,
					"PlaceId = ?", new String[]{String.valueOf(placeId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int iReadOnly = cursor.getInt(cursor.getColumnIndex("ReadOnly"));
				if (1 == iReadOnly)
				{
					return true;
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return readOnly;
	}

	/**
	 * When the job is missing, parentId stays 0 and place 0 is looked up instead.
	 */
	private boolean getReadOnlyStateJob(long jobId)
	{
		boolean readOnly = false;
		long parentId = 0;
		Cursor cursor = null;
		try
		{
			cursor = database.query("Job",
					null,
					"JobId = ?", new String[]{String.valueOf(jobId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int iReadOnly = cursor.getInt(cursor.getColumnIndex("ReadOnly"));
				if (1 == iReadOnly)
				{
					readOnly = true;
				}
				parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		if (!readOnly)
		{
			return getReadOnlyStatePlace(parentId);
		}
		else
		{
			return true;
		}
	}

	/**
	 * Example: product 30 under job 20 under place 10, with place 10 read-only. No Place row has
	 * id 20, so the first test is false; getReadOnlyStateJob(20) finds job 20 not read-only and
	 * then checks place 10, returning true. The product's own ReadOnly column is never consulted.
	 */
	private boolean getReadOnlyStateProduct(long productId)
	{
		long parentId = 0;
		Cursor cursor = null;
		try
		{
			cursor = database.query("Product",
					null,
					"ProductId = ?", new String[]{String.valueOf(productId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		boolean result = getReadOnlyStatePlace(parentId);
		if (!result)
		{
			return getReadOnlyStateJob(parentId);
		}
		return result;
	}

	/**
	 * Returns a bean with the mobile and server ids of a work item. When no row matches, the bean
	 * is returned without either id being set.
	 */
	public PlanningIdsBean getPlanningIds(PlanningLevel planningLevel, Long planningItemId)
	{
		PlanningIdsBean planningIdsBean = new PlanningIdsBean();
		PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);
		if (null != planningTableInfo.getTable() && "" != planningTableInfo.getTable().trim())
		{
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables(planningTableInfo.getTable());
			queryBuilder.appendWhere(planningTableInfo.getField() + " = '" + planningItemId + "'");
			String[] projection = new String[]{"MobilePlanningId", "ServerPlanningId"};
			Cursor cursor = queryBuilder.query(database,
					projection,
					null,
					null,
					null,
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				planningIdsBean.setMobilePlanningId(cursor.getLong(cursor.getColumnIndex("MobilePlanningId")));
				planningIdsBean.setServerPlanningId(cursor.getLong(cursor.getColumnIndex("ServerPlanningId")));
			}
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return planningIdsBean;
	}

	/**
	 * Clears ReadOnly and stamps LastUpdate on every row of Place, Job and Product; Trip has no
	 * ReadOnly column and is not touched.
	 */
	public void clearReadOnly()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("ReadOnly", 0);
		contentValues.put("LastUpdate", System.currentTimeMillis());
		database.update("Place", contentValues, null, null);
		database.update("Job", contentValues, null, null);
		database.update("Product", contentValues, null, null);
	}

	/**
	 * Returns the key of the Started work place with the lowest OrderSequence, or 0 when no place
	 * is Started.
	 */
	public long getActivePlaceByStatus()
	{
		Cursor cursor = null;
		long placeId = 0;
		try
		{
			cursor = database.query("Place",
					null,
					"ExternalStatus=?", new String[]{String.valueOf(PlanningStatus.Started.getValue())},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				placeId = cursor.getLong(cursor.getColumnIndex("PlaceId"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return placeId;
	}

	/**
	 * Also accepts the two temporary started statuses that clearTemporaryStates resets at init, so
	 * places caught between those states are found too. Returns null when none matches, and loads
	 * no child levels.
	 */
	public PlaceItem getActivePlaceByStartedStatuses()
	{
		Cursor cursor = null;
		PlaceItem place = null;
		try
		{
			cursor = database.query("Place",
					null,
					"ExternalStatus IN(?, ?, ?)",
					new String[]{String.valueOf(PlanningStatus.Started.getValue()),
							String.valueOf(PlanningStatus.FlexTemporaryStartedNotStarted.getValue()),
							String.valueOf(PlanningStatus.FlexTemporaryStartedPaused.getValue())},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				PlanningFilter filter = new PlanningFilter("AtWork", false);
				place = getPlaceItemFromCursor(cursor, database, filter);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return place;
	}

	/**
	 * Writes a status, synced seconds and LastUpdate to a work item, unless it is already Canceled
	 * or Finished, so those two act as final states here. Returns the number of rows changed,
	 * which is 0 for a missing or final item, and logs only when something changed.
	 */
	public int updatePlanningStatus(PlanningLevel planningLevel, long planningId, PlanningStatus status)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("ExternalStatus", status.getValue());
		contentValues.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
		contentValues.put("LastUpdate", System.currentTimeMillis());

		PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);

		String whereClause = planningTableInfo.getField() + " = ? AND ExternalStatus NOT IN(?,?)";
		String[] whereArgs = new String[]{String.valueOf(planningId), String.valueOf(PlanningStatus.Canceled.getValue()), String.valueOf(PlanningStatus.Finished.getValue())};

		int rowsAffected = database.update(planningTableInfo.getTable(), contentValues, whereClause, whereArgs);

		if(rowsAffected > 0)
		{
			logPlanning(LogLevel.LOGLEVEL_NORMAL, "updatePlanningStatus for Id " + planningId + " (" + planningLevel.name() + ") to " + status.name());
		}

		return rowsAffected;
	}

	/**
	 * Returns the Started work trip with the latest ExternalStatusTime that matches the driver
	 * filter, or null. Example with driverId 5 and coDriverId 6: the selection is "ExternalStatus
	 * = ? AND DriverId IN(?, ?, ?, ?)" with arguments Started's value, "-1", "0", "5" and "6". The
	 * limit "1" returns at most one row.
	 */
	public TripItem getBusyTrip(DriverFilter filter)
	{
		Cursor cursor = null;
		TripItem trip = null;
		StringBuilder selection = new StringBuilder();
		selection.append("ExternalStatus").append(" = ?");
		List<String> selectionArgsList = new ArrayList<>();
		selectionArgsList.add(String.valueOf(PlanningStatus.Started.getValue()));
		addDriverFilter(filter, selection, selectionArgsList);

		String[] selectionArgs = new String[selectionArgsList.size()];
		selectionArgsList.toArray(selectionArgs);
		try
		{
			cursor = database.query("Trip",
					null,
					selection.toString(),
					selectionArgs,
					null,
					null,
					"ExternalStatusTime DESC",
					"1");
			if (cursor != null && cursor.moveToFirst())
			{
				PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
				trip = getTripItemFromCursor(cursor, filterTrip);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return trip;
	}

	/**
	 * Same search on the Place table; the place is returned without child levels.
	 */
	public PlaceItem getBusyPlace(DriverFilter filter)
	{
		Cursor cursor = null;
		PlaceItem place = null;
		StringBuilder selection = new StringBuilder();
		selection.append("ExternalStatus").append(" = ?");
		List<String> selectionArgsList = new ArrayList<>();
		selectionArgsList.add(String.valueOf(PlanningStatus.Started.getValue()));
		addDriverFilter(filter, selection, selectionArgsList);

		String[] selectionArgs = new String[selectionArgsList.size()];
		selectionArgsList.toArray(selectionArgs);
		try
		{
			cursor = database.query("Place",
					null,
					selection.toString(),
					selectionArgs,
					null,
					null,
					"ExternalStatusTime DESC",
					"1");
			if (cursor != null && cursor.moveToFirst())
			{
				PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
				place = getPlaceItemFromCursor(cursor, database, filterTrip);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return place;
	}
	/**
	 * Adds one row to PLANNINGSTATE_OUTOFRANGE. The rowid or -1 from insert is not checked.
	 */
	public void insertPlanningState(PlanningState state)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("Status", state.getStatus());
		contentValues.put("PlanningId", state.getPlanningid());
		contentValues.put("Timestamp", state.getTimestamp());
		database.insert("PLANNINGSTATE_OUTOFRANGE", null, contentValues);
	}

	/**
	 * Removes every row from PLANNINGSTATE_OUTOFRANGE.
	 */
	public void cleanPlanningStateDatabase()
	{
		database.execSQL("DELETE FROM PLANNINGSTATE_OUTOFRANGE");
	}

	/**
	 * Returns the first trip with that ExternalId by OrderSequence, without child levels, or null.
	 */
	public TripItem getTripByExternalId(String externalId, String feature)
	{
		Cursor cursor = null;
		TripItem trip = null;
		String tableName = getTripTable(feature);
		try
		{
			// String.valueOf on a null String yields "null", so a null externalId is searched for
			// as that text.
			cursor = database.query(tableName,
					null,
					"ExternalId=?", new String[]{String.valueOf(externalId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				trip = getTripItemFromCursor(cursor, new PlanningFilter(feature, false));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return trip;
	}

	/**
	 * Place version; unlike the trip lookup, it lets the caller choose whether child levels are
	 * loaded.
	 */
	public PlaceItem getPlaceByExternalId(String externalId, String feature, boolean includeChildLevels)
	{
		Cursor cursor = null;
		PlaceItem place = null;
		String tableName = getPlaceTable(feature);
		try
		{
			cursor = database.query(tableName,
					null,
					"ExternalId=?", new String[]{String.valueOf(externalId)},
					null,
					null,
					"OrderSequence ASC");
			if (cursor != null && cursor.moveToFirst())
			{
				place = getPlaceItemFromCursor(cursor, database, new PlanningFilter(feature, includeChildLevels));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return place;
	}

	/**
	 * Returns trips whose StartExecution is before the reference, in no set order and without
	 * child levels.
	 */
	public List<TripItem> getTripsWithStartExecutionBefore(long reference)
	{
		Cursor cursor = null;
		List<TripItem> trips = new ArrayList<>();
		try
		{
			cursor = database.query("Trip",
					null,
					"StartExecution < ?",
					new String[]{String.valueOf(reference)},
					null,
					null,
					null);
			PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
			while (cursor.moveToNext())
			{
				trips.add(getTripItemFromCursor(cursor, filterTrip));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return trips;
	}

	/**
	 * A NULL ParentID does not satisfy the comparison, so places stored with a NULL parent are not
	 * returned here.
	 */
	public List<PlaceItem> getStandalonePlacesWithStartExecutionBefore(long reference)
	{
		Cursor cursor = null;
		List<PlaceItem> places = new ArrayList<>();
		try
		{
			// Select all places with a start execution time before the reference that have no parent trip (ParentID < 1).
			cursor = database.query("Place",
					null,
					"StartExecution < ? AND ParentID < 1",
					new String[]{String.valueOf(reference)},
					null,
					null,
					null);
			PlanningFilter filterPlace = new PlanningFilter("AtWork", false);
			while (cursor.moveToNext())
			{
				places.add(getPlaceItemFromCursor(cursor, database, filterPlace));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return places;
	}

	/**
	 * Returns Finished or Canceled trips whose LastUpdate is older than the reference. LastUpdate
	 * is written from System.currentTimeMillis, so the reference is compared as epoch
	 * milliseconds.
	 */
	public List<TripItem> getFinishedTripsWithLastUpdateBefore(long reference)
	{
		Cursor cursor = null;
		List<TripItem> trips = new ArrayList<>();
		try
		{
			cursor = database.query("Trip",
					null,
					"ExternalStatus IN(?, ?)" + " AND " + "LastUpdate < ?",
					new String[]{String.valueOf(PlanningStatus.Finished.getValue()), String.valueOf(PlanningStatus.Canceled.getValue()), String.valueOf(reference)},
					null,
					null,
					null);
			PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
			while (cursor.moveToNext())
			{
				trips.add(getTripItemFromCursor(cursor, filterTrip));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return trips;
	}

	/**
	 * Same selection on the Place table, returning places without child levels.
	 */
	public List<PlaceItem> getFinishedPlacesWithLastUpdateBefore(long reference)
	{
		Cursor cursor = null;
		List<PlaceItem> places = new ArrayList<>();
		try
		{
			cursor = database.query("Place",
					null,
					"ExternalStatus IN(?, ?)" + " AND " + "LastUpdate < ?",
					new String[]{String.valueOf(PlanningStatus.Finished.getValue()), String.valueOf(PlanningStatus.Canceled.getValue()), String.valueOf(reference)},
					null,
					null,
					null);
			PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
			while (cursor.moveToNext())
			{
				places.add(getPlaceItemFromCursor(cursor, database, filterTrip));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return places;
	}

	/**
	 * Stores the flag as 0 or 1 in the work table for the level, keyed by that level's id column,
	 * and stamps LastUpdate. getPlaceItemFromCursor reads it back as true only for 1.
	 */
	public void setQuestionPathCompleted(long planningItemId, PlanningLevel planningLevel, boolean isQuestionPathCompleted)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("QuestionPathCompleted", isQuestionPathCompleted ? 1 : 0); // Convert boolean to int (1 = true, 0 = false)
		contentValues.put("LastUpdate", System.currentTimeMillis());

		PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);
		database.update(planningTableInfo.getTable(), contentValues, planningTableInfo.getField() + " = ?", new String[]{String.valueOf(planningItemId)});

		// Log the operation
		logPlanning(LogLevel.LOGLEVEL_NORMAL, "setQuestionPathCompleted for Id " + planningItemId + " (" + planningLevel.name() + ") to " + isQuestionPathCompleted);
	}

	/**
	 * Looks up a work item by its server or mobile id column instead of its key; any origin other
	 * than SERVER uses MobilePlanningId. Returns the first row as the item type for the level,
	 * without children, or null.
	 */
	public PlanningItemBase getPlanningItemById(long planningId, PlanningIdOrigin planningIdOrigin, PlanningLevel planningLevel)
	{
		Cursor cursor = null;
		String tableName = getPlanningItemTable(planningLevel, "AtWork");

		if (tableName != null)
		{
			// The table comes from the level, while this column choice comes from the origin.
			String idColumn = planningIdOrigin == PlanningIdOrigin.SERVER ? "ServerPlanningId" : "MobilePlanningId";
			try
			{
				cursor = database.query(tableName,
						null,
						idColumn + " = ?",
						new String[]{String.valueOf(planningId)},
						null,
						null,
						null);
				if (cursor.moveToFirst())
				{
					PlanningFilter filterTrip = new PlanningFilter("AtWork", false);
					switch (planningLevel)
					{
						case TRIP:
							return getTripItemFromCursor(cursor, filterTrip);
						case PLACE:
							return getPlaceItemFromCursor(cursor, database, filterTrip);
						case JOB:
							return getJobItemFromCursor(cursor, database, filterTrip);
						case PRODUCT:
							return getProductItemFromCursor(cursor);
						default:
							break;
					}
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Takes the minimum per work table, ignoring rows with -1, and then the minimum of those four
	 * results. MIN over a table with no qualifying rows yields NULL, which the outer MIN skips.
	 * Example: Trip 40, Place 12, and empty Job and Product give 12.
	 */
	public long getMinimumTransferSyncId()
	{
		Cursor cursor = null;
		long minTransferId = 0;

		try
		{
			String query = "SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM  " +
					"(SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM Trip WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM Place WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM Job WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MIN(PlanningTransferId) AS PlanningTransferId FROM Product WHERE PlanningTransferId != -1 )";
			cursor = database.rawQuery(query, null);

			if (cursor != null && cursor.moveToFirst())
			{
				minTransferId = cursor.getLong(cursor.getColumnIndex("PlanningTransferId"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return minTransferId;
	}

	/**
	 * Mirror of getMinimumTransferSyncId using MAX; example: Trip 40, Place 12 and empty Job and
	 * Product give 40.
	 */
	public long getMaximumTransferSyncId()
	{
		Cursor cursor = null;
		long maxTransferId = 0;
		try
		{
			String query = "SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM  " +
					"(SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM Trip WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM Place WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM Job WHERE PlanningTransferId != -1 " +
					" UNION ALL SELECT MAX(PlanningTransferId) AS PlanningTransferId FROM Product WHERE PlanningTransferId != -1 )";

			cursor = database.rawQuery(query, null);

			if (cursor != null && cursor.moveToFirst())
			{
				maxTransferId = cursor.getLong(cursor.getColumnIndex("PlanningTransferId"));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return maxTransferId;
	}

	/**
	 * Runs insertPlanningInformation for AtWork inside one transaction, so a failure at any level,
	 * including the clearDB deletes, rolls back the whole batch. Any exception is logged and
	 * turned into false; true means the batch was committed. The transaction opened by
	 * cleanPlanningDatabase nests inside this one.
	 */
	public boolean performPlanningChanges(PlanningChanges planningChanges)
	{
		boolean success = true;
		database.beginTransaction();
		try
		{
			insertPlanningInformation(planningChanges, "AtWork", planningChanges.getPlanningChangeOrigin());
			database.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			success = false;
			LogUtility.logException(TAG, LogType.PLAN, "Exception during performPlanningChanges", ex);
		}
		finally
		{
			database.endTransaction();
		}

		return success;
	}

	/**
	 * Reads the stored SignaturePresence bits, changes one bit as requested, and writes the value
	 * back. Example: stored 3 with CUSTPRESENT gives 3 & 1 = 1; stored 0 with SIGNATURE gives 1. A
	 * request that matches the current bit writes the value back unchanged. A missing row starts
	 * from 0, and the final update then changes nothing.
	 */
	public void setSignaturePresenceOrCustomerNotPresent(PlanningLevel planningLevel, long planningId, SignaturePresence signaturePresence)
	{
		PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);
		String tableName = planningTableInfo.getTable();
		String key = planningTableInfo.getField();

		long iSignaturepresence = 0;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables(planningTableInfo.getTable());
		queryBuilder.appendWhere(planningTableInfo.getField() + " = '" + planningId + "'");
		String[] projection = new String[]{"SignaturePresence"};

		Cursor cursor = null;

		try
		{
			cursor = queryBuilder.query(database,
					projection,
					null,
					null,
					null,
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				iSignaturepresence = cursor.getLong(cursor.getColumnIndex("SignaturePresence"));
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		// Bit 1: signature present, bit 2: customer not present
		if (signaturePresence == SignaturePresence.NOSIGNATURE || signaturePresence == SignaturePresence.SIGNATURE)
		{
			// NOSIGNATURE on a clear bit and SIGNATURE on a set bit need no change.
			if (0 == (1L & iSignaturepresence))
			{
				if (signaturePresence == SignaturePresence.SIGNATURE)
				{
					iSignaturepresence |= 1L;
				}
			}
			else
			{
				if (signaturePresence == SignaturePresence.NOSIGNATURE)
				{
					// Keeps only the bit with value 2, so clearing the signature bit leaves the
					// customer bit intact.
					iSignaturepresence &= 2L;
				}
			}
		}
		else if (signaturePresence == SignaturePresence.CUSTNOTPRESENT || signaturePresence == SignaturePresence.CUSTPRESENT)
		{
			// CUSTPRESENT on a clear bit and CUSTNOTPRESENT on a set bit need no change.
			if (0 == (2L & iSignaturepresence))
			{
				if (signaturePresence == SignaturePresence.CUSTNOTPRESENT)
				{
					iSignaturepresence |= 2L;
				}
			}
			else
			{
				if (signaturePresence == SignaturePresence.CUSTPRESENT)
				{
					// Keeps only the bit with value 1, so clearing the customer bit leaves the
					// signature bit intact.
					iSignaturepresence &= 1L;
				}
			}
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("SignaturePresence", iSignaturepresence);

		String[] array = new String[]{String.valueOf(planningId)};
		database.update(tableName, contentValues, key + " = ?", array);

	}

	/**
	 * Returns one named value from the item's PlanningConfig JSON together with the item's
	 * ParentID. The value is "" when the level is null or NONE, the row is missing, the JSON text
	 * is null, empty or "null", or the key is absent. parentId stays 0 for trips and for missing
	 * rows. Other parse errors are logged at ALWAYS level and also give "".
	 */
	public PlanningConfig getSpecificConfiguration(PlanningLevel planningLevel, String name, long id)
	{
		String config = "";
		long parentId = 0;
		if (null != planningLevel && !planningLevel.equals(PlanningLevel.NONE))
		{
			PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);
			String tableName = planningTableInfo.getTable();
			String key = planningTableInfo.getField();
			Cursor cursor = null;
			try
			{
				cursor = database.query(tableName,
						null,
						key +" =?",
						new String[]{String.valueOf(id)},
						null,
						null,
						null);

				String configJson = "";
				if (null != cursor && cursor.getCount() > 0)
				{
					cursor.moveToNext();
					configJson = cursor.getString(cursor.getColumnIndex("PlanningConfig"));
					// Trips have no parent, for other levels the parentId is returned as well.
					if (!tableName.equals("Trip"))
					{
						// The Trip table has no ParentID column, so reading it there would fail.
						parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
					}

					try
					{
						if (configJson != null && !configJson.isEmpty() && !configJson.equals("null"))
						{
							JSONObject json = new JSONObject(configJson);
							config = json.getString(name);
						}
					}
					catch (JSONException e)
					{
						String noValueExist = "No value for " + name;
						// These two messages match org.json's texts for an absent key and for
						// empty input; both are expected here and are not logged.
						if (e.getMessage() != null && !e.getMessage().equals(noValueExist)
								&& !e.getMessage().equals("End of input at character 0 of "))
						{
							LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
								"getConfiguration crashes on parsing the configuration in json in  " + Log.getStackTraceString(e));
						}
					}
				}
			}
			finally
			{
				if (null != cursor)
				{
					cursor.close();
				}
			}
		}
		return new PlanningConfig(parentId, config);
	}

	/**
	 * True when any SignaturePresence bit is set, so either a signature or the
	 * customer-not-present bit counts. False for 0 or a missing row.
	 */
	public boolean checkSignatureOrCustPresent(PlanningLevel planningLevel, Long planningItemId)
	{
		PlanningTableInfo planningTableInfo = getPlanningAtWorkTableInfo(planningLevel);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables(planningTableInfo.getTable());
		queryBuilder.appendWhere(planningTableInfo.getField() + " = '" + planningItemId + "'");
		String[] projection = new String[]{"SignaturePresence"};

		long iSignaturepresence = 0;
		Cursor cursor = null;

		try
		{
			cursor = queryBuilder.query(database,
					projection,
					null,
					null,
					null,
					null,
					null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				iSignaturepresence = cursor.getLong(cursor.getColumnIndex("SignaturePresence"));

				if (0 != iSignaturepresence)
				{
					return true;
				}
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Loads the work trips with the given keys, without child levels. The where clause and its
	 * arguments come from QueryUtility for the list's size. Rows come back in SQLite's order, not
	 * the list's, and ids that are not found are simply missing.
	 */
	public List<TripItem> getTrips(List<Long> planningIds)
	{
		List<TripItem> trips = new ArrayList<>();

		Cursor cursor = null;
		String whereClause = QueryUtility.createWhereInClause("TripId", planningIds.size());
		String args[] = QueryUtility.createWhereInArgs(planningIds);

		try
		{
			cursor = database.query("Trip",
					null,
					whereClause,
					args,
					null,
					null,
					null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					trips.add(getTripItemFromCursor(cursor, new PlanningFilter("AtWork", false)));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return trips;
	}

	/**
	 * Same as getTrips, for the work Place table keyed by PlaceId.
	 */
	public List<PlaceItem> getPlaces(List<Long> planningIds)
	{
		List<PlaceItem> places = new ArrayList<>();

		Cursor cursor = null;
		String whereClause = QueryUtility.createWhereInClause("PlaceId", planningIds.size());
		String args[] = QueryUtility.createWhereInArgs(planningIds);

		try
		{
			cursor = database.query("Place",
					null,
					whereClause,
					args,
					null,
					null,
					null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					places.add(getPlaceItemFromCursor(cursor, database, new PlanningFilter("AtWork", false)));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return places;
	}

	/**
	 * Same as getTrips, for the work Job table keyed by JobId.
	 */
	public List<JobItem> getJobs(List<Long> planningIds)
	{
		List<JobItem> jobs = new ArrayList<>();

		Cursor cursor = null;
		String whereClause = QueryUtility.createWhereInClause("JobId", planningIds.size());
		String args[] = QueryUtility.createWhereInArgs(planningIds);

		try
		{
			cursor = database.query("Job",
					null,
					whereClause,
					args,
					null,
					null,
					null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					jobs.add(getJobItemFromCursor(cursor, database, new PlanningFilter("AtWork", false)));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return jobs;
	}

	/**
	 * Same as getTrips, for the work Product table keyed by ProductId.
	 */
	public List<ProductItem> getProducts(List<Long> planningIds)
	{
		List<ProductItem> products = new ArrayList<>();

		Cursor cursor = null;
		String whereClause = QueryUtility.createWhereInClause("ProductId", planningIds.size());
		String args[] = QueryUtility.createWhereInArgs(planningIds);

		try
		{
			cursor = database.query("Product",
					null,
					whereClause,
					args,
					null,
					null,
					null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					products.add(getProductItemFromCursor(cursor));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return products;
	}

	private void setTripTable(SQLiteQueryBuilder queryBuilder, String feature)
	{
		String table = getTripTable(feature);
		queryBuilder.setTables(table);
	}

	/**
	 * Returns null for a level outside the four; getPlanningItemById checks for that before
	 * querying.
	 */
	private String getPlanningItemTable(PlanningLevel planningLevel, String feature)
	{
		String table = null;
		switch (planningLevel)
		{
			case TRIP:
				table = getTripTable(feature);
				break;
			case PLACE:
				table = getPlaceTable(feature);
				break;
			case JOB:
				table = getJobTable(feature);
				break;
			case PRODUCT:
				table = getProductTable(feature);
				break;
		}

		return table;
	}

	private String getTripTable(String feature)
	{
		// Any feature other than exactly "AtHome" maps to the work table; a null feature throws a
		// NullPointerException.
		return feature.equals("AtHome") ? "TripAtHome" : "Trip";
	}

	private void setPlaceTable(SQLiteQueryBuilder queryBuilder, String feature)
	{
		String table = getPlaceTable(feature);
		queryBuilder.setTables(table);
	}

	private String getPlaceTable(String feature)
	{
		return feature.equals("AtHome") ? "PlaceAtHome" : "Place";
	}

	private String getJobTable(String feature)
	{
		return feature.equals("AtHome") ? "JobAtHome" : "Job";
	}

	private void setJobTable(SQLiteQueryBuilder queryBuilder, String feature)
	{
		String table = getJobTable(feature);
		queryBuilder.setTables(table);
	}

	private String getProductTable(String feature)
	{
		return feature.equals("AtHome") ? "ProductAtHome" : "Product";
	}

	/**
	 * Example: excluded values 3 and 4 append "ExternalStatus NOT IN(3,4) AND ", which relies on a
	 * later appendWhere to complete the condition.
	 */
	private void appendStatusFilter(SQLiteQueryBuilder queryBuilder, PlanningFilter filter)
	{
		if (filter.excludeStatusFilter != null && filter.excludeStatusFilter.size() > 0)
		{
			List<String> statusFilters = new ArrayList<>(filter.excludeStatusFilter.size());
			for (PlanningStatus statusFilter : filter.excludeStatusFilter)
			{
				statusFilters.add(String.valueOf(statusFilter.getValue()));
			}
			queryBuilder.appendWhere("ExternalStatus NOT IN(" + TextUtils.join(",", statusFilters) + ") AND ");
		}
	}

	/**
	 * Bound version for selection strings: two excluded statuses add "ExternalStatus NOT IN(?,?) "
	 * plus their values to the arguments, joined with AND when the selection already has text.
	 */
	private void addStatusFilter(PlanningFilter filter, StringBuilder selection, List<String> selectionArgs)
	{
		if (filter.excludeStatusFilter != null && filter.excludeStatusFilter.size() > 0)
		{
			addAndClauseIfNeeded(selection);
			selection.append("ExternalStatus").append(" NOT IN(")
					.append(TextUtils.join(",", Collections.nCopies(filter.excludeStatusFilter.size(), "?"))).append(") ");

			for (PlanningStatus statusFilter : filter.excludeStatusFilter)
			{
				selectionArgs.add(String.valueOf(statusFilter.getValue()));
			}
		}
	}

	/**
	 * Inline version for SQLiteQueryBuilder. For AtWork with a driver filter it matches unassigned
	 * rows (-1) plus the driver and co-driver, and it ends with " AND ".
	 */
	private void appendDriverFilter(SQLiteQueryBuilder queryBuilder, PlanningFilter filter)
	{
		if (filter.feature.equals("AtWork") && filter.driverFilter != null)
		{
			queryBuilder.appendWhere("(DriverId = '-1' OR "
					+ "DriverId = '" + filter.driverFilter.driverId + "' OR "
					+ "DriverId = '" + filter.driverFilter.coDriverId + "') AND ");
		}
	}

	/**
	 * Applies the driver restriction only to AtWork; the AtHome tables are never filtered by
	 * driver.
	 */
	private void addDriverFilter(PlanningFilter filter, StringBuilder selection, List<String> selectionArgs)
	{
		if (filter.feature.equals("AtWork") && filter.driverFilter != null)
		{
			addDriverFilter(filter.driverFilter, selection, selectionArgs);
		}
	}
	/**
	 * Builds "DriverId IN(...)" that always contains the driver and co-driver. It adds -1 unless
	 * one of them already is -1, and 0 unless one of them already is 0. Example: driver 5 and
	 * co-driver -1 give "DriverId IN(?, ?, ?)" with "0", "5", "-1". Unlike appendDriverFilter,
	 * this version also matches DriverId 0.
	 */
	private void addDriverFilter(DriverFilter driverFilter, StringBuilder selection, List<String> selectionArgs)
	{
		if(driverFilter == null)
		{
			return;
		}

		addAndClauseIfNeeded(selection);
		selection.append("DriverId").append(" IN(");
		if(driverFilter.driverId != -1 && driverFilter.coDriverId != -1)
		{
			selection.append("?, ");
			selectionArgs.add("-1");
		}

		if(driverFilter.driverId != 0 && driverFilter.coDriverId != 0)
		{
			selection.append("?, ");
			selectionArgs.add("0");
		}
		selection.append("?, ?)");
		selectionArgs.add(String.valueOf(driverFilter.driverId));
		selectionArgs.add(String.valueOf(driverFilter.coDriverId));
	}

	/**
	 * Adds AND only after the first condition, so a selection never starts with AND.
	 */
	private void addAndClauseIfNeeded(StringBuilder selection)
	{
		if (selection.length() > 0)
		{
			selection.append(" AND ");
		}
	}

	/**
	 * Example: orderId 0 with TI_Flags 1 returns true and switches the caller to its fallback
	 * order. orderId 0 with TI_Flags 2 returns false, and the item stays in the sequence-ordered
	 * list.
	 */
	private boolean orderByExecutionTime(PlanningItemBase planningItem)
	{
		// Items without ordersequence are ordered by execution time,
		// except items with TI_Flags 2.
		return planningItem.getOrderId() == 0
				&& planningItem.getTI_Flags() != 2;
	}

	/**
	 * Builds a trip from the current cursor row without moving the cursor. For AtWork it also
	 * reads the action ids. With includeChildLevels it loads and sorts the trip's places, which
	 * load their own children in turn, so one trip can cost many queries.
	 */
	private TripItem getTripItemFromCursor(Cursor cursor, PlanningFilter filter)
	{
		TripItem trip = new TripItem();
		fillInPlanningItem(trip, cursor);
		trip.setPlanningId(cursor.getLong(cursor.getColumnIndex("TripId")));
		trip.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		trip.setStartExDate(cursor.getLong(cursor.getColumnIndex("StartExecution")));
		trip.setEndExDate(cursor.getLong(cursor.getColumnIndex("EndExecution")));

		if (filter.feature.equals("AtWork"))
		{
			// plannedActions are only relevant from and for the work environment.
			trip.setStartActionId(cursor.getInt(cursor.getColumnIndex("StartActionId")));
			trip.setEndActionId(cursor.getInt(cursor.getColumnIndex("EndActionId")));
		}
		if (filter.includeChildLevels)
		{
			trip.setPlaceList(getPlannedAndDriverCreatedPlaceListForTrip(trip, filter));
		}
		return trip;
	}

	/**
	 * Splits the places into those with TI_Flags 0 or below and the rest, sorts each group
	 * separately, and returns the first group before the second. The TI_Flags grouping therefore
	 * holds whatever the comparators do.
	 */
	private List<PlaceItem> getPlannedAndDriverCreatedPlaceListForTrip(TripItem trip, PlanningFilter filter)
	{
		if (trip == null)
		{
			return null;
		}
		List<PlaceItem> placeList = getPlaceListForTrip(trip.getTripId(), filter);
		if (placeList == null)
		{
			return null;
		}

		List<PlaceItem> plannedPlaces = new ArrayList<>();
		List<PlaceItem> driverCreatedPlaces = new ArrayList<>();
		List<PlaceItem> sortedPlaces = new ArrayList<>();

		for (PlaceItem item : placeList)
		{
			if (item.getTI_Flags() <= 0)
			{
				plannedPlaces.add(item);
			}
			else
			{
				driverCreatedPlaces.add(item);
			}
		}

		sortedPlaces.addAll(getSortedPlaceListForTrip(plannedPlaces));
		sortedPlaces.addAll(getSortedPlaceListForTrip(driverCreatedPlaces));

		return sortedPlaces;
	}

	/**
	 * Sorts the given list in place and returns the same list. If any place has an order id of 0
	 * or less, the whole list uses SortingGroupOfPlacesForSequenceIdNull; otherwise it uses
	 * SortingGroupOfPlaces. Example: order ids 2, 0, 5 select the first comparator. A null list
	 * gives null.
	 */
	public List<PlaceItem> getSortedPlaceListForTrip(List<PlaceItem> placesList)
	{
		if (placesList == null)
		{
			return null;
		}
		else
		{
			for (PlaceItem item : placesList)
			{
				if (item.getOrderId() <= 0)
				{
					Collections.sort(placesList, new SortingGroupOfPlacesForSequenceIdNull());
					return placesList;
				}
			}

			Collections.sort(placesList, new SortingGroupOfPlaces());
			return placesList;
		}
	}

	/**
	 * Reads one place row. The four AtWork-only columns are read only for AtWork, because
	 * PlaceAtHome lacks them and getColumnIndex would return -1. With child levels, jobs are
	 * loaded first, and products directly under the place only when there are no jobs, so a place
	 * carries either a job list or a product list.
	 */
	private PlaceItem getPlaceItemFromCursor(Cursor cursor, SQLiteDatabase database, PlanningFilter filter)
	{
		PlaceItem place = new PlaceItem();

		fillInPlanningItem(place, cursor);

		place.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
		place.setPlanningId(cursor.getLong(cursor.getColumnIndex("PlaceId")));
		place.setPlannedActionId(cursor.getInt(cursor.getColumnIndex("PlannedActionId")));
		// Read for both features; in Place it holds whatever was last written, or 'na'.
		place.setPlannedActionname(cursor.getString(cursor.getColumnIndex("plannedActionName")));

		place.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
		place.setEndExDate(cursor.getLong(cursor.getColumnIndex("EndExecution")));
		place.setStartExDate(cursor.getLong(cursor.getColumnIndex("StartExecution")));

		place.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));
		place.setLongitude(cursor.getInt(cursor.getColumnIndex("Longitude")));
		place.setLatitude(cursor.getInt(cursor.getColumnIndex("Latitude")));
		place.setStatusQp(cursor.getInt(cursor.getColumnIndex("StatusQp")));
		if (filter.feature.equals("AtWork"))
		{
			place.setRouteId(cursor.getLong(cursor.getColumnIndex("RouteId")));
			place.setRouteLinkParameter(cursor.getInt(cursor.getColumnIndex("RouteLinkParameter")));
			place.setMaxDuration(cursor.getInt(cursor.getColumnIndex("MaxDuration")));
			place.setQuestionPathCompleted(cursor.getInt(cursor.getColumnIndex("QuestionPathCompleted")) == 1);
		}
		if (filter.includeChildLevels)
		{
			place.setJobList(getPlannedAndDriverCreatedJobListForPlace(place, filter));
			// The direct products of a place are loaded only when it has no jobs, which avoids
			// listing a job's products twice.
			if (place.getJobList() == null || place.getJobList().isEmpty())
			{
				place.setProductList(getPlannedAndDriverCreatedProductListForPlace(place, filter));
			}
		}
		return place;
	}

	/**
	 * Same split by TI_Flags and separate sorting as for places, applied to the jobs of one place.
	 */
	private List<JobItem> getPlannedAndDriverCreatedJobListForPlace(PlaceItem place, PlanningFilter filter)
	{
		if (place == null)
		{
			return null;
		}
		List<JobItem> jobList = getJobListForPlace(place.getPlaceId(), filter);
		if (jobList == null)
		{
			return null;
		}

		List<JobItem> plannedJobs = new ArrayList<>();
		List<JobItem> driverCreatedJobs = new ArrayList<>();
		List<JobItem> sortedJobs = new ArrayList<>();

		for (JobItem item : jobList)
		{
			if (item.getTI_Flags() <= 0)
			{
				plannedJobs.add(item);
			}
			else
			{
				driverCreatedJobs.add(item);
			}
		}

		sortedJobs.addAll(getSortedJobListForPlace(plannedJobs));
		sortedJobs.addAll(getSortedJobListForPlace(driverCreatedJobs));

		return sortedJobs;
	}

	/**
	 * Sorts in place and returns the same list. A single order id of 0 or less switches the whole
	 * list to SortingGroupsOfJobsForSequenceIdNull.
	 */
	private List<JobItem> getSortedJobListForPlace(List<JobItem> jobList)
	{
		if (jobList == null)
		{
			return null;
		}
		else
		{
			for (JobItem item : jobList)
			{
				if (item.getOrderId() <= 0)
				{
					Collections.sort(jobList, new SortingGroupsOfJobsForSequenceIdNull());
					return jobList;
				}
			}

			Collections.sort(jobList, new SortingGroupOfJobs());
			return jobList;
		}
	}

	/**
	 * Products directly under a place, split by TI_Flags and each group sorted separately.
	 */
	private List<ProductItem> getPlannedAndDriverCreatedProductListForPlace(PlaceItem place, PlanningFilter filter)
	{
		if (place == null)
		{
			return null;
		}
		List<ProductItem> productList = getProductList(place.getPlaceId(), filter);
		if (productList == null)
		{
			return null;
		}

		List<ProductItem> plannedProducts = new ArrayList<>();
		List<ProductItem> driverCreatedProducts = new ArrayList<>();
		List<ProductItem> sortedProducts = new ArrayList<>();

		for (ProductItem item : productList)
		{
			if (item.getTI_Flags() <= 0)
			{
				plannedProducts.add(item);
			}
			else
			{
				driverCreatedProducts.add(item);
			}
		}

		sortedProducts.addAll(getSortedProductListForPlace(plannedProducts));
		sortedProducts.addAll(getSortedProductListForPlace(driverCreatedProducts));

		return sortedProducts;
	}

	/**
	 * A single order id of 0 or less switches the whole list to
	 * SortingGroupsOfProductForSequenceIdNull; otherwise SortingGroupOfProducts is used. Sorts in
	 * place.
	 */
	private List<ProductItem> getSortedProductListForPlace(List<ProductItem> productList)
	{
		if (productList == null)
		{
			return null;
		}
		else
		{
			for (ProductItem item : productList)
			{
				if (item.getOrderId() <= 0)
				{
					Collections.sort(productList, new SortingGroupsOfProductForSequenceIdNull());
					return productList;
				}
			}

			Collections.sort(productList, new SortingGroupOfProducts());
			return productList;
		}
	}

	/**
	 * Same as the place version, but the products are looked up with the job id as their parent.
	 */
	private List<ProductItem> getPlannedAndDriverCreatedProductListForJob(JobItem job, PlanningFilter filter)
	{
		if (job == null)
		{
			return null;
		}
		List<ProductItem> productList = getProductList(job.getJobId(), filter);
		if (productList == null)
		{
			return null;
		}

		List<ProductItem> plannedProducts = new ArrayList<>();
		List<ProductItem> driverCreatedProducts = new ArrayList<>();
		List<ProductItem> sortedProducts = new ArrayList<>();

		for (ProductItem item : productList)
		{
			if (item.getTI_Flags() <= 0)
			{
				plannedProducts.add(item);
			}
			else
			{
				driverCreatedProducts.add(item);
			}
		}

		sortedProducts.addAll(getSortedProductListForJob(plannedProducts));
		sortedProducts.addAll(getSortedProductListForJob(driverCreatedProducts));

		return sortedProducts;
	}

	/**
	 * Same comparator choice as getSortedProductListForPlace, sorting the list in place.
	 */
	private List<ProductItem> getSortedProductListForJob(List<ProductItem> productList)
	{
		if (productList == null)
		{
			return null;
		}
		else
		{
			for (ProductItem item : productList)
			{
				if (item.getOrderId() <= 0)
				{
					Collections.sort(productList, new SortingGroupsOfProductForSequenceIdNull());
					return productList;
				}
			}

			Collections.sort(productList, new SortingGroupOfProducts());
			return productList;
		}
	}

	/**
	 * Builds a job from the current row. With child levels, its products are loaded through
	 * getProductList with the job id as parent.
	 */
	private JobItem getJobItemFromCursor(Cursor cursor, SQLiteDatabase database, PlanningFilter filter)
	{
		JobItem job = new JobItem();

		fillInPlanningItem(job, cursor);

		job.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
		job.setPlanningId(cursor.getLong(cursor.getColumnIndex("JobId")));
		job.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));

		if (filter.includeChildLevels)
		{
			job.setProductList(getPlannedAndDriverCreatedProductListForJob(job, filter));
		}
		return job;
	}

	/**
	 * No level exists below products, so no filter is needed and no further queries run.
	 */
	private ProductItem getProductItemFromCursor(Cursor cursor)
	{
		ProductItem product = new ProductItem();

		fillInPlanningItem(product, cursor);

		product.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
		product.setPlanningId(cursor.getLong(cursor.getColumnIndex("ProductId")));
		product.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));
		product.setType(cursor.getInt(cursor.getColumnIndex("Type")));

		return product;
	}

	/**
	 * Copies the columns that every level has. LastUpdate is read only for trips and products, and
	 * PreviousStatus only for places, which matches the columns present in both the work and
	 * AtHome tables. Reading a missing column would fail, because getColumnIndex returns -1.
	 */
	private void fillInPlanningItem(PlanningItemBase planningItem, Cursor cursor)
	{
		planningItem.setServerPlanningId(cursor.getLong(cursor.getColumnIndex("ServerPlanningId")));
		planningItem.setMobilePlanningId(cursor.getLong(cursor.getColumnIndex("MobilePlanningId")));
		planningItem.setDisplayText(cursor.getString(cursor.getColumnIndex("Name")));
		planningItem.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderSequence")));
		planningItem.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
		planningItem.setTI_Flags(cursor.getInt(cursor.getColumnIndex("TI_Flags")));
		// Stored as the status's integer value and turned back into the enum with
		// PlanningStatus.valueOf.
		planningItem.setExternalStatus(PlanningStatus.valueOf(cursor.getInt(cursor.getColumnIndex("ExternalStatus"))));
		planningItem.setExternalStatusTime(cursor.getInt(cursor.getColumnIndex("ExternalStatusTime")));
		planningItem.setPlanningTransferId(cursor.getLong(cursor.getColumnIndex("PlanningTransferId")));
		planningItem.setPlanningTransferIdTimestamp(cursor.getInt(cursor.getColumnIndex("PlanningTransferIdTimestamp")));
		planningItem.setPlanningConfig(cursor.getString(cursor.getColumnIndex("PlanningConfig")));
		planningItem.setDriverId(cursor.getLong(cursor.getColumnIndex("DriverId")));
		planningItem.setExternalId(cursor.getString(cursor.getColumnIndex("ExternalId")));
		if(planningItem.getPlanningLevel() == PlanningLevel.TRIP || planningItem.getPlanningLevel() == PlanningLevel.PRODUCT)
		{
			planningItem.setLastUpdateTimeStamp(cursor.getLong(cursor.getColumnIndex("LastUpdate")));
		}
		if (planningItem.getPlanningLevel() == PlanningLevel.PLACE)
		{
			planningItem.setPreviousStatus(PlanningStatus.valueOf(cursor.getInt(cursor.getColumnIndex("PreviousStatus"))));
		}
	}

	/**
	 * Every caller of this helper works only on the work tables.
	 */
	private PlanningTableInfo getPlanningAtWorkTableInfo(PlanningLevel planningLevel)
	{
		return getPlanningTableInfo(planningLevel, "AtWork");
	}

	/**
	 * Maps a level to its table and key column for the feature. A level outside the four gives
	 * empty strings for both.
	 */
	private PlanningTableInfo getPlanningTableInfo(PlanningLevel planningLevel, String feature)
	{
		String planningTable = "";
		String whereKey = "";
		switch (planningLevel)
		{
			case TRIP:
				planningTable = feature.equals("AtHome") ? "TripAtHome" : "Trip";
				whereKey = "TripId";
				break;
			case PLACE:
				planningTable = feature.equals("AtHome") ? "PlaceAtHome" : "Place";
				whereKey = "PlaceId";
				break;
			case JOB:
				planningTable = feature.equals("AtHome") ? "JobAtHome" : "Job";
				whereKey = "JobId";
				break;
			case PRODUCT:
				planningTable = feature.equals("AtHome") ? "ProductAtHome" : "Product";
				whereKey = "ProductId";
				break;
			default:
				Log.d(TAG, "table is null");
				break;
		}

		return new PlanningTableInfo(planningTable, whereKey);
	}

	/**
	 * Writes StatusQp on a work place without stamping LastUpdate; returns true when the place
	 * exists.
	 */
	public boolean updatePlaceStatusQp(long placeId, int statusQp)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("StatusQp", statusQp);

		String planningTable = "Place";
		int rowAffected = database.update(planningTable, contentValues, "PlaceId = ?", new String[] {String.valueOf(placeId)});

		logPlanning(LogLevel.LOGLEVEL_NORMAL, "updateStatusQp for Id " + placeId + ", rowsAffected = " + rowAffected);
		return rowAffected > 0;
	}

	/**
	 * Stamps LastUpdate with the current milliseconds on one work item. A level outside the four
	 * leaves the table name empty, skips the update and returns false.
	 */
	public boolean updateLastUpdateTimeStamp(PlanningLevel planningLevel, long planningId)
	{
		String planningTable = "";
		String whereKey = "";
		switch (planningLevel)
		{
			case TRIP:
				planningTable = "Trip";
				whereKey = "TripId";
				break;
			case PLACE:
				planningTable = "Place";
				whereKey = "PlaceId";
				break;
			case JOB:
				planningTable = "Job";
				whereKey = "JobId";
				break;
			case PRODUCT:
				planningTable = "Product";
				whereKey = "ProductId";
				break;
			default:
				Log.d(TAG, "table is null");
		}

		int rowAffected = 0;
		if (!planningTable.isEmpty())
		{
			ContentValues contentValues = new ContentValues();
			contentValues.put("LastUpdate", System.currentTimeMillis());
			rowAffected = database.update(planningTable, contentValues, whereKey + " = ?", new String[] {String.valueOf(planningId)});
			logPlanning(LogLevel.LOGLEVEL_NORMAL, "updateStatusQp for Id " + planningId + ", rowsAffected = " + rowAffected);
		}
		return rowAffected > 0;
	}
}
