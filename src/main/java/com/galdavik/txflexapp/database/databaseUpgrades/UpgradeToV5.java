/*
 * Creates the TextMessages, Addressees and MessageAddressees tables in one transaction, then
 * stores the string true under the STARTREQUESTSPUBNUB key through SharedPreferencesWrapper. The
 * preference write happens after endTransaction, so it sits outside the database transaction.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

import android.database.sqlite.SQLiteDatabase;

import app.flex.FlexApplication;
import app.events.SharedPreferencesWrapper;

/**
 * "Upgrade to" script implementation for database version 5
 *
 */
public final class UpgradeToV5 extends DatabaseUpgradeBase {
    private static final String SQL_CREATE_CACHE_ADDRESSEES_TABLE = "CREATE TABLE IF NOT EXISTS Addressees (ContactId BIGINT, Name VARCHAR);";

    private static final String SQL_CREATE_CACHE_MESSAGE_ADDRESSEE_TABLE = "CREATE TABLE IF NOT EXISTS MessageAddressees (ContactId BIGINT, ObcMsgId BIGINT, ServerMsgId BIGINT);";
    /**
     * This definition already carries StatusUpdateTime and ValidUntil, each defaulting to 0, and
     * gives new rows a SyncServer of NOT_SENT and a StatusSyncServer of 0.
     */
    private static final String SQL_CREATE_TEXT_MESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS TextMessages (ObcMsgId BIGINT, ServerMsgId BIGINT," +
            " MsgTransferId BIGINT, Type TINYINT, Status VARCHAR, Personal TINYINT, Time BIGINT, StatusUpdateTime BIGINT DEFAULT 0, " +
            "ValidUntil BIGINT DEFAULT 0, Text VARCHAR, Priority TINYINT, SyncServer VARCHAR DEFAULT 'NOT_SENT', StatusSyncServer INTEGER DEFAULT 0);";

    public UpgradeToV5(DatabaseUpgradeCallback callback) {
        super(5, callback);
    }

    @Override
    protected String getUpgradeDescription() {
        return "creating textmesssages, addressees and messageaddressees";
    }

    @Override
    void runUpdateScript(SQLiteDatabase db) {
        db.beginTransaction();
        db.execSQL(SQL_CREATE_TEXT_MESSAGES_TABLE);
        db.execSQL(SQL_CREATE_CACHE_ADDRESSEES_TABLE);
        db.execSQL(SQL_CREATE_CACHE_MESSAGE_ADDRESSEE_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        // This runs only after all three creates succeed, since an exception from execSQL leaves
        // the method before reaching it.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("STARTREQUESTSPUBNUB", "true");
    }

}
