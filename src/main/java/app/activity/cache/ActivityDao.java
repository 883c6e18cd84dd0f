/*
 * Stores driving activity records in a SQLite table named Activity and reads them back as
 * DrivingHistory objects. One shared instance holds the database handle given to initDatabase. The
 * high-level read, save and clear methods run their work inside the lock object of the
 * DatabaseHelper passed to setLockProvider, or unlocked while none is set. Saves write rows with
 * an empty user id and vehicle 0. Reads filter by action id, by user, vehicle and start time, or
 * by a recent time window.
 */
package app.activity.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.utility.TimeUtility;

import app.database2.DatabaseHelper;
import app.dispatch.ActionHistory;
import app.dispatch.ActionHistoryFactory;
import app.dispatch.DrivingHistory;

import java.util.ArrayList;
import java.util.List;

public class ActivityDao {

   /**
    * Static and optional; while it is null, every locked wrapper below falls through to its
    * unsynchronized branch.
    */
   public static DatabaseHelper lockProvider = null;
   /**
    * Stays null until initDatabase is called, and every query, delete, insert and recreateTable
    * uses it, so initDatabase has to run first.
    */
   public SQLiteDatabase database = null;
   public static ActivityDao instance = null;

   /**
    * Synchronized so that two threads making the first call cannot construct two instances.
    */
   public static synchronized ActivityDao getInstance() {
      if (instance == null) {
         instance = new ActivityDao();
      }
      return instance;
   }

   public void clearActivities() {
      if (lockProvider != null) {
         synchronized (lockProvider.getLock()) {
            deleteRows(database);
         }
      } else {
         deleteRows(database);
      }
   }

   public void deleteRows(SQLiteDatabase db) {
      // A null where clause deletes every row in the table.
      db.delete("Activity", null, null);
   }

   public void createTable(SQLiteDatabase db) {
      // IF NOT EXISTS makes repeated calls harmless; insertActivity sets all five columns, so the
      // defaults apply only to inserts that leave a column out.
      db.execSQL("CREATE TABLE IF NOT EXISTS Activity (ActionId INTEGER, StartTime INTEGER, UserId VARCHAR DEFAULT na, VehicleId INTEGER DEFAULT 0, PlanningId INTEGER DEFAULT 0);");
   }

   public List<DrivingHistory> getAllActivities() {
      // An empty user id makes queryRecentActivities skip all filtering, so this returns every
      // row, newest StartTime first.
      return getRecentActivities("", 0);
   }

   public List<DrivingHistory> getActivitiesForAction(int actionId) {
      return fetchActivitiesForAction(actionId);
   }

   /**
    * The empty user id and vehicle 0 match what saveActivities stores. Example: with rows (action
    * 5, t=100) and (action 7, t=100), calling with 5 and 100 returns only the action 7 row.
    */
   public List<DrivingHistory> getOtherActivities(int actionId, long startTime) {
      if (lockProvider != null) {
         synchronized (lockProvider.getLock()) {
            return queryOtherActivities(database, "", 0, actionId, startTime);
         }
      } else {
         return queryOtherActivities(database, "", 0, actionId, startTime);
      }
   }

   public List<DrivingHistory> getRecentActivities(String userId, int vehicleId) {
      if (lockProvider != null) {
         synchronized (lockProvider.getLock()) {
            return queryRecentActivities(database, userId, vehicleId);
         }
      } else {
         return queryRecentActivities(database, userId, vehicleId);
      }
   }

   /**
    * Returns every row with this action id, newest StartTime first, each built with its planning
    * id; the list is empty, never null, when nothing matches.
    */
   public final ArrayList<DrivingHistory> queryActivitiesForAction(SQLiteDatabase sdb, int actionId) {
      ArrayList<DrivingHistory> returnList = new ArrayList<>();
      final String selection = "ActionId = ? ";
      final String[] selectionArgs = { String.valueOf(actionId) };
      final String sortOrder = "StartTime DESC";

      Cursor cursor = null;
      try {
         cursor = sdb.query("Activity", null, selection, selectionArgs, null, null, sortOrder);
         if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
               DrivingHistory drivingActivityData = ActionHistoryFactory.createDrivingWithPlanning(
                     cursor.getInt(cursor.getColumnIndex("ActionId")),
                     cursor.getLong(cursor.getColumnIndex("StartTime")),
                     cursor.getLong(cursor.getColumnIndex("PlanningId")));
               returnList.add(drivingActivityData);
            }
         }
      } finally {
         // Closing in finally releases the cursor even when reading a row throws.
         if (cursor != null) {
            cursor.close();
         }
      }
      return returnList;
   }

   public List<DrivingHistory> fetchActivitiesForAction(int actionId) {
      if (lockProvider != null) {
         synchronized (lockProvider.getLock()) {
            return queryActivitiesForAction(database, actionId);
         }
      } else {
         return queryActivitiesForAction(database, actionId);
      }
   }

   /**
    * With a non-empty uid, the window normally starts one day before the synced current time. If a
    * row exists at or before that cutoff, the window reaches back to that row's start so the entry
    * running at the cutoff is included. Example: now 100000 gives cutoff 13600; the latest earlier
    * row at 10000 moves the start to 10000. If the window is empty, the newest single row for that
    * user and vehicle is returned. An empty uid returns all rows.
    */
   public final ArrayList<DrivingHistory> queryRecentActivities(SQLiteDatabase sdb, String uid, int vid) {
      ArrayList<DrivingHistory> returnList = new ArrayList<>();
      // 60 * 60 * 24 = 86400, one day in seconds.
      final String ONE_DAY_IN_SECONDS = String.valueOf(60 * 60 * 24);
      String selection = "";
      String[] selectionArgs = null;
      String backupSelection = "";
      String[] backupSelectionArgs = null;
      final String sortOrder = "StartTime DESC";
      if (!uid.isEmpty()) {
         backupSelectionArgs = new String[] { uid, String.valueOf(vid) };

         String VID = String.valueOf(vid);
         String UID = String.valueOf(uid);
         long startTime = TimeUtility.getSecondsSince2000Synced() - Long.parseLong(ONE_DAY_IN_SECONDS);

         ActionHistory latestPreVidUid = queryLatestBefore(sdb, uid, vid, startTime);
         if (latestPreVidUid != null) {
            startTime = latestPreVidUid.getStartTime();
         }

         selection = "UserId= ?" + " AND " + "VehicleId= ?" + " AND " + "StartTime" + " >= ?";
         selectionArgs = new String[] { UID, VID, String.valueOf(startTime) };

         backupSelection = "UserId= ? AND VehicleId= ?";
      }

      Cursor cursor = null;
      try {
         cursor = sdb.query("Activity", null, selection, selectionArgs, null, null, sortOrder);
         if (cursor == null || cursor.getCount() == 0) { // Retry without StartTime filter if no rows have been found
            // The first cursor is closed before the variable is reassigned; otherwise finally
            // would only close the retry cursor.
            if (cursor != null) {
               cursor.close();
            }
            // Limit "1" keeps only the newest matching row. With an empty uid the backup selection
            // is also empty, so this retry runs only when the table has no rows at all.
            cursor = sdb.query("Activity", null, backupSelection, backupSelectionArgs, null, null,
                  sortOrder, "1");
         }
         if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
               DrivingHistory drivingActivityData = ActionHistoryFactory.createDrivingWithPlanning(
                     cursor.getInt(cursor.getColumnIndex("ActionId")),
                     cursor.getLong(cursor.getColumnIndex("StartTime")),
                     cursor.getLong(cursor.getColumnIndex("PlanningId")));
               returnList.add(drivingActivityData);
            }
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return returnList;
   }

   /**
    * Matches user, vehicle and start time exactly and excludes the given action id. No sort order
    * is given, so rows come back in SQLite's own order.
    */
   public final ArrayList<DrivingHistory> queryOtherActivities(SQLiteDatabase sdb, String uid, int vid, int actionId,
         long startTime) {
      ArrayList<DrivingHistory> returnList = new ArrayList<>();
      final String selection = "UserId= ? AND VehicleId= ? AND StartTime = ? AND ActionId <> ?";
      final String[] selectionArgs = { uid, String.valueOf(vid), String.valueOf(startTime), String.valueOf(actionId) };
      Cursor cursor = null;
      try {
         cursor = sdb.query("Activity", null, selection, selectionArgs, null, null, null);
         if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
               DrivingHistory drivingActivityData = ActionHistoryFactory.createDrivingWithPlanning(
                     cursor.getInt(cursor.getColumnIndex("ActionId")),
                     cursor.getLong(cursor.getColumnIndex("StartTime")),
                     cursor.getLong(cursor.getColumnIndex("PlanningId")));
               returnList.add(drivingActivityData);
            }
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return returnList;
   }

   /**
    * Returns the newest row for this user and vehicle with StartTime at or before startTime, or
    * null when there is none. It is built without a planning id. An empty uid removes the filter
    * and yields the newest row in the table.
    */
   public final DrivingHistory queryLatestBefore(SQLiteDatabase sdb, String uid, int vid, long startTime) {
      DrivingHistory returnAD = null;
      String selection = "";
      String[] selectionArgs = null;
      if (!uid.isEmpty()) {
         String VID = String.valueOf(vid);
         String UID = String.valueOf(uid);
         String STARTTIME = String.valueOf(startTime);

         selection = "UserId= ? AND VehicleId= ? AND StartTime <= ?";

         selectionArgs = new String[] { UID, VID, STARTTIME };

      }

      Cursor cursor = null;
      try {
         final String sortOrder = "StartTime DESC";
         cursor = sdb.query("Activity", null, selection, selectionArgs, null, null, sortOrder, "1");
         if (cursor != null && cursor.getCount() > 0) {
            // With limit "1" this loop runs at most once.
            while (cursor.moveToNext())
               returnAD = ActionHistoryFactory.createDriving(
                     cursor.getInt(cursor.getColumnIndex("ActionId")),
                     cursor.getLong(cursor.getColumnIndex("StartTime")));
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return returnAD;
   }

   /**
    * Keeps the first non-null handle; later calls are ignored while one is set.
    */
   public void initDatabase(SQLiteDatabase db) {
      if (database == null)
         database = db;
   }

   public final void insertActivity(DrivingHistory activity, SQLiteDatabase sdb, String uid, int vid) {
      ContentValues activityData = new ContentValues();
      activityData.put("ActionId", activity.getActionId());
      activityData.put("StartTime", activity.getStartTime());
      activityData.put("UserId", uid);
      activityData.put("VehicleId", vid);
      activityData.put("PlanningId", activity.getRelatedPlanningId());
      sdb.insert("Activity", null, activityData);
   }

   public void recreateTable() {
      // Drops every stored row before creating the empty table again.
      database.execSQL("DROP TABLE IF EXISTS Activity");
      createTable(database);
   }

   /**
    * Synchronized on the instance, although the field it writes is static.
    */
   public synchronized void setLockProvider(DatabaseHelper lock) {
      lockProvider = lock;
   }

   public void saveActivities(List<DrivingHistory> activities) {
      if (lockProvider != null) {
         synchronized (lockProvider.getLock()) {
            // One lock acquisition covers the whole batch of inserts.
            insertAll(activities, database);
         }
      } else {
         insertAll(activities, database);
      }
   }

   public void insertAll(List<DrivingHistory> activities, SQLiteDatabase database) {
      for (DrivingHistory activity : activities) {
         // Rows are always stored with an empty user id and vehicle 0, the same values
         // getOtherActivities filters on.
         insertActivity(activity, database, "", 0);
      }
   }
}
