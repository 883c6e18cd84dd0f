/*
 * Tells whether a table has a named column by reading the column list of an empty query result.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

interface DBSchemaValidator
{
    static boolean isColumnExistsInTable(final SQLiteDatabase database, final String tableName, final String columnName)
    {
        Cursor cursor = null;

        try
        {
            // LIMIT 0 returns no rows but still exposes the column names; a missing table raises
            // SQLiteException, which is reported as false.
            cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            return cursor.getColumnIndex(columnName) != -1;
        }
        catch (final SQLiteException ex)
        {
            return false;
        }
        finally
        {
            // Cursor stays null if rawQuery threw, so only an opened cursor is closed.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
}
