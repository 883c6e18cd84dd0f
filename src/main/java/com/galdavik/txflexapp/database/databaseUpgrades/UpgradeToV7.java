/*
 * Adds the table IS_ALTERNATIVE_TEXTS in one transaction. It holds three required integers and no
 * primary key, so identical rows can be stored, and an existing table is left unchanged.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeToV7 extends DatabaseUpgradeBase {

    public UpgradeToV7(final DatabaseUpgradeCallback callback) {
        super(7, callback);
    }

    @Override
    void runUpdateScript(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS IS_ALTERNATIVE_TEXTS (RootTextID INTEGER NOT NULL, CalledFrom INTEGER NOT NULL, TextID INTEGER NOT NULL);");

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}
