/*
 * Receives migration failures with the database and target version, and supplies a lock object.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgradeCallback
{
    Object getLock();

    void onUpgradeException(final Exception exception, final SQLiteDatabase database, final int version);
}
