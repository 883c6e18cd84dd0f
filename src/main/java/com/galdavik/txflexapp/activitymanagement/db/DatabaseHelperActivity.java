package com.galdavik.txflexapp.activitymanagement.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.activitymanagement.GaldavikActionFactory;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Helper for Activity Handler
 *
 */
public class DatabaseHelperActivity {

    /**
     * ActionHistory Duration 1 day in seconds
     */
    public static final int ACTION_HISTORY_DURATION = 86400;

    /**
     * Reference to the Database Helper of Database
     */
    private static DatabaseHelper dataBaseHelper;
    /**
     * Reference to the SQLite database
     */
    private SQLiteDatabase database = null;
    /**
     * Instance of the Database Helper for Activity
     */
    private static DatabaseHelperActivity dataBaseHelperActivityInstance;

    /**
     * Constructor
     */
    private DatabaseHelperActivity() { // Constructor
    }

    /**
     * Getter for database instance
     *
     * @return instance
     */
    public static synchronized DatabaseHelperActivity getDBInstance() { // Database instance
        // The method is synchronized, so concurrent first callers cannot create two instances.
        if (dataBaseHelperActivityInstance == null) {
            dataBaseHelperActivityInstance = new DatabaseHelperActivity();
        }
        return dataBaseHelperActivityInstance;
    }

    /**
     * Setter for Database Helper for database
     *
     * @param dataB database
     */
    public void setDatabaseHelper(DatabaseHelper dataB) {
        // The field is static, so this lock source is shared by the whole class; until it is set,
        // every public method below runs without any locking.
        dataBaseHelper = dataB;
    }

    /**
     * Sets the database to use, if none is set yet
     *
     * @param sqLiteDatabase database
     */
    public void initDatabase(SQLiteDatabase sqLiteDatabase) { // initDatabase
        // Only the first database passed in is kept and later calls are ignored; passing null
        // while none is set leaves it unset.
        if (database == null) {
            database = sqLiteDatabase;
        }
    }

    /**
     * Creates all necessary tables in the database
     *
     * @param sqLiteDatabase database
     */
    public void createTables(SQLiteDatabase sqLiteDatabase) { // Creates table in database
        // There is no key or unique constraint, so inserting the same action twice stores two
        // rows. Report queries compare StartTime with TimeUtility.getSecondsSince2000(), so stored
        // times must use that same seconds scale.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS Activity ("
                + "ActionId INTEGER, StartTime INTEGER, UserId VARCHAR DEFAULT na, VehicleId INTEGER DEFAULT 0,"
                + " PlanningId INTEGER DEFAULT 0"
                + ");");
    }

    /**
     * Re creates all tables in database
     */
    public void resetDatabase() { // Reset tables in database
        // Dropping first makes createTables rebuild the table with the current schema instead of
        // keeping the old one through IF NOT EXISTS.
        database.execSQL("DROP TABLE IF EXISTS Activity"); // drop first
        createTables(database); // create
    }

    /**
     * Clear data from the database
     */
    public void cleanDatabase() { // clean database
        // Same pattern throughout: take the shared DatabaseHelper lock when one is set, otherwise
        // run directly.
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                cleanDatabaseInternal(database);
            }
        } else {
            cleanDatabaseInternal(database);
        }
    }

    public void removeOldestData(long startTime) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                removeOldestDataInternal(database, startTime);
            }
        } else {
            removeOldestDataInternal(database, startTime);
        }
    }

    public void removeAllData(String userId, int devideId) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                removeAllDataInternal(database, userId, devideId);
            }
        } else {
            removeAllDataInternal(database, userId, devideId);
        }
    }

    /**
     * Clear the data from the database
     *
     * @param sqLiteDatabase database
     */
    public void cleanDatabaseInternal(SQLiteDatabase sqLiteDatabase) { // Clean database internal
        // A null where clause deletes every row of all users and vehicles; the table itself stays.
        sqLiteDatabase.delete("Activity", null, null);
    }

    /**
     * Insert the action into the database
     *
     * @param action action
     * @param userId UserId for the given action
     * @param deviceId VehicleID for the given action
     */
    public void insertAction(GaldavikAction action, String userId, int deviceId) { // Insert galdavik action into Database
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                insertActionInternal(action, database, userId, deviceId);
            }
        } else {
            insertActionInternal(action, database, userId, deviceId);
        }
    }

    /**
     * Insert a list of actions into the database
     *
     * @param actionsToUpdate List of actions
     */
    public void updateActionHistory(final List<GaldavikAction> actionsToUpdate) { // Update galdavik action History
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                updateActionHistoryInternal(actionsToUpdate, database);
            }
        } else {
            updateActionHistoryInternal(actionsToUpdate, database);
        }
    }

    /**
     * Update the ActionHistory internal
     *
     * @param actionsToUpdate List of actions
     * @param sqLiteDatabase Database
     */
    public void updateActionHistoryInternal(final List<GaldavikAction> actionsToUpdate, SQLiteDatabase sqLiteDatabase) {
        // Rows are only added, never updated. They are stored with an empty user and vehicle 0, so
        // filtered queries (which need a non-empty user) never return them; only unfiltered
        // reports and removeAllData("", 0) reach them.
        for (GaldavikAction action : actionsToUpdate) {
            insertActionInternal(action, sqLiteDatabase, "", 0);
        }
    }

    /**
     * Insert Action internal
     *
     * @param action Action
     * @param sqLiteDatabase Database
     * @param userId UserID
     * @param deviceId VehicleId
     */
    private void insertActionInternal(GaldavikAction action, SQLiteDatabase sqLiteDatabase, String userId, int deviceId) {
        ContentValues values = new ContentValues(); // Put the values in the sqlite Database
        values.put("ActionId", action.getId());
        values.put("StartTime", action.getStartTime());
        values.put("UserId", userId);
        values.put("VehicleId", deviceId);
        values.put("PlanningId", action.getRelatedPlanningId());
        sqLiteDatabase.insert("Activity", null, values); // Insert values in table
    }

    /**
     * Get last action reported for the given user and given vehicle (plate)
     *
     * @param userId if not empty only take log dates of the given user and vehicle
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return The last action registered, null if not found
     */
    public GaldavikAction getLastRegisteredActivity(String userId, int deviceId) { // return the last reported activity from database for userdID and Device ID
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getLastRegisteredActivityInternal(database, userId, deviceId);
            }
        }
        return getLastRegisteredActivityInternal(database, userId, deviceId);
    }

    /**
     * Get last action reported for the given user and given vehicle (plate)
     *
     * @param sqLiteDatabase Database
     * @param userId if not empty only take log dates of the given user and vehicle
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return The last action registered, null if not found
     */
    public GaldavikAction getLastRegisteredActivityInternal(SQLiteDatabase sqLiteDatabase, String userId, int deviceId) { // Return the Last Registered activty from database
        GaldavikAction activity = null;
        String where = "";
        Cursor cursor = null;
        String[] args = null;
        // An empty userId skips all filtering and returns the latest row of any user; a null
        // userId throws.
        if (!userId.isEmpty()) {
            where = "UserId= ? AND VehicleId= ?";
            args = new String[]{userId, String.valueOf(deviceId)};
        }
        try {
            // VehicleId has INTEGER affinity, so SQLite compares the text argument as a number.
            // The limit of "1" makes the loop below run at most once.
            cursor = sqLiteDatabase.query("Activity", null, where, args, null, null, "StartTime DESC", "1");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // PlanningId is not read here, unlike in the report query.
                    activity = GaldavikActionFactory.getNewActivity(cursor.getInt(cursor.getColumnIndex("ActionId")), cursor.getLong(cursor.getColumnIndex("StartTime")));

                }
            }
        } finally {
            // The cursor is closed even when building the action throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return activity;
    }

    /**
     * Get last action reported before timestamp for the given
     * user and given vehicle (plate)
     *
     * @param sqLiteDatabase Database to get the information from
     * @param userId if not empty only take log dates of the given user and vehicle before startTime
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return The last action registered, null if not found
     */
    private GaldavikAction getLastActivityBeforeTimestamp(SQLiteDatabase sqLiteDatabase, String userId, int deviceId, long startTime) { // Returns the latest activity before timestamp
        GaldavikAction activity = null;
        String where = "";
        Cursor cursor = null;
        String[] args = null;
        // With an empty userId, startTime is ignored as well, and the latest row overall is
        // returned.
        if (!userId.isEmpty()) {
            where = "UserId= ? AND VehicleId= ? AND StartTime <= ?";
            args = new String[]{userId, String.valueOf(deviceId), String.valueOf(startTime)};
        }
        try {
            cursor = sqLiteDatabase.query("Activity", null, where, args, null, null,"StartTime DESC", "1");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    activity = GaldavikActionFactory.getNewActivity(cursor.getInt(cursor.getColumnIndex("ActionId")), cursor.getLong(cursor.getColumnIndex("StartTime")));

                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activity;
    }

    /**
     * Get report of all registered activities
     *
     * @return list of all activities (GaldavikAction), latest first
     */
    public ArrayList<GaldavikAction> getActivityReport() {
        // No user means no 24-hour window: every row in the table, latest first.
        return getActivityReport("", 0); // empty User and vehicle
    }

    /**
     * Get last 24h report of activities for the given user and given vehicle (plate)
     *
     * @param userId if not empty only take the last 24 hours of the given user and vehicle, otherwise all activities
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return list of activities (GaldavikAction), latest first
     */
    public ArrayList<GaldavikAction> getActivityReport(String userId, int deviceId) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getActivityReportInternal(database, userId, deviceId);
            }
        }
        return getActivityReportInternal(database, userId, deviceId);
    }

    /**
     * Get last 24h report of activities for the given user and given vehicle (plate)
     *
     * @param sqLiteDatabase Database to get the info from
     * @param userId if not empty only take the last 24 hours of the given user and vehicle, otherwise all activities
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return list of activities (GaldavikAction), latest first
     */
    private ArrayList<GaldavikAction> getActivityReportInternal(SQLiteDatabase sqLiteDatabase, String userId, int deviceId) { // Contains all activities in timeframe

        ArrayList<GaldavikAction> activities = new ArrayList<>();

        String selection = "";
        String selectionBeforeTimestamp = "";
        String[] args = null;
        String[] argsBeforeTimestamp = null;
        Cursor cursor = null;
        if (!userId.isEmpty()) {
            argsBeforeTimestamp = new String[]{userId, String.valueOf(deviceId)};

            // start from the last activity before the history window, or from the window start if there is none
            long startTime = TimeUtility.getSecondsSince2000() - ACTION_HISTORY_DURATION;
            GaldavikAction latestActivityBeforeTimestamp = getLastActivityBeforeTimestamp(sqLiteDatabase, userId, deviceId, startTime);
            if (latestActivityBeforeTimestamp != null) {
                startTime = latestActivityBeforeTimestamp.getStartTime();
            }

            // The bound is inclusive, so the activity found above is part of the result.
            selection = "UserId= ? AND VehicleId= ?" + " AND " + "StartTime" + " >= ?";
            args = new String[]{userId, String.valueOf(deviceId), String.valueOf(startTime)};
            // The fallback keeps the user and vehicle filter but drops the time bound, and takes
            // only the newest row.
            selectionBeforeTimestamp = "UserId= ? AND VehicleId= ?";
        }
        try {
            // No limit here: every row in the window is returned, newest first.
            cursor = sqLiteDatabase.query("Activity", null, selection, args, null, null, "StartTime DESC");
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                // if empty, take the latest activity of the user and vehicle
                cursor = sqLiteDatabase.query("Activity", null, selectionBeforeTimestamp, argsBeforeTimestamp, null, null,"StartTime DESC", "1");

            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // This query does carry PlanningId, through the three-argument factory.
                    activities.add(GaldavikActionFactory.getNewActivity(cursor.getInt(cursor.getColumnIndex("ActionId")), cursor.getLong(cursor.getColumnIndex("StartTime")),cursor.getLong(cursor.getColumnIndex("PlanningId"))));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return activities;
    }

    /**
     * Remove all entries older than the StartTime from the database
     * @param startTime can be the last activity to be kept
     */
    private void removeOldestDataInternal(SQLiteDatabase sqLiteDatabase, long startTime) { // Remove oldest Data
        // startTime is a long, so only a number is concatenated. The bound is strict, so a row at
        // exactly startTime is kept. This applies to all users and vehicles.
        sqLiteDatabase.execSQL("DELETE FROM Activity WHERE Activity.StartTime < " + startTime);
    }

    /**
     * Remove all the data of the given user and vehicle from the database
     * @param sqLiteDatabase Database
     * @param userName Username
     * @param vehicleId Vehicle ID
     */
    private void removeAllDataInternal(SQLiteDatabase sqLiteDatabase, String userName, int vehicleId) {
        // Both values are bound as arguments and must match exactly; other users' rows are
        // untouched.
        sqLiteDatabase.execSQL("DELETE FROM Activity WHERE UserId = ? AND VehicleId = ?", new Object[]{userName, vehicleId});
    }
}
