/*
 * Stores log entries in one SQLite table and keeps that table in bounds, through a single instance
 * that getInstance builds from the application context. Entries are inserted with both sync
 * columns at 0. The update methods later move the sky column, with 2 for SENT and 0 for NOT_SENT,
 * while only the controller methods near the end write the server column. Readers either turn rows
 * into LoggingInfo lists, oldest first, or return raw cursors that the caller must close. Each
 * opened connection starts a background thread that runs cleanupLogging at once and then every two
 * hours, and that thread shares the inherited database handle with all callers.
 */
package com.galdavik.txflexapp.dataAccess.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.dataAccess.DatabaseHelperBase;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

import static com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseConstants.*;

public final class LoggingDatabaseHelper extends DatabaseHelperBase {
    public static final String TAG = "LoggingDBHelper";

    /**
     * cleanupLogging multiplies this by 1000 to get the age cutoff in milliseconds, so the value
     * is held in seconds.
     */
    private static final long ONE_MONTH = 155520000L;
    /** Sleep time between cleanup calls. */
    private static final long CLEANUP_SLEEP_TIME = 1000 * 60 * 60 * 2L;
    /**
     * Shared ORDER BY clause that makes every read return the oldest rows first; getBatchLoggings
     * adds a rowid tiebreak after it.
     */
    private static final String ORDER_BY_TS_ASC = COLUMN_TIMESTAMP + " ASC";

    private static final String[] databaseTables = {LOGGING_TABLE};

    /**
     * Created lazily by getInstance and stays null until a call supplies a usable context.
     */
    private static LoggingDatabaseHelper instance;
    private static final Object instanceLock = new Object();

    /**
     * Returns null and builds nothing when the context or its application context is null, so a
     * later call with a valid context can still create the instance. The instance is built from
     * the application context, not the context passed in.
     */
    public static synchronized LoggingDatabaseHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (instanceLock) {
                if(instance == null) {
                    if(context != null && context.getApplicationContext() != null) {
                        instance = new LoggingDatabaseHelper(context.getApplicationContext());
                    }
                }
            }
        }
        return instance;
    }

    private LoggingDatabaseHelper(Context context) {
        super(context, LOGGING_DATABASE_NAME, USE_EXTERNAL_STORAGE, null, LOGGING_DATABASE_VERSION);
    }

    /**
     * Creates the six columns with no key and no index, so rows differ only by their implicit
     * rowid, and a match on timestamp and type can hit several rows. The column list must stay in
     * step with LoggingDatabaseQueries.SQL_CREATE_LOGGING_TABLE.
     */
    @Override
    protected void createTables() {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + LOGGING_TABLE + " ("
                    + COLUMN_TIMESTAMP + " INTEGER, "
                    + COLUMN_LOG_LEVEL + " INTEGER, "
                    + COLUMN_TYPE + " VARCHAR, "
                    + COLUMN_SYNC_STATUS_SKY + " INTEGER, "
                    + COLUMN_SYNC_STATUS_SERVER + " INTEGER, "
                    + COLUMN_LOGGING + " VARCHAR"
                + ");");
    }

    /**
     * Each connection open starts a new cleanup thread that nothing here keeps a reference to, and
     * the thread runs until it is interrupted.
     */
    @Override
    protected void onConnectionOpened() {
        // Make sure data is cleaned regularly
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prefixes the current name so the cleanup thread can be recognized in thread
                // listings and in the start and end log lines of cleanupRoutine.
                String threadName = Thread.currentThread().getName();
                Thread.currentThread().setName("LoggingCleanup_" + threadName);
                cleanupRoutine();
            }
        }).start();
    }

    @Override
    protected String[] getDatabaseTableNames() {
        return databaseTables;
    }

    @Override
    protected void recreateDatabase(String sCause) {
        // Only logs the cause and hands off to the inherited cleanDatabase, and this method itself
        // drops no table.
        Log.e(TAG, "Remaking the tables, reason: " + sCause);
        cleanDatabase();
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // Only logs, because createTables makes the table instead.
        Log.v(TAG, "onCreate");
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Performs no migration, so raising LOGGING_DATABASE_VERSION changes no table by itself.
        Log.v(TAG, "onUpgrade: " + oldVersion + " -> " + newVersion);
    }

    /** Continuously checks the logging storage and deletes oldest logging if the storage is full. */
    private void cleanupRoutine() {
        // Calls cleanupLogging at once, then after each sleep of 1000 * 60 * 60 * 2 = 7,200,000 ms
        // (two hours).
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "CleanupRoutine() started " + Thread.currentThread());
        while (!Thread.currentThread().isInterrupted()) {
            cleanupLogging();
            try {
                Thread.sleep(CLEANUP_SLEEP_TIME);
            } catch (InterruptedException ie) {
                Log.e(TAG, "Sleep interrupted", ie);
                // Thread.sleep clears the interrupt flag when it throws, so the flag is set again
                // here. Without that, the while check would never see the interrupt and the loop
                // would never end.
                Thread.currentThread().interrupt();
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "CleanupRoutine() ended " + Thread.currentThread());
    }

    /**
     * Adds LoggingInfo to the database.
     *
     * @param info LogginInfo that needs to be stored.
     */
    public void insertLogging(LoggingInfo info) {
        // Both sync columns start at 0, the value the sky queries read as not yet sent. The type
        // is stored with getName(), while other methods compare the column with
        // String.valueOf(logType) or name(), so they find these rows only when those forms give
        // the same text.
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIMESTAMP, info.getTimestamp());
        values.put(COLUMN_LOG_LEVEL, info.getLogLevel().getValue());
        values.put(COLUMN_TYPE, info.getLogType().getName());
        values.put(COLUMN_SYNC_STATUS_SKY, 0);
        values.put(COLUMN_SYNC_STATUS_SERVER, 0);
        values.put(COLUMN_LOGGING, info.getLogging());
        database.insert(LOGGING_TABLE, null, values);
    }

    /**
     * Adds list of LoggingInfo to the database.
     *
     * @param loggings LogginInfo list that needs to be stored.
     */
    public void insertLoggings(List<LoggingInfo> loggings) {
        // The list is inserted in one transaction. If any insert throws, endTransaction runs
        // without setTransactionSuccessful and every row of the batch is rolled back.
        database.beginTransaction();
        try {
            // One ContentValues object is reused, and each pass overwrites all six keys, so no
            // value carries over from the previous item.
            ContentValues values = new ContentValues();
            for(LoggingInfo info : loggings) {
                values.put(COLUMN_TIMESTAMP, info.getTimestamp());
                values.put(COLUMN_LOG_LEVEL, info.getLogLevel().getValue());
                values.put(COLUMN_TYPE, info.getLogType().getName());
                values.put(COLUMN_SYNC_STATUS_SKY, 0);
                values.put(COLUMN_SYNC_STATUS_SERVER, 0);
                values.put(COLUMN_LOGGING, info.getLogging());
                database.insert(LOGGING_TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Set the transmit status of the loggings to either: NOT_SENT, SENT
     *
     * @param info The logging info.
     * @param enumTransmitLog The way it is transmitted to sky, either: NOT_SENT, SENT
     */
    public void updateLogSkySync(LoggingInfo info, SyncStatus enumTransmitLog) {
        // Matches rows by exact timestamp plus type and changes only the sky column, so every row
        // sharing that timestamp and type is marked.
        ContentValues values = new ContentValues();
        if(enumTransmitLog == SyncStatus.SENT) {
            // Upload successful
            values.put(COLUMN_SYNC_STATUS_SKY, 2);
        } else if (enumTransmitLog == SyncStatus.NOT_SENT) {
            // Upload unsuccessful
            values.put(COLUMN_SYNC_STATUS_SKY, 0);
        } else {
            // Any other status returns here without touching the database.
            return;
        }

        String where = COLUMN_TIMESTAMP + " = ? AND " + COLUMN_TYPE + " = ?";
        // Both values are bound as text, and the INTEGER affinity of Timestamp makes the text
        // timestamp compare as a number.
        String[] whereParams = {Long.toString(info.getTimestamp()), String.valueOf(info.getLogType())};
        database.update(LOGGING_TABLE, values, where, whereParams);

    }

    /**
     * Uses the same status mapping and matching as the single-item overload, but all updates share
     * one transaction and the number of changed rows is logged.
     */
    public void updateLogSkySync(List<LoggingInfo> loggings, SyncStatus enumTransmitLog) {
        int status;
        // Upload successful
        if (enumTransmitLog == SyncStatus.SENT) {
            status = 2;
        } else if (enumTransmitLog == SyncStatus.NOT_SENT) {
            // Upload unsuccessful
            status = 0;
        } else {
            // Returns before the transaction opens, so other statuses change nothing.
            return;
        }
        int affectedRows = 0;
        database.beginTransaction();
        try {
            // Built once outside the loop because every row gets the same status; only the where
            // arguments change per item.
            ContentValues values = new ContentValues();
            values.put(COLUMN_SYNC_STATUS_SKY, status);
            for(LoggingInfo info : loggings) {
                String where = COLUMN_TIMESTAMP + " = ? AND " + COLUMN_TYPE + " = ?";
                String[] whereParams = {Long.toString(info.getTimestamp()), String.valueOf(info.getLogType())};
                // update returns the number of rows it changed, so the total can differ from
                // loggings.size() when an item matches no row or matches several rows.
                affectedRows += database.update(LOGGING_TABLE, values, where, whereParams);
            }
            database.setTransactionSuccessful();
            Log.d(TAG, "updateLogSkySync for " + loggings.size() + " items, updated " + affectedRows + " rows");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Return the loggings that are waiting for transmit to sky.
     *
     */
    public List<LoggingInfo> getSkySyncLoggings() {
        // Collects rows whose sky status is 0 and whose type is not PROT, oldest first, in up to
        // ten queries of 100 rows each (at most 1000 rows), closing each cursor before the next
        // query.
        List<LoggingInfo> listInfo = new ArrayList<>();
        Cursor cursor = null;

        int i = 0;

        // All ten passes run even when an earlier page comes back empty.
        do {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(LOGGING_TABLE);
            // '0' is a text literal, and the INTEGER affinity of the column makes it compare as a
            // number, so it matches rows stored with status 0.
            builder.appendWhere(COLUMN_SYNC_STATUS_SKY + " = '0' AND " + COLUMN_TYPE + " != '" + LogType.PROT.name() + "'");

            String colRef[] = { COLUMN_LOG_LEVEL, COLUMN_TIMESTAMP, COLUMN_TYPE, COLUMN_LOGGING };
            // "offset,count": pages of 100 rows
            String sLimit = ((i * 1000)/10) + "," + (1000/10);
            // Example: on the fourth pass i is 3 before this increment, so the limit is ((3 *
            // 1000) / 10) = 300 as offset and 1000 / 10 = 100 as count, which reads rows 300 to
            // 399.
            i++;
            try {
                cursor = builder.query(database, colRef, null, null, null, null, ORDER_BY_TS_ASC, sLimit);

                if (hasRows(cursor)) {
                    while (cursor.moveToNext()) {

                        String sType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                        long lTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP));
                        long lLogLevel = cursor.getLong(cursor.getColumnIndex(COLUMN_LOG_LEVEL));
                        String sLogging = cursor.getString(cursor.getColumnIndex(COLUMN_LOGGING));

                        // The level is read as a long and narrowed to int for EnumConverter, and
                        // the stored timestamp is then set on the new item.
                        LoggingInfo info = new LoggingInfo(EnumConverter.IntToLogLevel((int) lLogLevel), LogType.getLogTypeByName(sType), sLogging);
                        info.setTimestamp(lTimestamp);
                        listInfo.add(info);
                    }
                }
            } finally {
                close(cursor);
            }
        } while ( i < 10 );

        return listInfo;
    }

    /**
     * Returns all loggings from the database.
     *
     */
    public List<LoggingInfo> getAllLoggings() {
        // Runs a single query with no limit, so every row in the table is loaded into the list.
        List<LoggingInfo> loggingList = new ArrayList<>();
        Cursor cursor = null;

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(LOGGING_TABLE);

        String colRef[] = { COLUMN_TIMESTAMP, COLUMN_LOG_LEVEL, COLUMN_TYPE, COLUMN_LOGGING };

        try {
            cursor = builder.query(database, colRef, null, null, null, null, ORDER_BY_TS_ASC, null);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long lTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP));
                    long lLogLevel = cursor.getLong(cursor.getColumnIndex(COLUMN_LOG_LEVEL));
                    String sType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                    String sLogging = cursor.getString(cursor.getColumnIndex(COLUMN_LOGGING));

                    LoggingInfo info = new LoggingInfo(EnumConverter.IntToLogLevel((int) lLogLevel), LogType.getLogTypeByName(sType), sLogging);
                    info.setTimestamp(lTimestamp);
                    loggingList.add(info);
                }
            }
        } finally {
            close(cursor);
        }

        return loggingList;
    }

    /**
     * Set the transmit status of the loggings to either: NOT_SENT, SENT
     *
     * @param info The logging info.
     * @param enumTransmitLog The way it is transmitted to the sky server, either: NOT_SENT, SENT
     */
    public void updateLogSkySyncUpto(LoggingInfo info, SyncStatus enumTransmitLog) {
        ContentValues cv = new ContentValues();
        // This stores the enum ordinal, while updateLogSkySync writes literal 2 and 0. The
        // ordinals of SENT and NOT_SENT must therefore equal those values.
        cv.put(COLUMN_SYNC_STATUS_SKY, Long.toString(enumTransmitLog.ordinal()));
        // temp counts the rows just changed, which are those at or before the timestamp whose sky
        // status was not SENT's ordinal.
        int temp = database.update(LOGGING_TABLE, cv, COLUMN_TIMESTAMP + " <= ? AND " + COLUMN_SYNC_STATUS_SKY + " <> ?", new String[]{ Long.toString(info.getTimestamp()), Long.toString(SyncStatus.SENT.ordinal()) } );
        if(temp > 999) { // There are more then 999. So cleanup some log and update ALL loggings to the given status
            Log.d(TAG, "cleaning db cause there are too many loggings " + temp);
            // Cleanup runs first, so the full-table update below covers only the rows that remain.
            // cleanupLogging can still return early when the preference blocks it.
            cleanupLogging();
            // The null where clause gives every remaining row this status, of any type and any
            // time, not only the rows up to the timestamp.
            int updates = database.update(LOGGING_TABLE, cv, null, null);
            String message = "Setting " + updates + " loggings to sent even though only " + temp + " items were sent";
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, message);
        }
    }

    /** Deletes logging based on cleanup mechanism. */
    private void cleanupLogging() {
        // Don't do a thing if the timestamp difference sync status is false.
        if (SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getValue("TimestampDifferenceSyncstatus", "").equals("false")) {
            // Only the exact stored value "false" stops the cleanup; any other value lets it run.
            return;
        }

        // This first count is used only for the log line; the count is taken again after the age
        // and PROT deletes.
        long logCount = getCount(LOGGING_TABLE);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Amount of records before cleanup: " + logCount);

        // Delete old logging
        long lOlderThenSixMonth = TimeUtility.getMillisSince2000Synced() - (ONE_MONTH * 1000L);
        // The cutoff is the synced current time minus ONE_MONTH seconds in milliseconds, and only
        // rows with a strictly smaller timestamp are deleted.
        database.delete(LOGGING_TABLE, COLUMN_TIMESTAMP + " < ?", new String[]{Long.toString(lOlderThenSixMonth)});

        // Every PROT row is removed on each pass, whatever its age or sync status.
        deleteProtocolLogs();

        // This recount is the base for the quarter deleted below, so rows already removed above
        // are not counted again.
        logCount = getCount(LOGGING_TABLE);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Amount of records after 1 month cleanup: " + logCount);

        long databaseSize = getDatabaseFileSize();
        long memorySpace = getFreeSpaceSize();

        // The database size maximum is 100 mb and at least 50 mb of free space must remain.
        // If either limit is reached, then we delete 25% of the records.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Checking to cleanup the database. The current database size is " + databaseSize + " bytes, free space is " + memorySpace + " bytes.");

        // Example: a file above 100 MiB, or less than 50 MiB free, starts the deletion. With 8,000
        // rows left, (long) (8000 * 0.25) = 2000 rows go, and with 3 rows left the cast truncates
        // 0.75 to 0.
        if (databaseSizeLimitsReached(databaseSize, memorySpace)) {
            // Delete 25% of the oldest records
            long countToDelete = (long) (logCount * 0.25);

            deleteTopRecords(LOGGING_TABLE, COLUMN_TIMESTAMP, countToDelete);

            // Log the size of the db after cleanup
            long newDatabaseSize = getDatabaseFileSize();
            // Size and free space are read again only for the log line; no second round runs even
            // if a limit is still exceeded.
            memorySpace = getFreeSpaceSize();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Deleted " + countToDelete + " of " + logCount + ". The current database size is " + newDatabaseSize + " bytes, free space is " + memorySpace + " bytes.");
        }
    }

    /** Deletes all protocol loggings from the database. */
    public void deleteProtocolLogs() {
        // Counts first and deletes only when the count is positive, so a pass with no PROT rows
        // issues no delete.
        String protLogWhere = COLUMN_TYPE + " = '" + LogType.PROT.name() + "'";
        String cntSQL = "SELECT COUNT(1) FROM " + LOGGING_TABLE + " WHERE " + protLogWhere;

        long cnt = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(cntSQL, null);
            // A null cursor, or one with no first row, leaves cnt at 0, which skips the delete.
            if(cursor != null && cursor.moveToFirst()) {
                cnt = cursor.getLong(0);
            }
        } finally {
            close(cursor);
        }
        if(cnt > 0) {
            database.delete(LOGGING_TABLE, protLogWhere, null);
        }
    }

    /**
     * Retrieve all the loggings in the given parameters.
     *
     * @param fromTimeStamp from what daytime
     * @param toTimeStamp to what daytime
     * @param maxLevel maximum level of the logging
     * @param logType the log type
     */
    public List<LoggingInfo> getLogging(long fromTimeStamp, long toTimeStamp, LogLevel maxLevel, LogType logType) {
        // Concatenates the arguments into the where clause as quoted literals, and INTEGER
        // affinity makes the timestamp and level comparisons numeric. Both timestamp bounds are
        // inclusive, so from 1000 to 2000 also returns rows at exactly 1000 and exactly 2000, and
        // the level filter keeps rows whose stored value is at most maxLevel.getValue().
        ArrayList<LoggingInfo> loggingList = new ArrayList<>();
        Cursor cursor = null;

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(LOGGING_TABLE);
        StringBuilder sql = new StringBuilder();
        sql.append("" + COLUMN_TIMESTAMP);
        sql.append(" >= '");
        sql.append(fromTimeStamp);
        sql.append("' AND ");
        sql.append(COLUMN_TIMESTAMP);
        sql.append(" <= '");
        sql.append(toTimeStamp);
        sql.append("' AND ");
        sql.append(COLUMN_LOG_LEVEL);
        sql.append(" <= '");
        sql.append(maxLevel.getValue());
        sql.append("'");

        // A null logType drops the type filter so every type in the range is returned; otherwise
        // the column is compared with logType.name().
        if (logType != null) {
            sql.append(" AND ");
            sql.append(COLUMN_TYPE);
            sql.append(" = '");
            sql.append(logType.name());
            sql.append("'");
        }

        builder.appendWhere(sql);
        String colRef[] = {
                COLUMN_TIMESTAMP,
                COLUMN_LOG_LEVEL,
                COLUMN_TYPE,
                COLUMN_LOGGING
        };

        try {
            // No limit is passed, so every matching row is loaded.
            cursor = builder.query(database, colRef, null, null, null, null, ORDER_BY_TS_ASC);
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long lTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP));
                    long lLogLevel = cursor.getLong(cursor.getColumnIndex(COLUMN_LOG_LEVEL));
                    String sType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                    String sLogging = cursor.getString(cursor.getColumnIndex(COLUMN_LOGGING));

                    LoggingInfo info = new LoggingInfo(EnumConverter.IntToLogLevel((int) lLogLevel), LogType.getLogTypeByName(sType), sLogging);
                    info.setTimestamp(lTimestamp);
                    loggingList.add(info);
                }
            }
        } finally {
            close(cursor);
        }
        return loggingList;
    }

    /**
     * Remove the old logging table if it still exists.
     * It may be possible that devices still have the old database.
     */
    private void removeOldLoggingTable() {
        DatabaseHelper.getDBInstance(context).removeLoggingTableIfExists();
    }

    /**
     * Example: a file of 104,857,601 bytes exceeds the 104,857,600-byte cap, and 52,428,799 bytes
     * free is below the 52,428,800-byte floor; either one alone returns true. The cap is a local
     * value that does not read LOGGING_DATABASE_MAX_FILE_SIZE, so changing that constant alone has
     * no effect here.
     */
    private boolean databaseSizeLimitsReached(long databaseSize, long memorySpace) {
        final long DATABASE_MAX_SIZE = 100L * 1024L * 1024L;   // 100 mb
        final long DATABASE_SPACE_LIMIT = 50L * 1024L * 1024L; // 50 mb to remain free of space before we need to clean up.
        return databaseSize > DATABASE_MAX_SIZE || memorySpace < DATABASE_SPACE_LIMIT;
    }

    // ---- Queries of the logging controller. Cursors are closed by the caller. ----

    private static final String LOG_COLUMNS = COLUMN_TIMESTAMP + ", " + COLUMN_LOG_LEVEL + ", " + COLUMN_TYPE + ", " + COLUMN_LOGGING;

    /**
     * Sets the sky column on rows whose timestamp and type text match exactly and returns how many
     * rows changed, with 0 meaning none matched.
     */
    public int updateSkySyncStatus(int status, String timestamp, String logType) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SYNC_STATUS_SKY, status);
        return database.update(LOGGING_TABLE, values, COLUMN_TIMESTAMP + " = ? AND " + COLUMN_TYPE + " = ?", new String[]{timestamp, logType});
    }

    /**
     * Marks every row up to the timestamp whose sky status is not whereValue.
     */
    public int updateSkySyncStatusUpTo(String value, String timestamp, String whereValue) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SYNC_STATUS_SKY, value);
        // The timestamp bound is inclusive, and rows that already hold whereValue are skipped and
        // not counted.
        return database.update(LOGGING_TABLE, values, COLUMN_TIMESTAMP + " <= ? AND " + COLUMN_SYNC_STATUS_SKY + " <> ?", new String[]{timestamp, whereValue});
    }

    public int updateServerSyncStatus(int value, String[] timestamps) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SYNC_STATUS_SERVER, value);
        // createWhereInClause receives timestamps.length, and the same array fills the
        // placeholders in order. Type is not part of the match, so every row carrying one of these
        // timestamps changes.
        return database.update(LOGGING_TABLE, values, createWhereInClause(COLUMN_TIMESTAMP, timestamps.length), timestamps);
    }

    /**
     * Moves the rows of one type up to the timestamp from server status whereValue to value.
     */
    public int updateServerSyncStatusUpTo(String value, String whereValue, String timestamp, String logType) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SYNC_STATUS_SERVER, value);
        // All three conditions must hold, and the timestamp bound is inclusive. The arguments must
        // follow the placeholder order: status, then timestamp, then type.
        return database.update(LOGGING_TABLE, values, COLUMN_SYNC_STATUS_SERVER + " = ? AND " + COLUMN_TIMESTAMP + " <= ? AND " + COLUMN_TYPE + " = ?", new String[]{whereValue, timestamp, logType});
    }

    /**
     * Puts rows left in status lastStatus (sky and server alike) back to newStatus.
     */
    public int resetSyncStatus(String lastStatus, String newStatus) {
        ContentValues sky = new ContentValues();
        sky.put(COLUMN_SYNC_STATUS_SKY, newStatus);
        ContentValues server = new ContentValues();
        server.put(COLUMN_SYNC_STATUS_SERVER, newStatus);
        // The two updates run separately with no shared transaction and their counts are added, so
        // a row holding lastStatus in both columns counts twice. For example, 3 sky matches and 2
        // server matches return 5.
        return database.update(LOGGING_TABLE, sky, COLUMN_SYNC_STATUS_SKY + " = ?", new String[]{lastStatus})
                + database.update(LOGGING_TABLE, server, COLUMN_SYNC_STATUS_SERVER + " = ?", new String[]{lastStatus});
    }

    public Cursor countProtocolLogs() {
        // The cursor holds one row with one column, the PROT row count, which the caller reads
        // with getLong(0) before closing the cursor.
        return database.rawQuery("SELECT COUNT(1) FROM " + LOGGING_TABLE + " WHERE " + COLUMN_TYPE + " = ?", new String[]{LogType.PROT.name()});
    }

    public long getCount() {
        return getCount(LOGGING_TABLE);
    }

    public void deleteOlderThan(long timestamp) {
        // Uses strict less-than, so a row at exactly the given timestamp is kept.
        database.delete(LOGGING_TABLE, COLUMN_TIMESTAMP + " < ?", new String[]{Long.toString(timestamp)});
    }

    public void deleteOldest(long count) {
        deleteTopRecords(LOGGING_TABLE, COLUMN_TIMESTAMP, count);
    }

    public int deleteAll() {
        // Passing "1" as the where clause makes SQLiteDatabase.delete remove every row and still
        // return how many it removed.
        return database.delete(LOGGING_TABLE, "1", null);
    }

    /**
     * Deletes the rows whose sky status is SENT (2).
     */
    public int deleteSent() {
        // 2 is the value updateLogSkySync writes for SENT. Server status is not checked, so rows
        // still pending for the server are deleted as well.
        return database.delete(LOGGING_TABLE, COLUMN_SYNC_STATUS_SKY + " = ?", new String[]{"2"});
    }

    public Cursor getAll() {
        return database.rawQuery("SELECT " + LOG_COLUMNS + " FROM " + LOGGING_TABLE + " ORDER BY " + ORDER_BY_TS_ASC, null);
    }

    /**
     * The rows after the row with the given timestamp and rowid, in timestamp order with the rowid
     * telling rows of one timestamp apart.
     */
    public Cursor getBatchLoggings(long limit, long afterTimestamp, long afterKey) {
        // Keyset paging: pass the timestamp and rowid of the last row of the previous batch.
        // Example: after (500, 7) returns rows above 500 plus rows at 500 with rowid above 7, so
        // rows sharing a timestamp are not skipped or repeated across batches. Column 0 is rowid,
        // followed by the LOG_COLUMNS order.
        return database.rawQuery("SELECT rowid, " + LOG_COLUMNS + " FROM " + LOGGING_TABLE + " WHERE " + COLUMN_TIMESTAMP + " > ? OR (" + COLUMN_TIMESTAMP + " = ? AND rowid > ?) ORDER BY " + ORDER_BY_TS_ASC + ", rowid ASC LIMIT ?",
                new String[]{Long.toString(afterTimestamp), Long.toString(afterTimestamp), Long.toString(afterKey), Long.toString(limit)});
    }

    /**
     * The oldest unsent rows for the sky, PROT rows left out.
     */
    public Cursor getSkySyncBatch(int fetchSize) {
        // Returns at most fetchSize rows, oldest first, with no offset, so calling again before
        // the rows are marked returns the same rows.
        return database.rawQuery("SELECT " + LOG_COLUMNS + " FROM " + LOGGING_TABLE + " WHERE " + COLUMN_SYNC_STATUS_SKY + " = 0 AND " + COLUMN_TYPE + " != ? ORDER BY " + ORDER_BY_TS_ASC + " LIMIT ?",
                new String[]{LogType.PROT.name(), Integer.toString(fetchSize)});
    }

    /**
     * Like getSkySyncBatch with an "offset,count" limit.
     */
    public Cursor getSkySyncLoggings(String limit) {
        // limit is passed straight to the query, for example "300,100" for 100 rows from offset
        // 300, and a null limit returns every match.
        return database.query(LOGGING_TABLE, new String[]{COLUMN_TIMESTAMP, COLUMN_LOG_LEVEL, COLUMN_TYPE, COLUMN_LOGGING},
                COLUMN_SYNC_STATUS_SKY + " = 0 AND " + COLUMN_TYPE + " != ?", new String[]{LogType.PROT.name()}, null, null, ORDER_BY_TS_ASC, limit);
    }

    /**
     * Rows of one type up to the timestamp with the given server status, oldest first.
     */
    public Cursor getServerSyncLoggings(String logType, long latestTimestamp, int status, String limit) {
        // Long.MIN_VALUE as the exclusive lower bound leaves out only a row with that exact
        // timestamp, so the first page starts at the oldest match.
        return getServerSyncLoggingsAfter(logType, latestTimestamp, status, limit, Long.MIN_VALUE);
    }

    public Cursor getServerSyncLoggingsAfter(String logType, long latestTimestamp, int status, String limit, long after) {
        // after is exclusive and latestTimestamp inclusive, so passing the last timestamp of the
        // previous page continues past every row with that timestamp.
        return database.query(LOGGING_TABLE, new String[]{COLUMN_TIMESTAMP, COLUMN_LOG_LEVEL, COLUMN_TYPE, COLUMN_LOGGING},
                COLUMN_TYPE + " = ? AND " + COLUMN_SYNC_STATUS_SERVER + " = ? AND " + COLUMN_TIMESTAMP + " <= ? AND " + COLUMN_TIMESTAMP + " > ?",
                new String[]{logType, Integer.toString(status), Long.toString(latestTimestamp), Long.toString(after)}, null, null, ORDER_BY_TS_ASC, limit);
    }

    public Cursor getAllLogTypes() {
        // Returns one row for each distinct stored type string.
        return database.rawQuery("SELECT DISTINCT " + COLUMN_TYPE + " FROM " + LOGGING_TABLE, null);
    }
}
