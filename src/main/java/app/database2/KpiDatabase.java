/*
 * Keeps hourly KPI counters in SQLite, adding each new reading onto the row for its category,
 * metric and hour, so repeated events build up one row instead of adding rows. The shared instance
 * gets its database through init, which also deletes rows older than fourteen days. It gets a
 * DatabaseHelper through setGuard; until a guard is set, both upsert methods and getKpisForBucket
 * do nothing. Writes hold the guard's lock while they turn a seconds timestamp into an hour bucket
 * and a day bucket, then either update the matching row or insert a new one. This class creates,
 * drops and purges KPIAggregation but writes no rows to it.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import app.model.KpiModel;

import java.util.ArrayList;

public class KpiDatabase {

    /**
     * Only the first database passed to init is kept; most methods use it without a null check, so
     * init must run before them.
     */
    public SQLiteDatabase database = null;
    /**
     * Static, so setGuard on any instance replaces it for all; the upsert methods copy it into a
     * local before the null check and the lock.
     */
    public static DatabaseHelper guard = null;

    public KpiDatabase() {
    }

    public static KpiDatabase getInstance() {
        return KpiStoreHolder.instance;
    }

    /**
     * Holder idiom: instance is built when this class is first initialised, for example by the
     * first getInstance call, and JVM class initialisation is thread-safe.
     */
    public static abstract class KpiStoreHolder {
        public static final KpiDatabase instance = new KpiDatabase();
    }

    /**
     * Purges KPIAggregation before KPI, and returns quietly when init has not yet supplied a
     * database.
     */
    public final void purgeOldRecords() {
        if (database == null) return;

        deleteOldRows("KPIAggregation");
        deleteOldRows("KPI");
    }

    public final void deleteOldRows(String tableName) {
        Cursor kpiAggregation = null;
        try {
            // Looks the name up in sqlite_master as a bound parameter and returns unless exactly
            // one table matches, so the DELETE below, which splices tableName into the SQL, runs
            // only for a table that exists.
            kpiAggregation = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?;", new String[]{tableName});
            if (kpiAggregation == null || kpiAggregation.getCount() != 1) return;
        } finally {
            // The cursor is closed before the DELETE runs, on the early return as well.
            guard.closeCursorSafely(kpiAggregation);
        }
        // 60*60*24*14 = 1,209,600 seconds; the product fits in an int before it widens to long.
        final long fourteenDaysInSec = 60 * 60 * 24 * 14;
        final long fourteenDaysAgoInSec = TimeUtility.getSecondsSince2000() - fourteenDaysInSec;
        // Compares against the day bucket, not the hour Bucket, so all rows of one day are removed
        // together once that day's start lies more than fourteen days before now.
        database.execSQL("DELETE FROM " + tableName + " WHERE AggregationBucket < ?", new Object[]{fourteenDaysAgoInSec});
    }

    /**
     * KPI rows carry an hour Bucket and a day AggregationBucket; KPIAggregation has no ID and no
     * hour Bucket but has a SendStatus that defaults to 'NOT_SENT'. IF NOT EXISTS lets this run on
     * every open.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS KPI (ID INTEGER PRIMARY KEY AUTOINCREMENT, Category STRING, SubCategory STRING, AggregationBucket LONG DEFAULT 0, Bucket LONG DEFAULT 0, Value1 INTEGER DEFAULT 0, Value2 INTEGER DEFAULT 0, Value3 INTEGER DEFAULT 0, Value4 INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS KPIAggregation (Category STRING, SubCategory STRING, AggregationBucket LONG DEFAULT 0, Value1 INTEGER DEFAULT 0, Value2 INTEGER DEFAULT 0, Value3 INTEGER DEFAULT 0, Value4 INTEGER DEFAULT 0, SendStatus VARCHAR DEFAULT 'NOT_SENT' )");
    }

    /**
     * The cursor must sit on a row that has Category, SubCategory, Bucket and Value1 to Value4;
     * the first two hold enum names that fromName resolves. AggregationBucket is not read.
     */
    public final KpiModel mapCursorToKpi(final Cursor cursor) {

        final KpiModel.KpiCategory dbCategory = KpiModel.KpiCategory.fromName(cursor.getString(cursor.getColumnIndex("Category")));
        final KpiModel.KpiMetric dbMetric = KpiModel.KpiMetric.fromName(cursor.getString(cursor.getColumnIndex("SubCategory")));

        final long dbBucket = cursor.getLong(cursor.getColumnIndex("Bucket"));
        final int dbValue1 = cursor.getInt(cursor.getColumnIndex("Value1"));
        final int dbValue2 = cursor.getInt(cursor.getColumnIndex("Value2"));
        final int dbValue3 = cursor.getInt(cursor.getColumnIndex("Value3"));
        final int dbValue4 = cursor.getInt(cursor.getColumnIndex("Value4"));

        return new KpiModel(dbCategory, dbMetric, dbBucket, dbValue1, dbValue2, dbValue3, dbValue4);
    }

    /**
     * fetches all KPI values that match a certain hour bucket
     */
    public ArrayList getKpisForBucket(final long hourBucket) {
        final ArrayList result = new ArrayList<>();
        if (guard == null)
            return result;

        Cursor cursor = null;
        try {

            // Bucket must be an exact hour start, as the upserts store it: 7200 matches, while
            // 7265 matches nothing.
            cursor = database.query("KPI", new String[]{"Category", "SubCategory", "Bucket", "Value1", "Value2", "Value3", "Value4"}, "Bucket = ?", new String[]{String.valueOf(hourBucket)}, null, null, null);
            // No matching rows gives an empty list; the finally block still closes the cursor.
            if (cursor == null || cursor.getCount() <= 0) return result;

            while (cursor.moveToNext()) {
                final KpiModel kpi = mapCursorToKpi(cursor);
                result.add(kpi);
            }

        } finally {
            guard.closeCursorSafely(cursor);
        }
        return result;
    }

    /**
     * Only the first call sets the database, so the purge runs once, at that call.
     */
    public void init(SQLiteDatabase db) {
        if (database == null) {
            database = db;
            purgeOldRecords();
        }
    }


    /**
     * Drops both tables with all their data and recreates them empty; it takes no lock and needs
     * init first.
     */
    public void resetTables() {
        database.execSQL("DROP TABLE IF EXISTS KPI");
        database.execSQL("DROP TABLE IF EXISTS KPIAggregation");
        createTables(database);
    }

    /**
     * Writes the static guard; passing null turns later upserts into no-ops and makes
     * getKpisForBucket return an empty list.
     */
    public synchronized void setGuard(final DatabaseHelper guard) {
        this.guard = guard;
    }

    public void upsertKpiValue(final KpiModel.KpiCategory kpiCategory, KpiModel.KpiMetric kpiMetric,
                               int value1, int value2, int value3, int value4, long occurred) {
        final DatabaseHelper currentGuard = guard;
        if (currentGuard == null) return;

        // Holds the lock across the read and the write, so two callers for the same hour cannot
        // both insert a row or lose an addition.
        synchronized (currentGuard.getLock()) {
            try {
                // Zero means now. Example: occurred 7265 gives 7265 % 3600 = 65, so hourBucket =
                // 7200.
                occurred = occurred == 0 ? TimeUtility.getSecondsSince2000() : occurred;
                final long hourBucket = occurred - (occurred % 3600);

                Cursor cursor = null;
                try {
                    //the query is to select the entry for the hour of the occurrence
                    cursor = database.query(false, "KPI", new String[]{"ID", "Value1", "Value2", "Value3", "Value4"}, "Category = ? AND SubCategory = ? AND Bucket = ?", new String[]{kpiCategory.name(), kpiMetric.name(), String.valueOf(hourBucket)}, null, null, null, "1");

                    // If a row exists for this category, metric and hour, the incoming values are
                    // added to it: a stored Value1 of 3 plus value1 2 writes 5. Otherwise a new
                    // row starts from the given values.
                    if (guard.hasRows(cursor)) {
                        cursor.moveToFirst();
                        final int kpiId = cursor.getInt(cursor.getColumnIndex("ID"));
                        value1 += cursor.getInt(cursor.getColumnIndex("Value1"));
                        value2 += cursor.getInt(cursor.getColumnIndex("Value2"));
                        value3 += cursor.getInt(cursor.getColumnIndex("Value3"));
                        value4 += cursor.getInt(cursor.getColumnIndex("Value4"));
                        final ContentValues values = new ContentValues();
                        values.put("Value1", value1);
                        values.put("Value2", value2);
                        values.put("Value3", value3);
                        values.put("Value4", value4);
                        database.update("KPI", values, "ID = ?", new String[]{String.valueOf(kpiId)});
                    } else {
                        final ContentValues values = new ContentValues();
                        values.put("Category", kpiCategory.name());
                        values.put("SubCategory", kpiMetric.name());
                        // Day bucket: hourBucket 90000 gives 90000 % 86400 = 3600, so it stores
                        // 86400; purging compares against this column.
                        values.put("AggregationBucket", hourBucket - (hourBucket % 86400));
                        values.put("Bucket", hourBucket);
                        values.put("Value1", value1);
                        values.put("Value2", value2);
                        values.put("Value3", value3);
                        values.put("Value4", value4);
                        database.insert("KPI", null, values);
                    }
                } finally {
                    guard.closeCursorSafely(cursor);
                }
            } catch (Exception e) {
                LogUtility.logException("KPI", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Error while upserting KPI value", e);
            }
        }
    }

    /**
     * Adds value to the one column that vx chooses in the hour row. When useNeg1 is set and vx is
     * not VALUE4, each call also lowers Value4 by one: a new row starts Value4 at -1, and an
     * existing row is decremented. Example: stored Value2 5 and Value4 3, with vx VALUE2, value 2
     * and useNeg1, become Value2 7 and Value4 2.
     */
    public void upsertSingleKpiValue(final KpiModel.KpiCategory kpiCategory, KpiModel.KpiMetric kpiMetric, final KpiModel.KpiValue vx, int value, long occurred, final boolean useNeg1) {
        final DatabaseHelper currentGuard = guard;
        if (currentGuard == null) return;

        synchronized (currentGuard.getLock()) {
            try {
                occurred = occurred == 0 ? TimeUtility.getSecondsSince2000() : occurred;
                final long hourBucket = occurred - (occurred % 3600);

                String index;
                String[] columns;
                // Value4 is added to the projection only when it must be read for the decrement;
                // for VALUE4 the chosen column already is Value4.
                switch (vx) {
                    case VALUE1:
                        index = "Value1";
                        columns = (!useNeg1) ? new String[]{"ID", "Value1"} : new String[]{"ID", "Value1", "Value4"};
                        break;
                    case VALUE2:
                        index = "Value2";
                        columns = (!useNeg1) ? new String[]{"ID", "Value2"} : new String[]{"ID", "Value2", "Value4"};
                        break;
                    case VALUE3:
                        index = "Value3";
                        columns = (!useNeg1) ? new String[]{"ID", "Value3"} : new String[]{"ID", "Value3", "Value4"};
                        break;
                    case VALUE4:
                        index = "Value4";
                        columns = new String[]{"ID", "Value4"};
                        break;
                    default:
                        throw new RuntimeException("Value is unknown in VALUE enum: " + vx.name());
                }

                Cursor cursor = null;
                try {
                    //the query is to select the entry for the hour of the occurrence
                    cursor = database.query(false, "KPI", columns, "Category = ? AND SubCategory = ? AND Bucket = ?", new String[]{kpiCategory.name(), kpiMetric.name(), String.valueOf(hourBucket)}, null, null, null, "1");

                    if (guard.hasRows(cursor)) {
                        cursor.moveToFirst();
                        final int kpiId = cursor.getInt(cursor.getColumnIndex("ID"));
                        // index names the column that vx chose, so only that column's stored count
                        // is added to; the update leaves the other columns unchanged.
                        value += cursor.getInt(cursor.getColumnIndex(index));
                        int value4 = 0;
                        if (useNeg1) {
                            value4 = cursor.getInt(cursor.getColumnIndex("Value4")) - 1;
                        }
                        final ContentValues values = new ContentValues();
                        values.put(index, value);
                        // For VALUE4 the addition has already gone into Value4 through index, so
                        // no decrement is written.
                        if (useNeg1 && vx != KpiModel.KpiValue.VALUE4) values.put("Value4", value4);
                        database.update("KPI", values, "ID = ?", new String[]{String.valueOf(kpiId)});
                    } else {
                        final ContentValues values = new ContentValues();
                        values.put("Category", kpiCategory.name());
                        values.put("SubCategory", kpiMetric.name());
                        values.put("AggregationBucket", hourBucket - (hourBucket % 86400));
                        values.put("Bucket", hourBucket);
                        values.put("Value1", vx == KpiModel.KpiValue.VALUE1 ? value : 0);
                        values.put("Value2", vx == KpiModel.KpiValue.VALUE2 ? value : 0);
                        values.put("Value3", vx == KpiModel.KpiValue.VALUE3 ? value : 0);
                        // A new row gets value in the chosen column and 0 in the others, except
                        // that Value4 is -1 when useNeg1 applies to Value1, Value2 or Value3.
                        if (!useNeg1 || vx == KpiModel.KpiValue.VALUE4)
                            values.put("Value4", vx == KpiModel.KpiValue.VALUE4 ? value : 0);
                        else
                            values.put("Value4", -1);
                        database.insert("KPI", null, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } finally {
                    guard.closeCursorSafely(cursor);
                }
            } catch (Exception e) {
                LogUtility.logException("KPI", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Error while upserting KPI value", e);
            }
        }
    }

}
