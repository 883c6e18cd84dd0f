/*
 * Keeps one shared SQLite connection for the app and hands it to a set of table helper objects,
 * while running the SQL for the request cache, picture doc session, picture, feedback entry and
 * scan tables itself. getInstance builds the helper and wires each table helper back to it. It
 * then calls createDatabase, which opens a separate connection, creates tables and closes it, and
 * then openDatabase, which opens the writable connection, passes it to the helpers and recreates
 * any expected table that is missing. Most reads and writes synchronize on the static lock, and
 * getLock returns that same object. onUpgrade steps through DatabaseUpgradeFactory one version at
 * a time, giving each migration this helper as its callback. The export methods write tables out
 * as comma-separated text pages.
 */
package app.database2;

import app.activity.cache.ActivityDao;
import app.codes.CheckType;
import app.codes.ScanState;
import app.codes.TransferStatus;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.codes.UploadStatus;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;
import com.galdavik.txflexapp.database.factories.PictureDocSessionFactory;
import com.galdavik.txflexapp.database.factories.EntryIsFactory;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import app.planning3.PlanningDatabase;
import app.request.ServerRequest;
import app.routes.RouteDatabase;
import app.routes.RouteTables;
import app.tables.ActivityTables;
import app.tables.JobTables;
import app.model.KpiModel;
import app.tables.LogTables;
import app.tables.OrderTables;
import app.tables.PictureTables;
import app.tables.PlaceTables;
import app.tables.PlanningTableGroups;
import app.tables.TripTables;
import app.ui.event.ItemList;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgrade;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeCallback;
import com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeFactory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages database creation and version management.
 */
public final class DatabaseHelper extends SQLiteOpenHelper implements DatabaseUpgradeCallback
{

	// Constants
	private static final String TAG = "DatabaseHelper";

	/**
	 * File name shared by the SQLiteOpenHelper constructor, createDatabase's openOrCreateDatabase
	 * and deleteDatabaseFile, so all three reach the same file.
	 */
	private static final String DATABASE_NAME = "database_galdavik";
	/**
	 * Raising this makes onUpgrade run DatabaseUpgradeFactory.create for every number above the version
	 * stored in the file.
	 */
	private static final int DATABASE_VERSION = 33;

	// Lock object for synchronization purpose
	public static final Object lock = new Object();

	/**
	 * The shared helper. getInstance sets it, closeDatabase sets it back to null, and
	 * isInstanceCreated reads it without creating anything.
	 */
	public static DatabaseHelper instance;

	/**
	 * The connection every query here uses. createDatabase assigns it and then closes it, and
	 * openDatabase replaces it with the writable connection. Until openDatabase has run,
	 * getCacheRequestCount is the one method that checks it for null.
	 */
	public SQLiteDatabase database;
	public Context context;

	/**
	 * Each table helper field below is filled in getInstance. A field's name and its type differ
	 * (this one holds the DatabaseHelperTextMessage instance), so trace calls by the type.
	 */
	public DatabaseHelperTextMessage pictureTables;
	public EcoAssistantStore tripTables;
	/**
	 * Holds the PlanningDatabase instance. checkTablesExist asks it to recreate the planning and
	 * at-home tables.
	 */
	public PlanningDatabase scanTables;
	/**
	 * Holds the KpiDatabase instance. checkTablesExist resets it when a KpiModel table is missing.
	 */
	public KpiDatabase textMessageTables;
	public ServiceTimesDb placeTables;
	public DocumentDatabase orderTables;
	public ActivityDao jobTables;
	/**
	 * Holds the RouteDatabase instance. checkTablesExist asks it to drop all its tables when a
	 * RouteTables table is missing.
	 */
	public RouteDatabase kpiTables;
	/**
	 * Holds the SensorStore instance. checkTablesExist resets it when a LogTables table is
	 * missing.
	 */
	public SensorStore logTables;
	public PictureStore requestTables;
	/**
	 * Holds the RegistrationHistoryStore instance. checkTablesExist resets it when an
	 * ActivityTables table is missing.
	 */
	public RegistrationHistoryStore activityTables;

	/**
	 * Get singleton instance.
	 *
	 * @return instance of this class.
	 */
	public synchronized static DatabaseHelper getInstance(Context ctx)
	{
		// Make sure only one instance of a DatabaseHelper is being created
		// for the entire application

		if (instance == null)
		{
			// The method is already synchronized on the class, and this block also holds lock.
			// Java monitors are reentrant, so onUpgrade, which getWritableDatabase can trigger on
			// this thread from openDatabase, can take lock again without blocking.
			synchronized (lock)
			{
				// instance is assigned first because the wiring calls below pass it to the
				// helpers.
				instance = new DatabaseHelper(ctx);
				Log.d("Database Helper", "new DB object created  " +instance);

				// Each table helper comes from its own singleton accessor, so these fields refer
				// to objects that outlive any one DatabaseHelper.
				instance.pictureTables =  DatabaseHelperTextMessage.getDBInstance();
				instance.scanTables = PlanningDatabase.getInstance();
				instance.orderTables = DocumentDatabase.getInstance();
				instance.placeTables = ServiceTimesDb.getInstance();
				instance.tripTables = EcoAssistantStore.getInstance();
				instance.jobTables = ActivityDao.getInstance();
				instance.kpiTables = RouteDatabase.getInstance();
				instance.logTables = SensorStore.getInstance();
				instance.requestTables = PictureStore.getInstance();
				instance.activityTables = RegistrationHistoryStore.getInstance();
				instance.textMessageTables = KpiDatabase.getInstance();

				// Each helper gets this instance back through its own method (setDatabaseHelper,
				// the static DocumentDatabase.setListener, setLockProvider, setLock, attach or
				// setGuard). scanTables and requestTables get no back-reference here.
				instance.pictureTables.setDatabaseHelper(instance);
				DocumentDatabase.setListener(instance);
				instance.placeTables.setLockProvider(instance);
				instance.tripTables.setLock(instance);
				instance.jobTables.setLockProvider(instance);
				instance.kpiTables.attach(instance);
				instance.logTables.setGuard(instance);
				instance.activityTables.setGuard(instance);
				instance.textMessageTables.setGuard(instance);

				// createDatabase calls createTables on every helper field, so it must run after
				// the assignments above or it would hit null fields.
				instance.createDatabase();

				// openDatabase has to follow createDatabase, because createDatabase closes the
				// connection it opened.
				instance.openDatabase();
			}

		}

		// Later calls return the existing object and ignore ctx, so the context from the first
		// call stays in use until closeDatabase clears the singleton.
		return instance;
	}

	/**
	 * Use this method to check that the static instance is already created without causing any undesired
	 * initialization of the static instance
	 *
	 * @return True if instance is already created, false otherwise
	 */
	public static boolean isInstanceCreated()
	{
		// Only a null check. Unlike getInstance, it never opens or creates the database.
		return instance != null;
	}

	/**
	 * Use the static factory method "getInstance()" to obtain the shared instance.
	 *
	 * @param context
	 */
	public DatabaseHelper(Context context)
	{
		// The null argument selects the default cursor factory. DATABASE_VERSION is compared with
		// the file's stored version on the first getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		// Kept for the preference write in onCreate, openOrCreateDatabase in createDatabase and
		// deleteDatabase in deleteDatabaseFile.
		this.context = context;
	}

	public final void openDatabase()
	{
		try
		{
			// createDatabase made the file through openOrCreateDatabase, which does not set its
			// stored version. On such a file, with stored version 0, SQLiteOpenHelper calls
			// onCreate; on a lower nonzero version it calls onUpgrade.
			database = getWritableDatabase();
			database.execSQL("PRAGMA foreign_keys = ON;");
		}
		catch (SQLException e)
		{
			// On SQLException the half-opened handle is closed and the open is tried once more. A
			// second failure propagates to getInstance.
			Log.e("Database Helper", "SQLException obtained while opening connection! ");
			Log.e("Database Helper", Log.getStackTraceString(e));

			if (database != null)
				database.close();

			database = getWritableDatabase();
			Log.d("Database Helper", "New DB connection opened! ");
		}

		// Every helper receives the same connection object. Their later queries run on it, not on
		// a connection of their own.
		pictureTables.initDatabase(database);
		scanTables.setDatabase(database);
		orderTables.setDatabase(database);
		tripTables.initDatabase(database);
		placeTables.setDatabase(database);
		jobTables.initDatabase(database);
		kpiTables.init(database);
		logTables.setDatabase(database);
		requestTables.setDatabase(database);
		activityTables.setDatabase(database);
		textMessageTables.init(database);

		Log.d("Database Helper", "DB connection is now open! ");

		// This runs last because its recreation branches use both the database field and the
		// helper connections set just above.
		checkTablesExist();
	}

	@Override
	public Object getLock()
	{
		// This is the same static object the synchronized blocks in this class use, so code that
		// locks on it is serialized with those methods.
		return lock;
	}

	/**
	 * Closes the singleton instance and releases it.
	 */
	public synchronized void closeDatabase()
	{
		// Closes the static instance, not necessarily this object, and then clears it. The next
		// getInstance builds a new helper and runs createDatabase and openDatabase again.
		instance.close();
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d("Database Helper", "New database getting created");

		// No tables are created here, because createDatabase has already made them. This only
		// stores the string "true" under the preference key.
		SharedPreferencesWrapper.getInstance(context).putStringValue("IS_DATABASE_UPGRADE_SUCESSFUL",
				String.valueOf(true));

	}

	/**
	 * This callback is called when the stored database version and
	 * "DATABASE_VERSION" is different.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion)
	{
		// Holding lock keeps the other synchronized methods from running while migrations change
		// the schema.
		synchronized (lock)
		{
			Log.i("Database Helper", "onUpgrade Starts");
			Log.d("Database Helper", "Old Ver = " + oldVersion);
			Log.d("Database Helper", "New Ver = " + newVersion);

			// Example: stored version 30 with DATABASE_VERSION 33 runs create(31), create(32) and
			// create(33) in that order. A step whose factory returns null is skipped, but target
			// still advances.
			int target = oldVersion;
			while (newVersion > target)
			{
				int version = target + 1;
				// The factory gets this helper as the DatabaseUpgradeCallback, which is how a
				// migration can reach onUpgradeException and getLock.
				DatabaseUpgrade migration = DatabaseUpgradeFactory.create(version, this);
				if (migration != null)
				{
					migration.performUpgrade(db);
				}

				target = version;
			}

			Log.d("Database Helper", "onUpgrade Ends");
		}
	}

	@Override
	public void onUpgradeException(Exception e, SQLiteDatabase db, int oldVersion)
	{
		// The db argument is used instead of the database field, because during an upgrade
		// getWritableDatabase has not yet returned and the field still holds the connection
		// createDatabase closed. The feedback, picture and scan tables are dropped and recreated
		// whatever the old version was, so their rows are lost.
		Log.d(TAG, "onUpgrade " + oldVersion + " exception: " + Log.getStackTraceString(e));
		recreateFeedbackTablesIn(db);
		recreatePictureTablesIn(db);
		recreateScanTableIn(db);

		// The helper resets depend on the old version. Example: oldVersion 6 resets pictureTables
		// and orderTables and then reaches the else branch below; oldVersion 8 also drops the
		// place table and resets tripTables.
		if (oldVersion > 3)
		{
			pictureTables.resetDatabase(db);
		}

		if (oldVersion > 5)
		{
			orderTables.resetDocumentsInDatabase(db);
		}

		// Only oldVersion 8 takes this branch. Every other old version, including those handled by
		// the two ifs above, reaches the log line in the else branch.
		if (oldVersion == 8)
		{
			placeTables.dropTableLocked(db);
			tripTables.resetDatabase(db);
		}
		else
		{
			Log.e(TAG, "upgradeVersion we don't handle: " + oldVersion);
		}
	}

	/**
	 * getInstance creates and opens the database if no instance exists yet, so the file can be
	 * opened just before it is deleted. Closing comes first so no open handle remains on the file,
	 * and the cleared singleton means the next getInstance starts a fresh file.
	 */
	public void deleteDatabaseFile()
	{
		Log.i(TAG, "deleteDatabase method starts");
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		databaseHelper.closeDatabase();
		context.deleteDatabase(DATABASE_NAME);
		Log.i(TAG, "deleteDatabase method Ends");
	}

	/*
	 * #################################################################################################################
	 * -- Request methods -- #################################################################################################################
	 */

	public void saveRequestData(ServerRequest request)
	{
		// Upsert keyed by msgId, which is filled from getQueueType. A lookup decides between
		// update and insert, because the table's primary key is msgId.
		Cursor tempcursor = null;

		String[] args = new String[] { String.valueOf(request.getQueueType()) };

		tempcursor = database.query("RequestCacheTable", null, "msgId = ? ", args, null, null, null);

		boolean shouldUpdate = false;

		if (tempcursor != null && tempcursor.moveToNext())
		{
			shouldUpdate = true;
		}

		if (tempcursor != null)
		{
			tempcursor.close();
		}

		// Columns are filled by position: requestType holds getRetryCount, lastExecutionTime holds
		// getTimestamp and Imei holds getBody. The readers below pass these columns back to the
		// ServerRequest constructor in matching positions.
		ContentValues values = new ContentValues();
		values.put("msgId", request.getQueueType());
		values.put("UniqueId", request.getRequestId());
		values.put("baseUrl", request.getUrl());
		values.put("requestType", request.getRetryCount());
		values.put("lastExecutionTime", request.getTimestamp());
		values.put("Imei", request.getBody());

		if (shouldUpdate)
		{
			Log.d(TAG, "saveRequestData updating cache in the database for msg " + request.getQueueType());
			database.update("RequestCacheTable", values, "msgId = ? ", args);
		}
		else
		{
			Log.d(TAG, "saveRequestData inserting cache in the database for msg " + request.getQueueType());
			database.insert("RequestCacheTable", null, values);
		}

	}

	public int deleteCacheRequest(Long msgid)
	{
		// msgId is the primary key, so the result is 0 when no row matched and 1 otherwise.
		int rowsAffected = database.delete("RequestCacheTable", "msgId = ? ", new String[] { String.valueOf(msgid) });

		return rowsAffected;
	}

	/**
	 * Returns null when no row has this msgId. The msgId in the result is the argument, not a
	 * value read from the row.
	 */
	public ServerRequest getCacheRequest(long msgId)
	{
		Cursor cursor = null;

		ServerRequest cacheRequest = null;

		try
		{
			cursor = database.query("RequestCacheTable", null, "msgId = ? ",
					new String[] { String.valueOf(msgId) }, null, null, null);

			if (cursor != null && cursor.moveToFirst())
			{
				String baseUrl = cursor.getString(cursor.getColumnIndex("baseUrl"));
				long msgID = msgId;
				String id = cursor.getString(cursor.getColumnIndex("UniqueId"));
				int reqType = cursor.getInt(cursor.getColumnIndex("requestType"));
				long lastExecutionTime = cursor.getLong(cursor.getColumnIndex("lastExecutionTime"));
				String imei = cursor.getString(cursor.getColumnIndex("Imei"));

				cacheRequest = new ServerRequest(id, msgID, baseUrl, reqType, lastExecutionTime, imei);
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return cacheRequest;
	}

	/**
	 * Filters on the requestType column, which saveRequestData fills from getRetryCount. The read
	 * goes through getReadableDatabase instead of the database field.
	 */
	public List getCacheRequestsByType(int queueType)
	{
		SQLiteCursor cursor = null;

		// Collections.emptyList is immutable, so when there are no rows or an error occurs,
		// callers get a list they cannot add to. A list with rows is a mutable ArrayList.
		List cacheRequestList = Collections.emptyList();

		try
		{
			String[] args = new String[] { String.valueOf(queueType) };
			cursor = (SQLiteCursor) getReadableDatabase().rawQuery(
					"SELECT * FROM RequestCacheTable WHERE requestType = ? ", args);

			if (cursor != null && hasRows(cursor))
			{
				cacheRequestList = new ArrayList();
				while (cursor.moveToNext())
				{
					// A row that fails to convert is logged and skipped, and the remaining rows
					// are still returned.
					try
					{
						long msgId = cursor.getLong(cursor.getColumnIndex("msgId"));
						String baseUrl = cursor.getString(cursor.getColumnIndex("baseUrl"));
						String id = cursor.getString(cursor.getColumnIndex("UniqueId"));
						int reqType = cursor.getInt(cursor.getColumnIndex("requestType"));
						long lastExecutionTime = cursor.getLong(cursor.getColumnIndex("lastExecutionTime"));
						String imei = cursor.getString(cursor.getColumnIndex("Imei"));

						cacheRequestList.add(new ServerRequest(id, msgId, baseUrl, reqType, lastExecutionTime, imei));
					}
					catch (Exception ex)
					{
						Log.e(TAG, "Exception in getCacheRequestData(): " + ex.getMessage(), ex);
					}
				}
			}
		}
		catch (Exception ex)
		{
			LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "GetCacheRequestData for type has an unhandled exception",
					ex);
			// Any failure outside the per-row try replaces rows already read with the immutable
			// empty list.
			cacheRequestList = Collections.emptyList();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return cacheRequestList;
	}

	/**
	 * Returns every request whose Imei differs from the argument. In SQL, NULL <> ? is not true,
	 * so rows with a NULL Imei are left out. A null argument becomes the string "null" through
	 * String.valueOf.
	 */
	public List getCacheRequestsExcludingImei(String imei)
	{
		Cursor cursor = null;

		List cacheRequestList = new ArrayList();
		try
		{
			cursor = database.query("RequestCacheTable", null,
					"Imei <> ? ", new String[] {String.valueOf(imei)}, null, null, null);

			// moveToFirst followed by do-while reads the first row before advancing, and an empty
			// cursor skips the loop.
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					String baseUrl = cursor.getString(cursor.getColumnIndex("baseUrl"));
					String id = cursor.getString(cursor.getColumnIndex("UniqueId"));
					int reqType = cursor.getInt(cursor.getColumnIndex("requestType"));
					long executionTime = cursor.getLong(cursor.getColumnIndex("lastExecutionTime"));
					long msgID = cursor.getLong(cursor.getColumnIndex("msgId"));
					String imeiCode = cursor.getString(cursor.getColumnIndex("Imei"));

					cacheRequestList.add(new ServerRequest(id, msgID, baseUrl, reqType, executionTime, imeiCode));
				}
				while (cursor.moveToNext());
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return cacheRequestList;
	}

	public int getCacheRequestCount()
	{
		// Returns 0 before openDatabase has set the connection, so callers can ask for the count
		// before the database is ready.
		if (database == null)
		{
			return 0;
		}

		// Only msgId is selected, because the count comes from Cursor.getCount and no values are
		// read.
		Cursor cursor = database.query("RequestCacheTable", new String[] { "msgId" }, null, null, null, null, null);

		if (cursor == null) return 0;

		int count = cursor.getCount();

		cursor.close();

		return count;
	}

	/*
	 * #################################################################################################################
	 * -- DocSession methods -- #################################################################################################################
	 */

	public void insertDocSession(PictureDocSession docSession, CheckType featureType)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();

			// The session id is the current millisecond time and is written back to docSession, so
			// the caller holds the new key. Two inserts in the same millisecond produce the same
			// SessionId; SQLiteDatabase.insert then returns -1 without throwing, and the second
			// row is not stored.
			docSession.setSessionId(System.currentTimeMillis());
			values.put("SessionId", docSession.getSessionId());
			values.put("PlanningId", docSession.getPlanningId());
			values.put("Comment", docSession.getComment());
			// Stores the CheckType name. getAllPictures converts it back with FeatureType.valueOf,
			// so the two enums need matching names.
			values.put("FeatureType", featureType.name());
			// The local and server status columns start with the same value. Later methods change
			// them separately.
			values.put("SyncStatus", docSession.getSyncStatus().name());
			values.put("SyncStatusServer", docSession.getSyncStatus().name());
			values.put("DocSessionTypeUniqueId", docSession.getDocSessionTypeUniqueId());

			database.insert("PictureDocSession", null, values);

			Log.d("Database Helper", "Docsession inserted into database");
		}
	}

	public void setDocSessionSyncStatus(long docSessionId, String syncStatus)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();

			// Only the local SyncStatus column changes. setDocSessionServerSyncStatus is the one
			// that writes the server column.
			values.put("SyncStatus", syncStatus);

			database.update("PictureDocSession", values, "SessionId = ?", new String[] { ""
					+ docSessionId });

			Log.d("Database Helper", "Docsession sync updated in database");
		}
	}

	public PictureDocSession getDocSession(long planningId, String featureType, long docSessionTypeUniqueId)
	{
		synchronized (lock)
		{
			SQLiteQueryBuilder qbPicture = new SQLiteQueryBuilder();

			qbPicture.setTables("PictureDocSession");
			// The filter values are concatenated into the SQL, and featureType is wrapped in
			// single quotes. Sessions whose SyncStatus is SENT are excluded.
			qbPicture.appendWhere("PlanningId = " + planningId + " AND FeatureType = '" + featureType
					+ "' AND DocSessionTypeUniqueId = " + docSessionTypeUniqueId + " AND SyncStatus <> 'SENT'");

			PictureDocSession docSession = null;
			Cursor cursor = null;
			try
			{
				cursor = qbPicture.query(database, null, null, null, null, null, null);

				if (cursor != null && cursor.getCount() > 0)
				{
					ContentValues values = new ContentValues();

					// Each row overwrites docSession, so when several unsent sessions match, the
					// one returned is the last row the cursor yields. null means none matched.
					while (cursor.moveToNext())
					{
						DatabaseUtils.cursorRowToContentValues(cursor, values);

						docSession = PictureDocSessionFactory.createPictureDocSession(values);

						// values is reused for the next row, and clearing it keeps columns from
						// one row out of the next.
						values.clear();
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

			return docSession;
		}
	}

	public List getUnsentDocSessions()
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();

			SQLiteQueryBuilder qbSession = new SQLiteQueryBuilder();
			Cursor cursorSession;

			qbSession.setTables("PictureDocSession");
			// Keeps sessions whose local status is neither SENT nor NOT_SENT, for example FAILED.
			qbSession.appendWhere("SyncStatus <> '" + TransferStatus.SENT.name() + "' AND SyncStatus <> '"
					+ TransferStatus.NOT_SENT.name() + "'");
			String[] projection = { "SessionId", "Comment" };

			cursorSession = qbSession.query(database, projection, null, null, null, null, null);
			if (cursorSession != null)
			{
				if (cursorSession.getCount() > 0)
				{
					List pictureList;

					while (cursorSession.moveToNext())
					{
						PictureDocSessionInfo pictureGroup = new PictureDocSessionInfo();
						pictureGroup.setDocSession(cursorSession.getLong(cursorSession.getColumnIndex("SessionId")));
						pictureGroup.setComment(cursorSession.getString(cursorSession.getColumnIndex("Comment")));

						// One extra picture query runs per session. A session with no pictures is
						// still added, but setImageIds is not called on it.
						SQLiteQueryBuilder qbPicture = new SQLiteQueryBuilder();
						Cursor cursorPicture;

						qbPicture.setTables("Picture");
						qbPicture.appendWhere("DocScanSessionID = " + pictureGroup.getDocSession());

						String[] projection2 = { "ImageId" };

						cursorPicture = qbPicture.query(database, projection2, null, null, null, null, null);

						if (cursorPicture != null)
						{
							if (cursorPicture.getCount() > 0)
							{
								pictureList = new ArrayList();

								while (cursorPicture.moveToNext())
								{
									pictureList.add(cursorPicture.getLong(cursorPicture.getColumnIndex("ImageId")));
								}

								pictureGroup.setImageIds(pictureList);
							}
						}

						// The picture cursor is closed inside the loop, so one cursor is open per
						// session at a time.
						closeCursor(cursorPicture);

						docSessionList.add(pictureGroup);
					}
				}
			}

			if (cursorSession != null)
			{
				cursorSession.close();
			}

			return docSessionList;
		}
	}

	public List getUnsyncedDocSessions(List planningIds, String featureType, boolean isServer)
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();
			Cursor cursor = null;
			try
			{
				String where;
				String[] whereArgs;
				// Example: planningIds [7, 9] with isServer true gives arguments ["7", "9",
				// featureType, "SENT"] for "PlanningId IN(?,?) AND FeatureType = ? AND SyncStatus
				// <> ?".
				int offset = planningIds.size();

				if (isServer)
				{
					whereArgs = new String[offset + 2];

					int i;
					for (i = 0; i < planningIds.size(); i++)
					{
						whereArgs[i] = String.valueOf(planningIds.get(i));
					}

					// After the loop, i equals planningIds.size(), so the fixed arguments follow
					// directly after the ids.
					whereArgs[i++] = featureType;
					whereArgs[i] = TransferStatus.SENT.name();

					where = "PlanningId IN(" + TextUtils.join(",", Collections.nCopies(planningIds.size(), "?"))
							+ ") AND FeatureType = ? AND SyncStatus <> ?";
				}
				else
				{
					// Without isServer, only sessions whose local SyncStatus is FAILED or NOT_SENT
					// match, so two status arguments follow featureType.
					whereArgs = new String[offset + 3];

					int i;
					for (i = 0; i < planningIds.size(); i++)
					{
						whereArgs[i] = String.valueOf(planningIds.get(i));
					}

					whereArgs[i++] = featureType;
					whereArgs[i++] = TransferStatus.FAILED.name();
					whereArgs[i] = TransferStatus.NOT_SENT.name();

					where = "PlanningId IN(" + TextUtils.join(",", Collections.nCopies(planningIds.size(), "?"))
							+ ") AND FeatureType = ? AND SyncStatus IN (?, ?)";
				}

				cursor = database.query("PictureDocSession", null, where, whereArgs, null, null, null);
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						while (cursor.moveToNext())
						{
							// The factory reads each session straight from the cursor row.
							docSessionList.add(PictureDocSessionFactory.createPictureDocSession(cursor));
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

			return docSessionList;
		}
	}

	public void setDocSessionServerSyncStatus(long docSessionId, String syncStatus)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();

			values.put("SyncStatusServer", syncStatus);
			// Only the session row gets the server timestamp. The Picture update below sets the
			// status and nothing else.
			values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());
			database.update("PictureDocSession", values, "SessionId = ?", new String[] { ""
					+ docSessionId });

			Log.d("Database Helper", "Docsession sync server updated in database");

			ContentValues values2 = new ContentValues();
			values2.put("SyncStatusServer", syncStatus);
			// Every picture of the session receives the same server status as the session row.
			database.update("Picture", values2, "DocScanSessionID = ?", new String[] {""
					+ docSessionId });

			Log.d("Database Helper", "Docsession sync server updated in database");

			// Posts an ItemList with a null argument on MainThreadEventBus after both updates,
			// while lock is still held.
			ItemList event = new ItemList(null);
			MainThreadEventBus.getInstance().post(event);
		}
	}

	/**
	 * Takes no lock. getAllPictures calls it while holding lock, once per picture row.
	 */
	public PictureDocSession getDocSessionById(long sessionId)
	{
		Cursor cursor = null;

		PictureDocSession docSession = null;
		try
		{
			String query = "SELECT * from PictureDocSession where PictureDocSession .SessionId = ? ";

			cursor = database.rawQuery(query, new String[] { Long.toString(sessionId) });

			if (cursor != null && cursor.moveToNext())
			{
				ContentValues values = new ContentValues();

				DatabaseUtils.cursorRowToContentValues(cursor, values);

				docSession = PictureDocSessionFactory.createPictureDocSession(values);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return docSession;
	}

	/**
	 * SyncStatusServer and FeatureType are not written, so those columns keep their stored values.
	 */
	public void updateDocSession(PictureDocSession docSession)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();

			values.put("PlanningId", docSession.getPlanningId());
			values.put("Comment", docSession.getComment());
			values.put("SyncStatus", docSession.getSyncStatus().name());
			values.put("DocSessionTypeUniqueId", docSession.getDocSessionTypeUniqueId());

			database.update("PictureDocSession", values, "SessionId = ?", new String[] { ""
					+ docSession.getSessionId() });

			Log.d("Database Helper", "Docsession updated in database");
		}
	}

	/*
	 * #################################################################################################################
	 * -- Picture methods -- #################################################################################################################
	 */

	public void insertPicture(PictureInfo picture)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();

			values.put("FilePath", picture.getPath());
			// Both status columns take the picture's status, and TimePictureWasTaken is the synced
			// time at insert, not a value from the picture object.
			values.put("SyncStatus", picture.getStatus().name());
			values.put("SyncStatusServer", picture.getStatus().name());
			values.put("DocScanSessionID", picture.getDocSessionId());
			values.put("DocSessionType", picture.getDocSessionType());
			values.put("TimePictureWasTaken", TimeUtility.getSecondsSince2000Synced());

			long pictureId = database.insert("Picture", null, values);
			// The AUTOINCREMENT row id is narrowed to int and stored on the picture. A failed
			// insert returns -1, and that becomes the id.
			picture.setId((int) pictureId);

			Log.d("Database Helper", "Picture inserted into database");
		}
	}

	public void deletePictures(List pictures)
	{
		synchronized (lock)
		{
			// Example: pictures with ids 4 and 5 produce "ImageId IN ('4', '5')" once the trailing
			// separator is cut off.
			StringBuilder sb = new StringBuilder();
			sb.append("ImageId IN (");

			for (PictureInfo picture : (List<PictureInfo>) pictures)
			{
				sb.append("'" + picture.getId() + "'");
				sb.append(", ");
				Log.d("Database Helper", "Deleting picture " + picture.getPath());
			}

			// Removes the last ", ". An empty list has none, so lastIndexOf returns -1 and
			// StringBuilder.delete throws StringIndexOutOfBoundsException. The method therefore
			// needs at least one picture.
			sb.delete(sb.lastIndexOf(", "), sb.length());
			sb.append(")");

			database.delete("Picture", sb.toString(), null);

			Log.d("Database Helper", "Pictures deleted from database");

			// Removes doc sessions that this deletion left without picture rows. Image files on
			// disk are not touched here.
			cleanOrphanDocSessions();
		}
	}

	public void updatePictureSync(PictureInfo picture)
	{
		synchronized (lock)
		{
			// Writes only the local SyncStatus. SyncStatusServer and TimePictureWasTaken keep
			// their stored values.
			ContentValues values = new ContentValues();

			values.put("FilePath", picture.getPath());
			values.put("SyncStatus", picture.getStatus().name());
			values.put("DocScanSessionID", picture.getDocSessionId());
			values.put("DocSessionType", picture.getDocSessionType());

			database.update("Picture", values, "ImageId = ?",
					new String[] { String.valueOf(picture.getId()) });

			Log.d("Database Helper", "picture " + picture.getId() + " updated in database");
		}
	}

	public void updatePictureServerSync(PictureInfo picture)
	{
		synchronized (lock)
		{
			// Sets both status columns to the picture's status. DocSessionType is not written.
			ContentValues values = new ContentValues();

			values.put("FilePath", picture.getPath());
			values.put("SyncStatus", picture.getStatus().name());
			values.put("SyncStatusServer", picture.getStatus().name());
			values.put("DocScanSessionID", picture.getDocSessionId());

			String[] selection = { picture.getId() + "" };

			database.update("Picture", values, "ImageId = ?", selection);

			Log.d("Database Helper", "pictures " + selection[0] + " updated in database");
		}
	}

	public boolean hasRows(Cursor cursor)
	{
		// Null-tolerant, so a query result can be tested before anything is read from it.
		return cursor != null && cursor.getCount() > 0;
	}

	/**
	 * Expect the cursor to be pointing to a row in the picture table
	 */
	public final PictureInfo readPicture(Cursor cursor)
	{
		// Reads one row without moving the cursor; the caller positions it first.
		PictureInfo picture = new PictureInfo();

		picture.setId(cursor.getInt(cursor.getColumnIndex("ImageId")));
		picture.setPath(cursor.getString(cursor.getColumnIndex("FilePath")));

		// Take whichever of 'SYNCSTATUS' and 'SYNCSTATUSSERVER' represent the more advanced state
		int localSyncStatus = TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))).ordinal();
		int serverSyncStatus = TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatusServer"))).ordinal();
		// Takes the higher TransferStatus ordinal of the two columns. Example: local at ordinal 0
		// and server at ordinal 2 give PictureSyncStatus.values()[2], so the two enums need their
		// states in the same order. TransferStatus.valueOf throws on a null column or an unknown
		// name.
		int maxSyncStatus = Math.max(localSyncStatus, serverSyncStatus);
		picture.setStatus(PictureSyncStatus.values()[maxSyncStatus]);

		picture.setDocSessionId(cursor.getLong(cursor.getColumnIndex("DocScanSessionID")));
		// PlanningId exists only in the joined queries. getColumnIndex returns -1 for a plain
		// Picture query, and the planning id is then left unset.
		if (cursor.getColumnIndex("PlanningId") != -1)
			picture.setPlanningId(cursor.getLong(cursor.getColumnIndex("PlanningId")));
		picture.setPictureTimestamp(cursor.getLong(cursor.getColumnIndex("TimePictureWasTaken")));
		picture.setDocSessionType(cursor.getInt(cursor.getColumnIndex("DocSessionType")));

		return picture;
	}

	/**
	 * Expect the cursor to be pointing to a row in the picture table.
	 * Returns null if the picture's sync status is SENT.
	 */
	public final PictureInfo readPictureIfUnsent(Cursor cursor)
	{
		// Break if either 'SYNCSTATUS' or 'SYNCSTATUSSERVER' represent the 'SENT' state
		if (TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))) == TransferStatus.SENT
			|| TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatusServer"))) == TransferStatus.SENT)
		{
			return null;
		}

		// The check above returns null when either column is SENT, even if the other is not.
		// Otherwise the row is read normally.
		return readPicture(cursor);
	}

	public PictureInfo getPictureById(long pictureId)
	{
		synchronized (lock)
		{
			Cursor cursor = database
					.query("Picture", null, "ImageId = ?", new String[] { "" + pictureId }, null, null, null,
							null);

			if (cursor != null)
			{
				// An empty result closes the cursor and returns null before any read is tried.
				if (cursor.getCount() < 1)
				{
					cursor.close();
					return null;
				}

				if (cursor.moveToFirst())
				{
					PictureInfo picture = readPicture(cursor);

					cursor.close();

					// The planning id comes from the picture's doc session. When that session row
					// is missing, the picture is returned without it.
					cursor = database.query("PictureDocSession", null, "SessionId = ?", new String[]
					{ "" + picture.getDocSessionId() }, null, null, null, null);
					if (cursor != null)
					{
						if (cursor.getCount() > 0)
						{
							if (cursor.moveToFirst())
							{
								picture.setPlanningId(cursor.getLong(cursor.getColumnIndex("PlanningId")));
							}
						}

						cursor.close();
					}

					return picture;
				}
				else
				{
					cursor.close();
				}
			}

			return null;
		}
	}

	public PictureInfo getPictureByPath(String pictureFilePath)
	{
		Cursor cursor = null;

		try
		{
			// When several rows share a path, the first one the cursor returns is used. No lock is
			// taken.
			cursor = database.query("Picture", null, "FilePath = ?", new String[] { pictureFilePath }, null,
					null, null);
			if (cursor == null || cursor.moveToFirst() == false)
			{
				return null;
			}

			return readPicture(cursor);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	public String getPicturePath(PictureInfo picture)
	{
		Cursor cursor = null;
		String filePath = null;
		try
		{
			cursor = database.query("Picture", new String[] { "FilePath" }, "ImageId = ?",
					new String[] { String.valueOf(picture.getId()) }, null, null, null);

			// A null cursor and a missing row both end with a null path.
			if (cursor == null)
			{
				return null;
			}

			if (cursor.moveToFirst() == true)
			{
				filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

		}

		return filePath;
	}

	public List getAllPictures(CheckType featureType)
	{

		List pictureList = new ArrayList();
		synchronized (lock)
		{

			Cursor cursor = null;
			try
			{
				// Every picture is loaded, followed by one session lookup per row, so the cost
				// grows with the table size.
				cursor = database.query("Picture", null, null, null, null, null, null);

				if (cursor == null || cursor.getCount() == 0)
				{
					// An empty table returns the immutable Collections.emptyList. Otherwise the
					// result is the mutable ArrayList.
					return Collections.emptyList();
				}

				ContentValues values = new ContentValues();

				while (cursor.moveToNext())
				{
					DatabaseUtils.cursorRowToContentValues(cursor, values);

					PictureInfo picture = new PictureInfo();

					// Take whichever of 'SYNCSTATUS' and 'SYNCSTATUSSERVER' represent the more advanced state
					int localSyncStatus = TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))).ordinal();
					// The same highest-ordinal rule as readPicture, applied to this row.
					int serverSyncStatus = TransferStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatusServer"))).ordinal();
					int maxSyncStatus = Math.max(localSyncStatus, serverSyncStatus);
					picture.setStatus(PictureSyncStatus.values()[maxSyncStatus]);

					picture.setDocSessionType(values.getAsInteger("DocSessionType"));
					picture.setDocSessionId(values.getAsLong("DocScanSessionID"));
					picture.setPictureTimestamp(values.getAsLong("TimePictureWasTaken"));
					picture.setId(values.getAsInteger("ImageId"));
					picture.setPath(values.getAsString("FilePath"));

					// getDocSessionById returns null when the session row no longer exists, which
					// sends the picture to the else branch.
					PictureDocSession session = getDocSessionById(values.getAsLong("DocScanSessionID"));

					if (session != null)
					{
						picture.setPlanningId(session.getPlanningId());
						// CheckType.NONE keeps every picture. Any other type drops pictures whose
						// session has a different FeatureType. FeatureType.valueOf throws when the
						// CheckType name has no FeatureType of the same name.
						if (featureType != CheckType.NONE && session.getFeatureType() != FeatureType.valueOf(featureType.name()))
						{
							continue;
						}

						pictureList.add(picture);
					}
					else
					{
						// A picture without a session is kept whatever featureType was asked for.
						pictureList.add(picture);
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
		return pictureList;
	}

	public List getPicturesByFeature(CheckType featureType)
	{
		List pictureList;
		synchronized (lock)
		{
			pictureList = new ArrayList();

			// The LEFT OUTER JOIN is filtered on FeatureType, and a NULL column fails the
			// equality, so pictures without a session drop out. Newest ImageId first.
			String sql = "SELECT ImageId, DocScanSessionID, FilePath, Picture.SyncStatus, Picture.SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken "
					+ "FROM Picture "
					+ "LEFT OUTER JOIN PictureDocSession "
					+ "ON Picture.DocScanSessionID = PictureDocSession.SessionId "
					+ "WHERE (FeatureType = ? "
					+ " ) "
					+ "ORDER BY Picture.ImageId DESC";

			String[] args = { featureType.name() };

			Cursor cursor = database.rawQuery(sql, args);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					// A null return means one of the two status columns was SENT, and that picture
					// is skipped.
					PictureInfo picture = readPictureIfUnsent(cursor);

					if(picture == null)
					{
						continue;
					}

					pictureList.add(picture);
				}
			}

			if (cursor != null)
			{
				cursor.close();
			}
		}
		return pictureList;
	}

	public List getUnplannedPictures(int docSessionTypeId, long docSessionTypeUniqueId)
	{
		List pictureList;
		synchronized (lock)
		{
			pictureList = new ArrayList();

			// AND binds tighter than OR, so a row with a NULL PlanningId is returned whatever its
			// type ids are. The two type arguments filter only rows whose PlanningId is 0.
			String sql = "SELECT ImageId, DocScanSessionID, FilePath, Picture.SyncStatus, Picture.SyncStatusServer, PlanningId, "
					+ "Picture.DocSessionType, TimePictureWasTaken "
					+ "FROM Picture "
					+ "LEFT OUTER JOIN PictureDocSession "
					+ "ON Picture.DocScanSessionID = PictureDocSession.SessionId "
					+ "WHERE PlanningId ISNULL OR PlanningId = 0  "
					+ "AND PictureDocSession.DocSessionTypeUniqueId = ? AND Picture.DocSessionType = ? "
					+ "ORDER BY Picture.ImageId DESC";

			String[] args = { String.valueOf(docSessionTypeUniqueId), String.valueOf(docSessionTypeId) };

			Cursor cursor = database.rawQuery(sql, args);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{

					PictureInfo picture = readPicture(cursor);
					pictureList.add(picture);

				}
			}

			if (cursor != null)
			{
				cursor.close();
			}
		}
		return pictureList;
	}

	public List getPicturesByIds(List ids)
	{

		List pictureList = new ArrayList();

		// A null or empty list returns an empty mutable list without running a query.
		if (ids == null || ids.isEmpty())
		{
			return pictureList;
		}

		// Example: three ids build "ImageId IN(?,?,?)", with the arguments set from each id's
		// String.valueOf. There is no ORDER BY, so the result order is not tied to the input
		// order.
		StringBuilder sb = new StringBuilder("ImageId IN(?");
		for (int i = 1; i < ids.size(); i++)
		{
			sb.append(",?");
		}

		sb.append(")");

		String[] whereArgs = new String[ids.size()];

		for (int i = 0; i < ids.size(); i++)
		{
			whereArgs[i] = String.valueOf(ids.get(i));
		}

		Cursor cursor = null;
		try
		{
			cursor = database.query("Picture", null, sb.toString(), whereArgs, null, null, null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					PictureInfo picture = readPicture(cursor);
					pictureList.add(picture);
				}
			}
			return pictureList;

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

		}

	}

	/**
	 * Null-tolerant close, used where a cursor may never have been opened.
	 */
	public final void closeCursor(Cursor cursor)
	{
		if (cursor != null)
		{
			cursor.close();
		}
	}

	public List getSyncedDocSessions(List planningIds, String featureType)
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();

			// The join yields one row per matching picture, so a sent session with three pictures
			// still pending in either status column appears three times in the result.
			String sql = "SELECT * FROM PictureDocSession pds JOIN Picture p ON pds.SessionId = p.DocScanSessionID WHERE pds.SyncStatus = 'SENT' AND PlanningId IN("
			+ TextUtils.join(",", Collections.nCopies(planningIds.size(), "?")) + ") AND FeatureType = ? "
					+ "AND p.SyncStatusServer <> 'SENT' " + "AND p.SyncStatus <> 'SENT'";

			Cursor cursor = null;

			try
			{

				// One slot per planning id plus one for featureType, which fills the last slot.
				int size = planningIds.size() + 1;

				String[] where = new String[size];

				for (int i = 0; i < planningIds.size(); i++)
				{
					where[i] = String.valueOf(planningIds.get(i));
				}

				where[planningIds.size()] = featureType;

				cursor = database.rawQuery(sql, where);

				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						while (cursor.moveToNext())
						{
							docSessionList.add(PictureDocSessionFactory.createPictureDocSession(cursor));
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

			return docSessionList;
		}
	}

	public List getUnsyncedServerDocSessions(List planningIds, String featureType, boolean shouldSendToServer)
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();
			Cursor cursor = null;
			try
			{
				String where;
				String[] whereArgs;
				int offset = planningIds.size();

				// Mirrors getUnsyncedDocSessions but tests SyncStatusServer: with
				// shouldSendToServer it keeps anything not SENT, otherwise only FAILED or
				// NOT_SENT.
				if (shouldSendToServer)
				{
					whereArgs = new String[offset + 2];

					int i;
					for (i = 0; i < planningIds.size(); i++)
					{
						whereArgs[i] = String.valueOf(planningIds.get(i));
					}

					whereArgs[i++] = featureType;
					whereArgs[i] = TransferStatus.SENT.name();

					where = "PlanningId IN(" + TextUtils.join(",", Collections.nCopies(planningIds.size(), "?"))
							+ ") AND FeatureType = ? AND SyncStatusServer <> ?";
				}
				else
				{
					whereArgs = new String[offset + 3];

					int i;
					for (i = 0; i < planningIds.size(); i++)
					{
						whereArgs[i] = String.valueOf(planningIds.get(i));
					}

					whereArgs[i++] = featureType;
					whereArgs[i++] = TransferStatus.FAILED.name();
					whereArgs[i] = TransferStatus.NOT_SENT.name();

					where = "PlanningId IN(" + TextUtils.join(",", Collections.nCopies(planningIds.size(), "?"))
							+ ") AND FeatureType = ? AND SyncStatusServer IN (?, ?)";
				}

				cursor = database.query("PictureDocSession", null, where, whereArgs, null, null, null);
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						while (cursor.moveToNext())
						{
							docSessionList.add(PictureDocSessionFactory.createPictureDocSession(cursor));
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

			return docSessionList;
		}
	}

	public List getSentServerDocSessions(List planningIds, String featureType)
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();
			Cursor cursor = null;
			try
			{
				String[] whereArgs;
				int offset = planningIds.size();

				whereArgs = new String[offset + 1];

				int i;
				for (i = 0; i < planningIds.size(); i++)
				{
					whereArgs[i] = String.valueOf(planningIds.get(i));
				}

				whereArgs[i] = featureType;

				// Sessions already SENT to the server that still have pictures not SENT in either
				// column. The join gives one result per such picture, so a session can repeat.
				String sql = "SELECT * FROM PictureDocSession pds JOIN Picture p ON pds.SessionId = p.DocScanSessionID WHERE pds.SyncStatusServer = 'SENT' " +
						"AND PlanningId IN("
						+ TextUtils.join(",", Collections.nCopies(planningIds.size(), "?"))
						+ ") AND FeatureType = ? AND p.SyncStatusServer <> 'SENT' AND p.SyncStatus <> 'SENT' ";

				cursor = database.rawQuery(sql, whereArgs);
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						while (cursor.moveToNext())
						{
							docSessionList.add(PictureDocSessionFactory.createPictureDocSession(cursor));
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

			return docSessionList;
		}
	}

	public void setFeedbackSyncStatus(long trackNumber, UploadStatus syncStatusSent)
	{
		synchronized (lock)
		{
			// When no EntryFeedback row has this track number, nothing is written.
			boolean exists = DatabaseUtils.queryNumEntries(database, "EntryFeedback",
					"TrackNumber = ?", (new String[] { String.valueOf(trackNumber) })) > 0;

			if (exists)
			{
				ContentValues values = new ContentValues();
				values.put("SyncStatus", syncStatusSent.name());
				String[] whereVal = { "" + trackNumber };
				database.update("EntryFeedback", values, "TrackNumber = ?", whereVal);
			}
		}
	}

	public void setScanSyncStatus(long productId, UploadStatus syncStatus)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();
			values.put("SyncStatus", syncStatus.name());
			// No existence check is made. A missing ScannedId updates 0 rows and no row is added.
			database.update("Scan", values, "ScannedId = ?", new String[] { Long.toString(productId) });
		}
	}

	public void setFeedbackServerSyncStatus(long trackNumber, UploadStatus syncStatusSent)
	{
		synchronized (lock)
		{
			boolean exists = DatabaseUtils.queryNumEntries(database, "EntryFeedback",
					"TrackNumber = ?", (new String[] { String.valueOf(trackNumber) })) > 0;

			if (exists)
			{
				ContentValues values = new ContentValues();
				values.put("SyncStatusServer", syncStatusSent.name());
				// The server timestamp is the synced time at the moment of the call.
				values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());
				String[] whereVal = { "" + trackNumber };

				database.update("EntryFeedback", values, "TrackNumber = ?", whereVal);
			}
		}
	}

	public void setScanServerSyncStatus(long productId, UploadStatus syncStatusSent)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();
			values.put("SyncStatusServer", syncStatusSent.name());
			values.put("SyncServerTimestamp", TimeUtility.getSecondsSince2000Synced());
			database.update("Scan", values, "ScannedId = ?", new String[] { Long.toString(productId) });
		}
	}

	public long countFeedbackEntries(PlanningEntry item, CheckType featureType)
	{
		long count;
		synchronized (lock)
		{
			SQLiteQueryBuilder qbPlanning = new SQLiteQueryBuilder();

			qbPlanning.setTables("EntryFeedback, Entry");
			// Joins each feedback to the Entry rows with its track number at its EntryLevel, so
			// only each feedback's top-level entry is seen. ActionId is matched to the duration
			// count and SelectionTime to its stamp, with all values concatenated into the SQL.
			qbPlanning.appendWhere("EntryFeedback.TrackNumber = Entry.TrackNumber AND EntryFeedback.EntryLevel = Entry.Level AND ("
					+ "EntryFeedback.MobilePlanningId = '" + item.getItemId() + "' OR "
					+ "EntryFeedback.ServerPlanningId = '" + item.getItemId() + "') AND "
					+ "EntryFeedback.PlanningLevel = '" + item.getItemType() + "'"
					+ "AND EntryFeedback.ActionId = '" + item.getDuration().getCount() + "' AND "
					+ "EntryFeedback.SelectionTime = '" + item.getDuration().getStamp() + "' AND "
					+ "EntryFeedback.FeatureType = '" + featureType + "' AND "
					+ "EntryFeedback.DeleteFlag = '0'");

			String[] projection = { "Entry.Value" };

			Cursor qCursor = qbPlanning.query(database, projection, null, null, null, null, null);
			count = 0;
			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					while (qCursor.moveToNext())
					{
						// Only entries with a non-null Value are counted, so the result is the
						// number of matching feedbacks whose top entry has a value.
						String value = qCursor.getString(qCursor.getColumnIndex("Value"));
						if (value != null)
						{
							count++;
						}
					}
				}
				qCursor.close();
			}
		}

		return count;
	}

	public final void updateEntry(EntryIS entry)
	{
		// Takes no lock; saveFeedback calls it while holding lock. The SequenceId is read first
		// because the update below does not write it, so the entry object ends up with the stored
		// id.
		SQLiteQueryBuilder qbEntry = new SQLiteQueryBuilder();
		qbEntry.setTables("Entry");
		qbEntry.appendWhere("TrackNumber = '" + entry.getTrackNumber() + "' AND Level = '" + entry.getLevel() + "'");
		Cursor cursorEntry;
		String[] projectionEntry = { "SequenceId" };
		cursorEntry = qbEntry.query(database, projectionEntry, null, null, null, null, null);
		if (cursorEntry != null && cursorEntry.getCount() > 0)
		{
			cursorEntry.moveToNext();
			entry.setSequenceId(cursorEntry.getLong(cursorEntry.getColumnIndex("SequenceId")));
			Log.d(TAG, "updateEntries setting sequence id to " + entry.getSequenceId());
		}
		else
		{
			// When no row matches, the entry keeps whatever SequenceId it had and the update below
			// changes 0 rows.
			Log.d(TAG, "Sequenceid cannot be found for value " + entry.getValue() + " in tracknumber " + entry.getTrackNumber());
		}
		if (cursorEntry != null)
		{
			cursorEntry.close();
		}

		ContentValues valuesProducts = new ContentValues();
		valuesProducts.put("IS_EntryId", entry.getIS_entryId());
		valuesProducts.put("IS_EntryIdRegistration", entry.getIS_entryIdRegistration());
		valuesProducts.put("IS_Instruction", entry.getIS_instruction());
		valuesProducts.put("Value", entry.getValue());
		// EntryTime is reset to the synced time on every update.
		valuesProducts.put("EntryTime", TimeUtility.getSecondsSince2000Synced());

		database.update("Entry", valuesProducts, "TrackNumber = ? AND Level = ?",
				new String[] { String.valueOf(entry.getTrackNumber()), String.valueOf(entry.getLevel()) });

	}

	public void insertScanDocTrackMapping(long trackNumber, long sessionId)
	{
		synchronized (lock)
		{
			// No uniqueness is enforced on this pair, so repeated calls add duplicate rows.
			// getTrackNumbersBySession removes duplicates when reading.
			ContentValues values = new ContentValues();
			values.put("TrackNumber", trackNumber);
			values.put("SessionId", sessionId);

			database.insert("ScanDocTrackMapping", null, values);

			Log.d("Database Helper", "Doc Session Track Entry inserted into database");
		}
	}

	public void deleteSession(long sessionId)
	{
		synchronized (lock)
		{
			Log.d(TAG, "deleteSession " + sessionId);
			// Picture rows go before their session row. Image files on disk are left in place.
			database.delete("Picture", "DocScanSessionID = ?", new String[] { String.valueOf(sessionId) });
			database.delete("PictureDocSession", "SessionId = ?",
					new String[] { String.valueOf(sessionId) });
		}
	}

	public void deleteSessionTracks(long sessionId)
	{
		synchronized (lock)
		{
			Log.d(TAG, "deleteSession " + sessionId);

			// Removes only the track mappings. The session and its pictures remain.
			database.delete("ScanDocTrackMapping", "SessionId = ?",
					new String[] { String.valueOf(sessionId) });
		}
	}

	public List getPicturesByPlanningAndType(long planningId, CheckType featureType, long docSessionType)
	{
		List pictureList;
		synchronized (lock)
		{
			pictureList = new ArrayList();

			// Filters on the session's PlanningId, FeatureType and DocSessionTypeUniqueId.
			// getPicturesByPlanning passes 0 for the type, which matches sessions whose
			// DocSessionTypeUniqueId is 0.
			String sql = "SELECT ImageId, DocScanSessionID, FilePath, Picture.SyncStatus, Picture.SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken "
					+ "FROM Picture "
					+ "LEFT OUTER JOIN PictureDocSession "
					+ "ON Picture.DocScanSessionID = PictureDocSession.SessionId "
					+ "WHERE (PlanningId = ? AND FeatureType = ? AND PictureDocSession.DocSessionTypeUniqueId = ? ) "
					+ " "
					+ "ORDER BY Picture.ImageId DESC";

			String[] args = { "" + planningId, featureType.name(), Long.toString(docSessionType) };

			Cursor cursor = database.rawQuery(sql, args);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					pictureList.add(readPicture(cursor));
				}
			}

			if (cursor != null)
			{
				cursor.close();
			}
		}
		return pictureList;
	}

	public List getPicturesBySession(long sessionId)
	{
		Cursor cursor = null;
		List pictures = new ArrayList();
		try
		{
			// No lock is taken. A null cursor returns the empty list.
			cursor = database.query("Picture", null, "DocScanSessionID = ?",
					new String[] { String.valueOf(sessionId) }, null, null, null);

			if (cursor == null)
			{
				return pictures;
			}

			while (cursor.moveToNext() == true)
			{
				PictureInfo picture = readPicture(cursor);
				pictures.add(picture);
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return pictures;
	}

	public List getPicturesBySessionId(long sessionId, CheckType featureType, long docSessionType)
	{
		List pictureList;
		synchronized (lock)
		{
			pictureList = new ArrayList();

			String sql = "SELECT ImageId, DocScanSessionID, FilePath, Picture.SyncStatus, Picture.SyncStatusServer, PlanningId, FeatureType, DocSessionType, TimePictureWasTaken "
					+ "FROM Picture "
					+ "LEFT OUTER JOIN PictureDocSession "
					+ "ON Picture.DocScanSessionID = PictureDocSession.SessionId "
					+ "WHERE (PlanningId = ? AND FeatureType = ? AND PictureDocSession.SessionId = ? "
					+ " ) "
					+ "ORDER BY Picture.ImageId DESC";

			String[] args = { "" + sessionId, featureType.name(), Long.toString(docSessionType) };

			// Matching rows are read through readPicture, newest ImageId first.
			Cursor cursor = database.rawQuery(sql, args);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					pictureList.add(readPicture(cursor));
				}
			}

			if (cursor != null)
			{
				cursor.close();
			}
		}
		return pictureList;
	}


	public List getPicturesByPlanning(long planningId, CheckType featureType)
	{
		// Fixes the doc session type to 0L, so only sessions stored with type id 0 are returned.
		return getPicturesByPlanningAndType(planningId, featureType, 0L);
	}

	/**
	 * Returns the pictures of the given plannings grouped per doc session id.
	 */
	public Map queryPictureMapByPlanning(List items, CheckType featureType, boolean shouldSendToMobile, boolean shouldSendToServer)
	{
		Map pictureMap = new HashMap();

		if (items == null || items.isEmpty())
		{
			return pictureMap;
		}

		// Example: 2100 items query the first 990, then recurse on the remaining 1110, which
		// queries 990 and recurses on 120. putAll means a later chunk replaces the list held under
		// the same session id.
		pictureMap = new HashMap();

		// Split large lists into chunks to stay below the SQLite variable limit
		if (items.size() > 990)
		{
			// queryPicturesByPlanning returns null when it finds no rows, hence this check. The
			// recursive result is never null, so it is not checked.
			Map map = queryPicturesByPlanning(items.subList(0, 990), featureType, shouldSendToMobile, shouldSendToServer);
			if (map != null)
			{
				pictureMap.putAll(map);
			}

			map = queryPictureMapByPlanning(items.subList(990, items.size()), featureType, shouldSendToMobile, shouldSendToServer);
			pictureMap.putAll(map);
		}
		else
		{
			Map map = queryPicturesByPlanning(items, featureType, shouldSendToMobile, shouldSendToServer);
			if (map != null)
			{
				pictureMap.putAll(map);
			}
		}

		return pictureMap;
	}

	public void clearProductPictures()
	{
		synchronized (lock)
		{
			Log.d(TAG, "clearProductPictures");

			SQLiteQueryBuilder qbSession = new SQLiteQueryBuilder();
			qbSession.setTables("PictureDocSession");
			// Only sessions with a nonzero PlanningId in which either status column is SENT are
			// cleared.
			qbSession.appendWhere("PlanningId <> '0' AND (SyncStatus = 'SENT' OR SyncStatusServer = 'SENT')");

			String[] projection = { "SessionId" };

			Cursor cursorSession = qbSession.query(database, projection, null, null, null, null, null);
			if (cursorSession != null && cursorSession.getCount() > 0)
			{
				while (cursorSession.moveToNext())
				{
					long sessionId = cursorSession.getLong(cursorSession.getColumnIndex("SessionId"));

					SQLiteQueryBuilder qbPicture = new SQLiteQueryBuilder();
					qbPicture.setTables("Picture");
					qbPicture.appendWhere("DocScanSessionID = '" + sessionId
							+ "' AND (SyncStatus = 'SENT' OR SyncStatusServer = 'SENT')");

					String[] projection2 = { "FilePath" };

					Cursor cursorPicture = qbPicture.query(database, projection2, null, null, null, null, null);
					if (cursorPicture != null && cursorPicture.getCount() > 0)
					{
						while (cursorPicture.moveToNext())
						{
							String filePath = cursorPicture.getString(cursorPicture.getColumnIndex("FilePath"));
							// A file that cannot be deleted is only logged, and its row is still
							// deleted below.
							if (!new File(filePath).delete())
							{
								Log.e(TAG, "Could not delete file: " + filePath);
							}
						}
					}

					if (cursorPicture != null)
					{
						cursorPicture.close();
					}

					Log.d(TAG, "Delete from picture table where docscansessionid is " + sessionId);
					// Only pictures with a SENT status are removed. The session row is then
					// deleted on the session's own status, whether or not other pictures still
					// point at it.
					Log.d(TAG, "Deleted " + database.delete("Picture",
							"DocScanSessionID = ? AND (SyncStatus = 'SENT' OR SyncStatusServer = 'SENT')",
							new String[] { Long.toString(sessionId) }) + " of the PICTURE_TABLE");
					Log.d(TAG, "Deleted " + database.delete("PictureDocSession",
							"SessionId = ? AND (SyncStatus = 'SENT' OR SyncStatusServer = 'SENT')",
							new String[] { Long.toString(sessionId) }) + " of the PICTURE_DOC_SESSION_TABLE");
				}
			}

			if (cursorSession != null)
			{
				cursorSession.close();
			}
		}
	}

	/*
	 * #################################################################################################################
	 * -- Entry Feedback methods -- #################################################################################################################
	 */

	public final long now()
	{
		// Millisecond clock value that saveFeedback uses as a new track number.
		return System.currentTimeMillis();
	}

	public void saveFeedback(EntryFeedback entryFeedback)
	{
		synchronized (lock)
		{
			long trackNumber = entryFeedback.getTrackNumber();
			int highestEntryLevel = 0;
			// A track number of 0 marks a new feedback. It gets now() as its key. Two new
			// feedbacks in the same millisecond get the same TrackNumber, and the second insert
			// returns -1.
			if (0 == trackNumber)
			{
				Log.d(TAG, "Inserting new feedback since tracknumber is 0");

				trackNumber = now();
				ContentValues values = new ContentValues();
				values.put("TrackNumber", trackNumber);
				values.put("ServerPlanningId", entryFeedback.getServerPlanningId());
				values.put("MobilePlanningId", entryFeedback.getMobilePlanningId());
				values.put("PlanningLevel", entryFeedback.getPlanningLevel().name());
				values.put("ActionId", entryFeedback.getActionId());
				values.put("SelectionTime", entryFeedback.getSelectionTime());
				values.put("FeatureType", entryFeedback.getFeatureType().name());
				values.put("SyncStatus", entryFeedback.getSyncStatus().name());
				values.put("SyncStatusServer", entryFeedback.getSyncStatusServer().name());
				values.put("SyncServerTimestamp", entryFeedback.getSyncServerTimestamp());
				values.put("SelectionId", entryFeedback.getSelectionId());
				values.put("DeleteFlag", entryFeedback.getDeleteFlag());
				values.put("EntryIndex", entryFeedback.getIndex());
				values.put("NewFeedback", entryFeedback.getNewFeedback());

				List feedbackEntries = entryFeedback.getEntries();
				if (feedbackEntries != null)
				{
					for (EntryIS entry : (List<EntryIS>) feedbackEntries)
					{
						if (entry.getLevel() > highestEntryLevel)
						{
							highestEntryLevel = entry.getLevel();
						}
						// Entries are inserted under the new track number, and before the feedback
						// row, so the Entry rows exist when EntryFeedback is written.
						insertEntry(entry, trackNumber);
					}
				}

				// EntryLevel is the highest entry level. It stays 0 when the list is null, empty
				// or has no level above 0.
				values.put("EntryLevel", highestEntryLevel);

				database.insert("EntryFeedback", null, values);
				entryFeedback.setTrackNumber(trackNumber);
			}
			else
			{
				Log.d(TAG, "Updating feedback with tracknumber " + entryFeedback.getTrackNumber());
				boolean exists = DatabaseUtils.queryNumEntries(database, "EntryFeedback",
						"TrackNumber = ?", (new String[] { String.valueOf(entryFeedback.getTrackNumber()) })) > 0;

				if (exists)
				{
					SQLiteQueryBuilder qbEntry = new SQLiteQueryBuilder();
					qbEntry.setTables("EntryFeedback");
					qbEntry.appendWhere("TrackNumber = '" + entryFeedback.getTrackNumber() + "'");
					Cursor cursorEntry;
					String[] projectionEntry = { "SyncStatus" };
					cursorEntry = qbEntry.query(database, projectionEntry, null, null, null, null, null);
					if (cursorEntry != null && cursorEntry.getCount() > 0)
					{
						cursorEntry.moveToNext();
						String syncStatus = cursorEntry.getString(cursorEntry.getColumnIndex("SyncStatus"));
						// When the stored row is not yet SENT, NewFeedback on the object is set to
						// 1 and written below. A stored SENT status leaves the caller's value.
						if(!syncStatus.equals(UploadStatus.SENT.name()))
						{
							entryFeedback.setNewFeedback(1L);
						}
					}
					closeCursor(cursorEntry);


					ContentValues values = new ContentValues();
					values.put("ServerPlanningId", entryFeedback.getServerPlanningId());
					values.put("MobilePlanningId", entryFeedback.getMobilePlanningId());
					values.put("PlanningLevel", entryFeedback.getPlanningLevel().name());
					values.put("ActionId", entryFeedback.getActionId());
					values.put("SelectionTime", entryFeedback.getSelectionTime());
					values.put("FeatureType", entryFeedback.getFeatureType().name());
					values.put("SyncStatus", entryFeedback.getSyncStatus().name());
					values.put("SyncStatusServer", entryFeedback.getSyncStatusServer().name());
					values.put("SyncServerTimestamp", entryFeedback.getSyncServerTimestamp());
					values.put("SelectionId", entryFeedback.getSelectionId());
					values.put("DeleteFlag", entryFeedback.getDeleteFlag());
					values.put("EntryIndex", entryFeedback.getIndex());
					values.put("NewFeedback", entryFeedback.getNewFeedback());

					String updateOn = "" + entryFeedback.getTrackNumber();

					List feedbackEntries = entryFeedback.getEntries();

					if (feedbackEntries != null)
					{
						highestEntryLevel = 0;
						for (EntryIS entry : (List<EntryIS>) feedbackEntries)
						{
							if (entry.getLevel() > highestEntryLevel)
							{
								highestEntryLevel = entry.getLevel();
							}
							// Entries are matched by their own track number and level. A missing
							// pair is inserted and an existing one goes through updateEntry.
							boolean entryExists = 0 != DatabaseUtils.queryNumEntries(database, "Entry", "TrackNumber = ? AND Level = ?",
									(new String[] { String.valueOf(entry.getTrackNumber()), String.valueOf(entry.getLevel()) }));
							if (!entryExists)
							{
								Log.d(TAG, "Can't find the feedback for tracknumber " + entry.getTrackNumber() + " on level " + entry.getLevel()
										+ " so inserting as a new entry for " + entry.getValue());
								// A new entry here keeps the entry's own track number rather than
								// the feedback's.
								insertEntry(entry, entry.getTrackNumber());
							}
							else
							{
								updateEntry(entry);
							}
						}
					}

					values.put("EntryLevel", highestEntryLevel);

					database.update("EntryFeedback", values, "TrackNumber = ?", new String[] { updateOn });

				}
				else
				{
					// An update for a track number that is not stored is logged and nothing is
					// written.
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Trying to update feedback for tracknumber " + entryFeedback.getTrackNumber()
							+ " but it can't be found in the database");
				}
			}

			Log.d("Database Helper", "Feedback inserted into database");
		}
	}

	public final void insertEntry(EntryIS entry, long trackNumber)
	{
		Log.d(TAG, "Inserting entry value " + entry.getValue() + " in tracknumber " + trackNumber);

		ContentValues values = new ContentValues();
		values.put("IS_EntryId", entry.getIS_entryId());
		values.put("IS_EntryIdRegistration", entry.getIS_entryIdRegistration());
		values.put("IS_Instruction", entry.getIS_instruction());
		values.put("Value", entry.getValue());
		values.put("TrackNumber", trackNumber);
		values.put("Level", entry.getLevel());
		values.put("EntryTime", TimeUtility.getSecondsSince2000Synced());

		// SequenceId comes from a counter kept in shared preferences, not from the table, so it
		// keeps increasing across table drops. Example: stored "41" gives this entry 42 and writes
		// "42" back. No lock is taken here; saveFeedback holds it around its calls.
		SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
		long lastSequenceId = Long.parseLong(sharedPrefs.readString("LastSequenceId", "0"));
		lastSequenceId++;
		values.put("SequenceId", lastSequenceId);
		entry.setSequenceId(lastSequenceId);
		Log.d(TAG, "insertEntries setting sequence id to " + entry.getSequenceId());
		sharedPrefs.putStringValue("LastSequenceId", String.valueOf(lastSequenceId));
		Log.d("KDB_DEBUG", "SequenceId: " + lastSequenceId);
		database.insert("Entry", null, values);
	}

	public List getFeedbackEntries(PlanningEntry item, CheckType featureType, List pictureList)
	{
		List entryList;
		synchronized (lock)
		{
			SQLiteQueryBuilder qbPlanning = new SQLiteQueryBuilder();

			qbPlanning.setTables("EntryFeedback, Entry");
			if(pictureList != null && !pictureList.isEmpty())
			{
				// With a non-empty pictureList, elements 0 and 1 restrict the result to those two
				// track numbers, so the list needs at least two elements.
				qbPlanning.appendWhere("EntryFeedback.TrackNumber IN ('" + pictureList.get(0)
						+ "', '" + pictureList.get(1) + "') AND EntryFeedback.TrackNumber = Entry.TrackNumber AND "
						+ "EntryFeedback.EntryLevel = Entry.Level AND ("
						+ "EntryFeedback.ServerPlanningId = '" + item.getItemId() + "' OR "
						+ "EntryFeedback.MobilePlanningId = '" + item.getItemId() + "') AND "
						+ "EntryFeedback.PlanningLevel = '" + item.getItemType() + "' AND "
						+ "EntryFeedback.ActionId = '" + item.getDuration().getCount() + "' AND "
						+ "EntryFeedback.SelectionTime = '" + item.getDuration().getStamp() + "' AND "
						+ "EntryFeedback.FeatureType = '" + featureType + "' AND "
						+ "EntryFeedback.DeleteFlag = 0");
			}
			else
			{
				qbPlanning.appendWhere("EntryFeedback.TrackNumber = Entry.TrackNumber AND "
						+ "EntryFeedback.EntryLevel = Entry.Level AND ("
						+ "EntryFeedback.ServerPlanningId = '" + item.getItemId() + "' OR "
						+ "EntryFeedback.MobilePlanningId = '" + item.getItemId() + "') AND "
						+ "EntryFeedback.PlanningLevel = '" + item.getItemType() + "' AND "
						+ "EntryFeedback.ActionId = '" + item.getDuration().getCount() + "' AND "
						+ "EntryFeedback.SelectionTime = '" + item.getDuration().getStamp() + "' AND "
						+ "EntryFeedback.FeatureType = '" + featureType + "' AND "
						+ "EntryFeedback.DeleteFlag = 0");
			}

			String[] projection = { "Entry.IS_EntryId",
					"Entry.IS_EntryIdRegistration",
					"Entry.IS_Instruction",
					"Entry.Value",
					"Entry.TrackNumber",
					"Entry.SequenceId",
					"Entry.EntryTime",
					"EntryFeedback.EntryIndex",
					"EntryFeedback.DeleteFlag"};

			Cursor qCursor = qbPlanning.query(database, projection, null, null, null, null, null);

			// null, not an empty list, is returned when no row matches.
			entryList = null;
			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					entryList = new ArrayList();
					while (qCursor.moveToNext())
					{
						entryList.add(EntryIsFactory.createEntryIS(qCursor));
					}
				}
				qCursor.close();
			}

			Log.d("Database Helper", "getting feedback succesful");
		}

		return entryList;
	}

	public List getFeedbackLevelIfAllDeleted(EntryFeedback entryFeedback, Integer level)
	{
		synchronized (lock)
		{

			List entryList = new ArrayList();

			SQLiteQueryBuilder qbPlanning = new SQLiteQueryBuilder();

			// The list is indexed by the level number, so the entry used is the one at position
			// level.
			EntryIS levelEntry = entryFeedback.getEntries().get(level);

			qbPlanning.setTables("EntryFeedback, Entry");
			// Finds entries at this level for the same planning with the same IS_EntryId and
			// Value. Value is escaped through sqlEscapeString, and the other values are
			// concatenated into the SQL.
			qbPlanning.appendWhere("EntryFeedback.TrackNumber = Entry.TrackNumber"
					+ " AND '" + level + "' = Entry.Level AND ("
					+ "EntryFeedback.ServerPlanningId = '" + entryFeedback.getServerPlanningId() + "' OR "
					+ "EntryFeedback.MobilePlanningId = '" + entryFeedback.getMobilePlanningId() + "') AND "
					+ "Entry.IS_EntryId = '" + levelEntry.getIS_entryId() + "' AND "
					+ "Entry.Value = " + DatabaseUtils.sqlEscapeString(String.valueOf(levelEntry.getValue())));

			String[] projection = { "Entry.IS_EntryId",
					"Entry.IS_EntryIdRegistration",
					"Entry.IS_Instruction",
					"Entry.Value",
					"Entry.TrackNumber",
					"Entry.SequenceId",
					"Entry.EntryTime",
					"EntryFeedback.EntryIndex",
					"EntryFeedback.DeleteFlag"};

			Cursor qCursor = qbPlanning.query(database, projection, null, null, null, null, "Entry.SequenceId ASC");
			if (qCursor != null)
			{
				try
				{
					if (qCursor.getCount() > 0)
					{
						entryList = new ArrayList();
						while (qCursor.moveToNext())
						{
							EntryIS entry = EntryIsFactory.createEntryIS(qCursor);

							// One entry that is neither deleted nor part of this feedback's track
							// makes the method return an immutable empty list. Example: two
							// deleted rows and this feedback's own row return all three.
							if(entry.getDeleteFlag() || entryFeedback.getTrackNumber() == entry.getTrackNumber())
							{
								entryList.add(entry);
							}
							else
							{
								qCursor.close();
								return Collections.emptyList();
							}
						}
					}

					qCursor.close();
				}
				catch (Exception ex)
				{
					// On an exception, entries collected so far are returned.
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getFeedbackLevelIfAllDeletedExceptOwn()- " + ex.toString());
				}
			}

			return entryList;
		}
	}

	public List getEntriesByTrackAndLevel(long trackNumber, Integer level)
	{
		List entries;
		synchronized (lock)
		{
			entries = new ArrayList();

			SQLiteQueryBuilder qbEntry = new SQLiteQueryBuilder();

			// The join with EntryFeedback leaves out Entry rows whose track number has no feedback
			// row.
			qbEntry.setTables("EntryFeedback, Entry");
			// WHERE level = '..' AND tracknumber = '..' AND EntryFeedback.TrackNumber = Entry.TrackNumber
			qbEntry.appendWhere("'" + level + "' = Entry.Level AND '" + trackNumber
					+ "' = Entry.TrackNumber AND EntryFeedback.TrackNumber = Entry.TrackNumber");

			String[] projection = { "Entry.IS_EntryId",
					"Entry.IS_EntryIdRegistration",
					"Entry.IS_Instruction",
					"Entry.Value",
					"Entry.TrackNumber",
					"Entry.SequenceId",
					"Entry.EntryTime",
					"EntryFeedback.EntryIndex",
					"EntryFeedback.DeleteFlag"};

			Cursor qCursor = qbEntry.query(database, projection, null, null, null, null, "Entry.SequenceId ASC");
			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					// With no rows the result stays an empty mutable list, not null.
					entries = new ArrayList();
					while (qCursor.moveToNext())
					{
						entries.add(EntryIsFactory.createEntryIS(qCursor));
					}
				}
				qCursor.close();
			}
		}

		return entries;
	}

	public long getSessionTrackNumber(PlanningEntry planningEntry)
	{
		long trackNumber = 0;

		SQLiteQueryBuilder qbPlanning = new SQLiteQueryBuilder();

		qbPlanning.setTables("EntryFeedback");
		// Looks only at PRODUCTS_SCAN feedback for the planning, matched on either planning id. No
		// lock is taken.
		qbPlanning.appendWhere("(ServerPlanningId = '" + planningEntry.getItemId() + "' OR "
				+ "MobilePlanningId = '" + planningEntry.getItemId() + "') AND "
				+ "FeatureType = '" + CheckType.PRODUCTS_SCAN.name() + "'");

		String[] projection = { "TrackNumber" };

		Cursor qCursor = qbPlanning.query(database, projection, null, null, null, null, null);

		if (qCursor != null && qCursor.getCount() > 0)
		{
			while (qCursor.moveToNext())
			{
				// When several rows match, the last one the cursor yields wins. 0 means none
				// matched.
				trackNumber = qCursor.getLong(qCursor.getColumnIndex("TrackNumber"));
			}
		}

		if (qCursor != null)
		{
			qCursor.close();
		}

		return trackNumber;
	}

	public List getTrackNumbersBySession(long sessionId)
	{
		List trackNumbers = new ArrayList();
		Cursor cursor = null;
		try
		{
			cursor = database.query("ScanDocTrackMapping", new String[] { "TrackNumber" }, "SessionId = ?",
					new String[] { "" + sessionId }, null, null, null);

			if (cursor == null)
			{
				return Collections.emptyList();
			}

			while (cursor.moveToNext())
			{
				ContentValues values = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, values);
				Long trackNumber = values.getAsLong("TrackNumber");
				// Duplicates from repeated insertScanDocTrackMapping calls are dropped while the
				// first-seen order is kept.
				if (!trackNumbers.contains(trackNumber))
				{
					trackNumbers.add(trackNumber);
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

		return trackNumbers;
	}

	/*
	 * #################################################################################################################
	 * -- Product Scan methods -- #################################################################################################################
	 */

	public boolean updateScanState(ProductInfo product, ScanState scanType)
	{
		synchronized (lock)
		{
			ContentValues values = new ContentValues();
			values.put("ParentId", product.getParentId());
			values.put("ScanStatus", scanType.name());
			// Every scan state change resets both sync columns to NOT_SENT.
			values.put("SyncStatus", UploadStatus.NOT_SENT.name());
			values.put("SyncStatusServer", UploadStatus.NOT_SENT.name());

			// ScanCount is 0 for NO_CHECK_OFF and 1 for the manual and scanned states listed. Any
			// other state leaves it unchanged on update and NULL on insert.
			if (scanType == ScanState.NO_CHECK_OFF)
			{
				values.put("ScanCount", 0);
			}
			else if (scanType == ScanState.MANUAL || scanType == ScanState.NEW_MANUAL || scanType == ScanState.MANUAL_CHECK_OFF
					|| scanType == ScanState.SCANNED || scanType == ScanState.NEW_SCANNED)
			{
				values.put("ScanCount", 1);
			}

			// The update is tried first and an insert follows only when 0 rows changed. The method
			// returns true for a newly inserted row and false when an existing row was updated.
			boolean update = database.update("Scan", values, "ScannedId = ?",
					new String[] { String.valueOf(product.getProductId()) }) != 0;

			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "UpdateScanState, Product name - " + product.getCode() + ", ScanType - " + scanType.name());
			if (!update)
			{
				values.put("ScannedId", product.getProductId());
				database.insert("Scan", null, values);
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	public final ProductScanInfo getProductScanInfo(ProductItem product)
	{
		// When no row matches, the result is NOT_SCANNED with count 0.
		String scanStatus = ScanState.NOT_SCANNED.name();
		int scanCount = 0;
		synchronized (lock)
		{
			Cursor cursor = null;
			try
			{
				String[] projection = { "ScanStatus", "ScanCount" };
				cursor = database.query("Scan", projection, "ScannedId = ?",
						new String[] { String.valueOf(product.getPlanningId()) }, null, null, null);

				// Only the first matching row is read.
				if (cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToNext();
					scanStatus = cursor.getString(cursor.getColumnIndex("ScanStatus"));
					scanCount = cursor.getInt(cursor.getColumnIndex("ScanCount"));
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

		ProductScanInfo scanInfo = new ProductScanInfo(product, scanCount);
		// ScanState.valueOf throws if the stored ScanStatus is not a ScanState name.
		scanInfo.setScanType(ScanState.valueOf(scanStatus));
		return scanInfo;
	}

	public List getProductScanInfos(List products)
	{
		synchronized (lock)
		{
			// A null list returns the immutable empty list. Otherwise one query runs per product
			// while lock is held, and getProductScanInfo takes the same monitor again.
			if (products != null)
			{
				List scanInfos = new ArrayList();
				for (ProductItem product : (List<ProductItem>) products)
				{
					scanInfos.add(getProductScanInfo(product));
				}
				return scanInfos;
			}

			return Collections.emptyList();
		}
	}

	/*
	 * #################################################################################################################
	 * -- Common methods -- #################################################################################################################
	 */

	public final void checkTablesExist()
	{
		// Collects every table name this app expects, then compares it with the tables
		// sqlite_master lists.
		ArrayList<String> allTableNames = new ArrayList<>();

		allTableNames.addAll(PictureTables.tables);
		allTableNames.addAll(OrderTables.tables);
		allTableNames.addAll(PlaceTables.tables);
		allTableNames.addAll(TripTables.tables);
		allTableNames.addAll(PlanningTableGroups.planningTables);
		allTableNames.addAll(PlanningTableGroups.atHomeTables);
		allTableNames.addAll(PlanningTableGroups.pictureTables);
		allTableNames.addAll(PlanningTableGroups.scanTables);
		allTableNames.addAll(PlanningTableGroups.feedbackTables);
		allTableNames.addAll(JobTables.tables);
		allTableNames.addAll(RouteTables.TABLE_NAMES);
		allTableNames.addAll(LogTables.tables);
		allTableNames.addAll(ActivityTables.tables);
		allTableNames.addAll(KpiModel.tables);
		allTableNames.addAll(PlanningTableGroups.requestCacheTables);
		allTableNames.addAll(PlanningTableGroups.outOfRangeTables);

		HashSet<String> currentTableNames = new HashSet<>();

		Cursor cursor = null;
		try
		{
			String sql = "SELECT name FROM sqlite_master WHERE type='table'";
			cursor = database.rawQuery(sql, null);
			if (hasRows(cursor))
			{
				while (cursor.moveToNext())
				{
					String name = cursor.getString(0);
					// SQLite's internal tables, such as sqlite_sequence created by AUTOINCREMENT,
					// are not part of the expected list and are skipped.
					if (name.startsWith("sqlite_")) continue;
					currentTableNames.add(name);
				}
			}
		}
		finally
		{
			closeCursorSafely(cursor);
		}

		for (String tableName : allTableNames)
		{
			if (currentTableNames.contains(tableName))
			{
				Log.d(TAG, "confirmed the existence of " + tableName);
			}
			else
			{
				// Each missing name triggers its group's recreation, so a group with two missing
				// tables is rebuilt twice. A name found in several lists is handled by the first
				// matching branch.
				Log.d(TAG, "ERROR: " + tableName + " doesn't exist");
				if(PictureTables.tables.contains(tableName))
				{
					pictureTables.resetDatabase();
				}
				else if(OrderTables.tables.contains(tableName))
				{
					orderTables.resetDocuments();
				}
				else if(PlaceTables.tables.contains(tableName))
				{
					placeTables.dropTable();
				}
				else if(TripTables.tables.contains(tableName))
				{
					tripTables.resetDatabase();
				}
				else if(PlanningTableGroups.planningTables.contains(tableName))
				{
					scanTables.recreatePlanningTables();
				}
				else if(PlanningTableGroups.atHomeTables.contains(tableName))
				{
					scanTables.recreateAtHomeTables();
				}
				else if(PlanningTableGroups.pictureTables.contains(tableName))
				{
					// Missing Picture or PictureDocSession tables are rebuilt here by this class,
					// separate from the PictureTables branch above, which resets pictureTables.
					remakePictureTables();
				}
				else if(PlanningTableGroups.scanTables.contains(tableName))
				{
					remakeScanTables();
				}
				else if(PlanningTableGroups.feedbackTables.contains(tableName))
				{
					remakeFeedbackTables();
				}
				else if(JobTables.tables.contains(tableName))
				{
					jobTables.recreateTable();
				}
				else if(RouteTables.TABLE_NAMES.contains(tableName))
				{
					kpiTables.dropAllTables();
				}
				else if(LogTables.tables.contains(tableName))
				{
					logTables.resetTables();
				}
				else if(ActivityTables.tables.contains(tableName))
				{
					activityTables.resetTable();
				}
				else if(KpiModel.tables.contains(tableName))
				{
					textMessageTables.resetTables();
				}
				else if(PlanningTableGroups.requestCacheTables.contains(tableName))
				{
					// These last two groups are recreated directly with SQL matching
					// createDatabase, since no helper owns them.
					database.execSQL("DROP TABLE IF EXISTS RequestCacheTable");

					database.execSQL("CREATE TABLE IF NOT EXISTS RequestCacheTable (msgId BIGINT PRIMARY KEY, UniqueId VARCHAR, baseUrl VARCHAR, requestType INTEGER DEFAULT 0, lastExecutionTime INTEGER DEFAULT 0,Imei VARCHAR  );");
				}
				else if(PlanningTableGroups.outOfRangeTables.contains(tableName))
				{
					database.execSQL("DROP TABLE IF EXISTS PLANNINGSTATE_OUTOFRANGE");

					database.execSQL("CREATE TABLE IF NOT EXISTS PLANNINGSTATE_OUTOFRANGE (Status INTEGER, PlanningId BIGINT, Timestamp INTEGER);");
				}
			}
		}
	}

	/**
	 * Same null-tolerant close as closeCursor.
	 */
	public void closeCursorSafely(final Cursor cursor)
	{
		if (cursor != null)
		{
			cursor.close();
		}
	}

	public final void createDatabase()
	{
		Log.d("Database Helper", "Creating new database!");


		// A separate connection from openOrCreateDatabase, outside SQLiteOpenHelper, so the file's
		// stored version is not set.
		database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

		// CREATE TABLE IF NOT EXISTS leaves existing tables and rows as they are, which is why
		// this can run on every getInstance.
		database.execSQL("CREATE TABLE IF NOT EXISTS Picture (ImageId INTEGER PRIMARY KEY AUTOINCREMENT, DocScanSessionID INTEGER, FilePath VARCHAR, TimePictureWasTaken INTEGER DEFAULT 0, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionType INTEGER);");

		database.execSQL("CREATE TABLE IF NOT EXISTS PictureDocSession (SessionId INTEGER PRIMARY KEY, PlanningId BIGINT, FeatureType VARCHAR DEFAULT 'PICTURE', PlanningLevel VARCHAR, Comment VARCHAR, SendTime VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionTypeUniqueId INTEGER);");

		database.execSQL("CREATE TABLE IF NOT EXISTS EntryFeedback (TrackNumber INTEGER PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, PlanningLevel VARCHAR, ActionId INTEGER, SelectionTime INTEGER, FeatureType VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, SelectionId INTEGER, EntryIndex INTEGER DEFAULT 0, DeleteFlag TINYINT DEFAULT 0, EntryLevel INTEGER, NewFeedback INTEGER DEFAULT 1);");

		database.execSQL("CREATE TABLE IF NOT EXISTS Entry (IS_EntryId INTEGER, IS_EntryIdRegistration INTEGER, IS_Instruction INTEGER, Value VARCHAR, TrackNumber INTEGER, SequenceId INTEGER, EntryTime INTEGER, Level INTEGER);");

		database.execSQL("CREATE TABLE IF NOT EXISTS Scan (ScannedId BIGINT PRIMARY KEY, ParentId BIGINT, ScanStatus VARCHAR, ScanCount INTEGER, SyncStatus VARCHAR  DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',SyncServerTimestamp INTEGER);");

		database.execSQL("CREATE TABLE IF NOT EXISTS RequestCacheTable (msgId BIGINT PRIMARY KEY, UniqueId VARCHAR, baseUrl VARCHAR, requestType INTEGER DEFAULT 0, lastExecutionTime INTEGER DEFAULT 0,Imei VARCHAR  );");

		database.execSQL("CREATE TABLE IF NOT EXISTS PLANNINGSTATE_OUTOFRANGE (Status INTEGER, PlanningId BIGINT, Timestamp INTEGER);");

		database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (TrackNumber INTEGER , SessionId INTEGER);");


		// Each helper creates its tables on this connection, which is why the helper fields must
		// be set before this method runs.
		pictureTables.createTables(database);
		scanTables.createTables(database);
		orderTables.createTable(database);
		placeTables.createTable(database);
		tripTables.createAllTables(database);
		jobTables.createTable(database);
		kpiTables.createTables(database);
		logTables.createTables(database);
		activityTables.createTable(database);
		textMessageTables.createTables(database);
		// This connection is closed here. Later work goes through the connection openDatabase
		// opens.
		database.close();


		Log.d("Database Helper", "createdatabase done");
	}

	/**
	 * Drops and recreates the EntryFeedback, Entry and ScanDocTrackMapping tables in the given database.
	 */
	public void recreateFeedbackTablesIn(final SQLiteDatabase database)
	{
		// The parameter hides the database field, so the statements run on the connection passed
		// in, such as the one onUpgradeException receives. All feedback entries and track mappings
		// are lost.
		synchronized (lock)
		{
			Log.d(TAG, "cleanFeedbackDatabase");

			database.execSQL("DROP TABLE IF EXISTS EntryFeedback");

			database.execSQL("DROP TABLE IF EXISTS Entry");

			database.execSQL("DROP TABLE IF EXISTS ScanDocTrackMapping");

			database.execSQL("CREATE TABLE IF NOT EXISTS EntryFeedback (TrackNumber INTEGER PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, PlanningLevel VARCHAR, ActionId INTEGER, SelectionTime INTEGER, FeatureType VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, SelectionId INTEGER, EntryIndex INTEGER DEFAULT 0, DeleteFlag TINYINT DEFAULT 0, EntryLevel INTEGER, NewFeedback INTEGER DEFAULT 1);");

			database.execSQL("CREATE TABLE IF NOT EXISTS Entry (IS_EntryId INTEGER, IS_EntryIdRegistration INTEGER, IS_Instruction INTEGER, Value VARCHAR, TrackNumber INTEGER, SequenceId INTEGER, EntryTime INTEGER, Level INTEGER);");

			database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (TrackNumber INTEGER , SessionId INTEGER);");

		}
	}

	/**
	 * Recreates the feedback tables in the current database.
	 */
	public void recreateFeedbackTables()
	{
		// The same rebuild on the current connection.
		recreateFeedbackTablesIn(database);
	}

	/**
	 * Drops and recreates the Entry, EntryFeedback and ScanDocTrackMapping tables.
	 */
	public final void remakeFeedbackTables()
	{
		// Takes no lock. checkTablesExist calls it from openDatabase, which runs while getInstance
		// holds lock.
		Log.d(TAG, "remakeFeedbacktables");

		database.execSQL("DROP TABLE IF EXISTS Entry");
		database.execSQL("DROP TABLE IF EXISTS EntryFeedback");
		database.execSQL("DROP TABLE IF EXISTS ScanDocTrackMapping");
		database.execSQL("CREATE TABLE IF NOT EXISTS ScanDocTrackMapping (TrackNumber INTEGER , SessionId INTEGER);");
		database.execSQL("CREATE TABLE IF NOT EXISTS Entry (IS_EntryId INTEGER, IS_EntryIdRegistration INTEGER, IS_Instruction INTEGER, Value VARCHAR, TrackNumber INTEGER, SequenceId INTEGER, EntryTime INTEGER, Level INTEGER);");
		database.execSQL("CREATE TABLE IF NOT EXISTS EntryFeedback (TrackNumber INTEGER PRIMARY KEY, ServerPlanningId BIGINT, MobilePlanningId BIGINT, PlanningLevel VARCHAR, ActionId INTEGER, SelectionTime INTEGER, FeatureType VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, SelectionId INTEGER, EntryIndex INTEGER DEFAULT 0, DeleteFlag TINYINT DEFAULT 0, EntryLevel INTEGER, NewFeedback INTEGER DEFAULT 1);");
	}

	/**
	 * Drops and recreates the Scan table in the given database.
	 */
	public void recreateScanTableIn(SQLiteDatabase database)
	{
		// Dropping Scan removes every stored scan state, so getProductScanInfo returns NOT_SCANNED
		// afterwards.
		synchronized (lock)
		{
			database.execSQL("DROP TABLE IF EXISTS Scan");
			database.execSQL("CREATE TABLE IF NOT EXISTS Scan (ScannedId BIGINT PRIMARY KEY, ParentId BIGINT, ScanStatus VARCHAR, ScanCount INTEGER, SyncStatus VARCHAR  DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',SyncServerTimestamp INTEGER);");
		}
	}

	/**
	 * Drops and recreates the Scan table in the current database.
	 */
	public void recreateScanTables()
	{
		recreateScanTableIn(database);
	}

	/**
	 * Drops and recreates the Scan table.
	 */
	public final void remakeScanTables()
	{
		Log.d(TAG, "remakeScantables");

		database.execSQL("DROP TABLE IF EXISTS Scan");
		database.execSQL("CREATE TABLE IF NOT EXISTS Scan (ScannedId BIGINT PRIMARY KEY, ParentId BIGINT, ScanStatus VARCHAR, ScanCount INTEGER, SyncStatus VARCHAR  DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT',SyncServerTimestamp INTEGER);");
	}

	/**
	 * recreate new Picture + PictureDocSession (new tables)
	 */
	public void recreatePictureTablesIn(final SQLiteDatabase database)
	{
		synchronized (lock)
		{
			Log.d(TAG, "cleanPictureDatabase");

			// Picture and PictureDocSession rows are lost. Image files on disk are not removed.
			database.execSQL("DROP TABLE IF EXISTS Picture");
			database.execSQL("DROP TABLE IF EXISTS PictureDocSession");

			database.execSQL("CREATE TABLE IF NOT EXISTS PictureDocSession (SessionId INTEGER PRIMARY KEY, PlanningId BIGINT, FeatureType VARCHAR DEFAULT 'PICTURE', PlanningLevel VARCHAR, Comment VARCHAR, SendTime VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionTypeUniqueId INTEGER);");

			database.execSQL("CREATE TABLE IF NOT EXISTS Picture (ImageId INTEGER PRIMARY KEY AUTOINCREMENT, DocScanSessionID INTEGER, FilePath VARCHAR, TimePictureWasTaken INTEGER DEFAULT 0, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionType INTEGER);");

		}
	}

	/**
	 * Drops and recreates the Picture and PictureDocSession tables.
	 */
	public final void remakePictureTables()
	{
		Log.d(TAG, "remakePicturetables");

		// Takes no lock, like remakeFeedbackTables, and runs on the current connection.
		database.execSQL("DROP TABLE IF EXISTS Picture");
		database.execSQL("DROP TABLE IF EXISTS PictureDocSession");
		database.execSQL("CREATE TABLE IF NOT EXISTS Picture (ImageId INTEGER PRIMARY KEY AUTOINCREMENT, DocScanSessionID INTEGER, FilePath VARCHAR, TimePictureWasTaken INTEGER DEFAULT 0, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionType INTEGER);");
		database.execSQL("CREATE TABLE IF NOT EXISTS PictureDocSession (SessionId INTEGER PRIMARY KEY, PlanningId BIGINT, FeatureType VARCHAR DEFAULT 'PICTURE', PlanningLevel VARCHAR, Comment VARCHAR, SendTime VARCHAR, SyncStatus VARCHAR DEFAULT 'NOT_SENT', SyncStatusServer VARCHAR DEFAULT 'NOT_SENT', SyncServerTimestamp INTEGER, DocSessionTypeUniqueId INTEGER);");
	}

	public void cleanOrphanDocSessions()
	{
		Log.d(TAG, "cleanOrphanDocsessions");

		SQLiteQueryBuilder qbSession = new SQLiteQueryBuilder();
		Cursor cursorSession;

		qbSession.setTables("PictureDocSession");

		String[] projection = { "SessionId" };

		// All session ids are collected and the cursor closed before any delete, so rows are not
		// deleted while the cursor is still reading them.
		cursorSession = qbSession.query(database, projection, null, null, null, null, null);
		List docSessions = new ArrayList();
		if (cursorSession != null)
		{
			if (cursorSession.getCount() > 0)
			{
				while (cursorSession.moveToNext())
				{
					docSessions.add(cursorSession.getLong(cursorSession.getColumnIndex("SessionId")));
				}
			}
		}
		if (cursorSession != null)
		{
			cursorSession.close();
		}

		Iterator it = docSessions.iterator();
		while (it.hasNext())
		{
			Long sessionId = (Long) it.next();
			// One count query runs per session. A session with no picture row is deleted. No lock
			// is taken here; deletePictures and getDocSessionsByPlanning call it while holding
			// lock.
			if (0 == DatabaseUtils.queryNumEntries(database, "Picture", "DocScanSessionID = ?",
					new String[] { String.valueOf(sessionId) }))
			{
				database.delete("PictureDocSession", "SessionId = ?",
						new String[] { String.valueOf(sessionId) });
			}

		}

	}

	public void exportTable(StringBuilder res, String tableName, String columnName, int pageSize, int maxNrPage)
	{
		int offset = 0;
		boolean firstRun = true;
		SQLiteCursor qCursor = null;

		getReadableDatabase();
		try
		{
			// -1 for maxNrPage means no page limit. Example: pageSize 100 and maxNrPage 10 read
			// offsets 0 to 900, up to 1000 rows.
			while (maxNrPage == -1 || offset < maxNrPage * pageSize)
			{
				closeCursor(qCursor);
				if (columnName != null)
				{
					// The table and column names are concatenated into the SQL, since placeholders
					// cannot stand for identifiers. The page size and offset are bound.
					qCursor = (SQLiteCursor) database.rawQuery("SELECT * FROM " + tableName
									+ " ORDER BY " + columnName + " LIMIT ? OFFSET ?",
							new String[] { String.valueOf(pageSize), String.valueOf(offset) });
				}
				else
				{
					qCursor = (SQLiteCursor) database.rawQuery("SELECT * FROM " + tableName + " LIMIT ? OFFSET ?", new String[] {
							String.valueOf(pageSize), String.valueOf(offset) });
				}

				if (hasRows(qCursor))
				{

					// The header row of column names is written once, from the first page that has
					// rows.
					if (firstRun)
					{
						// column names first
						for (int i = 0; i < qCursor.getColumnCount(); i++)
						{
							res.append(qCursor.getColumnName(i));
							if (i < qCursor.getColumnCount() - 1)
							{
								res.append(',');
							}
						}
						res.append("\n");
						firstRun = false;
					}

					while (qCursor.moveToNext())
					{
						for (int i = 0; i < qCursor.getColumnCount(); i++)
						{
							// Values are joined with commas and are not quoted. A NULL column
							// comes back as null and StringBuilder writes it as "null".
							res.append(qCursor.getString(i));
							if (i < qCursor.getColumnCount() - 1)
							{
								res.append(',');
							}
						}
						res.append("\n");
					}
					offset += pageSize;
				}
				else
				{
					// An empty page ends the export.
					break;
				}
			}

			// Reached when every allowed page was full. A table with exactly pageSize times
			// maxNrPage rows also gets this note.
			if (maxNrPage != -1 && offset >= maxNrPage * pageSize)
			{
				res.append("Still more records that are not printed but stopping as reached the max pages...");
			}
		}
		catch (Exception e)
		{
			// Errors are logged and the text written so far stays in res.
			LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Not able to export the table", e);
		}
		finally
		{
			if (qCursor != null)
			{
				qCursor.close();
			}
		}
	}





	public boolean hasSignature(long id)
	{
		boolean result = false;
		synchronized (lock)
		{
			SQLiteQueryBuilder qbPlace = new SQLiteQueryBuilder();

			qbPlace.setTables("Place");
			// The id is matched against Place first and then Job, with SignaturePresence 1 or 3
			// counting as a match in both. Both queries run even when the first one matches.
			qbPlace.appendWhere("PlaceId == '" + id + "' AND (SignaturePresence == '1' OR SignaturePresence == '3')");

			Cursor qCursor = qbPlace.query(database, null, null, null, null, null, null);
			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					if (qCursor.moveToNext())
					{
						result = true;
					}
				}
			}


			if (qCursor != null)
			{
				qCursor.close();
			}

			SQLiteQueryBuilder qbJob = new SQLiteQueryBuilder();
			qbJob.setTables("Job");
			qbJob.appendWhere("JobId == '" + id + "' AND (SignaturePresence == '1' OR SignaturePresence == '3')");

			qCursor = qbJob.query(database, null, null, null, null, null, null);

			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					if (qCursor.moveToNext())
					{
						result = true;
					}
				}
			}

			if (qCursor != null)
			{
				qCursor.close();
			}
		}

		return result;
	}

	public List getSignedPlaceAndJobIds()
	{
		List ids;
		synchronized (lock)
		{
			ids = new ArrayList();

			SQLiteQueryBuilder qbPlace = new SQLiteQueryBuilder();

			qbPlace.setTables("Place");
			// Place ids qualify with SignaturePresence 1 or 3, while Job ids below qualify with
			// any value other than 0, so the two tables use different filters.
			qbPlace.appendWhere("SignaturePresence == '1' OR SignaturePresence == '3'");

			String[] projection = { "PlaceId" };

			Cursor qCursor = qbPlace.query(database, projection, null, null, null, null, null);

			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					while (qCursor.moveToNext())
					{
						ids.add(qCursor.getLong(qCursor.getColumnIndex("PlaceId")));
					}
				}
			}

			if (qCursor != null)
			{
				qCursor.close();
			}

			SQLiteQueryBuilder qbJob = new SQLiteQueryBuilder();
			qbJob.setTables("Job");
			qbJob.appendWhere("SignaturePresence <> '0'");

			projection = new String[] { "JobId" };

			qCursor = qbJob.query(database, projection, null, null, null, null, null);

			if (qCursor != null)
			{
				if (qCursor.getCount() > 0)
				{
					while (qCursor.moveToNext())
					{
						// Job ids follow the place ids in the same list, with nothing marking
						// which table each came from.
						ids.add(qCursor.getLong(qCursor.getColumnIndex("JobId")));
					}
				}
			}

			if (qCursor != null)
			{
				qCursor.close();
			}
		}

		return ids;
	}

	public final Map queryPicturesByPlanning(List planningIdList, CheckType featureType, boolean shouldSendToMobile, boolean shouldSendtoServer)
	{
		Map pictureMap = new HashMap();

		String sql;
		String[] args;

		// With neither flag, sessions match when one status is FAILED or NOT_SENT and the other is
		// NOT_SENT. Example: planning ids [5] give arguments ["5", "FAILED", "NOT_SENT", "FAILED",
		// "NOT_SENT"].
		if (!shouldSendToMobile && !shouldSendtoServer)
		{
			// The join condition sits in the WHERE clause together with the PlanningId filter, so
			// pictures without a session are left out.
			sql = "SELECT Picture.ImageId, Picture.DocScanSessionID, Picture.FilePath, Picture.TimePictureWasTaken, Picture.SyncStatus, Picture.SyncStatusServer, Picture.DocSessionType, PictureDocSession.PlanningId  FROM Picture LEFT OUTER JOIN PictureDocSession WHERE PictureDocSession.PlanningId IN ("
					+ TextUtils.join(",", Collections.nCopies(planningIdList.size(), "?"))
					+ ") AND Picture.DocScanSessionID = PictureDocSession .SessionId AND PictureDocSession.FeatureType = '"
					+ featureType.toString()
					+ "' AND ((PictureDocSession.SyncStatus IN(?, ?) AND PictureDocSession.SyncStatusServer = 'NOT_SENT') OR (PictureDocSession.SyncStatus = 'NOT_SENT' AND PictureDocSession.SyncStatusServer IN(?, ?) )); ";

			int offset = planningIdList.size();
			args = new String[offset + 4];

			int i;
			for (i = 0; i < planningIdList.size(); i++)
			{
				args[i] = String.valueOf(planningIdList.get(i));
			}
			args[i++] = TransferStatus.FAILED.name();
			args[i++] = TransferStatus.NOT_SENT.name();
			args[i++] = TransferStatus.FAILED.name();
			args[i] = TransferStatus.NOT_SENT.name();
		}
		else
		{
			// With only shouldSendToMobile, the comparator stays <> and both bracketed conditions
			// reduce to sessions where neither status is SENT. With shouldSendtoServer it becomes
			// =, selecting sessions where one status is SENT and the other is not, and a test on
			// Picture.SyncStatusServer is added inside the outer brackets.
			String comparator = "<>";
			String serverCondition = "";
			if (shouldSendtoServer)
			{
				comparator = "=";
				serverCondition = "AND (Picture.SyncStatusServer <> 'SENT') ";
			}

			sql = "SELECT Picture.ImageId, Picture.DocScanSessionID, Picture.FilePath, Picture.TimePictureWasTaken, Picture.SyncStatus, Picture.SyncStatusServer, Picture.DocSessionType, PictureDocSession.PlanningId  FROM Picture LEFT OUTER JOIN PictureDocSession WHERE PictureDocSession.PlanningId IN ("
					+ TextUtils.join(",", Collections.nCopies(planningIdList.size(), "?"))
					+ ") AND Picture.DocScanSessionID = PictureDocSession .SessionId AND PictureDocSession.FeatureType = '"
					+ featureType.toString() + "' AND ((PictureDocSession.SyncStatus " + comparator
					+ " ? AND PictureDocSession.SyncStatusServer <> 'SENT') OR (PictureDocSession.SyncStatus <> 'SENT' AND PictureDocSession.SyncStatusServer "
					+ comparator + " ? ) " + serverCondition + "); ";

			int offset = planningIdList.size();
			args = new String[offset + 2];

			int i;
			for (i = 0; i < planningIdList.size(); i++)
			{
				args[i] = String.valueOf(planningIdList.get(i));
			}
			args[i++] = TransferStatus.SENT.name();
			args[i] = TransferStatus.SENT.name();
		}

		// Only the query and the row reading hold lock; the SQL and arguments are built before it.
		synchronized (lock)
		{
			Cursor cursor = null;
			try
			{
				cursor = database.rawQuery(sql, args);

				if (cursor == null || cursor.getCount() == 0)
				{
					// null, not an empty map, means no rows. queryPictureMapByPlanning checks for
					// this.
					return null;
				}

				ContentValues values = new ContentValues();

				while (cursor.moveToNext())
				{
					DatabaseUtils.cursorRowToContentValues(cursor, values);

					Long sessionId = values.getAsLong("DocScanSessionID");
					long sessionIdValue = sessionId;

					List innerPictureList;
					if (pictureMap.containsKey(sessionId))
					{
						innerPictureList = (List) pictureMap.get(sessionId);
					}
					else
					{
						innerPictureList = new ArrayList();
						pictureMap.put(sessionId, innerPictureList);
					}

					if (innerPictureList != null)
					{
						PictureInfo picture = new PictureInfo();
						// Only the local SyncStatus sets the picture status here, unlike
						// readPicture, which takes the higher of both columns.
						picture.setStatus(PictureSyncStatus.valueOf(values.getAsString("SyncStatus")));
						picture.setDocSessionType(values.getAsInteger("DocSessionType"));
						picture.setDocSessionId(sessionIdValue);
						picture.setPictureTimestamp(values.getAsLong("TimePictureWasTaken"));
						picture.setId(values.getAsInteger("ImageId"));
						picture.setPath(values.getAsString("FilePath"));
						picture.setPlanningId(values.getAsLong("PlanningId"));

						boolean insertPicture = true;
						// A picture id already in its session's list is not added a second time.
						for (Iterator iter = innerPictureList.listIterator(); iter.hasNext(); )
						{
							PictureInfo pict = (PictureInfo) iter.next();
							if (pict.getId() == picture.getId())
								insertPicture = false;
						}
						if (insertPicture)
							innerPictureList.add(picture);
					}
				}

				return pictureMap;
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

	public long getSessionIdByPlanning(long planningId, CheckType featureType)
	{
		synchronized (lock)
		{
			long sessionId = 0;
			// Returns 0 when the planning has no session of any feature type, without running the
			// second query.
			if (DatabaseUtils.queryNumEntries(database, "PictureDocSession", "PlanningId = ?",
					(new String[] { String.valueOf(planningId) })) <= 0)
			{
				return 0;
			}

			Cursor docSessionCursor;

			SQLiteQueryBuilder qbSession = new SQLiteQueryBuilder();
			qbSession.setTables("PictureDocSession");
			qbSession.appendWhere("PlanningId = " + planningId + " AND FeatureType = '" + featureType.name() + "'");

			String[] projection = { "SessionId" };

			docSessionCursor = qbSession.query(database, projection, null, null, null, null, null);
			if (docSessionCursor != null)
			{
				if (docSessionCursor.getCount() > 0)
				{
					while (docSessionCursor.moveToNext())
					{
						// When several sessions match, the last id the cursor yields is returned.
						// 0 means none had this feature type.
						sessionId = docSessionCursor.getLong(docSessionCursor.getColumnIndex("SessionId"));
					}
				}

				docSessionCursor.close();
			}

			return sessionId;
		}

	}

	public PictureDocSessionInfo getDocSessionWithPictures(long sessionId)
	{
		synchronized (lock)
		{
			List pictureList = new ArrayList();

			Cursor pictureGroupCursor;

			SQLiteQueryBuilder qbPictureGroup = new SQLiteQueryBuilder();
			qbPictureGroup.setTables("Picture, PictureDocSession");
			qbPictureGroup.appendWhere("PictureDocSession.SessionId = '" + sessionId
					+ "' AND Picture.DocScanSessionID = PictureDocSession.SessionId");

			String[] projection = { "PictureDocSession.Comment", "Picture.ImageId" };

			pictureGroupCursor = qbPictureGroup.query(database, projection, null, null, null, null, null);

			boolean first = true;

			PictureDocSessionInfo pictureGroup = new PictureDocSessionInfo();

			// The comment comes from the first row only. A session with no pictures gets an empty
			// id list and no comment.
			if (pictureGroupCursor != null && pictureGroupCursor.getCount() > 0)
			{
				while (pictureGroupCursor.moveToNext())
				{
					pictureList.add(pictureGroupCursor.getLong(pictureGroupCursor.getColumnIndex("ImageId")));

					if (first)
					{
						pictureGroup.setComment(pictureGroupCursor.getString(pictureGroupCursor.getColumnIndex("Comment")));
						first = false;
					}

				}
			}

			if (pictureGroupCursor != null)
			{
				pictureGroupCursor.close();
			}

			pictureGroup.setImageIds(pictureList);

			// Never null. A missing session still returns an info object with an empty id list.
			return pictureGroup;

		}

	}

	public List getDocSessionsByPlanning(long planningId, String featureType)
	{
		synchronized (lock)
		{
			List docSessionList = new ArrayList();

			// Orphan sessions are deleted first, so each session listed below had at least one
			// picture when this query ran.
			cleanOrphanDocSessions();

			Cursor cursor = null;

			try
			{
				// Sessions whose local status is SENT are left out.
				String where = "PlanningId = ? AND FeatureType = ? AND SyncStatus <> ?";

				String[] whereArgs = { String.valueOf(planningId), featureType, TransferStatus.SENT.name() };

				cursor = database.query("PictureDocSession", new String[] { "SessionId",
						"Comment", "DocSessionTypeUniqueId" }, where, whereArgs, null, null, null);

				if (cursor != null && cursor.getCount() > 0)
				{
					while (cursor.moveToNext())
					{
						PictureDocSessionInfo pictureGroup = new PictureDocSessionInfo();

						pictureGroup.setDocSession(cursor.getLong(cursor.getColumnIndex("SessionId")));
						pictureGroup.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
						pictureGroup.setDocTypeId(cursor.getInt(cursor.getColumnIndex("DocSessionTypeUniqueId")));

						// One picture query runs per session.
						loadPictureIds(pictureGroup);

						docSessionList.add(pictureGroup);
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

			return docSessionList;
		}
	}

	public final void loadPictureIds(PictureDocSessionInfo pictureGroup)
	{
		Cursor pictureCursor = null;

		try
		{
			String where = "DocScanSessionID = ?";
			String[] whereArgs = { String.valueOf(pictureGroup.getDocSession()) };
			String[] columns = { "ImageId" };

			pictureCursor = database.query("Picture", columns, where, whereArgs, null, null, null);

			if (pictureCursor != null && pictureCursor.getCount() > 0)
			{

				// When the session has no pictures, setImageIds is not called and the info keeps
				// its earlier ids.
				List pictureList = new ArrayList();

				while (pictureCursor.moveToNext())
				{
					pictureList.add(pictureCursor.getLong(pictureCursor.getColumnIndex("ImageId")));
				}

				pictureGroup.setImageIds(pictureList);
			}
		}
		finally
		{
			if (pictureCursor != null)
			{
				pictureCursor.close();
			}
		}
	}

	public void dropLoggingTable()
	{
		synchronized (lock)
		{
			try
			{
				// A failure is logged at debug level and not rethrown.
				database.execSQL("DROP TABLE IF EXISTS Logging");
			}
			catch (Exception ex)
			{
				Log.d(TAG, "Exception while trying to remove the old logging table: " + ex.getMessage());
			}
		}
	}

	public void exportTableUnordered(StringBuilder stringBuilder, String tableLoggingName)
	{
		// Up to 10 pages of 100 rows, in whatever order SQLite returns them.
		exportTable(stringBuilder, tableLoggingName, null, 100, 10);
	}

	public final void appendTableHeader(StringBuilder res, String tableName)
	{
		res.append("Table: ");
		res.append(tableName);
		int length = tableName.length();
		// A zero-filled char array of the name's length becomes dashes. Example: "Trip" gets an
		// underline of four dashes.
		res.append("\n").append(new String(new char[length]).replace('\0', '-'));
		res.append("\n");
	}

	public void exportTableOrdered(StringBuilder stringBuilder, String tableLoggingName, String orderBy)
	{
		exportTable(stringBuilder, tableLoggingName, orderBy, 100, 10);
	}

	/**
	 * Tables are written in this fixed order, each under its header. KPI uses 500-row pages with
	 * at most 5 pages, so up to 2500 rows; TextMessages is limited to 500 rows.
	 */
	public void exportAllTables(StringBuilder stringBuilder)
	{
		appendTableHeader(stringBuilder, "KPIAggregation");
		exportTableUnordered(stringBuilder, "KPIAggregation");

		appendTableHeader(stringBuilder, "KPI");
		exportTable(stringBuilder, "KPI", "Bucket DESC, Category ASC,SubCategory ASC", 500, 5);

		appendTableHeader(stringBuilder, "RequestCacheTable");
		exportTableOrdered(stringBuilder, "RequestCacheTable", "msgId DESC");

		appendTableHeader(stringBuilder, "Trip");
		exportTableOrdered(stringBuilder, "Trip", "TripId DESC");

		appendTableHeader(stringBuilder, "Place");
		exportTableOrdered(stringBuilder, "Place", "PlaceId DESC");

		appendTableHeader(stringBuilder, "Job");
		exportTableOrdered(stringBuilder, "Job", "JobId DESC");

		appendTableHeader(stringBuilder, "Product");
		exportTableOrdered(stringBuilder, "Product", "ProductId DESC");

		appendTableHeader(stringBuilder, "PictureDocSession");
		exportTableUnordered(stringBuilder, "PictureDocSession");

		appendTableHeader(stringBuilder, "Picture");
		exportTableUnordered(stringBuilder, "Picture");

		appendTableHeader(stringBuilder, "ScanDocTrackMapping");
		exportTableUnordered(stringBuilder, "ScanDocTrackMapping");

		appendTableHeader(stringBuilder, "Entry");
		exportTableUnordered(stringBuilder, "Entry");

		appendTableHeader(stringBuilder, "EntryFeedback");
		exportTableUnordered(stringBuilder, "EntryFeedback");

		appendTableHeader(stringBuilder, "Activity");
		exportTableOrdered(stringBuilder, "Activity", "ActionId DESC");

		appendTableHeader(stringBuilder, "RegistrationHistory");
		exportTableOrdered(stringBuilder, "RegistrationHistory", "ActionId DESC");

		appendTableHeader(stringBuilder, "TextMessages");
		exportTable(stringBuilder, "TextMessages", null, 100, 5);
	}
}
