/*
 * Stores driving-history entries, each an action id and a start time, in a two-column SQLite table
 * and reads them all back in one list. The shared instance gets its database through setDatabase
 * and may get a DatabaseHelper through setGuard. addRecord holds the guard's lock when a guard is
 * set and inserts without a lock otherwise. Reading and resetting the table take no lock.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.dispatch.DrivingHistory;

import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationHistoryStore {

    public SQLiteDatabase database = null;
    /**
     * Static, shared by every instance; addRecord reads it once into a local so the check and the
     * lock use the same reference.
     */
    public static DatabaseHelper guard;

    public RegistrationHistoryStore() {
    }

    public static RegistrationHistoryStore getInstance() {
        return RegistrationHistoryStoreHolder.instance;
    }

    /**
     * Holder class whose static initialiser builds the single instance on first access.
     */
    public static abstract class RegistrationHistoryStoreHolder {
        public static final RegistrationHistoryStore instance = new RegistrationHistoryStore();
    }

    /**
     * ActionId is read through getInt and StartTime through getLong, so StartTime keeps its full range.
     */
    public final DrivingHistory mapCursorToRecord(final Cursor cursor) {
        final ContentValues dbRecord = new ContentValues();
        DatabaseUtils.cursorIntToContentValues(cursor, "ActionId", dbRecord);
        DatabaseUtils.cursorLongToContentValues(cursor, "StartTime", dbRecord);

        return new DrivingHistory(dbRecord.getAsInteger("ActionId"), dbRecord.getAsLong("StartTime"));
    }

    public void createTable(final SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS RegistrationHistory (ActionId INTEGER, StartTime LONG )");
    }

    public List getRegistrationHistory() {
        try {
            // A null projection returns every column, including the two that mapCursorToRecord
            // reads.
            Cursor cursor = database.query("RegistrationHistory", null, null, null, null, null, null);
            if (cursor != null) {
                try {
                    // An empty table skips this block and falls through to the empty list returned
                    // at the end.
                    if (cursor.getCount() > 0) {
                        final List records = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            records.add(mapCursorToRecord(cursor));
                        }
                        return records;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtility.logException(LogType.FLEX, "Error while getRegistrationHistoryRecords", e);
        }
        // Collections.emptyList is immutable, so callers must not add to the list they get back on
        // this path.
        return Collections.emptyList();
    }

    public void setDatabase(final SQLiteDatabase database) {
        if (this.database == null) {
            this.database = database;
        }
    }

    public void addRecord(final DrivingHistory drivingHistory) {
        //only take the guard's lock when a guard has been set
        final DatabaseHelper currentGuard = guard;
        if (currentGuard != null) {
            synchronized (currentGuard.getLock()) {
                insertRecord(drivingHistory, database);
            }
        } else {
            insertRecord(drivingHistory, database);
        }
    }

    /**
     * Takes the database as a parameter so addRecord can call it with or without the lock; the row
     * id that SQLiteDatabase.insert returns, -1 on failure, is not used.
     */
    public final void insertRecord(DrivingHistory drivingHistory, SQLiteDatabase database) {
        final ContentValues values = new ContentValues();
        values.put("ActionId", drivingHistory.getActionId());
        values.put("StartTime", drivingHistory.getStartTime());
        database.insert("RegistrationHistory", null, values);
    }

    /**
     * Removes all history and recreates the table empty; it takes no lock.
     */
    public void resetTable() {
        database.execSQL("DROP TABLE IF EXISTS RegistrationHistory");
        createTable(database);
    }

    public synchronized void setGuard(final DatabaseHelper guard) {
        RegistrationHistoryStore.guard = guard;
    }
}
