/*
 * Contract for one schema migration step run against an open SQLite database.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgrade
{
    void performUpgrade(SQLiteDatabase database);
}
