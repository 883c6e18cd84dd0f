package com.galdavik.txflexapp.dataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.galdavik.txflexapp.logging.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the tables and opens the connection in its constructor. The file is dbName plus
 * ".sqlite", placed in the directory from getDatabaseDirectory. For example, "trips" with the flag
 * true gives "<filesDir>/trips.sqlite", and with the flag false the bare "trips.sqlite".
 */
public abstract class DatabaseHelperBase extends SQLiteOpenHelper{

    /**
     * Static, so creation and opening are serialized across every helper instance in the process.
     */
    private static final Object lock = new Object();

    protected final Context context;
    private final boolean useExternalStorage;
    private static final String SQLITE_RESERVED_TABLES_PREFIX = "sqlite_";
    protected SQLiteDatabase database;
    private final String databaseName;

    public DatabaseHelperBase(Context context, String dbName, boolean useExternalStorage,
                       SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
        super(context, getDatabaseFilename(context, dbName, useExternalStorage), cursorFactory, dbVersion);
        this.context = context;
        this.databaseName = dbName;
        this.useExternalStorage = useExternalStorage;

        // createTables, getDatabaseTableNames and the hooks run inside this super constructor,
        // before any subclass field initializers have run.
        synchronized (lock) {
            createDatabase();
            openConnection();
        }
    }

    /**
     * This method should return the names of all tables in the database
     *
     * @return - an array of all database table names
     */
    protected abstract String[] getDatabaseTableNames();

    /**
     * This method should create all the tables in the database.
     */
    protected abstract void createTables();

    /**
     * This method is called right after obtaining the connection to the database in openConnection()
     * method.
     */
    protected void onConnectionOpened(){}

    /**
     * This method is called right after the tables have been created.
     */
    protected void onCreateDatabaseTablesCreated() {}

    /**
     * Method should recreate database
     *
     * @param cause - description of why the database has to be recreated
     */
    protected abstract void recreateDatabase(String cause);

    /**
     * Method should clear only the table and not drop it
     */
    protected void clearTable(){}

    /**
     * @return the size of the database file
     */
    protected long getDatabaseFileSize() {
        // Needs the connection opened by the constructor.
        File databaseFile = context.getDatabasePath(database.getPath());
        return databaseFile.length();
    }

    /**
     * @return the free space in bytes on the disk where the database is located
     */
    protected long getFreeSpaceSize() {
        //size and free space checks
        String dirToSaveDB = getDatabaseDirectory(context, useExternalStorage);
        // With no custom directory, this falls back to measuring the data directory.
        if (dirToSaveDB == null) {
            dirToSaveDB = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs statFs = new StatFs(dirToSaveDB);
        // The cast to long comes before the multiply: 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000, which overflows int.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            statFs.getAvailableBytes() : (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * Deletes all data from the database (all tables) and creates the tables if they don't already exist.
     */
    public void cleanDatabase() {
        // Rows are deleted, not dropped, and createTables runs again. Table definitions therefore
        // have to tolerate existing tables.
        clearAllTables();
        createTables();
    }

    protected void putBoolean(ContentValues values, String name, boolean value) {
        values.put(name, value ? 1 : 0);
    }

    protected void bindBoolean(SQLiteStatement statement, int index, boolean value) {
        statement.bindLong(index, value ? 1 : 0);
    }

    protected long getLong(Cursor c, String columnName) {
        return c.getLong(c.getColumnIndex(columnName));
    }

    protected int getInt(Cursor c, String columnName) {
        return c.getInt(c.getColumnIndex(columnName));
    }

    protected short getShort(Cursor c, String columnName) {
        return c.getShort(c.getColumnIndex(columnName));
    }

    protected double getDouble(Cursor c, String columnName) {
        return c.getDouble(c.getColumnIndex(columnName));
    }

    /**
     * Only a stored 1 reads as true; any other value reads as false.
     */
    protected boolean getBoolean(Cursor c, String columnName) {
        return getInt(c, columnName) == 1;
    }

    /**
     * getColumnIndex returns -1 for a column not in the cursor, so these helpers need the column
     * in the projection.
     */
    protected String getString(Cursor c, String columnName) {
        return c.getString(c.getColumnIndex(columnName));
    }

    protected byte[] getBlob(Cursor c, String columnName) {
        return c.getBlob(c.getColumnIndex(columnName));
    }

    /**
     * Used to create dynamic queries with IN statements
     *
     * @param fieldName Name of the table field
     * @param length    Number of elements in the IN clause
     * @return Where clause ready for use - only the values are needed as arguments
     */
    protected String createWhereInClause(String fieldName, int length) {
        return QueryUtility.createWhereInClause(fieldName, length);
    }

    /**
     * Used to create dynamic queries with IN statements
     *
     * @param args Query variables
     * @return String[] for use in the query
     */
    protected <T> String[] createWhereInArgs(List<T> args) {
        return QueryUtility.createWhereInArgs(args);
    }

    protected String[] createWhereInArgs(long[] args) {
        return QueryUtility.createWhereInArgs(args);
    }

    protected String[] createWhereInArgs(int[] args) {
        return QueryUtility.createWhereInArgs(args);
    }

    protected boolean hasRows(Cursor c) {
        return c != null && c.getCount() > 0;
    }

    protected void close(Cursor c) {
        if(c != null) c.close();
    }

    /**
     * @return true if the column exists, otherwise false.
     */
    protected boolean columnExists(final String column) {
        Cursor c = null;
        try {
            String sql = "SELECT * FROM sqlite_master WHERE type = 'table' AND sql LIKE ?;";
            c = database.rawQuery(sql, new String[]{"%" + column + "%"});
            if (c != null && c.moveToFirst()) return true;
            return false;
        } finally {
            close(c);
        }
    }

    /**
     * @return Number of records in the table.Entire table is searched.
     */
    protected long getCount(String tableName) {
        // An empty where clause counts every row.
        return getCount(tableName, "", null);
    }

    /**
     * Gets the count of records in the table, optionally restricted by a where clause.
     *
     * @return Number of records in the table for counts without where_clause, or based on
     * where_clause.
     */
    protected long getCount(String tableName, String whereClause, String[] whereArgs) {
        return DatabaseUtils.queryNumEntries(database, tableName, whereClause, whereArgs);
    }

    /**
     * Delete records from the table
     *
     * @param tableName     Name of the table
     * @param indexedColumn - table column that has an index for faster lookup
     */
    protected void deleteTopRecords(String tableName, String indexedColumn, long count) {
        deleteRecords(tableName, indexedColumn, count, true);
    }

    /**
     * Delete records from the table
     *
     * @param tableName     Name of the table
     * @param indexedColumn - table column that has an index for faster lookup
     */
    protected void deleteLastRecords(String tableName, String indexedColumn, long count) {
        deleteRecords(tableName, indexedColumn, count, false);
    }

    /**
     * Clears all the data from the database (all tables), except SQLite's own tables.
     */
    private void clearAllTables() {
        List<String> tableNames = new ArrayList<>();

        Cursor c = null;

        try {
            // Names are collected and the cursor closed before any DELETE runs.
            c = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

            if (hasRows(c)) {
                while (c.moveToNext()) {
                    tableNames.add(c.getString(0));
                }
            }

        } finally {
            close(c);
        }

        for (String tableName : tableNames) {
            // SQLite's own tables, such as sqlite_sequence, are skipped. AUTOINCREMENT counters
            // therefore keep their values after clearing.
            if (tableName.startsWith(SQLITE_RESERVED_TABLES_PREFIX)) continue;
            String dropCommand = DatabaseQueriesBase.CLEAR_TABLE + tableName;
            database.execSQL(dropCommand);
            Log.v(databaseName, "Cleared table: " + tableName);
        }
    }

    /**
     * Delete records from the table
     *
     * @param tableName     Name of the table
     * @param indexedColumn - table column that has an index for faster lookup
     * @param isTop         - delete top records (ascending order) instead of last ones
     */
    private void deleteRecords(String tableName, String indexedColumn, long count, boolean isTop) {
        // Names and count are concatenated into SQL, not bound, so they must be plain identifiers.
        // For example, table "log", column "id", count 100 with isTop gives "id IN (SELECT id FROM
        // log ORDER BY id ASC LIMIT 100)", which deletes the 100 smallest ids.
        String inClause = indexedColumn + " IN " + "(SELECT " + indexedColumn +
            " FROM " + tableName + " ORDER BY " + indexedColumn + (isTop ? " ASC" : " DESC") +
            " LIMIT " + count + ")";
        database.delete(tableName, inClause, null);
    }

    private void createDatabase() {
        Log.d(databaseName, "Creating new database!");

        createDatabaseDirectoryIfNeeded();

        String dbFile = getDatabaseFilename(context, databaseName, useExternalStorage);
        // This is a short-lived connection just for creating tables. The `database` field points
        // to it while createTables runs.
        database = context.openOrCreateDatabase(dbFile, Context.MODE_PRIVATE, null);

        createTables();

        // The connection is closed before the hook, so onCreateDatabaseTablesCreated must not use
        // `database` until openConnection replaces it.
        database.close();

        onCreateDatabaseTablesCreated();

        Log.d(databaseName, "createDatabase() done");
    }

    private void openConnection() throws SQLException {
        try {
            // Retries once after an SQLException; a second failure propagates to the constructor.
            database = getWritableDatabase();
        } catch (SQLException e) {
            Log.e(databaseName, "SQLException obtained while opening connection!", e);
            Log.e(databaseName, Log.getStackTraceString(e));

            // we had a SQLException so try to close if any connection was established and reconnect
            database.close();

            database = getWritableDatabase();

            Log.d(databaseName, "New DB connection opened! ");
        }

        onConnectionOpened();

        Log.d(databaseName, "DB connection is now open! ");

        // Runs after the hook, so recreateDatabase may run on a connection that onConnectionOpened
        // has already set up.
        checkExistenceOfTables();
    }

    private boolean checkDbExists() {
        String dbfile = getDatabaseFilename(context, databaseName, useExternalStorage);
        File database = new File(dbfile);
        return database.exists();
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private static String getDatabaseFilename(Context context, String dbName, boolean useExternalStorage) {
        StringBuilder dbfile = new StringBuilder(dbName).append(".sqlite");
        String databaseDir = getDatabaseDirectory(context, useExternalStorage);
        if (databaseDir != null) {
            dbfile.insert(0, databaseDir + File.separator);
        }

        return dbfile.toString();
    }

    private void createDatabaseDirectoryIfNeeded() {
        String dbDir = getDatabaseDirectory(context, useExternalStorage);
        if (dbDir != null) {
            File appDBDir = new File(dbDir);
            if (!appDBDir.exists()) {
                boolean created = appDBDir.mkdirs();
                Log.d(databaseName, "database directory created: " + created);
            }
        }
    }

    /**
     * Returns null when the flag is false. Callers treat null as "use the default database
     * location".
     */
    private static String getDatabaseDirectory(Context context, boolean useExternalStorage) {
        if (useExternalStorage) {
            File extDir = context.getFilesDir();

            if (extDir != null) {
                return extDir.toString();
            }
        }

        return null;
    }

    /**
     * Implements crude check for the existence of all necessary tables
     */
    private void checkExistenceOfTables() {
        // Runs one query per name. recreateDatabase is called once for each missing table, so it
        // can run several times. An empty array checks nothing.
        String[] tableNames = getDatabaseTableNames();

        for (String tableName : tableNames) {
            Cursor c = null;

            try {
                c = database.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?;",
                    new String[]{tableName});
                int count = (c != null) ? c.getCount() : 0;

                if (count > 0) {
                    Log.d(databaseName, "confirmed the existence of table: " + tableName);
                } else {
                    Log.d(databaseName, "ERROR: table " + tableName + " doesn't exist");
                    recreateDatabase(tableName + " was not found");
                }
            } finally {
                close(c);
            }
        }
    }

}
