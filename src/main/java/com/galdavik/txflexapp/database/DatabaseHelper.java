/*
 * Keeps one shared SQLite database for the app and acts as the hub that each feature-specific
 * table helper is wired to. getDBInstance builds the singleton and hands it to those helpers.
 * createDatabase then issues CREATE TABLE IF NOT EXISTS for this class's tables and theirs.
 * openConnection reopens the file through SQLiteOpenHelper, which fires onCreate or the stepwise
 * onUpgrade, gives the connection to each helper and probes every expected table, rebuilding any
 * that fail to query. After that, the public methods read and write pictures and their document
 * sessions, question-path feedback and its entries, product scan state and a cache of pending
 * server requests through the one `database` field, most of them inside the static `lock` monitor
 * that upgrade steps also obtain through getLock.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.db.DatabaseHelperActivity;
import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;
import com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseHelper;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgrade;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeCallback;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeFactory;
import com.galdavik.txflexapp.database.factories.EntryIsFactory;
import com.galdavik.txflexapp.database.factories.PictureDocSessionFactory;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.events.PicturesUpdateStatusChangedEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.DatabaseHelperPlanning;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.route.dataaccess.DatabaseHelperRoutes;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DatabaseUpgradeCallback so each upgrade step built by DatabaseUpgradeFactory can
 * report a failure back through onUpgradeException and synchronize on the same monitor returned by
 * getLock.
 */
public final class DatabaseHelper extends SQLiteOpenHelper implements DatabaseUpgradeCallback {

	private final static String TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * The direct open in createDatabase and the SQLiteOpenHelper superclass both use this name, so
	 * they reach the same file; deleteDatabase removes the file by this name too.
	 */
	private final static String DATA_BASE_NAME = "database_galdavik";
	/**
	 * Compared with the file's stored version when getWritableDatabase runs; raising it makes
	 * onUpgrade walk through one DatabaseUpgradeFactory step per intermediate version.
	 */
	private final static int DATA_BASE_VERSION = 33;
	/**
	 * Names of the tables this class owns. Their CREATE statements are repeated in createDatabase,
	 * the remake methods and the clean methods, so a column change has to be made in each copy.
	 */
	private final static String PICTURE_TABLE = "Picture";
	private final static String PICTURE_DOC_SESSION_TABLE = "PictureDocSession";
	private final static String ENTRY_FEEDBACK_TABLE = "EntryFeedback";
	private final static String ENTRY_TABLE = "Entry";
	private final static String SCAN_TABLE = "Scan";
	private final static String REQUEST_CACHE_TABLE = "RequestCacheTable";

	/**
	 * The one shared instance. It is null until getDBInstance first runs and again after destroy,
	 * which is what isInitialized and initializeIfNeeded test.
	 */
	private static DatabaseHelper dataBaseHelper = null;

	/**
	 * `database` is the connection used by the query methods: createDatabase opens and closes a
	 * handle in it, and openConnection replaces it with the helper's writable connection.
	 * `checkDB` is written only by checkDbExists.
	 */
	private SQLiteDatabase database, checkDB;
	/**
	 * Context from the first getDBInstance call, used to open and delete the database file and to
	 * reach shared preferences.
	 */
	private Context context;

	/**
	 * Static monitor held by most reading and writing methods and by onUpgrade; upgrade steps
	 * receive it via getLock. Being static, it outlives a destroy and recreate of the instance.
	 */
	private final static Object lock = new Object();

	/**
	 * Private so instances come only from getDBInstance, which also wires the sub-helpers before
	 * any table is touched.
	 */
	private DatabaseHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
		this.context = context;
	}

	/**
	 * Feature helpers that share this database file; each receives the open connection in
	 * openConnection. Of these, planningDatabaseHelper and pictureDatabaseHelper get no
	 * setDatabaseHelper back-reference in getDBInstance, and pictureDatabaseHelper has no
	 * createTables call in createDatabase.
	 */
	private DatabaseHelperTextMessage textMessagesDatabaseHelper;
	private DatabaseHelperPlanning planningDatabaseHelper;
	private DatabaseHelperDocuments documentsDatabaseHelper;
	private DatabaseHelperServiceTimes serviceTimesDatabaseHelper;
	private DatabaseHelperECO ecoDatabaseHelper;
	private DatabaseHelperActivity activityDatabaseHelper;
	private DatabaseHelperRoutes routesDatabaseHelper;
	private DatabaseHelperSensor sensorDatabaseHelper;
	private DatabaseHelperPicture pictureDatabaseHelper;
	private DatabaseHelperRegistrationHistory registrationHistoryDatabaseHelper;

	/**
	 * Closes the connections held by the SQLiteOpenHelper superclass and clears the singleton, so
	 * the next getDBInstance builds a fresh instance, reruns createDatabase and reopens the file.
	 */
	public void destroy() {
		dataBaseHelper.close();
		dataBaseHelper = null;
	}

	/**
	 * True once getDBInstance has built the instance and until destroy clears it.
	 */
	public static boolean isInitialized() {
		return dataBaseHelper != null;
	}

	/**
	 * Returns true only when this call had to build the instance. When one already existed it
	 * returns false and ignores the argument.
	 */
	public static boolean initializeIfNeeded(Context context) {
		if (dataBaseHelper == null) {
			getDBInstance(context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the singleton on first use, and the order matters. Sub-helpers are fetched and given
	 * a back-reference first. createDatabase then needs them for createTables, and openConnection
	 * needs them for initDatabase before it runs the table probes last. Later calls return the
	 * existing instance and ignore the Context passed in.
	 */
	public synchronized static DatabaseHelper getDBInstance(Context context) {
		if (dataBaseHelper == null) {
			synchronized (lock) {
				// The Context of this first call is kept for the instance's lifetime.
				dataBaseHelper = new DatabaseHelper(context);
				Log.d("Database Helper", "new DB object created  " + dataBaseHelper);
				dataBaseHelper.textMessagesDatabaseHelper = DatabaseHelperTextMessage.getDBInstance();
				dataBaseHelper.planningDatabaseHelper = DatabaseHelperPlanning.getDBInstance();
				dataBaseHelper.documentsDatabaseHelper = DatabaseHelperDocuments.getDBInstance();
				dataBaseHelper.serviceTimesDatabaseHelper = DatabaseHelperServiceTimes.getDBInstance();
				dataBaseHelper.ecoDatabaseHelper = DatabaseHelperECO.getDBInstance();
				dataBaseHelper.activityDatabaseHelper = DatabaseHelperActivity.getDBInstance();
				dataBaseHelper.routesDatabaseHelper = DatabaseHelperRoutes.getDBInstance();
				dataBaseHelper.sensorDatabaseHelper = DatabaseHelperSensor.getDBInstance();
				dataBaseHelper.pictureDatabaseHelper = DatabaseHelperPicture.getDBInstance();
				dataBaseHelper.registrationHistoryDatabaseHelper = DatabaseHelperRegistrationHistory.getInstance();

				dataBaseHelper.textMessagesDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				// The documents helper is wired through a static setter rather than through the
				// instance fetched above.
				DatabaseHelperDocuments.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.serviceTimesDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.ecoDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.activityDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.routesDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.sensorDatabaseHelper.setDatabaseHelper(dataBaseHelper);
				dataBaseHelper.registrationHistoryDatabaseHelper.setDatabaseHelper(dataBaseHelper);

				// createDatabase leaves the file in place with all tables. openConnection then
				// reopens it through SQLiteOpenHelper, which can still run onCreate or onUpgrade.
				dataBaseHelper.createDatabase();
				dataBaseHelper.openConnection();
			}
		}

		return dataBaseHelper;
	}

	/**
	 * Opens the file directly with Context.openOrCreateDatabase, bypassing the SQLiteOpenHelper
	 * version check. It issues CREATE TABLE IF NOT EXISTS for this class's tables and for the
	 * sub-helpers', so it can run on each start without touching existing rows. A brand-new file
	 * has no stored schema version yet (SQLite starts it at 0), so the later getWritableDatabase
	 * still sees version 0 and calls onCreate.
	 */
	private void createDatabase() {
		Log.d("Database Helper", "Creating new database!");
		database = context.openOrCreateDatabase(DATA_BASE_NAME, Context.MODE_PRIVATE, null);
		// ImageId aliases the SQLite rowid, so the value returned by insert is the picture's id.
		// DocScanSessionID points at PictureDocSession.SessionId by convention only, through
		// joins. Both status columns must hold PictureSyncStatus constant names because getPicture
		// parses them with valueOf.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_TABLE + " ("
				+ "ImageId INTEGER PRIMARY KEY AUTOINCREMENT, " + "DocScanSessionID INTEGER, " + "FilePath VARCHAR, "
				+ "TimePictureWasTaken INTEGER DEFAULT 0, " + "SyncStatus VARCHAR DEFAULT 'NOT_SENT', "
				+ "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " + "SyncServerTimestamp INTEGER, "
				+ "DocSessionType INTEGER" + ");");
		// SessionId has no autoincrement; insertPictureDocSession fills it from the clock.
		// DocSessionTypeUniqueId and FeatureType are the filters most picture queries join on.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_DOC_SESSION_TABLE + " ("
				+ "SessionId INTEGER PRIMARY KEY, " + "PlanningId BIGINT, "
				+ "FeatureType VARCHAR DEFAULT 'PICTURE', " + "PlanningLevel VARCHAR, " + "Comment VARCHAR, "
				+ "SendTime VARCHAR, " + "SyncStatus VARCHAR DEFAULT 'NOT_SENT', "
				+ "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " + "SyncServerTimestamp INTEGER, "
				+ "DocSessionTypeUniqueId INTEGER" + ");");
		// TrackNumber is the feedback key and is also stored on each Entry row. EntryLevel holds
		// the highest Level among the feedback's entries, and the joins in getFeedback and
		// getDataCountOfEntries match on it.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_FEEDBACK_TABLE + " ("
				+ "TrackNumber INTEGER PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, "
				+ "PlanningLevel VARCHAR, " + "ActionId INTEGER, " + "SelectionTime INTEGER, "
				+ "FeatureType VARCHAR, " + "SyncStatus VARCHAR DEFAULT 'NOT_SENT', "
				+ "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " + "SyncServerTimestamp INTEGER, "
				+ "SelectionId INTEGER, " + "EntryIndex INTEGER DEFAULT 0, "
				+ "DeleteFlag TINYINT DEFAULT 0, "
				+ "EntryLevel INTEGER, "
				+ "NewFeedback INTEGER DEFAULT 1"
				+ ");");
		// Entry has no key; rows are addressed by the TrackNumber and Level pair in updateEntries
		// and insertFeedback. SequenceId comes from a counter kept in shared preferences, not from
		// the table.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_TABLE + " (" + "IS_EntryId INTEGER, "
				+ "IS_EntryIdRegistration INTEGER, " + "IS_Instruction INTEGER, " + "Value VARCHAR, "
				+ "TrackNumber INTEGER, " + "SequenceId INTEGER, "
				+ "EntryTime INTEGER, "
				+ "Level INTEGER" + ");");
		// ScannedId holds the id a product scan is recorded under. updateScanState writes it and
		// getScannedStateForProduct reads it.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + SCAN_TABLE + " (" + "ScannedId BIGINT PRIMARY KEY, "
				+ "ParentId BIGINT, " + "ScanStatus VARCHAR, " + "ScanCount INTEGER, "
				+ "SyncStatus VARCHAR  DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',"
				+ "SyncServerTimestamp INTEGER"
				+ ");");

		// msgId keys one cached server request, and requestType groups rows into the queues that
		// getCacheRequestData(int) reads.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + REQUEST_CACHE_TABLE + " ("
				+ "msgId BIGINT PRIMARY KEY, " + "UniqueId VARCHAR, "
				+ "baseUrl VARCHAR, " + "requestType INTEGER DEFAULT 0, "
				+ "lastExecutionTime INTEGER DEFAULT 0"
				+ ");");

		database.execSQL("CREATE TABLE IF NOT EXISTS PLANNINGSTATE_OUTOFRANGE" + " ("
				+ "Status INTEGER, " + "PlanningId BIGINT, "
				+ "Timestamp INTEGER"
				+ ");");

		// Maps feedback track numbers to a session id without a key, so the same pair can be
		// stored twice; getTrackNumbers removes duplicates when reading.
		database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (" + "TrackNumber INTEGER , "
				+ "SessionId INTEGER" + ");");


		// Sub-helper tables go into the same file through this handle, before any helper gets a
		// connection of its own via initDatabase.
		textMessagesDatabaseHelper.createTables(database);
		planningDatabaseHelper.createTables(database);
		documentsDatabaseHelper.createTables(database);
		serviceTimesDatabaseHelper.createTables(database);
		ecoDatabaseHelper.createTables(database);
		activityDatabaseHelper.createTables(database);
		routesDatabaseHelper.createTables(database);
		sensorDatabaseHelper.createTables(database);
		registrationHistoryDatabaseHelper.createTables(database);

		// This handle is closed here; openConnection opens the connection used from then on.
		database.close();
		Log.d("Database Helper", "createdatabase done");
	}

	/**
	 * Tries a read-only open of the file at the app's database path and reports whether it came
	 * back open. An SQLiteException, for example when the file is absent, is logged and gives
	 * false. The opened handle is left in checkDB.
	 */
	private boolean checkDbExists() {
		checkDB = null;
		boolean exists = false;
		try {
			String myPath = context.getDatabasePath(DATA_BASE_NAME).getPath();
			Log.e("myDbPath", myPath);
			if (myPath != null && !myPath.equals("")) {
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
				if (checkDB != null && checkDB.isOpen()) {
					exists = true;
				}
			}
		} catch (SQLiteException e) {
			Log.e("Database Helper", "In checkDBExists()--SQLiteException obtained!");
			Log.e("Database Helper", Log.getStackTraceString(e));
		}
		Log.d("Database Helper", "In checkDBExists(), DB object is " + checkDB);
		return exists;
	}

	/**
	 * Adds nothing to the superclass; foreign-key enforcement is switched on in openConnection
	 * after the open instead.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * Runs when the file reports version 0, which is the case right after createDatabase made it.
	 * The tables already exist, so this only stores the string "true" under
	 * IS_DATABASE_UPGRADE_SUCESSFUL in shared preferences.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("Database Helper", "New database getting created");
		SharedPreferencesWrapper.getSharedPreferencesWrapper(context)
				.putToSharedPreferences("IS_DATABASE_UPGRADE_SUCESSFUL", String.valueOf(true));
	}

	/**
	 * Applies upgrades one version at a time while holding lock: going from 30 to 33 builds and
	 * runs the steps for 31, 32 and 33 in that order. A null step from DatabaseUpgradeFactory
	 * means that version needs no change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		synchronized (lock) {
			Log.i("Database Helper", "onUpgrade Starts");
			Log.d("Database Helper", "Old Ver = " + oldVersion);
			Log.d("Database Helper", "New Ver = " + newVersion);
			while (newVersion > oldVersion) {
				// The pre-increment moves oldVersion forward, so the loop ends once it reaches
				// newVersion.
				int targetVersion = ++oldVersion;
				DatabaseUpgrade upgrade = DatabaseUpgradeFactory.create(targetVersion, this);
				if (upgrade != null) {
					upgrade.performUpgrade(db);
				}
			}
			Log.d("Database Helper", "onUpgrade Ends");
		}
	}

	/**
	 * Called by a failing upgrade step with the version it was applying. Feedback, picture and
	 * scan tables and the separate logging database are wiped in every case. Sub-helper resets
	 * depend on the version: at 3 none run, at 7 the text-message and document tables are reset,
	 * and at 8 the service-times and ECO tables are reset as well.
	 */
	@Override
	public void onUpgradeException(Exception ex, SQLiteDatabase db, int version) {
		Log.d(TAG, "onUpgrade " + version + " exception: " + Log.getStackTraceString(ex));

		// Uses the db handle from the upgrade rather than the `database` field, which at this
		// point during first open still holds the handle createDatabase closed.
		cleanFeedbackDatabase(db);
		cleanPictureDatabase(db);
		cleanScanDatabase(db);
		LoggingDatabaseHelper.getInstance(context).cleanDatabase();

		if (version > 3) textMessagesDatabaseHelper.resetDatabase(db);
		if (version > 5) documentsDatabaseHelper.resetDatabase(db);
		if (version == 8) {
			serviceTimesDatabaseHelper.resetDatabase(db);
			ecoDatabaseHelper.resetDatabase(db);
		}
	}

	/**
	 * Lets upgrade steps lock on the same static monitor as onUpgrade and the data methods.
	 */
	@Override
	public Object getLock() {
		return lock;
	}

	private void openConnection() throws SQLException {
		try {
			database = getWritableDatabase();
			database.execSQL("PRAGMA foreign_keys = ON;"); //Enables foreign key support
		} catch (SQLException e) {
			Log.e("Database Helper", "SQLException obtained while opening connection! ");
			Log.e("Database Helper", Log.getStackTraceString(e));
			if (database != null) {
				database.close();
			}
			database = getWritableDatabase();
			Log.d("Database Helper", "New DB connection opened! ");
		}

		// Each sub-helper keeps this connection for its own queries, so this must run before any
		// of their methods are used.
		textMessagesDatabaseHelper.initDatabase(database);
		planningDatabaseHelper.initDatabase(database);
		documentsDatabaseHelper.initDatabase(database);
		ecoDatabaseHelper.initDatabase(database);
		serviceTimesDatabaseHelper.initDatabase(database);
		activityDatabaseHelper.initDatabase(database);
		routesDatabaseHelper.initDatabase(database);
		sensorDatabaseHelper.initDatabase(database);
		pictureDatabaseHelper.initDatabase(database);
		registrationHistoryDatabaseHelper.initDatabase(database);

		Log.d("Database Helper", "DB connection is now open! ");

		// The probes run last so that any rebuilt tables are made on the connection the helpers
		// now share.
		checkExistanceOfTables();
	}

	/**
	 * Checks each expected table by compiling SELECT * on it. rawQuery prepares the statement, so
	 * a missing table throws there and the catch rebuilds it. Each probe has its own try block so
	 * one missing table does not stop the rest. The repair depends on the owner: sub-helper resets
	 * for messages, documents, service times, ECO, activity, routes and sensors; planning remakes
	 * for trip, place, job and product tables; the local remake methods for picture, feedback and
	 * scan tables; and createTables for RegistrationHistory.
	 */
	private void checkExistanceOfTables() {
		Cursor c = null;

		//Check TextMessages table
		try {
			// The cursor is closed without reading rows; all that matters is whether the query
			// compiled.
			c = database.rawQuery("SELECT * FROM TextMessages", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of TEXTMESSAGES_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: TEXTMESSAGES_TABLE doesn't exist");
			// Any of the three message-table probes failing calls this same reset, so it can run
			// up to three times in one start.
			textMessagesDatabaseHelper.resetDatabase();
		}

		//Check Addressees table
		try {
			c = database.rawQuery("SELECT * FROM Addressees", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ADDRESSEES_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ADDRESSEES_TABLE doesn't exist");
			textMessagesDatabaseHelper.resetDatabase();
		}

		//CHeck TextMessageAddressees table
		try {
			c = database.rawQuery("SELECT * FROM MessageAddressees", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of TEXTMESSAGEADDRESSEES_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: TEXTMESSAGEADDRESSEES_TABLE doesn't exist");
			textMessagesDatabaseHelper.resetDatabase();
		}

		//Check Documents table
		try {
			c = database.rawQuery("SELECT * FROM Documents", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of DOCUMENTS_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: DOCUMENTS_TABLE doesn't exist");
			// Documents are repaired through the helper's parameterless reset, unlike
			// onUpgradeException, which passes the upgrade handle.
			documentsDatabaseHelper.resetDatabase();
		}

		//Check ServiceTimesData table
		try {
			c = database.rawQuery("SELECT * FROM ServiceTimesData", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of SERVICETIMES_DATA_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: SERVICETIMES_DATA_TABLE doesn't exist");
			serviceTimesDatabaseHelper.resetDatabase();
		}

		//Check ECO Assistant Day table
		try {
			c = database.rawQuery("SELECT * FROM EcoAssistantDay", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ECO_ASSISTANT_DAY_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ECO_ASSISTANT_DAY_TABLE doesn't exist");
			// Each of the four ECO probes calls the same ecoDatabaseHelper.resetDatabase, so it
			// may run up to four times in one start.
			ecoDatabaseHelper.resetDatabase();
		}

		//Check ECO Assistant Week table
		try {
			c = database.rawQuery("SELECT * FROM EcoAssistantWeek", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ECO_ASSISTANT_WEEK_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ECO_ASSISTANT_WEEK_TABLE doesn't exist");
			ecoDatabaseHelper.resetDatabase();
		}

		//Check ECO Assistant Week summary table
		try {
			c = database.rawQuery("SELECT * FROM EcoAssistantWeekSummary", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ECO_ASSISTANT_WEEK_SUMMARY_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ECO_ASSISTANT_WEEK_SUMMARY_TABLE doesn't exist");
			ecoDatabaseHelper.resetDatabase();
		}

		//Check ECO Assistant Day Thresholds table
		try {
			c = database.rawQuery("SELECT * FROM EcoAssistantDayThresholds", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ECO_ASSISTANT_DAY_THRESHOLDS_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ECO_ASSISTANT_DAY_THRESHOLDS_TABLE doesn't exist");
			ecoDatabaseHelper.resetDatabase();
		}

		//CHeck Trip table
		try {
			c = database.rawQuery("SELECT * FROM Trip", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of TRIP_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: TRIP_TABLE doesn't exist");
			// A missing core planning table triggers the planning helper's remake-and-disconnect
			// call plus a message logged at LOGLEVEL_ALWAYS.
			planningDatabaseHelper.remakePlanningtablesAndDisconnect();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "TRIP_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		//Check Place table
		try {
			c = database.rawQuery("SELECT * FROM Place", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PLACE_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PLACE_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningtablesAndDisconnect();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PLACE_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		//Check Job table
		try {
			c = database.rawQuery("SELECT * FROM Job", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of JOB_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: JOB_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningtablesAndDisconnect();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "JOB_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		//Check Product table
		try {
			c = database.rawQuery("SELECT * FROM Product", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PRODUCT_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PRODUCT_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningtablesAndDisconnect();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PRODUCT_TABLE was not found at startup. Remaking the tables and disconnecting");
		}
		
		//Checking Trip at home table
		try {
			c = database.rawQuery("SELECT * FROM TripAtHome", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of TRIP_ATHOME_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: TRIP_ATHOME_TABLE doesn't exist");
			// At-home planning tables are repaired through remakePlanningAtHomeTables rather than
			// the disconnecting remake used above.
			planningDatabaseHelper.remakePlanningAtHomeTables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "TRIP_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		//Checking Place at home table
		try {
			c = database.rawQuery("SELECT * FROM PlaceAtHome", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PLACE_ATHOME_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PLACE_ATHOME_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningAtHomeTables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PLACE_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		//Checking Job at home table
		try {
			c = database.rawQuery("SELECT * FROM JobAtHome", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of JOB_ATHOME_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: JOB_ATHOME_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningAtHomeTables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "JOB_TABLE was not found at startup. Remaking the tables and disconnecting");
		}
		
		//Checking product at home table
		try {
			c = database.rawQuery("SELECT * FROM ProductAtHome", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PRODUCT_ATHOME_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PRODUCT_ATHOME_TABLE doesn't exist");
			planningDatabaseHelper.remakePlanningAtHomeTables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PRODUCT_TABLE was not found at startup. Remaking the tables and disconnecting");
		}

		try {
			c = database.rawQuery("SELECT * FROM " + PICTURE_TABLE, null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PICTURE_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PICTURE_TABLE doesn't exist");
			// remakePicturetables drops both picture tables, so a missing Picture table also
			// empties PictureDocSession, and vice versa.
			remakePicturetables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PICTURE_TABLE was not found at startup. Remaking the tables");
		}

		try {
			c = database.rawQuery("SELECT * FROM " + PICTURE_DOC_SESSION_TABLE, null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of PICTURE_DOC_SESSION_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: PICTURE_DOC_SESSION_TABLE doesn't exist");
			remakePicturetables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PICTURE_DOC_SESSION_TABLE was not found at startup. Remaking the tables");
		}

		try {
			c = database.rawQuery("SELECT * FROM " + ENTRY_FEEDBACK_TABLE, null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ENTRYFEEDBACK_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ENTRYFEEDBACK_TABLE doesn't exist");
			remakeFeedbacktables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ENTRYFEEDBACK_TABLE was not found at startup. Remaking the tables");
		}

		try {
			c = database.rawQuery("SELECT * FROM " + ENTRY_TABLE, null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ENTRY_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ENTRYFEEDBACK_TABLE doesn't exist");
			// remakeFeedbacktables drops Entry, EntryFeedback and ScanDocTrackMapping together, so
			// losing either of the first two clears all three.
			remakeFeedbacktables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ENTRYFEEDBACK_TABLE was not found at startup. Remaking the tables");
		}

		try {
			c = database.rawQuery("SELECT * FROM " + SCAN_TABLE, null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of SCAN_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: SCAN_TABLE doesn't exist");
			remakeScantables();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "SCAN_TABLE was not found at startup. Remaking the table");
		}

		//Checking activity table
		try {
			c = database.rawQuery("SELECT * FROM Activity", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ACTIVITY_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ACTIVITY_TABLE doesn't exist");
			activityDatabaseHelper.resetDatabase();
		}

		//Checking route table
		try {
			c = database.rawQuery("SELECT * FROM Route", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of ROUTES_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: ROUTES_TABLE doesn't exist");
			// The Route and Viapoint probes call the same routes reset.
			routesDatabaseHelper.resetDatabase();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ROUTES_TABLE was not found at startup. Remaking the table");
		}

		//Checking viapoint table
		try {
			c = database.rawQuery("SELECT * FROM Viapoint", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of VIAPOINTS_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: VIAPOINTS_TABLE doesn't exist");
			routesDatabaseHelper.resetDatabase();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "VIAPOINTS_TABLE was not found at startup. Remaking the table");
		}

		//Checking Sensor table
		try {
			c = database.rawQuery("SELECT * FROM Sensor", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of SENSOR_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: SENSOR_TABLE doesn't exist");
			// Sensor and Sensor_Values share the sensor reset.
			sensorDatabaseHelper.resetDatabase();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "SENSOR_TABLE was not found at startup. Remaking the table");
		}

		//Checking sensor values table
		try {
			c = database.rawQuery("SELECT * FROM Sensor_Values", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of SENSOR_VALUES_TABLE");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: SENSOR_VALUES_TABLE doesn't exist");
			sensorDatabaseHelper.resetDatabase();
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "SENSOR_VALUES_TABLE was not found at startup. Remaking the table");
		}

		//Checking Registration history table
		try {
			c = database.rawQuery("SELECT * FROM RegistrationHistory", null);
			if (c != null) {
				c.close();
				Log.d(TAG, "confirmed the existence of RegistrationHistory table");
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: RegistrationHistory table doesn't exist");
			// RegistrationHistory is recreated in place through createTables on this connection
			// rather than through a reset call.
			registrationHistoryDatabaseHelper.createTables(database);
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "RegistrationHistory table was not found at startup. Remaking the table");
		}

		
	}

/**
 * Drops and recreates both picture tables with the same columns as createDatabase, discarding all
 * pictures and sessions. Image files on disk are not deleted.
 */
private void remakePicturetables() {
	Log.d(TAG, "remakePicturetables");
	database.execSQL("DROP TABLE IF EXISTS " + PICTURE_TABLE);
	database.execSQL("DROP TABLE IF EXISTS " + PICTURE_DOC_SESSION_TABLE);
	database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_TABLE + " ("
			+ "ImageId INTEGER PRIMARY KEY AUTOINCREMENT, " + "DocScanSessionID INTEGER, " + "FilePath VARCHAR, "
			+ "TimePictureWasTaken INTEGER DEFAULT 0, " + "SyncStatus VARCHAR DEFAULT 'NOT_SENT', "
			+ "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " + "SyncServerTimestamp INTEGER, "
			+ "DocSessionType INTEGER" + ");");
	database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_DOC_SESSION_TABLE + " ("
			+ "SessionId INTEGER PRIMARY KEY, " + "PlanningId BIGINT, " + "FeatureType VARCHAR DEFAULT 'PICTURE', "
			+ "PlanningLevel VARCHAR, " + "Comment VARCHAR, " + "SendTime VARCHAR, "
			+ "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', "
			+ "SyncServerTimestamp INTEGER, " + "DocSessionTypeUniqueId INTEGER" + ");");
}

/**
 * ScanDocTrackMapping is dropped together with the feedback tables, since its TrackNumber values
 * would no longer match any feedback row.
 */
private void remakeFeedbacktables() {
	Log.d(TAG, "remakeFeedbacktables");
	database.execSQL("DROP TABLE IF EXISTS " + ENTRY_TABLE);
	database.execSQL("DROP TABLE IF EXISTS " + ENTRY_FEEDBACK_TABLE);
	database.execSQL("DROP TABLE IF EXISTS ScanDocTrackMapping");
	database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (" + "TrackNumber INTEGER , "
			+ "SessionId INTEGER" + ");");

	database.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_TABLE + " (" + "IS_EntryId INTEGER, "
			+ "IS_EntryIdRegistration INTEGER, " + "IS_Instruction INTEGER, " + "Value VARCHAR, "
			+ "TrackNumber INTEGER, " + "SequenceId INTEGER, "
			+ "EntryTime INTEGER, "
			+ "Level INTEGER" + ");");

	database.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_FEEDBACK_TABLE + " ("
			+ "TrackNumber INTEGER PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, "
			+ "PlanningLevel VARCHAR, " + "ActionId INTEGER, " + "SelectionTime INTEGER, " + "FeatureType VARCHAR, "
			+ "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', "
			+ "SyncServerTimestamp INTEGER, " + "SelectionId INTEGER, " + "EntryIndex INTEGER DEFAULT 0, "
			+ "DeleteFlag TINYINT DEFAULT 0, "
			+ "EntryLevel INTEGER, "
			+ "NewFeedback INTEGER DEFAULT 1"
			+ ");");
}

/**
 * Clears all stored scan states, so getScannedStateForProduct then reports NOT_SCANNED with zero
 * scans for every product.
 */
private void remakeScantables() {
	Log.d(TAG, "remakeScantables");
	database.execSQL("DROP TABLE IF EXISTS " + SCAN_TABLE);
	database.execSQL("CREATE TABLE IF NOT EXISTS " + SCAN_TABLE + " (" + "ScannedId BIGINT PRIMARY KEY, "
			+ "ParentId BIGINT, " + "ScanStatus VARCHAR, " + "ScanCount INTEGER, "
			+ "SyncStatus VARCHAR  DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',"
			+ "SyncServerTimestamp INTEGER" + ");");
}

/**
 * TimePictureWasTaken is stamped here from TimeUtility.getSecondsSince2000Synced rather than taken
 * from the object. SyncStatusServer and SyncServerTimestamp keep their column defaults, NOT_SENT
 * and NULL. The row id returned by insert is the new ImageId and is written back into the passed
 * object; a failed insert writes -1.
 */
public void insertPicture(PictureInfo pictureinfo) {
	synchronized (lock) {
		ContentValues vals = new ContentValues();
		vals.put("FilePath", pictureinfo.getPath());
		vals.put("SyncStatus", pictureinfo.getStatus().name());
		vals.put("DocScanSessionID", pictureinfo.getDocSessionId());
		vals.put("DocSessionType", pictureinfo.getDocSessionType());
		vals.put("TimePictureWasTaken", TimeUtility.getSecondsSince2000Synced());

		pictureinfo.setId((int) database.insert(PICTURE_TABLE, null, vals));
		Log.d("Database Helper", "Picture inserted into database");
	}
}

/**
 * Returns pictures of the given type whose session carries the given type unique id and has no
 * planning (PlanningId NULL or 0), newest first by ImageId. The join is LEFT OUTER, but the WHERE
 * test on DocSessionTypeUniqueId fails for pictures with no session row, so only pictures with a
 * session are returned.
 */
public List<PictureInfo> getPicturesGalleryPictures(int picturesDocSessionType, long docSessionTypeUniqueId) {
	synchronized (lock) {
		List<PictureInfo> picturelist = new ArrayList<PictureInfo>();
		// PlanningId ISNULL is SQLite's postfix null test; together with = 0 it accepts sessions
		// not tied to a planning.
		String queryUnassigned = "SELECT ImageId, DocScanSessionID, FilePath, " + PICTURE_TABLE + ".SyncStatus, "
				+ PICTURE_TABLE + ".SyncStatusServer, PlanningId, " + PICTURE_TABLE + ".DocSessionType, TimePictureWasTaken FROM "
				+ PICTURE_TABLE + " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE + " ON " + PICTURE_TABLE
				+ ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId WHERE (PlanningId ISNULL OR PlanningId = 0) "
				+ " AND " + PICTURE_DOC_SESSION_TABLE + ".DocSessionTypeUniqueId = ?"
				+ " AND " + PICTURE_TABLE + ".DocSessionType = ?"
				+ " ORDER BY " + PICTURE_TABLE + ".ImageId DESC";
		// The order must match the placeholders: type unique id first, then picture type.
		String []params = {String.valueOf(docSessionTypeUniqueId), String.valueOf(picturesDocSessionType)};
		Cursor c = database.rawQuery(queryUnassigned, params);
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					PictureInfo pictureInfo = getPicture(c);
					picturelist.add(pictureInfo);
				}
			}
		}

		if (c != null)
			c.close();
		return picturelist;

	}
}

/**
 * Builds one placeholder per id, so ids 4, 9 and 12 give "ImageId IN(?,?,?)" with params "4", "9",
 * "12". Null or empty input returns an empty list before any query. It reads the Picture table
 * alone, so getPicture's column check leaves PlanningId unset. This method takes no lock.
 */
public List<PictureInfo> getPicturesByIds(List<Long> ids) {
	List<PictureInfo> picturelist = new ArrayList<PictureInfo>();
	if (ids == null || ids.isEmpty()) {
		return picturelist;
	}
	Cursor c = null;
	StringBuilder where = new StringBuilder("ImageId IN(?");
	for (int i = 1; i < ids.size(); ++i) {
		where.append(",?");
	}
	where.append(")");
	String[] params = new String[ids.size()];
	for (int i = 0; i < ids.size(); ++i) {
		params[i] = String.valueOf(ids.get(i));
	}
	try {
		c = database
				.query(PICTURE_TABLE, null, where.toString(), params, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				PictureInfo pictureInfo = getPicture(c);
				picturelist.add(pictureInfo);
			}
		}
	} finally {
		if (c != null)
			c.close();
	}
	return picturelist;
}

/**
 * Returns pictures whose session matches the planning id, the feature name and the session type
 * unique id, newest first. Pictures without a session cannot match because every condition is on
 * the session's columns.
 */
public List<PictureInfo> getPicturesForProduct(long planningId, FeatureType feature, long docSessionTypeUniqueId) {
	synchronized (lock) {
		List<PictureInfo> picturelist = new ArrayList<PictureInfo>();
		String query = "SELECT ImageId, DocScanSessionID, FilePath, " + PICTURE_TABLE + ".SyncStatus, "
				+ PICTURE_TABLE + ".SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken FROM "
				+ PICTURE_TABLE + " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE + " ON " + PICTURE_TABLE
				+ ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId WHERE (PlanningId = ? AND FeatureType = ? AND "
				+ PICTURE_DOC_SESSION_TABLE + ".DocSessionTypeUniqueId = ? )  ORDER BY " + PICTURE_TABLE + ".ImageId DESC";
		// Values are bound as strings; PlanningId and the other numeric-affinity columns convert
		// them back to numbers for the comparison.
		String[] params = { "" + planningId, feature.name(), Long.toString(docSessionTypeUniqueId) };
		Cursor c = database.rawQuery(query, params);
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					PictureInfo pictureInfo = getPicture(c);
					picturelist.add(pictureInfo);
				}
			}
		}

		if (c != null)
			c.close();
		return picturelist;
	}
}

/**
 * Uses 0 as the type unique id, so only sessions stored with DocSessionTypeUniqueId 0 match;
 * sessions where it is NULL do not.
 */
public List<PictureInfo> getPicturesForProduct(long planningId, FeatureType feature) {
	return getPicturesForProduct(planningId, feature, 0L);
}

/**
 * Same join as getPicturesForProduct, but pinned to one session id instead of a session type.
 */
public List<PictureInfo> getScanDocForPlanning(long planningId, FeatureType feature, long sessionId) {
	synchronized (lock) {
		List<PictureInfo> picturelist = new ArrayList<PictureInfo>();
		String query = "SELECT ImageId, DocScanSessionID, FilePath, " + PICTURE_TABLE + ".SyncStatus, "
				+ PICTURE_TABLE + ".SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken FROM "
				+ PICTURE_TABLE + " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE + " ON " + PICTURE_TABLE
				+ ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId WHERE (PlanningId = ? AND FeatureType = ? AND "
				+ PICTURE_DOC_SESSION_TABLE + ".SessionId = ?  ) ORDER BY " + PICTURE_TABLE + ".ImageId DESC";
		String[] params = { "" + planningId, feature.name(), Long.toString(sessionId) };
		Cursor c = database.rawQuery(query, params);
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					PictureInfo pictureInfo = getPicture(c);
					picturelist.add(pictureInfo);
				}
			}
		}

		if (c != null)
			c.close();
		return picturelist;
	}
}

/**
 * Returns every picture in a session of the given feature, newest first, except those
 * getPendingPicture rejects because either side already reports SENT. Pictures with no session
 * have a NULL FeatureType and drop out.
 */
public List<PictureInfo> getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType feature) {
	synchronized (lock) {
		List<PictureInfo> list = new ArrayList<PictureInfo>();
		String query = "SELECT ImageId, DocScanSessionID, FilePath, " + PICTURE_TABLE + ".SyncStatus, "
				+ PICTURE_TABLE + ".SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken FROM "
				+ PICTURE_TABLE + " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE + " ON " + PICTURE_TABLE
				+ ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId WHERE (FeatureType = ?  ) ORDER BY "
				+ PICTURE_TABLE + ".ImageId DESC";
		String[] params = { feature.name() };
		Cursor c = database.rawQuery(query, params);
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					PictureInfo pictureInfo = getPendingPicture(c);
					if (pictureInfo != null)
						list.add(pictureInfo);
				}
			}
		}

		if (c != null)
			c.close();
		return list;
	}
}

/**
 * Makes two lookups: the Picture row, then its session row to copy PlanningId, since Picture has
 * no such column. Returns null when no picture has the id. When the session row is gone, the
 * picture comes back with PlanningId unset.
 */
public PictureInfo getPictureById(long pictureId) {
	synchronized (lock) {
		Cursor c = database.query(PICTURE_TABLE, null, "ImageId = ?", new String[] { "" + pictureId }, null,
				null, null, null);
		PictureInfo pictureInfo;
		if (c == null) {
			return null;
		} else if (c.getCount() < 1) {
			c.close();
			return null;
		} else if (c.moveToFirst()) {
			pictureInfo = getPicture(c);
			c.close();
			c = database.query(PICTURE_DOC_SESSION_TABLE, null, "SessionId = ?",
					new String[] { "" + pictureInfo.getDocSessionId() }, null, null, null, null);
			if (c != null) {
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						pictureInfo.setPlanningId(c.getLong(c.getColumnIndex("PlanningId")));
					}
				}
				c.close();
			}
			return pictureInfo;
		}
		// Reached only if moveToFirst fails on a cursor that reported rows.
		c.close();
		return null;
	}
}

/**
 * Maps the current row to a PictureInfo. The reported status is whichever of SyncStatus and
 * SyncStatusServer has the higher ordinal in PictureSyncStatus. For example, client ordinal 1 and
 * server ordinal 3 give the constant at ordinal 3, so reordering that enum changes results here.
 * Both strings must be PictureSyncStatus names or valueOf throws.
 */
private PictureInfo getPicture(Cursor c) {
	PictureInfo pictureInfo = new PictureInfo();
	pictureInfo.setId(c.getInt(c.getColumnIndex("ImageId")));
	pictureInfo.setPath(c.getString(c.getColumnIndex("FilePath")));
	int syncStatusServer = PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatusServer")))
			.ordinal();
	int syncStatusClient = PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatus"))).ordinal();
	int status = 0;
	if (syncStatusServer < syncStatusClient) {
		status = syncStatusClient;
	} else {
		status = syncStatusServer;
	}

	pictureInfo.setStatus(PictureSyncStatus.values()[status]);
	pictureInfo.setDocSessionId(c.getLong(c.getColumnIndex("DocScanSessionID")));
	// getColumnIndex returns -1 when the query did not select PlanningId, as with plain
	// Picture-table queries, and getLong on -1 would throw.
	if (-1 != c.getColumnIndex("PlanningId")) // prevent IllegalArgumentException
		pictureInfo.setPlanningId(c.getLong(c.getColumnIndex("PlanningId")));

	pictureInfo.setPictureTimestamp(c.getLong(c.getColumnIndex("TimePictureWasTaken")));
	pictureInfo.setDocSessionType(c.getInt(c.getColumnIndex("DocSessionType")));
	return pictureInfo;
}

/**
 * Builds a quoted id list: ids 5 and 9 give "ImageId IN ('5', '9')" after the trailing ", " is
 * cut. The list needs at least one element, because with none lastIndexOf returns -1 and
 * StringBuffer.delete throws. Only rows are removed, not image files; sessions left with no
 * pictures are then deleted too.
 */
public void deletePictures(List<PictureInfo> pictureInfoList) {
	synchronized (lock) {
		StringBuffer where = new StringBuffer();
		where.append("ImageId IN (");
		for (PictureInfo pictureInfo : pictureInfoList) {
			where.append("'");
			where.append(pictureInfo.getId());
			where.append("'");
			where.append(", ");
			Log.d("Database Helper", "Deleting picture " + pictureInfo.getPath());
		}
		where.delete(where.lastIndexOf(", "), where.length());
		where.append(")");
		// Passing null for whereArgs works because the ids are already written into the clause
		// text.
		database.delete(PICTURE_TABLE, where.toString(), null);
		Log.d("Database Helper", "Pictures deleted from database");
		cleanOrphanDocsessions();
	}
}

/**
 * Reads all session ids into a list and closes the cursor first, then counts pictures per session
 * and deletes sessions with none, so no rows are deleted under an open cursor over the same table.
 * Runs inside deletePictures' lock.
 */
private void cleanOrphanDocsessions() {
	Log.d(TAG, "cleanOrphanDocsessions");
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(PICTURE_DOC_SESSION_TABLE);
	String columns[] = { "SessionId" };
	ArrayList<Long> sessionlist = new ArrayList<Long>();
	Cursor cursor = builder.query(database, columns, null, null, null, null, null);
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				long sessionid = cursor.getLong(cursor.getColumnIndex("SessionId"));
				sessionlist.add(sessionid);
			}
		}
	}
	if (cursor != null)
		cursor.close();
	for (long sessionid : sessionlist) {
		long count = DatabaseUtils.queryNumEntries(database, PICTURE_TABLE, "DocScanSessionID = ?",
				new String[] { String.valueOf(sessionid) });
		if (0 == count) {
			database.delete(PICTURE_DOC_SESSION_TABLE, "SessionId = ?", new String[] { String.valueOf(sessionid) });
		}
	}
}

/**
 * Reads the stored path for the picture's id, or returns null when no row exists; takes no lock.
 */
public String getPictureFilePath(PictureInfo pictureInfo) {
	Cursor c = null;
	String result = null;

	try {
		String[] columns = { "FilePath" };
		c = database.query(PICTURE_TABLE, columns, "ImageId = ?",
				new String[] { String.valueOf(pictureInfo.getId()) }, null, null, null);

		if (c != null && c.moveToFirst()) {
			result = c.getString(c.getColumnIndex("FilePath"));
		}

	} finally {
		if (c != null)
			c.close();
	}

	return result;
}

/**
 * Overwrites path, client status, session and session type. SyncStatusServer, SyncServerTimestamp
 * and TimePictureWasTaken keep their stored values.
 */
public void updatePicture(PictureInfo pictureInfo) {
	synchronized (lock) {
		ContentValues values = new ContentValues();
		values.put("FilePath", pictureInfo.getPath());
		values.put("SyncStatus", pictureInfo.getStatus().name());
		values.put("DocScanSessionID", pictureInfo.getDocSessionId());
		values.put("DocSessionType", pictureInfo.getDocSessionType());

		database.update(PICTURE_TABLE, values, "ImageId = ?", new String[] { String.valueOf(pictureInfo.getId()) });
		Log.d("Database Helper", "picture " + pictureInfo.getId() + " updated in database");
	}
}

/**
 * Writes the same status to both the client and server columns, so getPicture's higher-ordinal
 * rule then returns exactly this status. DocSessionType is not changed.
 */
public void updatePictureWithServerSync(PictureInfo pictureInfo) {
	synchronized (lock) {
		ContentValues values = new ContentValues();
		values.put("FilePath", pictureInfo.getPath());
		values.put("SyncStatus", pictureInfo.getStatus().name());
		values.put("SyncStatusServer", pictureInfo.getStatus().name());
		values.put("DocScanSessionID", pictureInfo.getDocSessionId());

		String[] whereArgs = { "" + pictureInfo.getId() };

		database.update(PICTURE_TABLE, values, "ImageId = ?", whereArgs);
		Log.d("Database Helper", "pictures " + whereArgs[0] + " updated in database");
	}
}

/**
 * The session id is taken from System.currentTimeMillis and set on the passed object before the
 * insert, so callers read it back from there. Two inserts in the same millisecond would share a
 * key; the second insert then returns -1 and adds no row. Client and server status both start from
 * getSyncStatus.
 */
public void insertPictureDocSession(PictureDocSession pictureDocSession, FeatureType featureType) {
	synchronized (lock) {
		ContentValues vals = new ContentValues();
		pictureDocSession.setSessionId(System.currentTimeMillis());
		vals.put("SessionId", pictureDocSession.getSessionId());
		vals.put("PlanningId", pictureDocSession.getPlanningId());
		vals.put("Comment", pictureDocSession.getComment());
		vals.put("FeatureType", featureType.name());
		vals.put("SyncStatus", pictureDocSession.getSyncStatus().name());
		vals.put("SyncStatusServer", pictureDocSession.getSyncStatus().name());
		vals.put("DocSessionTypeUniqueId", pictureDocSession.getDocSessionTypeUniqueId());
		database.insert(PICTURE_DOC_SESSION_TABLE, null, vals);
		Log.d("Database Helper", "Docsession inserted into database");
	}
}

/**
 * Updates the editable fields by SessionId; FeatureType, SyncStatusServer and SyncServerTimestamp
 * are left unchanged.
 */
public void updatePictureDocSession(PictureDocSession pictureDocSession) {
	synchronized (lock) {
		ContentValues vals = new ContentValues();
		vals.put("PlanningId", pictureDocSession.getPlanningId());
		vals.put("Comment", pictureDocSession.getComment());
		vals.put("SyncStatus", pictureDocSession.getSyncStatus().name());
		vals.put("DocSessionTypeUniqueId", pictureDocSession.getDocSessionTypeUniqueId());
		String[] whereArgs = { pictureDocSession.getSessionId() + "" };

		database.update(PICTURE_DOC_SESSION_TABLE, vals, "SessionId = ?", whereArgs);
		Log.d("Database Helper", "Docsession updated in database");
	}
}

/**
 * Stores Status as given. Readers such as syncDocsessions compare it to PictureSyncStatus names,
 * so it has to be one for those comparisons to match.
 */
public void updatePictureDocSessionSync(long sessionId, String Status) {
	synchronized (lock) {
		ContentValues values = new ContentValues();

		values.put("SyncStatus", Status);
		String[] whereArgs = { sessionId + "" };

		database.update(PICTURE_DOC_SESSION_TABLE, values, "SessionId = ?", whereArgs);
		Log.d("Database Helper", "Docsession sync updated in database");
	}
}

/**
 * Sets the session's server status and timestamp, then copies the same server status onto every
 * picture of that session without setting their timestamp. Finally it posts a
 * PicturesUpdateStatusChangedEvent with a null payload on the main thread.
 */
public void updatePictureDocSessionSyncServer(long sessionId, String Status) {
	synchronized (lock) {
		ContentValues values = new ContentValues();

		values.put("SyncStatusServer", Status);
		values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());
		String whereArgs[] = { sessionId + "" };

		database.update(PICTURE_DOC_SESSION_TABLE, values, "SessionId = ?", whereArgs);
		Log.d("Database Helper", "Docsession sync server updated in database");

		ContentValues newValues = new ContentValues();
		newValues.put("SyncStatusServer", Status);
		String[] picVal = { sessionId + "" };
		// Pictures are matched by DocScanSessionID, so all pictures of the session change in one
		// statement.
		database.update(PICTURE_TABLE, newValues, "DocScanSessionID = ?", picVal);
		Log.d("Database Helper", "Docsession sync server updated in database");

		MainThreadEventBus.getInstance().postOnMainThread(new PicturesUpdateStatusChangedEvent(null));
	}
}

/**
 * A track number of 0 marks new feedback: a track number is generated, each entry is inserted
 * under it, and the feedback row is written with EntryLevel set to the highest entry level. For
 * example, entries at levels 0, 2 and 1 give 2, and no entries give 0. Otherwise the existing row
 * is updated and each entry is updated or inserted by TrackNumber and Level; an unknown track
 * number is only logged.
 */
public void insertFeedback(EntryFeedback feedback) {
	synchronized (lock) {
		if (0 == feedback.getTrackNumber()) {
			Log.d(TAG, "Inserting new feedback since tracknumber is 0");
			int level = 0;

			long tracknumber = generateTrackNumber();

			ContentValues values = new ContentValues();
			values.put("TrackNumber", tracknumber);
			values.put("ServerPlanningId", feedback.getServerPlanningId());
			values.put("MobilePlanningId", feedback.getMobilePlanningId());
			values.put("PlanningLevel", feedback.getPlanningLevel().name());
			values.put("ActionId", feedback.getActionId());
			values.put("SelectionTime", feedback.getSelectionTime());
			values.put("FeatureType", feedback.getFeatureType().name());
			values.put("SyncStatus", feedback.getSyncStatus().name());
			values.put("SyncStatusServer", feedback.getSyncStatusServer().name());
			values.put("SyncServerTimestamp", feedback.getSyncServerTimestamp());
			values.put("SelectionId", feedback.getSelectionId());
			values.put("DeleteFlag", feedback.getDeleteFlag());
			values.put("EntryIndex", feedback.getIndex());
			values.put("NewFeedback", feedback.getNewFeedback());

			List<EntryIS> e = feedback.getEntries();
			if (e != null) {
				for (EntryIS entry : e) {
					if (entry.getLevel() > level) {
						level = entry.getLevel();
					}
					// Entries are written before the feedback row, each taking the next SequenceId
					// from shared preferences.
					insertEntries(entry, tracknumber);
				}
			}

			values.put("EntryLevel", level);

			database.insert(ENTRY_FEEDBACK_TABLE, null, values);
			// Written back so that a later call with this object takes the update branch.
			feedback.setTrackNumber(tracknumber);

		} else {
			Log.d(TAG, "Updating feedback with tracknumber " + feedback.getTrackNumber());

			// The existence check comes first so that an unknown track number neither updates nor
			// inserts anything.
			if (DatabaseUtils.queryNumEntries(database, ENTRY_FEEDBACK_TABLE, "TrackNumber = ?",
					new String[] { String.valueOf(feedback.getTrackNumber()) }) > 0) {

				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables(ENTRY_FEEDBACK_TABLE);
				// Reads the stored client SyncStatus. When it is anything but SENT, NewFeedback on
				// the object is forced to 1 before the row is rewritten; when it is SENT, the
				// caller's NewFeedback value is kept.
				builder.appendWhere("TrackNumber = '" + feedback.getTrackNumber() + "'");
				String columns[] = { "SyncStatus" };
				Cursor cursor = builder.query(database, columns, null, null, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToNext();
						String syncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
						if (!syncStatus.equals(SyncStatus.SENT.name())) {
							feedback.setNewFeedback(1L);
						}
					}
					cursor.close();
				}

				ContentValues values = new ContentValues();
				values.put("ServerPlanningId", feedback.getServerPlanningId());
				values.put("MobilePlanningId", feedback.getMobilePlanningId());
				values.put("PlanningLevel", feedback.getPlanningLevel().name());
				values.put("ActionId", feedback.getActionId());
				values.put("SelectionTime", feedback.getSelectionTime());
				values.put("FeatureType", feedback.getFeatureType().name());
				values.put("SyncStatus", feedback.getSyncStatus().name());
				values.put("SyncStatusServer", feedback.getSyncStatusServer().name());
				values.put("SyncServerTimestamp", feedback.getSyncServerTimestamp());
				values.put("SelectionId", feedback.getSelectionId());
				values.put("DeleteFlag", feedback.getDeleteFlag());
				values.put("EntryIndex", feedback.getIndex());
				values.put("NewFeedback", feedback.getNewFeedback());
				String[] whereArgs = { feedback.getTrackNumber() + "" };

				int level = 0;
				List<EntryIS> e = feedback.getEntries();

				if (e != null) {
					for (EntryIS entry : e) {
						if (entry.getLevel() > level) {
							level = entry.getLevel();
						}
						// Entries are matched by their own track number and level, not the
						// feedback's; a missing pair is inserted under the entry's track number.
						if (0 == DatabaseUtils.queryNumEntries(database, ENTRY_TABLE,
								"TrackNumber = ? AND " + "Level = ?",
								new String[] { String.valueOf(entry.getTrackNumber()),
										String.valueOf(entry.getLevel()) })) {
							Log.d(TAG, "Can't find the feedback for tracknumber " + entry.getTrackNumber() + " on level "
									+ entry.getLevel() + " so inserting as a new entry for " + entry.getValue());
							insertEntries(entry, entry.getTrackNumber());
						} else
							updateEntries(entry);
					}
				}
				// EntryLevel is recomputed from the entries passed now, so leaving the top-level
				// entry out of the list lowers it, and a null list sets it to 0.
				values.put("EntryLevel", level);
				database.update(ENTRY_FEEDBACK_TABLE, values, "TrackNumber = ?", whereArgs);
			} else {
				String message = "Trying to update feedback for tracknumber " + feedback.getTrackNumber()
						+ " but it can't be found in the database";
				LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, message);
			}
		}
		Log.d("Database Helper", "Feedback inserted into database");
	}
}

/**
 * Adds a mapping row without checking for an existing one; getTrackNumbers filters out duplicates
 * when reading.
 */
public void insertTrackEntry(long trackNumber, long sessionID) {
	synchronized (lock) {
		ContentValues vals = new ContentValues();
		vals.put("TrackNumber", trackNumber);
		vals.put("SessionId", sessionID);
		database.insert("ScanDocTrackMapping", null, vals);
		Log.d("Database Helper", "Doc Session Track Entry inserted into database");
	}
}

/**
 * Removes every mapping row of the session.
 */
public void deleteDocSessionTrackEntry(long sessionID) {
	synchronized (lock) {
		Log.d(TAG, "deleteSession " + sessionID);
		database.delete("ScanDocTrackMapping", "SessionId = ?", new String[] { String.valueOf(sessionID) });
	}
}

/**
 * Track numbers are the current time in milliseconds. EntryFeedback.TrackNumber is the primary
 * key, so two feedbacks created in the same millisecond would collide on insert.
 */
private long generateTrackNumber() {
	return System.currentTimeMillis();
}

/**
 * SequenceId is one more than the LastSequenceId preference; a stored "41" gives 42, and the new
 * value is saved back before the insert. The counter lives outside the database, so it keeps
 * counting after the feedback tables are dropped. Its only caller, insertFeedback, holds lock,
 * which keeps the read, increment and write together.
 */
private void insertEntries(EntryIS entry, long tracknumber) {
	Log.d(TAG, "Inserting entry value " + entry.getValue() + " in tracknumber " + tracknumber);

	ContentValues values = new ContentValues();
	values.put("IS_EntryId", entry.getIS_entryId());
	values.put("IS_EntryIdRegistration", entry.getIS_entryIdRegistration());
	values.put("IS_Instruction", entry.getIS_instruction());
	values.put("Value", entry.getValue());
	values.put("TrackNumber", tracknumber);
	values.put("Level", entry.getLevel());
	values.put("EntryTime", TimeUtility.getSecondsSince2000Synced());

	SharedPreferencesWrapper sharedPrefs =  SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
	// A missing preference reads as "0", so the first entry ever gets SequenceId 1.
	long newSequenceId = Long.valueOf(sharedPrefs.getValue(
			"LastSequenceId", "0")) + 1;
	values.put("SequenceId", newSequenceId);
	entry.setSequenceId(newSequenceId);
	Log.d(TAG, "insertEntries setting sequence id to " + entry.getSequenceId());

	// Saved before the insert, so a failed insert still uses up the number.
	sharedPrefs.putToSharedPreferences(
			"LastSequenceId", String.valueOf(newSequenceId));

	Log.d("KDB_DEBUG", "SequenceId: " + newSequenceId);

	database.insert(ENTRY_TABLE, null, values);
}

/**
 * Copies the stored SequenceId of the TrackNumber and Level pair onto the entry, then rewrites the
 * ids, value and EntryTime. TrackNumber, Level and SequenceId stay as stored. When several rows
 * share the pair, the first SequenceId read is copied and all those rows are updated.
 */
private void updateEntries(EntryIS entry) {
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(ENTRY_TABLE);
	builder.appendWhere("TrackNumber = '" + entry.getTrackNumber() + "' AND " + "Level = '" + entry.getLevel() + "'");
	String columns[] = { "SequenceId" };
	Cursor cursor = builder.query(database, columns, null, null, null, null, null);
	if (cursor != null && cursor.getCount() > 0) {
		cursor.moveToNext();
		long sequenceid = cursor.getLong(cursor.getColumnIndex("SequenceId"));
		entry.setSequenceId(sequenceid);
		Log.d(TAG, "updateEntries setting sequence id to " + entry.getSequenceId());
	} else {
		Log.d(TAG,
				"Sequenceid cannot be found for value " + entry.getValue() + " in tracknumber "
						+ entry.getTrackNumber());
	}
	if (cursor != null)
		cursor.close();

	ContentValues values = new ContentValues();

	values.put("IS_EntryId", entry.getIS_entryId());
	values.put("IS_EntryIdRegistration", entry.getIS_entryIdRegistration());
	values.put("IS_Instruction", entry.getIS_instruction());
	values.put("Value", entry.getValue());
	values.put("EntryTime", TimeUtility.getSecondsSince2000Synced());

	String[] whereArgs = { entry.getTrackNumber() + "", entry.getLevel() + "" };
	// whereArgs follow the clause order: track number, then level.
	database.update(ENTRY_TABLE, values, "TrackNumber = ? AND " + "Level = ?", whereArgs);
}

/**
 * Joins feedback and entries on TrackNumber and on EntryLevel = Level, so each feedback
 * contributes only entries at its top level. It filters on planning id (matching either
 * ServerPlanningId or MobilePlanningId), planning level, action id, selection time, feature and
 * DeleteFlag 0. Returns null, not an empty list, when nothing matches.
 */
public List<EntryIS> getFeedback(PlanningContext planningContext, FeatureType feature, List<Long> trackNumbers) {
	synchronized (lock) {
		List<EntryIS> list = null;
		Cursor c = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(ENTRY_FEEDBACK_TABLE + ", " + ENTRY_TABLE);

		if (trackNumbers != null && trackNumbers.size() > 0) {
			// Optional extra filter: track numbers 10 and 11 give "EntryFeedback.TrackNumber IN
			// ('10', '11')". A null or empty list means no track-number filter.
			StringBuilder condition = new StringBuilder(ENTRY_FEEDBACK_TABLE + ".TrackNumber IN (");
			for (int i = 0; i < trackNumbers.size(); ++i) {
				if (i > 0) {
					condition.append(", ");
				}
				condition.append("'").append(String.valueOf(trackNumbers.get(i))).append("'");
			}
			condition.append(")");
			// Values are written in as quoted literals; the numeric affinity of the id and time
			// columns turns them back into numbers for comparison.
			builder.appendWhere(condition + " AND " + ENTRY_FEEDBACK_TABLE + ".TrackNumber = " + ENTRY_TABLE
					+ ".TrackNumber AND " + ENTRY_FEEDBACK_TABLE + ".EntryLevel = " + ENTRY_TABLE + ".Level" + " AND "
					+ "(" + ENTRY_FEEDBACK_TABLE + ".ServerPlanningId = '" + planningContext.getPlanningId() + "'"
					+ " OR " + ENTRY_FEEDBACK_TABLE + ".MobilePlanningId = '" + planningContext.getPlanningId() + "'"
					+ ")" + " AND " + ENTRY_FEEDBACK_TABLE + ".PlanningLevel = '" + planningContext.getPlanningLevel()
					+ "'" + " AND " + ENTRY_FEEDBACK_TABLE + ".ActionId = '"
					+ planningContext.getActionContext().getActionId() + "'" + " AND " + ENTRY_FEEDBACK_TABLE
					+ ".SelectionTime = '" + planningContext.getActionContext().getSelectionTime() + "'" + " AND "
					+ ENTRY_FEEDBACK_TABLE + ".FeatureType = '" + feature + "' AND "
					+ ENTRY_FEEDBACK_TABLE + ".DeleteFlag = 0");
		} else {
			// The same filter as above, without the track-number list.
			builder.appendWhere(ENTRY_FEEDBACK_TABLE + ".TrackNumber = " + ENTRY_TABLE + ".TrackNumber AND "
					+ ENTRY_FEEDBACK_TABLE + ".EntryLevel = " + ENTRY_TABLE + ".Level" + " AND " + "("
					+ ENTRY_FEEDBACK_TABLE + ".ServerPlanningId = '" + planningContext.getPlanningId() + "'"
					+ " OR " + ENTRY_FEEDBACK_TABLE + ".MobilePlanningId = '" + planningContext.getPlanningId() + "'"
					+ ")" + " AND " + ENTRY_FEEDBACK_TABLE + ".PlanningLevel = '" + planningContext.getPlanningLevel()
					+ "'" + " AND " + ENTRY_FEEDBACK_TABLE + ".ActionId = '"
					+ planningContext.getActionContext().getActionId() + "'" + " AND " + ENTRY_FEEDBACK_TABLE
					+ ".SelectionTime = '" + planningContext.getActionContext().getSelectionTime() + "'" + " AND "
					+ ENTRY_FEEDBACK_TABLE + ".FeatureType = '" + feature + "' AND "
					+ ENTRY_FEEDBACK_TABLE + ".DeleteFlag = 0");
		}

		String columns[] = { ENTRY_TABLE + ".IS_EntryId", ENTRY_TABLE + ".IS_EntryIdRegistration",
				ENTRY_TABLE + ".IS_Instruction", ENTRY_TABLE + ".Value", ENTRY_TABLE + ".TrackNumber",
				ENTRY_TABLE + ".SequenceId", ENTRY_TABLE + ".EntryTime",
				ENTRY_FEEDBACK_TABLE + ".EntryIndex", ENTRY_FEEDBACK_TABLE + ".DeleteFlag" };

		c = builder.query(database, columns, null, null, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				list = new ArrayList<EntryIS>();
				while (c.moveToNext()) {
					// EntryIsFactory reads the selected columns from the cursor, so they must stay
					// in this list.
					EntryIS entry = EntryIsFactory.createEntryIS(c);
					list.add(entry);
				}
			}
		}
		if (c != null)
			c.close();
		Log.d("Database Helper", "getting feedback succesful");
		return list;
	}
}

/**
 * Changes only the client SyncStatus; nothing happens when the track number is unknown.
 */
public void updateFeedbackStatus(long tracknumber, SyncStatus syncStatus) {
	synchronized (lock) {
		if (DatabaseUtils.queryNumEntries(database, ENTRY_FEEDBACK_TABLE, "TrackNumber = ?",
				new String[] { String.valueOf(tracknumber) }) > 0) {
			ContentValues values = new ContentValues();

			values.put("SyncStatus", syncStatus.name());

			String whereArgs[] = { tracknumber + "" };

			database.update(ENTRY_FEEDBACK_TABLE, values, "TrackNumber = ?", whereArgs);
		}
	}
}

/**
 * Sets the server status plus a sync timestamp; unknown track numbers are ignored.
 */
public void updateFeedbackStatusServer(long tracknumber, SyncStatus syncStatus) {
	synchronized (lock) {
		if (DatabaseUtils.queryNumEntries(database, ENTRY_FEEDBACK_TABLE, "TrackNumber = ?",
				new String[] { String.valueOf(tracknumber) }) > 0) {
			ContentValues values = new ContentValues();

			values.put("SyncStatusServer", syncStatus.name());
			values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());

			String whereArgs[] = { tracknumber + "" };

			database.update(ENTRY_FEEDBACK_TABLE, values, "TrackNumber = ?", whereArgs);
		}
	}
}

/**
 * Drops and recreates EntryFeedback, Entry and ScanDocTrackMapping on the given handle, which
 * onUpgradeException passes in mid-upgrade. The LastSequenceId preference is not reset, so new
 * entries continue the old sequence.
 */
public void cleanFeedbackDatabase(SQLiteDatabase db) {
	synchronized (lock) {
		Log.d(TAG, "cleanFeedbackDatabase");
		db.execSQL("DROP TABLE IF EXISTS " + ENTRY_FEEDBACK_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + ENTRY_TABLE);
		db.execSQL("DROP TABLE IF EXISTS ScanDocTrackMapping");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_FEEDBACK_TABLE + " ("
				+ "TrackNumber INTEGER PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, "
				+ "PlanningLevel VARCHAR, " + "ActionId INTEGER, " + "SelectionTime INTEGER, " + "FeatureType VARCHAR, "
				+ "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', "
				+ "SyncServerTimestamp INTEGER, " + "SelectionId INTEGER, " + "EntryIndex INTEGER DEFAULT 0, "
				+ "DeleteFlag TINYINT DEFAULT 0, "
				+ "EntryLevel INTEGER, "
				+ "NewFeedback INTEGER DEFAULT 1"
				+ ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ENTRY_TABLE + " (" + "IS_EntryId INTEGER, "
				+ "IS_EntryIdRegistration INTEGER, " + "IS_Instruction INTEGER, " + "Value VARCHAR, "
				+ "TrackNumber INTEGER, " + "SequenceId INTEGER, "
				+ "EntryTime INTEGER, "
				+ "Level INTEGER" + ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (" + "TrackNumber INTEGER , "
				+ "SessionId INTEGER" + ");");
	}
}

/**
 * The same reset, run on the open connection.
 */
public void cleanFeedbackDatabase() {
cleanFeedbackDatabase(database);
}

/**
 * Drops and recreates Scan on the given handle; the parameter shadows the field of the same name.
 */
public void cleanScanDatabase(SQLiteDatabase database) {
synchronized (lock) {
	database.execSQL("DROP TABLE IF EXISTS " + SCAN_TABLE);
	database.execSQL("CREATE TABLE IF NOT EXISTS " + SCAN_TABLE + " (" + "ScannedId BIGINT PRIMARY KEY, "
			+ "ParentId BIGINT, " + "ScanStatus VARCHAR, " + "ScanCount INTEGER, "
			+ "SyncStatus VARCHAR  DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',"
			+ "SyncServerTimestamp INTEGER" + ");");
}
}

public void cleanScanDatabase() {
cleanScanDatabase(database);
}

/**
 * Uses the same join and filters as getFeedback, without the track-number option, and counts
 * joined rows whose Value is not null.
 */
public long getDataCountOfEntries(PlanningContext context, FeatureType feature) {
synchronized (lock) {
	long count = 0;
	Cursor c = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(ENTRY_FEEDBACK_TABLE + ", " + ENTRY_TABLE);
	// DeleteFlag is compared with the text '0'; SQLite applies the column's numeric affinity, so
	// it matches a stored 0.
	builder.appendWhere(ENTRY_FEEDBACK_TABLE + ".TrackNumber = " + ENTRY_TABLE + ".TrackNumber AND "
			+ ENTRY_FEEDBACK_TABLE + ".EntryLevel = " + ENTRY_TABLE + ".Level" + " AND " + "("
			+ ENTRY_FEEDBACK_TABLE + ".MobilePlanningId = '" + context.getPlanningId() + "'"
			+ " OR " + ENTRY_FEEDBACK_TABLE + ".ServerPlanningId = '" + context.getPlanningId() + "'" + ")" + " AND "
			+ ENTRY_FEEDBACK_TABLE + ".PlanningLevel = '" + context.getPlanningLevel() + "'" + "AND "
			+ ENTRY_FEEDBACK_TABLE + ".ActionId = '" + context.getActionContext().getActionId() + "'" + " AND "
			+ ENTRY_FEEDBACK_TABLE + ".SelectionTime = '" + context.getActionContext().getSelectionTime() + "'"
			+ " AND " + ENTRY_FEEDBACK_TABLE + ".FeatureType = '" + feature + "' AND "
			+ ENTRY_FEEDBACK_TABLE + ".DeleteFlag = '0'");

	String columns[] = { ENTRY_TABLE + ".Value" };

	c = builder.query(database, columns, null, null, null, null, null);
	if (c != null) {
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				String value = c.getString(c.getColumnIndex("Value"));
				if (value == null)
					continue;
				count++;
			}
		}
	}
	if (c != null) {
		c.close();
	}
	return count;
}
}

/**
 * Updates, then inserts if nothing matched, keyed by ScannedId equal to the ProductInfo's planning
 * id. NO_CHECK_OFF stores ScanCount 0; MANUAL, NEW_MANUAL, MANUAL_CHECK_OFF, SCANNED and
 * NEW_SCANNED store 1. Any other type leaves ScanCount unchanged on update and NULL on insert.
 * Both status columns go back to NOT_SENT. Returns true only when a new row was inserted.
 */
public boolean updateScanState(ProductInfo parentProductInfo, ScanType scanType) {
synchronized (lock) {
	boolean inserted = false;
	ContentValues values = new ContentValues();
	values.put("ParentId", parentProductInfo.getParentId());
	values.put("ScanStatus", scanType.name());
	values.put("SyncStatus", SyncStatus.NOT_SENT.name());
	values.put("SyncStatusServer", SyncStatus.NOT_SENT.name());

	if (scanType == ScanType.NO_CHECK_OFF) {
		values.put("ScanCount", 0);
	} else if (scanType == ScanType.MANUAL || scanType == ScanType.NEW_MANUAL
			|| scanType == ScanType.MANUAL_CHECK_OFF || scanType == ScanType.SCANNED
			|| scanType == ScanType.NEW_SCANNED) {
		values.put("ScanCount", 1);
	}

	// update returns the number of rows changed, not a row id, and 0 means no row exists for this
	// product yet.
	int rowId = database.update(SCAN_TABLE, values, "ScannedId = ?", new String[] { String.valueOf(parentProductInfo
			.getPlanningId()) });

	if (rowId == 0) {
		// ScannedId is added only for the insert; the update matched on it through the where
		// clause.
		values.put("ScannedId", parentProductInfo.getPlanningId());
		database.insert(SCAN_TABLE, null, values);
		inserted = true;
	}
	return inserted;
}
}

/**
 * Changes the client-side status only; the server column and its timestamp are untouched.
 */
public void updateScanSyncStatus(long scannedId, SyncStatus syncStatus) {
synchronized (lock) {
	ContentValues values = new ContentValues();
	values.put("SyncStatus", syncStatus.name());

	database.update(SCAN_TABLE, values, "ScannedId = ?", new String[] { Long.toString(scannedId) });
}
}

/**
 * Records the server status with a TimeUtility timestamp.
 */
public void updateServerSyncScanStatus(long scannedId, SyncStatus syncStatus) {
synchronized (lock) {
	ContentValues values = new ContentValues();
	values.put("SyncStatusServer", syncStatus.name());
	values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());

	database.update(SCAN_TABLE, values, "ScannedId = ?", new String[] { Long.toString(scannedId) });
}
}

/**
 * Returns one ProductScanInfo per product, in input order; a null list gives null. The lock is
 * reentrant, so the nested synchronized block in getScannedStateForProduct does not block.
 */
public List<ProductScanInfo> getScannedStateForProducts(List<ProductItem> products) {
synchronized (lock) {
	if (products != null) {
		List<ProductScanInfo> list = new ArrayList<ProductScanInfo>();
		for (ProductItem product : products) {
			ProductScanInfo productScanInfo = getScannedStateForProduct(product);
			list.add(productScanInfo);
		}
		return list;
	}
	return null;
}
}

/**
 * Looks the row up by product id. With no row, the product reports NOT_SCANNED and 0 scans.
 */
private ProductScanInfo getScannedStateForProduct(ProductItem product) {
synchronized (lock) {
	Cursor c = null;
	String scanStatus = ScanType.NOT_SCANNED.name();
	int numberOfScans = 0;
	try {
		c = database.query(SCAN_TABLE, new String[] { "ScanStatus", "ScanCount" }, "ScannedId = ?",
				new String[] { String.valueOf(product.getProductId()) }, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToNext();
				scanStatus = c.getString(c.getColumnIndex("ScanStatus"));
				numberOfScans = c.getInt(c.getColumnIndex("ScanCount"));
			}
		}
	} finally {
		if (c != null) {
			c.close();
		}
	}

	ProductScanInfo productScanInfo = new ProductScanInfo(product, numberOfScans);
	// ScanType.valueOf throws if the stored ScanStatus is not a ScanType name.
	productScanInfo.setScanType(ScanType.valueOf(scanStatus));
	return productScanInfo;
}
}

/**
 * Collects sessions whose client SyncStatus is neither SENT nor NOT_SENT, each with the ids of its
 * pictures. A session without pictures is returned with its image ids left unset.
 */
public List<PictureDocSessionInfo> syncDocsessions() {
synchronized (lock) {
	List<PictureDocSessionInfo> sessionlist = new ArrayList<PictureDocSessionInfo>();
	Cursor cursor = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(PICTURE_DOC_SESSION_TABLE);
	// Rows with a NULL SyncStatus are excluded too, since <> against NULL is not true.
	builder.appendWhere("SyncStatus <> '" + PictureSyncStatus.SENT.name() + "' AND " + "SyncStatus <> '"
			+ PictureSyncStatus.NOT_SENT.name() + "'");

	String[] columns = { "SessionId", "Comment" };
	cursor = builder.query(database, columns, null, null, null, null, null);
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				PictureDocSessionInfo sessionInfo = new PictureDocSessionInfo();
				sessionInfo.setDocSession(cursor.getLong(cursor.getColumnIndex("SessionId")));
				sessionInfo.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
				SQLiteQueryBuilder pictureBuilder = new SQLiteQueryBuilder();
				Cursor pictureCursor = null;
				pictureBuilder.setTables(PICTURE_TABLE);
				// The session id is numeric, so it is concatenated without quotes.
				pictureBuilder.appendWhere("DocScanSessionID = " + sessionInfo.getDocSession());
				String pictureColumns[] = { "ImageId" };
				pictureCursor = pictureBuilder.query(database, pictureColumns, null, null, null, null, null);
				if (pictureCursor != null) {
					if (pictureCursor.getCount() > 0) {
						ArrayList<Long> pictureList = new ArrayList<Long>();

						while (pictureCursor.moveToNext()) {
							pictureList.add(pictureCursor.getLong(pictureCursor.getColumnIndex("ImageId")));
						}

						sessionInfo.setImageIds(pictureList);
					}
				}
				if (pictureCursor != null)
					pictureCursor.close();

				sessionlist.add(sessionInfo);
			}
		}
	}
	if (cursor != null)
		cursor.close();
	return sessionlist;
}
}

/**
 * Returns sessions for one planning and feature whose client status is not SENT, each with its
 * type unique id and with picture ids filled in by fillInPicture.
 */
public List<PictureDocSessionInfo> getDocSessionsForPlanning(long PlanningId, String feature) {
synchronized (lock) {
	List<PictureDocSessionInfo> docs = new ArrayList<PictureDocSessionInfo>();
	Cursor c = null;
	try {
		String[] columns = { "SessionId", "Comment", "DocSessionTypeUniqueId" };
		// The placeholders bind the planning id, the feature and the SENT name, in that order.
		c = database.query(PICTURE_DOC_SESSION_TABLE, columns, "PlanningId = ?" + " AND FeatureType = ? AND "
				+ "SyncStatus <> ?", new String[] { String.valueOf(PlanningId), feature, PictureSyncStatus.SENT.name() },
				null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					PictureDocSessionInfo info = new PictureDocSessionInfo();
					info.setDocSession(c.getLong(c.getColumnIndex("SessionId")));
					info.setComment(c.getString(c.getColumnIndex("Comment")));
					info.setDocTypeId(c.getInt(c.getColumnIndex("DocSessionTypeUniqueId")));
					fillInPicture(info);
					docs.add(info);
				}
			}
		}
	} finally {
		if (c != null) {
			c.close();
		}
	}
	return docs;
}
}

/**
 * Returns sessions for any of the planning ids whose client status and server status are both
 * outside REQUEST_SEND and SENT.
 */
public List<PictureDocSession> getDocSessionsToSendForPlanningIds(List<Long> planningIds,  String feature) {
    synchronized (lock) {
        List<PictureDocSession> docs = new ArrayList<PictureDocSession>();
        Cursor c = null;
        try {
            // Parameter layout: the n planning ids, then the feature, then the two status pairs.
            // Ids 7 and 8 give IN(?,?) with params "7", "8", feature, "REQUEST_SEND", "SENT",
            // "REQUEST_SEND", "SENT". SQLite accepts an empty IN list, so no ids yields no rows.
            String[] params = new String[planningIds.size() + 5];
            for (int i = 0; i < planningIds.size(); ++i)
                params[i] = String.valueOf(planningIds.get(i));
            int offset = planningIds.size();
            params[offset] = feature;
            params[++offset] = PictureSyncStatus.REQUEST_SEND.name();
            params[++offset] = PictureSyncStatus.SENT.name();
            params[++offset] = PictureSyncStatus.REQUEST_SEND.name();
            params[++offset] = PictureSyncStatus.SENT.name();

            c = database.query(PICTURE_DOC_SESSION_TABLE, null,
                    "PlanningId IN(" + TextUtils.join(",", Collections.nCopies(planningIds.size(), "?")) + ") AND FeatureType = ?" +
                            " AND " + "SyncStatus NOT IN(?, ?)" +
                            " AND " + "SyncStatusServer NOT IN(?, ?)"
                    , params, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        PictureDocSession pictureDocSession = PictureDocSessionFactory.createPictureDocSession(c);
                        docs.add(pictureDocSession);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return docs;
    }
}

/**
 * Attaches the ids of the session's pictures; when there are none, setImageIds is not called. It
 * takes no lock of its own because its caller holds it.
 */
private void fillInPicture(PictureDocSessionInfo info) {
Cursor cursor = null;
try {
	cursor = database.query(PICTURE_TABLE, new String[] { "ImageId" }, "DocScanSessionID = ?",
			new String[] { String.valueOf(info.getDocSession()) }, null, null, null);
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			ArrayList<Long> pictureList = new ArrayList<Long>();
			while (cursor.moveToNext()) {
				pictureList.add(cursor.getLong(cursor.getColumnIndex("ImageId")));
			}
			info.setImageIds(pictureList);
		}
	}
} finally {
	if (cursor != null) {
		cursor.close();
	}
}
}

/**
 * Matches planning, feature and type unique id among sessions whose client status is not SENT.
 * When several rows match, the loop overwrites and the last one read is returned; null is returned
 * when none match.
 */
public PictureDocSession getDocSessionForPlanning(long planningId, String feature, long pictureDocSessionTypeUniqueId) {
synchronized (lock) {
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(PICTURE_DOC_SESSION_TABLE);
	builder.appendWhere("PlanningId = " + planningId + " AND " + "FeatureType = '" + feature
			+ "' AND " + "DocSessionTypeUniqueId" + " = "+ pictureDocSessionTypeUniqueId
			+" AND " + "SyncStatus <> 'SENT'");

	Cursor cursor = null;
	PictureDocSession pictureDocSession = null;
	try {
		cursor = builder.query(database, null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				ContentValues values = new ContentValues();

				while (cursor.moveToNext()) {
					DatabaseUtils.cursorRowToContentValues(cursor, values);
					pictureDocSession = PictureDocSessionFactory.createPictureDocSession(values);
					values.clear();
				}
			}
		}
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return pictureDocSession;
}
}

/**
 * Handles each session that has a planning id and is marked SENT on either side. It deletes the
 * image files of that session's pictures sent on either side, deletes those picture rows, then
 * deletes the session row if it is still marked sent. A failed file deletion is only logged, and
 * the rows are removed anyway.
 */
public void clearProductPictures() {
synchronized (lock) {
	Log.d(TAG, "clearProductPictures");
	Cursor cursor = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(PICTURE_DOC_SESSION_TABLE);
	// PlanningId is compared with the text '0'; numeric affinity makes it match a stored 0, so
	// sessions without a planning are kept.
	builder.appendWhere("PlanningId <> '0' AND (SyncStatus = 'SENT' OR " + "SyncStatusServer = 'SENT')");
	String columns[] = { "SessionId" };
	cursor = builder.query(database, columns, null, null, null, null, null);
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				long sessionId = cursor.getLong(cursor.getColumnIndex("SessionId"));
				Cursor pictureCursor = null;
				SQLiteQueryBuilder pictureBuilder = new SQLiteQueryBuilder();
				pictureBuilder.setTables(PICTURE_TABLE);
				pictureBuilder.appendWhere("DocScanSessionID = '" + sessionId + "' AND "
						+ "(SyncStatus = 'SENT' OR " + "SyncStatusServer = 'SENT')");
				String pictureColumns[] = { "FilePath" };
				pictureCursor = pictureBuilder.query(database, pictureColumns, null, null, null, null, null);
				if (pictureCursor != null) {
					if (pictureCursor.getCount() > 0) {
						while (pictureCursor.moveToNext()) {
							String path = pictureCursor.getString(pictureCursor.getColumnIndex("FilePath"));
							File file = new File(path);
							// File.delete also returns false for a file that is already missing,
							// which is logged the same way.
							if (!file.delete()) {
								Log.e(TAG, "Could not delete file: " + path);
							}
						}
					}
				}
				if (pictureCursor != null)
					pictureCursor.close();
				Log.d(TAG, "Delete from picture table where docscansessionid is " + sessionId);
				long count = database.delete(PICTURE_TABLE, "DocScanSessionID = ? " + "AND (SyncStatus = 'SENT' OR "
						+ "SyncStatusServer = 'SENT')", new String[] { Long.toString(sessionId) });
				Log.d(TAG, "Deleted " + count + " of the PICTURE_TABLE");

				// The session row is removed based on its own status, even if pictures not yet
				// sent remain under its id.
				count = database.delete(PICTURE_DOC_SESSION_TABLE, "SessionId = ? AND "
						+ "(SyncStatus = 'SENT' OR " + "SyncStatusServer = 'SENT')",
						new String[] { Long.toString(sessionId) });
				Log.d(TAG, "Deleted " + count + " of the PICTURE_DOC_SESSION_TABLE");
			}
		}
	}
	if (cursor != null)
		cursor.close();
}
}

/**
 * Drops and recreates both picture tables on the given handle, as onUpgradeException does. Image
 * files are untouched.
 */
public void cleanPictureDatabase(SQLiteDatabase database) {
synchronized (lock) {
	Log.d(TAG, "cleanPictureDatabase");
	database.execSQL("DROP TABLE IF EXISTS " + PICTURE_TABLE);
	database.execSQL("DROP TABLE IF EXISTS " + PICTURE_DOC_SESSION_TABLE);
	database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_DOC_SESSION_TABLE + " ("
			+ "SessionId INTEGER PRIMARY KEY, " + "PlanningId BIGINT, " + "FeatureType VARCHAR DEFAULT 'PICTURE', "
			+ "PlanningLevel VARCHAR, " + "Comment VARCHAR, " + "SendTime VARCHAR, "
			+ "SyncStatus VARCHAR DEFAULT 'NOT_SENT', " + "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', "
			+ "SyncServerTimestamp INTEGER, " + "DocSessionTypeUniqueId INTEGER" + ");");
	database.execSQL("CREATE TABLE IF NOT EXISTS " + PICTURE_TABLE + " ("
			+ "ImageId INTEGER PRIMARY KEY AUTOINCREMENT, " + "DocScanSessionID INTEGER, " + "FilePath VARCHAR, "
			+ "TimePictureWasTaken INTEGER DEFAULT 0, " + "SyncStatus VARCHAR DEFAULT 'NOT_SENT', "
			+ "SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', " + "SyncServerTimestamp INTEGER, "
			+ "DocSessionType INTEGER" + ");");
}
}

/**
 * Returns the SessionId of the last row matching the planning id and feature, or 0 when there is
 * none. The first count check looks at PlanningId only, so a planning whose sessions all belong to
 * other features also ends at 0.
 */
public long checkPlanningPictureExists(long PlanningId, FeatureType feature) {
synchronized (lock) {
	if (0 < DatabaseUtils.queryNumEntries(database, PICTURE_DOC_SESSION_TABLE, "PlanningId = ?",
			new String[] { String.valueOf(PlanningId) })) { // if exists
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(PICTURE_DOC_SESSION_TABLE);
		builder.appendWhere("PlanningId = " + PlanningId + " AND " + "FeatureType = '" + feature.name()
				+ "'");
		String columns[] = { "SessionId" };
		Cursor cursor = builder.query(database, columns, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				long sessionId = 0;
				while (cursor.moveToNext()) {
					sessionId = cursor.getLong(cursor.getColumnIndex("SessionId"));
				}
				cursor.close();
				return sessionId;
			}
			cursor.close();
		}
	}
	return 0;
}
}

/**
 * An inner join on DocScanSessionID collects every picture id of the session and takes the comment
 * from the first row. A session without pictures gives an empty id list and no comment.
 */
public PictureDocSessionInfo getSessionInfo(long sessionId) {
synchronized (lock) {
	ArrayList<Long> pictureList = new ArrayList<Long>();
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(PICTURE_TABLE + ", " + PICTURE_DOC_SESSION_TABLE);
	builder.appendWhere(PICTURE_DOC_SESSION_TABLE + ".SessionId = '" + sessionId + "' AND "
			+ PICTURE_TABLE + ".DocScanSessionID = " + PICTURE_DOC_SESSION_TABLE + ".SessionId");
	String columns[] = { PICTURE_DOC_SESSION_TABLE + ".Comment", PICTURE_TABLE + ".ImageId" };

	Cursor cursor = builder.query(database, columns, null, null, null, null, null);
	PictureDocSessionInfo sessioninfo = new PictureDocSessionInfo();
	boolean flag = true;
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				long pictureId = cursor.getLong(cursor.getColumnIndex("ImageId"));
				pictureList.add(pictureId);
				// flag limits the comment read to the first row, since every joined row carries
				// the same session comment.
				if (flag) {
					flag = false;
					String comment = cursor.getString(cursor.getColumnIndex("Comment"));
					sessioninfo.setComment(comment);
				}
			}
		}
	}
	if (cursor != null)
		cursor.close();
	sessioninfo.setImageIds(pictureList);
	return sessioninfo;
}
}

/**
 * Delete a docsession and all of the pictures belonging to it.
 *
 * @param sessionId
 *          The id of the session to delete
 */
public void deleteSession(long sessionId) {
synchronized (lock) {
	Log.d(TAG, "deleteSession " + sessionId);
	// Removes rows only: picture files and ScanDocTrackMapping entries for the session stay.
	database.delete(PICTURE_TABLE, "DocScanSessionID = ?", new String[] { String.valueOf(sessionId) });
	database.delete(PICTURE_DOC_SESSION_TABLE, "SessionId = ?", new String[] { String.valueOf(sessionId) });
}
}

/**
 * Returns true when the Place row whose PlaceId equals the argument, or the Job row whose JobId
 * equals it, has SignaturePresence 1 or 3. Both tables are created by the planning helper.
 */
public boolean getSignatured(long placeOrJobId) {
synchronized (lock) {
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables("Place");
	builder.appendWhere("PlaceId == '" + placeOrJobId + "' AND ("
			+ "SignaturePresence == '1' OR "
			+ "SignaturePresence == '3')");

	Cursor cursor = builder.query(database, null, null, null, null, null, null);

	boolean retVal = false;
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				retVal = true;
			}
		}
	}
	if (cursor != null)
		cursor.close();

	builder = new SQLiteQueryBuilder();
	builder.setTables("Job");
	builder.appendWhere("JobId == '" + placeOrJobId + "' AND ("
			+ "SignaturePresence == '1' OR "
			+ "SignaturePresence == '3')");

	cursor = builder.query(database, null, null, null, null, null, null);

	// The Job query always runs, but its cursor is inspected only when no Place matched; it is
	// closed either way.
	if (!retVal) {
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					retVal = true;
				}
			}
		}
	}
	if (cursor != null)
		cursor.close();
	return retVal;
}
}

/**
 * Lists place ids with SignaturePresence 1 or 3, followed by job ids with any SignaturePresence
 * other than 0. The criteria differ, so a job with 2 is included while a place with 2 is not.
 */
public List<Long> getSignaturedItems() {
synchronized (lock) {
	List<Long> signaturedList = new ArrayList<Long>();

	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables("Place");
	builder.appendWhere("SignaturePresence == '1'"
			+ " OR " + "SignaturePresence == '3'");

	String columns[] = { "PlaceId" };
	Cursor cursor = builder.query(database, columns, null, null, null, null, null);

	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				long placeId = cursor.getLong(cursor.getColumnIndex("PlaceId"));
				signaturedList.add(placeId);
			}
		}
	}
	if (cursor != null)
		cursor.close();

	// Do the same for jobs now
	builder = new SQLiteQueryBuilder();
	builder.setTables("Job");
	// Rows with a NULL SignaturePresence are excluded, since NULL <> '0' is not true.
	builder.appendWhere("SignaturePresence <> '0'");

	String jobColumns[] = { "JobId" };
	cursor = builder.query(database, jobColumns, null, null, null, null, null);
	if (cursor != null) {
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				long jobId = cursor.getLong(cursor.getColumnIndex("JobId"));
				signaturedList.add(jobId);
			}
		}
	}
	if (cursor != null)
		cursor.close();

	return signaturedList;
}
}

/**
 * Closes and clears the singleton, then deletes the file by name; the next getDBInstance call
 * recreates the file and all tables.
 */
public void deleteDatabase() {

Log.i(TAG, "deleteDatabase method starts");
DatabaseHelper.getDBInstance(context).destroy();
context.deleteDatabase(DATA_BASE_NAME);
Log.i(TAG, "deleteDatabase method Ends");

}

/**
 * Returns the track number of a PRODUCTS_SCAN feedback for the context's planning id, matched
 * against the server or mobile id. With several matches the last row returned wins, and with none
 * it is 0. No lock is taken.
 */
public long getScanTracknumber(PlanningContext context) {
SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
builder.setTables(ENTRY_FEEDBACK_TABLE);
builder.appendWhere("(ServerPlanningId = '" + context.getPlanningId() + "'"
		+ " OR MobilePlanningId = '" + context.getPlanningId() + "'" + ")" + " AND " + "FeatureType = '"
		+ FeatureType.PRODUCTS_SCAN.name() + "'");
String columns[] = { "TrackNumber" };
Cursor cursor = builder.query(database, columns, null, null, null, null, null);
long tracknumber = 0;
if (cursor != null) {
	if (cursor.getCount() > 0) {
		while (cursor.moveToNext()) {
			tracknumber = cursor.getLong(cursor.getColumnIndex("TrackNumber"));
		}
	}
}
if (cursor != null)
	cursor.close();

return tracknumber;
}

/**
 * Finds feedback entries for the same planning (server or mobile id) at Level `level` with the
 * same IS_EntryId and Value as feedback.getEntries().get(level), in SequenceId order. The first
 * row that has another track number and is not deleted makes the result null; otherwise the
 * matches are returned, or an empty list when there are none. `level` is both the Level value and
 * an index into the entries list, so that list needs an element at that position.
 */
public List<EntryIS> getFeedbackLevelIfAllDeletedExceptOwn(EntryFeedback feedback, Integer level) {
synchronized (lock) {
	List<EntryIS> list = new ArrayList<EntryIS>();
	Cursor c = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(ENTRY_FEEDBACK_TABLE + ", " + ENTRY_TABLE);

	builder.appendWhere(ENTRY_FEEDBACK_TABLE + ".TrackNumber = " + ENTRY_TABLE + ".TrackNumber" + " AND" + " '"
			+ level + "'" + " = " + ENTRY_TABLE + "." + "Level" + " AND " + "(" + ENTRY_FEEDBACK_TABLE
			+ ".ServerPlanningId = '" + feedback.getServerPlanningId() + "'" + " OR " + ENTRY_FEEDBACK_TABLE
			+ ".MobilePlanningId = '" + feedback.getMobilePlanningId() + "'" + ")" + " AND " + ENTRY_TABLE
			+ ".IS_EntryId = " + "'" + feedback.getEntries().get(level).getIS_entryId() + "'" + " AND "
			+ ENTRY_TABLE + ".Value = ");
	// the entry value is free text, so it is escaped
	builder.appendWhereEscapeString(String.valueOf(feedback.getEntries().get(level).getValue()));

	String columns[] = { ENTRY_TABLE + ".IS_EntryId", ENTRY_TABLE + ".IS_EntryIdRegistration",
			ENTRY_TABLE + ".IS_Instruction", ENTRY_TABLE + ".Value", ENTRY_TABLE + ".TrackNumber",
			ENTRY_TABLE + ".SequenceId", ENTRY_TABLE + ".EntryTime",
			ENTRY_FEEDBACK_TABLE + ".EntryIndex", ENTRY_FEEDBACK_TABLE + ".DeleteFlag" };

	c = builder.query(database, columns, null, null, null, null, ENTRY_TABLE + ".SequenceId" + " ASC");
	if (c != null) {
		if (c.getCount() > 0) {
			list = new ArrayList<EntryIS>();
			while (c.moveToNext()) {
				EntryIS entry = EntryIsFactory.createEntryIS(c);
				// Rows of the feedback's own track number pass even when not deleted; rows of
				// another track number pass only when deleted.
				if (!entry.getDeleteFlag() && feedback.getTrackNumber() != entry.getTrackNumber()) {
					c.close();
					return null;
				}
				list.add(entry);
			}
		}
	}
	if (c != null)
		c.close();
	return list;
}
}

/**
 * Returns entries of one track number at one level, ordered by SequenceId, or an empty list when
 * nothing matches. The join drops entries whose track number has no feedback row.
 */
public List<EntryIS> getFeedbackLevel(long trackNumber, Integer level) {
synchronized (lock) {
	List<EntryIS> list = new ArrayList<EntryIS>();
	Cursor c = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(ENTRY_FEEDBACK_TABLE + ", " + ENTRY_TABLE);

	// The level and track number are quoted literals, compared through the columns' numeric
	// affinity.
	builder.appendWhere("'" + level + "'" + " = " + ENTRY_TABLE + "." + "Level" + " AND " + "'" + trackNumber
			+ "'" + " = " + ENTRY_TABLE + ".TrackNumber" + " AND " + ENTRY_FEEDBACK_TABLE + ".TrackNumber = "
			+ ENTRY_TABLE + ".TrackNumber");

	String columns[] = { ENTRY_TABLE + ".IS_EntryId", ENTRY_TABLE + ".IS_EntryIdRegistration",
			ENTRY_TABLE + ".IS_Instruction", ENTRY_TABLE + ".Value", ENTRY_TABLE + ".TrackNumber",
			ENTRY_TABLE + ".SequenceId", ENTRY_TABLE + ".EntryTime",
			ENTRY_FEEDBACK_TABLE + ".EntryIndex", ENTRY_FEEDBACK_TABLE + ".DeleteFlag" };

	c = builder.query(database, columns, null, null, null, null, ENTRY_TABLE + ".SequenceId" + " ASC");
	if (c != null) {
		if (c.getCount() > 0) {
			list = new ArrayList<EntryIS>();
			while (c.moveToNext()) {
				EntryIS entry = EntryIsFactory.createEntryIS(c);
				list.add(entry);
			}
		}
	}
	if (c != null)
		c.close();
	return list;

}
}

/**
 * Updates or inserts keyed by msgId: a lookup decides which, then all five columns are written. No
 * lock is taken around the check and the write.
 */
public void saveRequestData(CachedServerSendData requestData) {
String[] values = { String.valueOf(requestData.getMsgId()) };
Cursor c = database.query(REQUEST_CACHE_TABLE, null, "msgId = ? ", values, null, null, null);
boolean exists = false;
if (c != null) {
	exists = c.moveToNext();
}
if (c != null)
	c.close();

ContentValues vals = new ContentValues();
vals.put("msgId", requestData.getMsgId());
vals.put("UniqueId", requestData.getUniqueId());
vals.put("baseUrl", requestData.getBaseUrl());
vals.put("requestType", requestData.getRequestQueueType());
vals.put("lastExecutionTime", requestData.getLastExecutionTime());
if (exists) {
	Log.d(TAG, "saveRequestData updating cache in the database for msg " + requestData.getMsgId());
	database.update(REQUEST_CACHE_TABLE, vals, "msgId = ? ", values);
} else {
	Log.d(TAG, "saveRequestData inserting cache in the database for msg " + requestData.getMsgId());
	database.insert(REQUEST_CACHE_TABLE, null, vals);
}
}

/**
 * Returns rows of one queue type. A row whose read throws is logged and skipped so the rest still
 * load. Returns an empty list when nothing matches, and null only if the query gives no cursor.
 */
public List<CachedServerSendData> getCacheRequestData(int requestQueueType) {
Cursor c = null;
List<CachedServerSendData> cacheDataList = null;

try {
	String WHERE = "requestType = ? ";
	String[] values = { String.valueOf(requestQueueType) };
	c = database.query(REQUEST_CACHE_TABLE, null, WHERE, values, null, null, null);
	if (c == null) {
		return null;
	}
	cacheDataList = new ArrayList<CachedServerSendData>();
	while (c.moveToNext()) {
		try {
			long msgId = c.getLong(c.getColumnIndex("msgId"));
			String baseUrl = c.getString(c.getColumnIndex("baseUrl"));
			String uniqueId = c.getString(c.getColumnIndex("UniqueId"));
			int requestType = c.getInt(c.getColumnIndex("requestType"));
			long lastExecutionTime = c.getLong(c.getColumnIndex("lastExecutionTime"));
			CachedServerSendData cacheData = new CachedServerSendData(uniqueId, msgId, baseUrl, requestType,
					lastExecutionTime);
			cacheDataList.add(cacheData);
		} catch (Exception e) {
			Log.e(TAG, "Exception in getCacheRequestData(): " + e.getMessage(), e);
		}
	}
} finally {
	if (c != null)
		c.close();
}
return cacheDataList;
}

/**
 * Returns how many rows were removed, which is 0 when the msgId is unknown.
 */
public int deleteCacheRequest(Long key) {
return database.delete(REQUEST_CACHE_TABLE, "msgId = ? ", new String[] { String.valueOf(key) });
}

/**
 * Returns the single cached request with this msgId, or null.
 */
public CachedServerSendData getCacheRequestData(long requestMsgId) {
Cursor c = null;
CachedServerSendData cacheData = null;
try {
	String WHERE = "msgId = ? ";
	String[] values = { String.valueOf(requestMsgId) };
	c = database.query(REQUEST_CACHE_TABLE, null, WHERE, values, null, null, null);

	if (c != null) {
		if (c.moveToFirst()) {
			String baseUrl = c.getString(c.getColumnIndex("baseUrl"));
			String uniqueId = c.getString(c.getColumnIndex("UniqueId"));
			int requestType = c.getInt(c.getColumnIndex("requestType"));
			long lastExecutionTime = c.getLong(c.getColumnIndex("lastExecutionTime"));
			cacheData = new CachedServerSendData(uniqueId, requestMsgId, baseUrl, requestType,
					lastExecutionTime);
		}
	}

} finally {
	if (c != null)
		c.close();
}

return cacheData;
}

/**
 * Counts rows across all queue types.
 */
public int getCacheRequestCount() {
int count = 0;
Cursor c = null;

c = database.query(REQUEST_CACHE_TABLE, new String[] { "msgId" }, null, null, null, null, null);

if (c == null) {
	return 0;
}
count = c.getCount();
c.close();

return count;
}

/**
 * Matches the argument against ScanDocTrackMapping.SessionId and returns distinct track numbers in
 * first-seen order; the contains check drops duplicates left by insertTrackEntry.
 */
public List<Long> getTrackNumbers(long planningId) {
List<Long> trackNumbers = new ArrayList<Long>();
Cursor c = null;

try {
	c = database.query("ScanDocTrackMapping", new String[] { "TrackNumber" }, "SessionId = ?",
			new String[] { planningId + "" }, null, null, null);
	if (c == null) {
		return null;
	}
	while (c.moveToNext()) {
		ContentValues vals = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(c, vals);
		Long trackNumber = vals.getAsLong("TrackNumber");
		if (!trackNumbers.contains(trackNumber)) {
			trackNumbers.add(trackNumber);
		}
	}

} finally {
	if (c != null) {
		c.close();
	}
}

return trackNumbers;
}

/**
 * Joins on TrackNumber only, without the level match used in getFeedback, so every entry row of
 * every feedback comes back, deleted ones included. Returns null when empty. Each row's feedback
 * SyncStatus is logged.
 */
public List<EntryIS> getAllFeedback() {
synchronized (lock) {
	List<EntryIS> list = null;
	Cursor c = null;
	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	builder.setTables(ENTRY_FEEDBACK_TABLE + ", " + ENTRY_TABLE);
	builder.appendWhere(ENTRY_FEEDBACK_TABLE + ".TrackNumber = " + ENTRY_TABLE + ".TrackNumber");
	String columns[] = { ENTRY_TABLE + ".IS_EntryId", ENTRY_TABLE + ".IS_EntryIdRegistration",
			ENTRY_TABLE + ".IS_Instruction", ENTRY_TABLE + ".Value", ENTRY_TABLE + ".TrackNumber",
			ENTRY_TABLE + ".SequenceId", ENTRY_TABLE + ".EntryTime",
			ENTRY_FEEDBACK_TABLE + ".EntryIndex", ENTRY_FEEDBACK_TABLE + ".DeleteFlag",
			ENTRY_FEEDBACK_TABLE + ".SyncStatus" };

	c = builder.query(database, columns, null, null, null, null, null);
	if (c != null) {
		if (c.getCount() > 0) {
			list = new ArrayList<EntryIS>();
			while (c.moveToNext()) {
				EntryIS entry = EntryIsFactory.createEntryIS(c);
				list.add(entry);
				String syncStatus = c.getString(c.getColumnIndex("SyncStatus"));
				Log.d(TAG, "Tracknumber " + entry.getTrackNumber() + " Syncstatus " + syncStatus);
			}
		}
	}
	if (c != null)
		c.close();
	Log.d("Database Helper", "getting feedback successful");
	return list;
}
}

/**
 * Turns the session row with this SessionId into a PictureDocSession, or returns null. It takes no
 * lock; getAllPictures calls it once per picture.
 */
public PictureDocSession getPictureDocSession(long docScanSessionID) {

PictureDocSession pictureDocSession = null;
Cursor c = null;

try {
	String query = "SELECT * from " + PICTURE_DOC_SESSION_TABLE + " where "
			+ PICTURE_DOC_SESSION_TABLE + " .SessionId = " + "? ";
	String[] values = { Long.toString(docScanSessionID) };

	c = database.rawQuery(query, values);
	if (c != null) {
		if (c.moveToNext()) {
			ContentValues vals = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, vals);
			pictureDocSession = PictureDocSessionFactory.createPictureDocSession(vals);
		}
	}

} finally {
	if (c != null)
		c.close();
}
return pictureDocSession;
}

/**
 * Splits the ids into chunks of 990 and recurses on the remainder, so each query binds at most 994
 * values including its four status parameters, below SQLite's long-standing default limit of 999.
 * For 2000 ids, 990 are queried here and the recursive call handles 990 and then 20. The map is
 * keyed by doc session id; null or empty input gives an empty map.
 */
public Map<Long, List<PictureInfo>> getAllPicturesToSendForPlanningIds(List<Long> ids) {
Map<Long, List<PictureInfo>> pictureRecords = new HashMap<Long, List<PictureInfo>>();
if (ids == null || ids.isEmpty()) {
	return pictureRecords;
}
pictureRecords = new HashMap<Long, List<PictureInfo>>();
if (ids.size() > 990) {
	Map<Long, List<PictureInfo>> map = getDocSessionPictureInfoMap(ids.subList(0, 990));
	if (map != null) {
		pictureRecords.putAll(map);
	}
	pictureRecords.putAll(getAllPicturesToSendForPlanningIds(ids.subList(990, ids.size())));
} else {
	Map<Long, List<PictureInfo>> map = getDocSessionPictureInfoMap(ids);
	if (map != null) {
		pictureRecords.putAll(map);
	}
}
return pictureRecords;

}

/**
 * Returns every picture with its effective status (the higher ordinal of the two status columns)
 * and with PlanningId looked up through getPictureDocSession, one extra query per row. Returns
 * null, not an empty list, when the table is empty.
 */
public List<PictureInfo> getAllPictures() {
synchronized (lock) {
	List<PictureInfo> result = new ArrayList<PictureInfo>();
	Cursor cursor = null;
	try {
		cursor = database.query(PICTURE_TABLE, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			ContentValues vals = new ContentValues();
			while (cursor.moveToNext()) {
				// vals is reused; each call writes every column key again, so no value carries
				// over from the previous row.
				DatabaseUtils.cursorRowToContentValues(cursor, vals);
				PictureInfo info = new PictureInfo();
				int status = PictureSyncStatus
						.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))).ordinal();
				int statusServer = PictureSyncStatus.valueOf(
						cursor.getString(cursor.getColumnIndex("SyncStatusServer"))).ordinal();

				status = Math.max(status, statusServer);

				info.setStatus(PictureSyncStatus.values()[status]);
				info.setDocSessionType(vals.getAsInteger("DocSessionType"));
				info.setDocSessionId(vals.getAsLong("DocScanSessionID"));
				info.setPictureTimestamp(vals.getAsLong("TimePictureWasTaken"));
				info.setId(vals.getAsInteger("ImageId"));
				info.setPath(vals.getAsString("FilePath"));
				// A picture whose session row is gone keeps PlanningId unset.
				PictureDocSession docSession = getPictureDocSession(vals.getAsLong("DocScanSessionID"));
				if (docSession != null) {
					info.setPlanningId(docSession.getPlanningId());
				}
				result.add(info);
			}
		} else {
			// Returning inside try still runs finally, which closes the cursor.
			return null;
		}
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return result;
}
}

/**
 * Returns the first picture whose stored FilePath equals the argument exactly, or null.
 */
public PictureInfo getPictureByImageFilePath(String imageFilePath) {
Cursor cursor = null;
try {
	cursor = database.query(PICTURE_TABLE, null, "FilePath = ?",
			new String[] { imageFilePath }, null, null, null);
	if (cursor != null) {
		if (cursor.moveToFirst()) {
			return getPicture(cursor);
		}
	}
} finally {
	if (cursor != null) {
		cursor.close();
	}
}
return null;
}

/**
 * Returns all pictures of one session in table order; PlanningId is not selected, so it stays
 * unset.
 */
public List<PictureInfo> getPicturesForPictureDocSession(long pictureDocSessionId) {
List<PictureInfo> pictures = new ArrayList<PictureInfo>();
Cursor cursor = null;
try {
	cursor = database.query(PICTURE_TABLE, null, "DocScanSessionID = ?",
			new String[] { String.valueOf(pictureDocSessionId) }, null, null, null);
	if (cursor != null) {
		while (cursor.moveToNext()) {
			PictureInfo info = getPicture(cursor);
			pictures.add(info);
		}
	}
} finally {
	if (cursor != null) {
		cursor.close();
	}
}
return pictures;
}

/**
 * Drops a table named Logging from this database if it exists; failures are only logged.
 */
public void removeLoggingTableIfExists() {
synchronized (lock) {
	try {
		database.execSQL("DROP TABLE IF EXISTS Logging");
	} catch (Exception e) {
		Log.d(TAG, "Exception while trying to remove the old logging table: " + e.getMessage());
	}
}
}

/**
 * Returns pictures of DOC_SCANNER sessions for the given planning ids whose session status is
 * outside REQUEST_SEND and SENT on both sides, grouped by session id. The join condition sits in
 * WHERE, so despite LEFT OUTER only pictures with a matching session remain. Status comes from the
 * picture's client SyncStatus alone, unlike getPicture. Returns null when no row matched, and the
 * caller then skips putAll.
 */
private Map<Long, List<PictureInfo>> getDocSessionPictureInfoMap(List<Long> planningIds) {
synchronized (lock) {
	Cursor cursor = null;
	Map<Long, List<PictureInfo>> result = new HashMap<Long, List<PictureInfo>>();

	String query = "SELECT " + PICTURE_TABLE + ".ImageId, " + PICTURE_TABLE
			+ ".DocScanSessionID, " + PICTURE_TABLE + ".FilePath, " + PICTURE_TABLE
			+ ".TimePictureWasTaken, " + PICTURE_TABLE + ".SyncStatus, " + PICTURE_TABLE
			+ ".SyncStatusServer, " + PICTURE_TABLE + ".DocSessionType, " + PICTURE_DOC_SESSION_TABLE +
			".PlanningId " +

			" FROM " + PICTURE_TABLE + " LEFT OUTER JOIN " + PICTURE_DOC_SESSION_TABLE +

			" WHERE " + PICTURE_DOC_SESSION_TABLE + ".PlanningId IN (" +
			TextUtils.join(",", Collections.nCopies(planningIds.size(), "?")) + ")" +
			" AND " + PICTURE_TABLE + ".DocScanSessionID = "
			+ PICTURE_DOC_SESSION_TABLE + " .SessionId AND " + PICTURE_DOC_SESSION_TABLE
			+ ".FeatureType = 'DOC_SCANNER'" +
			" AND " + PICTURE_DOC_SESSION_TABLE + ".SyncStatus NOT IN(?, ?)" +
			" AND " + PICTURE_DOC_SESSION_TABLE + ".SyncStatusServer NOT IN(?, ?)" +
			";";

	// Four status parameters follow the n planning ids, in the order of the two NOT IN pairs.
	String[] params = new String[planningIds.size() + 4];
	for (int i = 0; i < planningIds.size(); ++i)
		params[i] = String.valueOf(planningIds.get(i));
	int offset = planningIds.size();
	params[offset] = PictureSyncStatus.REQUEST_SEND.name();
	params[++offset] = PictureSyncStatus.SENT.name();
	params[++offset] = PictureSyncStatus.REQUEST_SEND.name();
	params[++offset] = PictureSyncStatus.SENT.name();

	try {
		cursor = database.rawQuery(query, params);
		if (cursor != null && 0 != cursor.getCount()) {
			ContentValues vals = new ContentValues();
			while (cursor.moveToNext()) {
				DatabaseUtils.cursorRowToContentValues(cursor, vals);
				// The join requires DocScanSessionID to equal a SessionId, so it is not NULL here
				// and the unboxing holds.
				long sessionId = vals.getAsLong("DocScanSessionID");
				List<PictureInfo> pictureInfos;
				if (result.containsKey(sessionId)) {
					pictureInfos = result.get(sessionId);
				} else {
					pictureInfos = new ArrayList<PictureInfo>();
					result.put(sessionId, pictureInfos);
				}
				if (pictureInfos != null) {
					PictureInfo info = new PictureInfo();
					info.setStatus(PictureSyncStatus.valueOf(vals.getAsString("SyncStatus")));
					info.setDocSessionType(vals.getAsInteger("DocSessionType"));
					info.setDocSessionId(sessionId);
					info.setPictureTimestamp(vals.getAsLong("TimePictureWasTaken"));
					info.setId(vals.getAsInteger("ImageId"));
					info.setPath(vals.getAsString("FilePath"));
					info.setPlanningId(vals.getAsLong("PlanningId"));
					pictureInfos.add(info);
				}
			}
			// Returning inside try still runs finally, which closes the cursor.
			return result;
		}
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	// if no data available, return null map so we know that nothing was
	// fetched
	return null;
}
}

/**
 * Returns null when either status is SENT; otherwise maps the row the same way getPicture does,
 * including the higher-ordinal status.
 */
private PictureInfo getPendingPicture(Cursor c) {
if (PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatus"))) != PictureSyncStatus.SENT
		&& PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatusServer"))) != PictureSyncStatus.SENT) {
	PictureInfo pictureInfo = new PictureInfo();
	pictureInfo.setId(c.getInt(c.getColumnIndex("ImageId")));
	pictureInfo.setPath(c.getString(c.getColumnIndex("FilePath")));
	int syncStatusServer = PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatusServer")))
			.ordinal();
	int syncStatusClient = PictureSyncStatus.valueOf(c.getString(c.getColumnIndex("SyncStatus"))).ordinal();
	int status = 0;
	if (syncStatusServer < syncStatusClient) {
		status = syncStatusClient;
	} else {
		status = syncStatusServer;
	}

	pictureInfo.setStatus(PictureSyncStatus.values()[status]);
	pictureInfo.setDocSessionId(c.getLong(c.getColumnIndex("DocScanSessionID")));
	if (-1 != c.getColumnIndex("PlanningId")) // prevent
		// IllegalArgumentException
		pictureInfo.setPlanningId(c.getLong(c.getColumnIndex("PlanningId")));

	pictureInfo.setPictureTimestamp(c.getLong(c.getColumnIndex("TimePictureWasTaken")));
	pictureInfo.setDocSessionType(c.getInt(c.getColumnIndex("DocSessionType")));
	return pictureInfo;
}
return null;
}
}
