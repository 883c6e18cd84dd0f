package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app databases. The constructor creates the file and tables, opens a writable
 * connection and checks every name from getTableNames, all while holding LOCK.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    // Object to hold, or lock on, during the database creation and opening.
    public static final Object LOCK = new Object();

    public final Context context;
    public final String databaseName;
    public final boolean useExternalStorage;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context, String name, boolean useExternalStorage, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, getDatabasePath(context, name, useExternalStorage), factory, version);
        this.context = context;
        this.databaseName = name;
        this.useExternalStorage = useExternalStorage;

        // LOCK is static, so creation and opening are serialised across all helper instances.
        synchronized(LOCK) {
            createDatabase();
            openDatabaseConnection();
        }
    }

    /**
     * With useExternalStorage true this returns the app files directory; otherwise it returns
     * null.
     */
    public static String getDirectory(Context context, boolean useExternalStorage) {
        if (useExternalStorage) {
            File dir = context.getFilesDir();
            if (dir != null) {
                return dir.toString();
            }
        }
        return null;
    }

    /**
     * E.g. "trips" with the flag true becomes "<filesDir>/trips.sqlite". With the flag false it
     * stays "trips.sqlite", a bare name resolved in the default database directory.
     */
    public static String getDatabasePath(Context context, String name, boolean useExternalStorage) {
        name += ".sqlite";
        String dir = getDirectory(context, useExternalStorage);
        if (dir != null) {
            name = dir + File.separator + name;
        }

        return name;
    }

    public String[] longArrayToStringArray(long[] longArray) {
        return SqlUtils.longArrayToStringArray(longArray);
    }

    public String[] listToStringArray(List<?> list) {
        return SqlUtils.listToStringArray(list);
    }

    /**
     * getColumnIndex gives -1 for an unknown column, and the read then fails, so callers must pass
     * existing column names.
     */
    public String getStringColumn(Cursor c, String colName) {
        return c.getString(c.getColumnIndex(colName));
    }

    public int getIntColumn(Cursor c, String colName) {
        return c.getInt(c.getColumnIndex(colName));
    }

    public short getShortColumn(Cursor c, String colName) {
        return c.getShort(c.getColumnIndex(colName));
    }

    public long getLongColumn(Cursor c, String colName) {
        return c.getLong(c.getColumnIndex(colName));
    }

    public double getDoubleColumn(Cursor c, String colName) {
        return c.getDouble(c.getColumnIndex(colName));
    }

    public byte[] getBlobColumn(Cursor c, String colName) {
        return c.getBlob(c.getColumnIndex(colName));
    }

    public boolean getBooleanColumn(Cursor c, String colName) {
        // Only 1 reads as true; 0, 2 or -1 read as false.
        return (1 == getIntColumn(c, colName));
    }

    public void bindBoolean(SQLiteStatement statement, int index, boolean value) {
        // Stored as 1 or 0, matching getBooleanColumn.
        statement.bindLong(index, (value) ? 1 : 0);
    }

    public boolean hasRows(Cursor c) {
        return c != null && c.getCount() > 0;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Invoked after the connection has been opened, before the tables are verified.
     */
    public void onDatabaseOpened() {}

    /**
     * Invoked from the constructor after the tables have been created and the connection closed again.
     */
    public void onDatabaseCreated() {}

    public String makeInClause(String query, int argCount) {
        return SqlUtils.inClausePlaceholders(query, argCount);
    }

    /**
     * This will open the database connection. If a problem occurs during the opening, then it tries to recover
     * by closing it first and opening the connection again.
     */
    public final void openDatabaseConnection() {
        // A failure is retried once after closing. A second failure is not caught here.
        try {
            database = getWritableDatabase();
        } catch (SQLException e) {
            Log.e(databaseName, "SQLException obtained while opening connection!", e);
            Log.e(databaseName, Log.getStackTraceString(e));

            // Problem has occurred but we will try to resolve it
            database.close();
            database = getWritableDatabase();
            Log.d(databaseName, "New DB connection opened! ");
        }
        // onDatabaseOpened runs before verifyTables, as its doc states.
        onDatabaseOpened();
        Log.d(databaseName, "DB connection is now open! ");

        verifyTables();
    }

    /**
     * Lists all the tables from the @getTableNames and confirms if each table exists.
     */
    public final void verifyTables() {
        String[] tableNames = getTableNames();
        for (String table : tableNames) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?;", new String[] { table });
                // A missing table is reported through onTableMissing and not thrown. The remaining
                // tables are still checked.
                if ((null == cursor) || (cursor.getCount() <= 0)) {
                    // Table doesn't exist.
                    Log.d(databaseName, "ERROR: table " + table + " doesn't exist");
                    onTableMissing(table + " was not found");
                } else {
                    Log.d(databaseName, "confirmed the existence of table: " + table);
                }
            } finally {
                closeCursor(cursor);
            }
        }
    }

    public abstract String[] getTableNames();

    public abstract void onTableMissing(String message);

    public void resetDatabase() {
        // Rows are deleted but tables are not dropped, so createTables must accept tables that
        // already exist.
        clearAllTables();
        createTables();
    }

    public abstract void createTables();

    /**
     * Exports a single table as comma separated rows into the given string builder.
     * @param stringBuilder string builder object
     * @param tableName name of the table, whose data has to be exported
     */
    public void exportTable(StringBuilder stringBuilder, String tableName) {
        // No ordering, 100 rows per page and at most 10 pages, so at most 1000 rows.
        exportTableRows(stringBuilder, tableName, null, 100, 10);
    }

    /**
     * Exports a single table page by page as comma separated rows into the given string builder.
     * During the period of exporting the data, if you are modifying the records in the table, then it will
     * give you inconsistent data in the export.
     *
     * During this process of exporting the data, don't make any operations on the respective table
     *
     * @param stringBuilder string builder object
     * @param tableName name of the table, whose data has to be exported
     * @param orderByColumn column by which you want to get the rows ordered
     * @param limitCursor the limit for the result, this refers to the page size
     * @param tryCount maximum number of pages to export, or -1 for no limit
     */
    public void exportTableRows(StringBuilder stringBuilder, String tableName, String orderByColumn, int limitCursor, int tryCount) {
        SQLiteCursor c = null;
        boolean firstTime = true;
        int offset = 0;

        // The returned handle is not kept; queries go through database.
        getReadableDatabase();

        try {
            do {

                try {
                    // With limitCursor 100 and tryCount 10, export stops once offset reaches 1000.
                    // tryCount -1 never stops here.
                    if (tryCount != -1 && offset >= (limitCursor * tryCount)) {
                        stringBuilder.append("Still more records that are not printed but stopping as reached the max pages...");
                        break;
                    }

                    closeCursor(c);
                    if (null != orderByColumn) {
                        // Table and column names are joined into the SQL text; only limit and
                        // offset are bound.
                        c = (SQLiteCursor) database.rawQuery("SELECT * FROM " + tableName + " ORDER BY " + orderByColumn + " LIMIT ? OFFSET ?", new String[]{String.valueOf(limitCursor), String.valueOf(offset)});
                    } else {
                        c = (SQLiteCursor) database.rawQuery("SELECT * FROM " + tableName + " LIMIT ? OFFSET ?", new String[]{String.valueOf(limitCursor), String.valueOf(offset)});
                    }

                    if (hasRows(c)) {
                        // The header is written once, from the first page that has rows.
                        if (firstTime) {
                            for (int index = 0; index < c.getColumnCount(); index++) {
                                stringBuilder.append(c.getColumnName(index));
                                // separate columns by comma except the last column.
                                if (index < c.getColumnCount() - 1) {
                                    stringBuilder.append(',');
                                }
                            }
                            stringBuilder.append("\n");
                            firstTime = false;
                        }

                        while (c.moveToNext()) {
                            for (int index = 0; index < c.getColumnCount(); index++) {
                                // A null value is appended as the text "null". Values are written
                                // without quoting.
                                stringBuilder.append(c.getString(index));
                                if (index < c.getColumnCount() - 1) {
                                    stringBuilder.append(',');
                                }
                            }
                            stringBuilder.append("\n");
                        }
                        offset += limitCursor;
                    }
                } catch (Exception exception) {
                    LogUtility.logException("DatabaseHelper", LogLevel.LOGLEVEL_NORMAL,
                            LogType.CRASH, "Not able to export the table", exception);
                    // Any failure ends the export and keeps what was already written.
                    break;
                }

            } while (hasRows(c));
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Allows clearing each table in the database so that its empty.
     */
    public final void clearAllTables() {
        List<String> allTables = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Names are collected and the cursor closed before any DELETE runs.
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    allTables.add(cursor.getString(0));
                }
            }
        } finally {
            closeCursor(cursor);
        }

        for (String table : allTables) {
            // SQLite's internal tables are skipped, so e.g. sqlite_sequence keeps its
            // AUTOINCREMENT counters.
            if (table.startsWith("sqlite_")) {
                continue;
            }

            String clearQuery = "DELETE FROM " + table;
            database.execSQL(clearQuery);
            Log.v(databaseName, "Cleared table: " + table);
        }
    }

    public final void ensureDirectory() {
        String dir = getDirectory(context, useExternalStorage);
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                // The result is only logged; a failure shows up later when the database is opened.
                boolean success = file.mkdirs();
                Log.d(databaseName, "database directory created: " + success);
            }
        }
    }

    /**
     * Creates the database file and its tables.
     * Called by the constructor.
     */
    public final void createDatabase() {
        Log.d(databaseName, "Creating new database!");
        ensureDirectory();
        String name = getDatabasePath(context, databaseName, useExternalStorage);
        // This runs on every construction, also for an existing file, so createTables must
        // tolerate existing tables.
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        createTables();
        database.close();

        // database still refers to the closed handle at this point.
        onDatabaseCreated();
        Log.d(databaseName, "createDatabase() done");
    }
}
