/*
 * Stores three int-keyed tables in a SQLite database named question_path_buffer, one each for
 * integer, double and string values. A single shared helper comes from getInstance. Each get
 * method loads a whole table into a sparse array keyed by BufferIndex, each update method inserts
 * or replaces one row, and each remove method deletes one row by index. The tables are built in
 * createTables, not onCreate. onTableMissing logs the reported error and calls resetDatabase.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.database.DatabaseHelper;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public final class QuestionPathBufferDatabaseHelper extends DatabaseHelper {
    /**
     * These are the names returned by getTableNames. They must match the tables created in
     * createTables and the names used in the queries below.
     */
    public static final String[] tableNames = new String[] {
            "IntegerBuffer",
            "DoubleBuffer",
            "StringBuffer"
    };

    /**
     * The shared instance is created lazily by getInstance and guarded by instanceLock.
     */
    public static QuestionPathBufferDatabaseHelper instance = null;
    public static final Object instanceLock = new Object();

    /**
     * The version is passed to the base constructor. Because onUpgrade only logs, raising it
     * alters no table.
     */
    private final static int schemaVersion = 1;

    public QuestionPathBufferDatabaseHelper(Context context) {
        super(context, "question_path_buffer", false, null, schemaVersion);
    }

    /**
     * Builds the instance once from the application context, so the shared object holds no
     * shorter-lived context. Later calls return the same object and ignore their context argument.
     */
    public static synchronized QuestionPathBufferDatabaseHelper getInstance(Context context) {
        if(instance == null)
            synchronized (instanceLock) {
                if(instance == null)
                    instance = new QuestionPathBufferDatabaseHelper(context.getApplicationContext());
            }
        return instance;
    }

    @Override
    public void onTableMissing(String error) {
        // The message is logged at the always level before resetDatabase runs.
        LogUtility.log(QuestionPathBufferDatabaseHelper.class.getSimpleName(), LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "remaking the tables, reason: " + error);
        resetDatabase();
    }

    public SparseArray<Double> getDoubleBuffer() {
        SparseArray<Double> doubleBuffer = new SparseArray<>();
        Cursor cursor = null;

        try {
            // Queries every row and column of the table with no ordering. The sparse array sorts
            // by key anyway.
            cursor = database.query("DoubleBuffer", null, null, null, null, null, null);
            // A null or empty cursor leaves the result as an empty sparse array.
            if((cursor != null) && (cursor.getCount() > 0))
                while (cursor.moveToNext()) {
                    int index = getIntColumn(cursor, "BufferIndex");
                    double value = getDoubleColumn(cursor, "BufferValue");
                    // BufferIndex is the primary key, so each index appears once and put never
                    // overwrites an earlier row.
                    doubleBuffer.put(index, value);
                }
        } finally {
            // The cursor is closed in finally, so it is released even if a column read throws.
            closeCursor(cursor);
        }

        return doubleBuffer;
    }

    public SparseIntArray getIntegerBuffer() {
        SparseIntArray integerBuffer = new SparseIntArray();
        Cursor cursor = null;

        try {
            cursor = database.query("IntegerBuffer", null, null, null, null, null, null);
            if((cursor != null) && (cursor.getCount() > 0))
                while (cursor.moveToNext()) {
                    int index = getIntColumn(cursor, "BufferIndex");
                    int value = getIntColumn(cursor, "BufferValue");
                    integerBuffer.put(index, value);
                }
        } finally {
            closeCursor(cursor);
        }

        return integerBuffer;
    }

    public SparseArray<String> getStringBuffer() {
        SparseArray<String> stringBuffer = new SparseArray<>();
        Cursor cursor = null;

        try {
            cursor = database.query("StringBuffer", null, null, null, null, null, null);
            if((cursor != null) && (cursor.getCount() > 0))
                while (cursor.moveToNext()) {
                    int index = getIntColumn(cursor, "BufferIndex");
                    String value = getStringColumn(cursor, "BufferValue");
                    stringBuffer.put(index, value);
                }
        } finally {
            closeCursor(cursor);
        }

        return stringBuffer;
    }

    public final int deleteFromBuffer(String tableName, int index) {
        // Deletes rows whose BufferIndex matches, passing the index as a bound argument. It
        // returns the number of rows removed, which is 0 or 1 given the primary key.
        return database.delete(tableName,
                "BufferIndex = ?",
                new String[] {String.valueOf(index)}
        );
    }

    public void removeFromDoubleBuffer(int index) {
        // The deleted count is logged at verbose level, and 0 means the index was not stored.
        int numberOfRowsDeleted = deleteFromBuffer("DoubleBuffer", index);
        Log.v(
                this.getClass().getSimpleName(),
                "removeFromDoubleBuffer for index '" + index + "': " + numberOfRowsDeleted
        );
    }

    public void removeFromIntegerBuffer(int index) {
        int numberOfRowsDeleted = deleteFromBuffer("IntegerBuffer", index);
        Log.v(
                this.getClass().getSimpleName(),
                "removeFromIntegerBuffer for index '" + index + "': " + numberOfRowsDeleted
        );
    }

    public void removeFromStringBuffer(int index) {
        int numberOfRowsDeleted = deleteFromBuffer("StringBuffer", index);
        Log.v(
                this.getClass().getSimpleName(),
                "removeFromStringBuffer for index '" + index + "': " + numberOfRowsDeleted
        );
    }

    public void updateDoubleBuffer(int index, double value) {
        ContentValues values = new ContentValues();
        values.put("BufferIndex", index);
        values.put("BufferValue", value);
        // CONFLICT_REPLACE swaps out an existing row with the same index, so this call both
        // inserts and updates. The result is the row id, or -1 on failure.
        long results = database.insertWithOnConflict("DoubleBuffer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d(this.getClass().getSimpleName(), "updateDoubleBuffer for index '" + index + "' and value '" + value + "': " + results);
    }

    public void updateIntegerBuffer(int index, int value) {
        ContentValues values = new ContentValues();
        values.put("BufferIndex", index);
        values.put("BufferValue", value);
        // This is the same upsert as updateDoubleBuffer, but into the INTEGER column.
        long results = database.insertWithOnConflict("IntegerBuffer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d(this.getClass().getSimpleName(), "updateIntegerBuffer for index '" + index + "' and value '" + value + "': " + results);
    }

    public void updateStringBuffer(int index, String value) {
        ContentValues values = new ContentValues();
        values.put("BufferIndex", index);
        values.put("BufferValue", value);
        // This is the same upsert into the VARCHAR column. The logged text includes the value
        // itself.
        long results = database.insertWithOnConflict("StringBuffer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d(this.getClass().getSimpleName(), "updateStringBuffer for index '" + index + "' and value '" + value + "': " + results);
    }

    @Override
    public String[] getTableNames() {
        return tableNames;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only logs; the tables come from createTables instead.
        Log.d(this.getClass().getSimpleName(), "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, with no migration, so a version change keeps the existing tables as they are.
        Log.d(this.getClass().getSimpleName(), "onUpgrade: " + String.valueOf(oldVersion) + " -> " + String.valueOf(newVersion));
    }

    @Override
    public void createTables() {
        Log.d(this.getClass().getSimpleName(), "createTables");
        // IF NOT EXISTS lets this run against an existing database without error. ON CONFLICT
        // REPLACE on the key makes any insert for a stored index overwrite that row.
        database.execSQL("CREATE TABLE IF NOT EXISTS IntegerBuffer (BufferIndex INTEGER PRIMARY KEY ON CONFLICT REPLACE, BufferValue INTEGER)");
        // The REAL column holds the double values that getDoubleBuffer reads back.
        database.execSQL("CREATE TABLE IF NOT EXISTS DoubleBuffer (BufferIndex INTEGER PRIMARY KEY ON CONFLICT REPLACE, BufferValue REAL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS StringBuffer (BufferIndex INTEGER PRIMARY KEY ON CONFLICT REPLACE, BufferValue VARCHAR)");
    }
}
