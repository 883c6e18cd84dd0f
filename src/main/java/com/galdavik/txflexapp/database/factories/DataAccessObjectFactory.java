/*
 * Static helpers that read one typed value from the current row of an Android Cursor by column
 * name, for subclasses that build objects from query results; each looks the column index up first
 * and then reads that column.
 */
package com.galdavik.txflexapp.database.factories;

import android.database.Cursor;

public abstract class DataAccessObjectFactory {
    protected static long getLong(Cursor cur, String field) {
        return cur.getLong(cur.getColumnIndex(field));
    }

    protected static int getInt(Cursor cur, String field) {
        return cur.getInt(cur.getColumnIndex(field));
    }

    protected static double getDouble(Cursor cur, String field) {
        return cur.getDouble(cur.getColumnIndex(field));
    }

    /**
     * Booleans are stored as integers, and only 1 reads as true, so 0, 2 or -1 all read as false.
     */
    protected static boolean getBoolean(Cursor cur, String field) {
        return getInt(cur, field) == 1;
    }

    protected static String getString(Cursor cur, String field) {
        return cur.getString(cur.getColumnIndex(field));
    }

    protected static byte[] getBlob(Cursor cur, String field) {
        return cur.getBlob(cur.getColumnIndex(field));
    }

}
