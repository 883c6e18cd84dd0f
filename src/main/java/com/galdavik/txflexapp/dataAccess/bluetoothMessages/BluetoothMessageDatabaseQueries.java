/*
 * Holds the SQL that creates the Bluetooth message table, with each column named from
 * BluetoothMessageDatabaseConstants.
 */
package com.galdavik.txflexapp.dataAccess.bluetoothMessages;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

public final class BluetoothMessageDatabaseQueries extends DatabaseQueriesBase {

    /**
     * IF NOT EXISTS lets the statement run again without error. The AUTOINCREMENT Id gives
     * getMessages() its insertion-order sort key.
     */
    public static final String SQL_CREATE_MESSAGE_TABLE =
        "CREATE TABLE IF NOT EXISTS " + BluetoothMessageDatabaseConstants.TABLE_MESSAGES + " " +
            "(" +
            BluetoothMessageDatabaseConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID + " VARCHAR, " +
            BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_TRANSFER_ID + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_CALLBACK_ID + " VARCHAR, " +
            BluetoothMessageDatabaseConstants.COLUMN_PRIORITY + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_SLICE + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_TOTAL_SLICES + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_SOURCE + " VARCHAR, " +
            BluetoothMessageDatabaseConstants.COLUMN_CREATED_MILLIS + " INTEGER, " +
            BluetoothMessageDatabaseConstants.COLUMN_TARGET_MAC + " VARCHAR" +
            ");";
}
